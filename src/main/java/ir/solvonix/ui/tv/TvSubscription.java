/*
 * Caches whether the logged user is subscribed as the string "TRUE" or "FALSE" in PrefManager.
 * refresh reads ID_USER, sends the app's versionCode and that id to the check endpoint through
 * Retrofit's enqueue, and stores the answer before calling done. isSubscribed only reads the
 * stored string, so it reflects the last answer that was stored, and it returns false before any
 * refresh. Callers read it after done runs.
 */
package ir.solvonix.ui.tv;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.entity.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The logged user's subscription, as last answered by the server. */
public final class TvSubscription {
    private static final String KEY = "TV_SUBSCRIBED";

    private TvSubscription() {
    }

    /**
     * Asks the server and stores its answer; a failed request keeps the stored one. The callback
     * runs on the UI thread in every case.
     */
    public static void refresh(Activity activity, Runnable done) {
        PrefManager pref = new PrefManager(activity.getApplicationContext());
        Integer userId;
        try {
            // Integer.valueOf throws NumberFormatException for a null, empty or non-numeric id, so
            // a missing ID_USER takes the logged-out branch and no request is sent.
            userId = Integer.valueOf(pref.getString("ID_USER"));
        } catch (NumberFormatException e) {
            // No user to ask about, so no subscription.
            pref.setString(KEY, "FALSE");
            activity.runOnUiThread(done);
            return;
        }
        // versionCode gives 0 when the package lookup fails, and that 0 is sent as it is.
        apiClient.getClient().create(apiRest.class).check(versionCode(activity), userId)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        ApiResponse body = response.body();
                        // Only a non-null body with code 200 and subscribed TRUE counts. An HTTP
                        // error with no body, or a null subscribed flag, stores FALSE, unlike
                        // onFailure, which keeps the old value.
                        boolean subscribed = body != null
                                && Integer.valueOf(200).equals(body.getCode())
                                && Boolean.TRUE.equals(body.getSubscribed());
                        pref.setString(KEY, subscribed ? "TRUE" : "FALSE");
                        activity.runOnUiThread(done);
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // On a network failure the stored value stays as it was, and done still
                        // runs so that waiters are released.
                        activity.runOnUiThread(done);
                    }
                });
    }

    public static boolean isSubscribed(Context context) {
        // The constant is compared first, so a value that was never stored (null) reads as not
        // subscribed.
        return "TRUE".equals(new PrefManager(context).getString(KEY));
    }

    @SuppressWarnings("deprecation")
    private static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

/*
 * Keeps one lazily built Retrofit client for the app's REST API, with Gson for JSON and the main
 * thread for callbacks. getClient builds the client on first use from the current base URL.
 */
package ir.solvonix.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class apiClient {

    private static String baseUrl = "http://127.0.0.1/api/";
    private static Retrofit retrofit;

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        // Dropping the cached client makes the next getClient call build a new one with the new
        // URL; clients created earlier still use the old one.
        retrofit = null;
    }

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Answers are handed to the main thread, where the screens update their views.
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}

/*
 * Starts the TV app: a background thread resolves the API base URL, sleeps 650 ms, and reads two
 * login flags from preferences. Then, on the main thread, it either refreshes the subscription
 * before opening the home screen or opens the login screen.
 */
package ir.solvonix.ui.tv;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;

public class TvSplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_splash);
        TvUi.immersive(this);

        new Thread(() -> {
            TvApi.resolveBaseUrl(getApplicationContext());
            try {
                Thread.sleep(650);
            } catch (InterruptedException ignored) {
            }
            PrefManager pref = new PrefManager(getApplicationContext());
            boolean logged = "TRUE".equals(pref.getString("LOGGED"))
                    || "TRUE".equals(pref.getString("TV_SESSION"));
            runOnUiThread(() -> {
                if (logged) {
                    TvSubscription.refresh(this, () -> goNext(true));
                } else {
                    goNext(false);
                }
            });
        }, "tv-bootstrap").start();
    }

    private void goNext(boolean logged) {
        // The activity may have been closed during the delay or the subscription refresh, so
        // navigation is skipped in that case.
        if (isFinishing() || isDestroyed()) return;
        Intent intent = new Intent(this, logged ? TvHomeActivity.class : TvLoginActivity.class);
        startActivity(intent);
        finish();
    }
}

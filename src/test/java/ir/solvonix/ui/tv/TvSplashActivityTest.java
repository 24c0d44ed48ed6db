/*
 * Robolectric tests of the splash screen, which reads the server address from file.txt in the
 * app's files directory and then opens login or home. The stub's base URL is written to that file
 * first, so the splash talks to this test's server.
 */
package ir.solvonix.ui.tv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TvSplashActivityTest extends TvTestBase {

    private void saveAddress(String url) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "file.txt"))) {
            out.write(url.getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test
    public void freshInstallResolvesTheSavedAddressAndOpensLogin() throws Exception {
        saveAddress(server.baseUrl());
        TvSplashActivity splash = Robolectric.buildActivity(TvSplashActivity.class).setup().get();
        Intent next = waitForStart(splash);
        assertEquals(TvLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedUserGetsTheSubscriptionRefreshedAndOpensHome() throws Exception {
        saveAddress(server.baseUrl());
        logIn();
        // The stub reports user 1 as subscribed in its version check, and the splash stores that
        // flag before opening home.
        server.setSubscribed(1, true);
        TvSplashActivity splash = Robolectric.buildActivity(TvSplashActivity.class).setup().get();
        Intent next = waitForStart(splash);
        assertEquals(TvHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, TvSubscription.isSubscribed(context));
    }
}

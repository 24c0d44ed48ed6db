package ir.solvonix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.solvonix.stubapi.StubApiServer;
import ir.solvonix.ui.tv.TvSplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): runs the app in its host, Robolectric, against the stub backend. It writes
 * the app's saved API address, opens TvSplashActivity as the launcher does, then opens each
 * activity that the app starts, as Android would, and prints each screen. It clicks nothing.
 * Its name matches no test pattern, so only `mvn test -Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubApiServer server = StubApiServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // The app reads its saved API address from file.txt in its files dir, so writing the
        // stub's address here sends every request to the stub.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "file.txt"))) {
            out.write(server.baseUrl().getBytes(StandardCharsets.UTF_8));
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).setClass(app, TvSplashActivity.class);
        Class<? extends Activity> screen = TvSplashActivity.class;
        // The walk ends when a screen starts no other activity within its wait.
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // This is cleared so the wait below only picks up an activity started by this screen.
            intent = null;
            // Each screen gets up to 8 seconds of wall time. Network answers come from other
            // threads, so the main looper is idled again and again, not once.
            long end = System.currentTimeMillis() + 8000;
            while (intent == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
                // The short sleep gives background request threads time to post their results.
                Thread.sleep(20);
            }
            System.out.println("== " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            if (intent != null) {
                // The next screen is the class named in the started intent, and the same intent
                // with its extras is passed on to it.
                screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            }
        }
        server.stop();
    }

    /** Prints the texts that the screen shows. */
    private static void print(View view) {
        // A GONE or INVISIBLE view is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

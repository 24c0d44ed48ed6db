package ir.solvonix.ui.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.api.apiClient;
import ir.solvonix.stubapi.StubApiServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the stub backend for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class TvTestBase {
    protected StubApiServer server;
    protected Context context;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void startServer() {
        // System.out is swapped for a buffer so that printedAfter can read what the server prints,
        // such as sent codes. stopServer puts the saved stream back.
        out = System.out;
        System.setOut(new PrintStream(printed, true));
        server = StubApiServer.start();
        // Each StubApiServer.start binds a new loopback port (port 0), so apiClient must be
        // pointed at this run's URL before any screen is built.
        apiClient.setBaseUrl(server.baseUrl());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        // The server is stopped before System.out is restored, so anything it prints while
        // shutting down still goes to the buffer.
        server.stop();
        System.setOut(out);
    }

    /** Stores a logged-in session of the stub's user, as login does. */
    protected void logIn() {
        PrefManager pref = new PrefManager(context);
        pref.setString("LOGGED", "TRUE");
        pref.setString("ID_USER", "1");
    }

    /** Idles the main looper until the condition holds, for at most five seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // The looper is idled before each check, so callbacks posted from the background HTTP
            // replies run first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The deadline is checked after the condition, so a condition that is true at the
            // five-second mark still passes.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the screen to start another activity and returns that intent. */
    protected static Intent waitForStart(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so it is kept in the array instead
        // of being read again.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The last value that the stub printed after the given words, such as a sent code. */
    protected String printedAfter(String words) {
        // words is used as part of a regex. The last match wins, so after a resend this gives the
        // newest code. It gives null if nothing matched.
        Matcher m = Pattern.compile(words + " (\\S+)").matcher(printed.toString());
        String last = null;
        while (m.find()) last = m.group(1);
        return last;
    }
}

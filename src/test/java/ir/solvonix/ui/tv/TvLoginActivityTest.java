/*
 * Robolectric tests of the TV login screen, run against the stub API. The screen has a sign-in
 * form and a register tab that steps from phone to code to password. Results that depend on the
 * server are awaited with waitFor or waitForStart because requests finish off the main thread.
 * Local checks, such as an empty field, are asserted at once. Session fields written to shared
 * preferences are read back to confirm what login stored.
 */
package ir.solvonix.ui.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class TvLoginActivityTest extends TvTestBase {
    private TvLoginActivity screen;

    @Before
    public void open() {
        screen = Robolectric.buildActivity(TvLoginActivity.class).setup().get();
    }

    private TextView view(int id) {
        return screen.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
    }

    private void waitText(int id, String text) {
        waitFor(() -> text.equals(view(id).getText().toString()));
    }

    private boolean shown(int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void assertOpened(Class<?> screenClass) {
        assertEquals(screenClass.getName(), waitForStart(screen).getComponent().getClassName());
    }

    /** Register tab: sends a code to a new phone and waits for the code step. */
    private void sendCode() {
        click(R.id.tv_tab_register);
        view(R.id.tv_register_phone).setText("09121111111");
        click(R.id.tv_register_send);
        // The code step appears only after the stub accepts the phone, and the stub accepts only a
        // number that no user has yet.
        waitFor(() -> shown(R.id.tv_register_step_otp));
    }

    @Test
    public void forgotOpensResetAndPhonePasswordLogsInToHome() {
        // The forgot link starts the reset screen, but this activity is still usable afterwards,
        // so the same screen then performs a real login.
        click(R.id.tv_login_forgot);
        assertOpened(TvForgotPasswordActivity.class);
        view(R.id.tv_login_username).setText("09120000000");
        view(R.id.tv_login_password).setText("123456");
        click(R.id.tv_login_submit);
        assertOpened(TvHomeActivity.class);
        PrefManager pref = new PrefManager(context);
        assertEquals("TRUE", pref.getString("LOGGED"));
        // ID_USER is the id that the stub returned for the loaded user who owns this phone and
        // password.
        assertEquals("1", pref.getString("ID_USER"));
    }

    @Test
    public void emptyFieldIsRefusedAndWrongPasswordShowsTheServerMessage() {
        view(R.id.tv_login_username).setText("09120000000");
        click(R.id.tv_login_submit);
        assertEquals("شماره موبایل و رمز عبور را وارد کنید", view(R.id.tv_login_error).getText().toString());
        // The empty password is refused locally, without showing the progress indicator.
        assertEquals(false, shown(R.id.tv_login_progress));
        view(R.id.tv_login_password).setText("000000");
        click(R.id.tv_login_submit);
        waitText(R.id.tv_login_error, "شماره موبایل یا رمز عبور اشتباه است");
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(new PrefManager(context).getString("LOGGED"));
    }

    @Test
    public void registerSendsVerifiesAndOpensHome() {
        sendCode();
        // The stub prints each generated code to standard output, which TvTestBase captures, so
        // the test reads back the code just sent.
        view(R.id.tv_register_otp).setText(printedAfter("code"));
        click(R.id.tv_register_verify);
        waitFor(() -> shown(R.id.tv_register_step_password));
        view(R.id.tv_register_password).setText("secret");
        click(R.id.tv_register_complete);
        assertOpened(TvHomeActivity.class);
        // The stub gives a new user the id users.size() + 1, and each test starts a fresh stub, so
        // id 2 means the stub held one user before this registration.
        assertEquals("2", new PrefManager(context).getString("ID_USER"));
    }

    @Test
    public void wrongCodeShowsTheServerMessageResendWorksAndChangePhoneGoesBack() {
        sendCode();
        // The stub's codes run from 1000 to 9999, so "1" never matches.
        view(R.id.tv_register_otp).setText("1");
        click(R.id.tv_register_verify);
        waitText(R.id.tv_register_message, "کد تایید اشتباه است");
        assertEquals(true, shown(R.id.tv_register_step_otp));
        click(R.id.tv_register_resend);
        waitText(R.id.tv_register_message, "کد تایید ارسال شد");
        // Resend makes the stub draw a fresh code, and printedAfter returns the last match, so
        // this is the new code rather than the first one.
        view(R.id.tv_register_otp).setText(printedAfter("code"));
        click(R.id.tv_register_verify);
        waitFor(() -> shown(R.id.tv_register_step_password));
        click(R.id.tv_register_change_phone);
        assertEquals(true, shown(R.id.tv_register_step_phone));
        assertEquals(false, shown(R.id.tv_register_step_password) || shown(R.id.tv_register_message));
    }
}

/*
 * Runs TvForgotPasswordActivity in Robolectric and enters the phone number with its on-screen
 * keypad. The number appears in tv_forgot_phone, and submit either sends the request to the stub
 * server or refuses a short number locally.
 */
package ir.solvonix.ui.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import ir.solvonix.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TvForgotPasswordActivityTest extends TvTestBase {
    private TvForgotPasswordActivity screen;

    private TextView view(int id) {
        return screen.findViewById(id);
    }

    /** Presses the keypad keys for the digits: 1-9 in rows 0-2, 0 at row 3 col 1. */
    private void type(String digits) {
        for (char c : digits.toCharArray()) {
            // The key id is 600000 + row*10 + col, with digit d-1 split into row and column: '5'
            // gives d = 4, row 1, col 1, so 600011, and '0' uses 600031.
            int d = c - '1';
            view(c == '0' ? 600031 : 600000 + d / 3 * 10 + d % 3).performClick();
        }
    }

    @Test
    public void keypadPhoneGetsTheNewPasswordSent() {
        screen = Robolectric.buildActivity(TvForgotPasswordActivity.class).setup().get();
        type("09120000000");
        assertEquals("09120000000", view(R.id.tv_forgot_phone).getText().toString());
        view(R.id.tv_forgot_submit).performClick();
        waitFor(() -> "رمز عبور جدید پیامک شد".equals(view(R.id.tv_forgot_message).getText().toString()));
        // Success is checked both by the message text and by the printedAfter helper finding "new
        // password".
        assertNotNull(printedAfter("new password"));
    }

    @Test
    public void fewerThanTenDigitsAreRefusedWithoutARequest() {
        screen = Robolectric.buildActivity(TvForgotPasswordActivity.class).setup().get();
        type("0912000000");
        // Key 600030 sits at row 3, col 0; the assertion shows it removes the last digit, taking
        // 10 digits down to 9.
        view(600030).performClick();
        assertEquals("091200000", view(R.id.tv_forgot_phone).getText().toString());
        view(R.id.tv_forgot_submit).performClick();
        // The refusal happens before any request, so progress stays GONE.
        assertEquals("شماره موبایل معتبر وارد کنید", view(R.id.tv_forgot_message).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.tv_forgot_progress).getVisibility());
    }
}

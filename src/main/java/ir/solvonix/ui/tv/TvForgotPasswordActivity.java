/*
 * Lets the user enter a mobile number on a 4x3 keypad built in code and send it to the API's
 * resetPassword call. Each key press edits the shared phone buffer and then calls
 * updatePhoneField, which shows the number or a muted placeholder. submit checks the length,
 * disables the submit button while the request runs, and shows the server's message or a fallback
 * text. Error messages also send focus back to the first key.
 */
package ir.solvonix.ui.tv;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import ir.solvonix.R;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.entity.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** TV password reset screen with an on-screen phone keypad. */
public class TvForgotPasswordActivity extends AppCompatActivity {
    /**
     * Holds only keypad digits, at most 11, because append stops there.
     */
    private final StringBuilder phone = new StringBuilder();
    private TextView phoneView;
    private TextView messageView;
    private TextView submitView;
    private ProgressBar progressBar;
    private LinearLayout keypadView;
    /**
     * The top-left key, used as the focus target at start, when the phone field is clicked and
     * after an error.
     */
    private TextView firstKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_forgot);
        TvUi.immersive(this);

        phoneView = findViewById(R.id.tv_forgot_phone);
        messageView = findViewById(R.id.tv_forgot_message);
        submitView = findViewById(R.id.tv_forgot_submit);
        progressBar = findViewById(R.id.tv_forgot_progress);
        keypadView = findViewById(R.id.tv_forgot_keypad);

        findViewById(R.id.tv_forgot_back).setOnClickListener(v -> finish());
        submitView.setOnClickListener(v -> submit());
        phoneView.setOnClickListener(v -> { if (firstKey != null) firstKey.requestFocus(); });
        buildKeypad();
        updatePhoneField();
        if (firstKey != null) firstKey.post(() -> firstKey.requestFocus());
    }

    private void buildKeypad() {
        keypadView.removeAllViews();
        String[][] keys = {
                {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"پاک", "0", "همه"}
        };
        for (int row = 0; row < 4; row++) {
            LinearLayout rowLayout = new LinearLayout(this);
            // Rows are forced left-to-right so digits keep their columns even under a
            // right-to-left layout.
            rowLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(42));
            rowLayout.setLayoutParams(lp);
            for (int col = 0; col < 3; col++) {
                final String value = keys[row][col];
                TextView key = new TextView(this);
                key.setText(value);
                // The two multi-character labels on the bottom row get 11sp; single digits get
                // 16sp.
                key.setTextSize(value.length() > 1 ? 11 : 16);
                key.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/yekan.ttf"));
                key.setTextColor(AppCompatResources.getColorStateList(this, R.color.tv_filter_text_color));
                key.setBackgroundResource(R.drawable.tv_filter_chip);
                key.setGravity(Gravity.CENTER);
                key.setFocusable(true);
                key.setFocusableInTouchMode(true);
                // Ids encode position as 600000 + row*10 + col so the second loop can compute
                // neighbours; row 2, col 1 gets 600021.
                key.setId(600000 + row * 10 + col);
                LinearLayout.LayoutParams kp = new LinearLayout.LayoutParams(0, dp(38), 1);
                kp.setMargins(dp(3), dp(2), dp(3), dp(2));
                key.setLayoutParams(kp);
                // The two word keys on the bottom row are matched by label: the left one deletes
                // the last digit and the right one empties the buffer; every other key appends its
                // own digit.
                if (value.equals("پاک")) key.setOnClickListener(v -> backspace());
                else if (value.equals("همه")) key.setOnClickListener(v -> { phone.setLength(0); updatePhoneField(); });
                else key.setOnClickListener(v -> append(value));
                if (row == 0 && col == 0) firstKey = key;
                rowLayout.addView(key);
            }
            keypadView.addView(rowLayout);
        }
        // Runs after every row exists so each neighbour id names a real view. For 600021: left
        // 600020, right 600022, up 600011, down 600031. Edge keys get no sideways link, the top
        // row moves up to the phone field and the bottom row down to submit.
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 3; col++) {
                View key = ((ViewGroup)keypadView.getChildAt(row)).getChildAt(col);
                int id = 600000 + row * 10 + col;
                if (col > 0) key.setNextFocusLeftId(id - 1);
                if (col < 2) key.setNextFocusRightId(id + 1);
                if (row > 0) key.setNextFocusUpId(id - 10); else key.setNextFocusUpId(R.id.tv_forgot_phone);
                if (row < 3) key.setNextFocusDownId(id + 10); else key.setNextFocusDownId(R.id.tv_forgot_submit);
            }
        }
    }

    /**
     * Digits past the eleventh are dropped without any message.
     */
    private void append(String value) { if (phone.length() < 11) { phone.append(value); updatePhoneField(); } }
    private void backspace() { if (phone.length() > 0) { phone.deleteCharAt(phone.length() - 1); updatePhoneField(); } }
    private void updatePhoneField() {
        if (phone.length() == 0) { phoneView.setText("شماره موبایل"); phoneView.setTextColor(getResources().getColor(R.color.tv_muted)); }
        else { phoneView.setText(phone.toString()); phoneView.setTextColor(getResources().getColor(R.color.tv_text)); }
    }

    private void submit() {
        String value = phone.toString().trim();
        // Fewer than ten digits is rejected here and no request is sent; 9 digits shows the error,
        // while 10 or 11 go ahead.
        if (value.length() < 10) { showMessage("شماره موبایل معتبر وارد کنید", true); return; }
        showLoading(true);
        apiClient.getClient().create(apiRest.class).resetPassword(value).enqueue(new Callback<ApiResponse>() {
            @Override public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // Loading ends before any branch, so submit is re-enabled whatever the outcome; a
                // missing body, as Retrofit gives on a non-2xx response, counts as invalid.
                showLoading(false); if (response.body() == null) { showMessage("پاسخ نامعتبر از سرور", true); return; }
                String message = response.body().getMessage();
                // Success needs code 200 inside the body, not just HTTP success; a null or empty
                // server message is replaced by a fixed text in either branch.
                if (response.body().getCode() != null && response.body().getCode() == 200) showMessage(message == null || message.length()==0 ? "درخواست بازیابی رمز ثبت شد" : message, false);
                else showMessage(message == null || message.length()==0 ? "بازیابی رمز انجام نشد" : message, true);
            }
            @Override public void onFailure(Call<ApiResponse> call, Throwable t) { showLoading(false); showMessage("اتصال به اینترنت برقرار نیست", true); }
        });
    }
    private void showMessage(String message, boolean error) {
        messageView.setTextColor(error ? 0xFFFF8A8A : getResources().getColor(R.color.tv_focus));
        messageView.setText(message); messageView.setVisibility(View.VISIBLE); if (error && firstKey != null) firstKey.requestFocus();
    }
    private void showLoading(boolean loading) { progressBar.setVisibility(loading ? View.VISIBLE : View.GONE); submitView.setEnabled(!loading); }
    /**
     * Converts dp to pixels by screen density and rounds; 42dp at density 2.0 gives 84px.
     */
    private int dp(int value) { return Math.round(value * getResources().getDisplayMetrics().density); }
}

/*
 * Runs the TV sign-in screen. The login tab sends a mobile number and a password. The register tab
 * goes through three steps: send a code to a phone, check the code, then set a password. Every
 * call goes through request, which shows progress, disables all action buttons and routes the
 * answer's message to a text view; the step's continuation runs only when the body's code is 200.
 * A successful login and a successful registration both end in loggedIn, which saves the user and
 * refreshes the subscription before opening home. The current register step is held only in which
 * step view is visible.
 */
package ir.solvonix.ui.tv;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ir.solvonix.Provider.PrefManager;
import ir.solvonix.R;
import ir.solvonix.api.apiClient;
import ir.solvonix.api.apiRest;
import ir.solvonix.entity.ApiResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** TV login screen with a login tab and a three-step register tab. */
public class TvLoginActivity extends AppCompatActivity {
    private TextView tabLogin;
    private TextView tabRegister;
    private TextView titleView;
    private View loginFields;
    private View registerFields;
    private EditText usernameView;
    private EditText passwordView;
    private TextView loginError;
    private ProgressBar progressBar;
    private EditText registerPhone;
    private EditText registerOtp;
    private EditText registerPassword;
    private TextView registerMessage;
    /**
     * The containers of the phone, code and password steps at indexes 0 to 2; showStep and
     * currentStep depend on this order.
     */
    private View[] steps;
    /**
     * Every button that starts a request; busy enables or disables them together.
     */
    private View[] actions;

    /** Runs with the body of an answer whose code is 200. */
    private interface Ok { void run(ApiResponse body); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_login);
        TvUi.immersive(this);

        tabLogin = findViewById(R.id.tv_tab_login);
        tabRegister = findViewById(R.id.tv_tab_register);
        titleView = findViewById(R.id.tv_login_title);
        loginFields = findViewById(R.id.tv_login_fields);
        usernameView = findViewById(R.id.tv_login_username);
        passwordView = findViewById(R.id.tv_login_password);
        loginError = findViewById(R.id.tv_login_error);
        progressBar = findViewById(R.id.tv_login_progress);
        registerPhone = findViewById(R.id.tv_register_phone);
        registerOtp = findViewById(R.id.tv_register_otp);
        registerPassword = findViewById(R.id.tv_register_password);
        registerMessage = findViewById(R.id.tv_register_message);
        steps = new View[]{findViewById(R.id.tv_register_step_phone),
                findViewById(R.id.tv_register_step_otp), findViewById(R.id.tv_register_step_password)};
        // The register steps, message and login link share one plain container.
        registerFields = (View) steps[0].getParent();
        actions = new View[]{findViewById(R.id.tv_login_submit), findViewById(R.id.tv_register_send),
                findViewById(R.id.tv_register_resend), findViewById(R.id.tv_register_verify),
                findViewById(R.id.tv_register_complete)};

        tabLogin.setOnClickListener(v -> showTab(false));
        tabRegister.setOnClickListener(v -> showTab(true));
        findViewById(R.id.tv_register_login).setOnClickListener(v -> showTab(false));
        findViewById(R.id.tv_login_forgot).setOnClickListener(v ->
                startActivity(new Intent(this, TvForgotPasswordActivity.class)));
        findViewById(R.id.tv_login_submit).setOnClickListener(v -> login());
        findViewById(R.id.tv_register_send).setOnClickListener(v -> sendCode());
        findViewById(R.id.tv_register_resend).setOnClickListener(v -> sendCode());
        // Going back to the phone step keeps the typed code and password and only hides the
        // message.
        findViewById(R.id.tv_register_change_phone).setOnClickListener(v -> {
            registerMessage.setVisibility(View.GONE);
            showStep(0);
        });
        findViewById(R.id.tv_register_verify).setOnClickListener(v -> verify());
        findViewById(R.id.tv_register_complete).setOnClickListener(v -> register());

        // Makes exactly one step visible before anything reads currentStep; showTab(false) then
        // opens the login tab with focus in the username field.
        showStep(0);
        showTab(false);
    }

    /**
     * Switching tabs keeps the text typed on both sides and the current register step; it changes
     * only visibility, colors, the title and focus.
     */
    private void showTab(boolean register) {
        tabLogin.setBackgroundResource(register ? R.drawable.tv_tab_unselected : R.drawable.tv_tab_selected);
        tabRegister.setBackgroundResource(register ? R.drawable.tv_tab_selected : R.drawable.tv_tab_unselected);
        tabLogin.setTextColor(getResources().getColor(register ? R.color.tv_text : R.color.tv_bg));
        tabRegister.setTextColor(getResources().getColor(register ? R.color.tv_bg : R.color.tv_text));
        titleView.setText(register ? "ساخت حساب کاربری" : "ورود به حساب کاربری");
        loginFields.setVisibility(register ? View.GONE : View.VISIBLE);
        registerFields.setVisibility(register ? View.VISIBLE : View.GONE);
        // Reopening the register tab returns to the step that was last shown and focuses its
        // field.
        if (register) showStep(currentStep()); else usernameView.requestFocus();
    }

    /** Shows one register step and focuses its field. */
    private void showStep(int step) {
        // Each step maps to its field: 0 to phone, 1 to code, and any other value to password.
        for (int i = 0; i < steps.length; i++) steps[i].setVisibility(i == step ? View.VISIBLE : View.GONE);
        (step == 0 ? registerPhone : step == 1 ? registerOtp : registerPassword).requestFocus();
    }

    /**
     * Reads the step back from the views: the first visible one, or 0 when none is visible.
     */
    private int currentStep() {
        for (int i = 0; i < steps.length; i++) if (steps[i].getVisibility() == View.VISIBLE) return i;
        return 0;
    }

    private void login() {
        // The mobile number is trimmed, but the password is sent exactly as typed, including
        // spaces.
        String mobile = usernameView.getText().toString().trim();
        String password = passwordView.getText().toString();
        // Empty fields are rejected here without sending a request.
        if (mobile.isEmpty() || password.isEmpty()) { show(loginError, "شماره موبایل و رمز عبور را وارد کنید", true); return; }
        // On code 200 this runs the same loggedIn path as registration; otherwise loginError shows
        // the server's message or the fallback.
        request(api().login(mobile, password, ""), loginError, "ورود انجام نشد", this::loggedIn);
    }

    private void sendCode() {
        String phone = registerPhone.getText().toString().trim();
        if (phone.isEmpty()) { show(registerMessage, "شماره موبایل را وارد کنید", true); return; }
        // Only the phone is sent. Step 1 opens on code 200, and the resend button repeats this
        // same call from step 1.
        request(api().sendCode(phone), registerMessage, "ارسال کد انجام نشد", body -> showStep(1));
    }

    private void verify() {
        String code = registerOtp.getText().toString().trim();
        if (code.isEmpty()) { show(registerMessage, "کد تایید را وارد کنید", true); return; }
        // verifyCheckCode gets only the code, not the phone; on code 200 the password step opens.
        request(api().verifyCheckCode(code), registerMessage, "کد تایید درست نیست", body -> showStep(2));
    }

    private void register() {
        String password = registerPassword.getText().toString();
        if (password.isEmpty()) { show(registerMessage, "رمز عبور را وارد کنید", true); return; }
        // The phone is read again from step 0's field, so editing it after verification changes
        // the number that is registered. The last two arguments are sent as empty strings.
        request(api().register(registerPhone.getText().toString().trim(), password, "", ""),
                registerMessage, "ساخت حساب انجام نشد", this::loggedIn);
    }

    /** Shared by login and register: stores the user, refreshes the subscription, opens home. */
    private void loggedIn(ApiResponse body) {
        PrefManager pref = new PrefManager(getApplicationContext());
        pref.setString("LOGGED", "TRUE");
        // String.valueOf turns a missing id into the text null instead of throwing.
        pref.setString("ID_USER", String.valueOf(body.getId()));
        pref.setString("NAME_USER", body.getName());
        // Home opens only from the callback passed to TvSubscription.refresh; this screen finishes
        // at that point so Back from home does not return here.
        TvSubscription.refresh(this, () -> {
            startActivity(new Intent(this, TvHomeActivity.class));
            finish();
        });
    }

    /**
     * Sends one request while the progress shows and the actions are disabled; the answer's message
     * (or the fallback when blank) goes to out, and ok runs only for code 200.
     */
    private void request(Call<ApiResponse> call, TextView out, String fallback, Ok ok) {
        // Buttons are disabled before enqueue, so another press cannot start a second call in
        // parallel.
        busy(true);
        // Hides any earlier message so that an old error does not stay next to the new result.
        out.setVisibility(View.GONE);
        call.enqueue(new Callback<ApiResponse>() {
            @Override public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                busy(false);
                ApiResponse body = response.body();
                // Retrofit gives a null body for a non-2xx status, so such answers end up showing
                // the fallback text.
                String message = body == null ? null : body.getMessage();
                // Success needs the JSON code to equal 200 exactly; an HTTP 200 with any other
                // code, or with no code, counts as a failure.
                boolean success = body != null && body.getCode() != null && body.getCode() == 200;
                if (success) {
                    // On success, a non-blank message is shown in the non-error color before ok
                    // runs; a blank message shows nothing.
                    if (message != null && message.trim().length() > 0) show(out, message, false);
                    ok.run(body);
                } else {
                    // A blank or missing message is replaced by the caller's fallback text.
                    show(out, message == null || message.trim().length() == 0 ? fallback : message, true);
                }
            }
            @Override public void onFailure(Call<ApiResponse> call, Throwable t) {
                busy(false);
                // Every transport failure, including unreadable JSON, shows the same no-connection
                // text.
                show(out, "اتصال به اینترنت برقرار نیست", true);
            }
        });
    }

    private void show(TextView view, String message, boolean error) {
        // Errors use a fixed opaque ARGB color; other messages use the tv_focus color resource.
        view.setTextColor(error ? 0xFFFF8A8A : getResources().getColor(R.color.tv_focus));
        view.setText(message);
        view.setVisibility(View.VISIBLE);
    }

    private void busy(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        for (View action : actions) action.setEnabled(!loading);
    }

    /**
     * Makes a new apiRest proxy from the cached Retrofit client on each call, so a base URL
     * changed through apiClient.setBaseUrl applies from the next request on.
     */
    private apiRest api() { return apiClient.getClient().create(apiRest.class); }
}

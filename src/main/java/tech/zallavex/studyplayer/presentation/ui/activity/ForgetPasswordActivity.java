/*
 * Drives a password-reset screen where the user enters a phone number, requests an SMS code and
 * submits a new password together with that code. A code request goes through CodeViewModel, and
 * its LiveData result is observed by handleCodeSave. A successful send stores the returned code
 * locally through VerificationCodeManager under the "resetPassword" purpose and starts a 60-second
 * cooldown on the code button. Submitting first checks the form fields and the password pattern,
 * then checks the typed code against that stored copy, and only then sends the reset request
 * through Retrofit. Both the toolbar back button and system back open LoginActivity, and onDestroy
 * tears down the back callback, popup, timer and observer.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.server.AuthApi;
import tech.zallavex.studyplayer.data.server.AuthResponse;
import tech.zallavex.studyplayer.data.server.CodeRequest;
import tech.zallavex.studyplayer.data.server.CodeResponse;
import tech.zallavex.studyplayer.data.server.ForgetPasswordRequest;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.databinding.ActivityForgetPasswordBinding;
import tech.zallavex.studyplayer.presentation.ui.dialog.LoadingDialog;
import tech.zallavex.studyplayer.presentation.viewmodel.CodeViewModel;
import tech.zallavex.studyplayer.user.ErrorHandler;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.user.VerificationCodeManager;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.PasswordRulePopup;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.utils.StringUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import androidx.databinding.DataBindingUtil;

public class ForgetPasswordActivity extends AppCompatActivity {
    private static final String TAG="ForgetPasswordActivity";
    private CodeViewModel codeViewModel;
    private ActivityForgetPasswordBinding binding;
    private TextInputLayout phoneNumberLayout, passwordInputLayout,rePasswordInputLayout,codeLayout;
    private MaterialButton codeBtn, btnFinish;
    private TextInputEditText passwordInput;
     private PasswordRulePopup passwordRulePopup;
    private OnBackPressedCallback callback;
    private ImageButton setBack;
    /**
     * isFirstTimeShown makes the password field be cleared only on its first focus; isTimerRunning
     * stops a second successful send from starting an overlapping countdown.
     */
    private boolean isFirstTimeShown = true,isTimerRunning=false;
    /**
     * Held so onDestroy can cancel it, since its callbacks write to codeBtn.
     */
    private CountDownTimer countDownTimer;
    private LoadingDialog loadingDialog;
    private SessionManager sessionManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies to the views inflated in
        // initializeViews.
        setTheme(R.style.NewButtonTheme);
        super.onCreate(savedInstanceState);
        // Must run first: it assigns the binding and every view field that the setup calls below
        // dereference.
        initializeViews();
        setupInputLayouts();
        setupPasswordValidation();
        setupGetcodeButtion();
        setupBtnFinish();
        setupBack();
        setupErrorDisplay();
        pressCallback();
    }
    private void initializeViews() {
        // The binding's getPhone, getPassword, getConfirmPassword and getCode getters supply every
        // form value read later in this class.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_forget_password);
        /*设置状态栏颜色*/
        Toolbar toolbar = findViewById(R.id.forget_password_toolbar);
        ActivityUtil.setStatusBarColor(this, toolbar);
        ActivityUtil.NavigationBarColor(this, getResources().getColor(android.R.color.white, getTheme()));

        codeViewModel = new ViewModelProvider(this).get(CodeViewModel.class);
        // Observing with this activity as lifecycle owner means results are delivered only while
        // it is active, and the observer is dropped when it is destroyed.
        codeViewModel.getCodeResponse().observe(this, this::handleCodeSave);
        sessionManager= new SessionManager(this);
        phoneNumberLayout = binding.tilPhone;
        passwordInputLayout = binding.tilPassword;
        rePasswordInputLayout=binding.tilConfirmPassword;
        codeLayout=binding.tilCode;
        codeBtn=binding.btnGetCode;
        passwordInput = binding.passwordInput;
        btnFinish = binding.btnFinish;
        setBack = binding.setback;
        loadingDialog = new LoadingDialog(this);
        passwordRulePopup = new PasswordRulePopup(this);
    }

    private void setupInputLayouts() {
        // Transition names let these layouts take part in shared-element transitions that use the
        // same names.
        phoneNumberLayout.setTransitionName("phone_transition");
        passwordInputLayout.setTransitionName("password_transition");
        rePasswordInputLayout.setTransitionName("repassword_transition");
        codeLayout.setTransitionName("code_transition");
        // 统一设置样式
        ActivityUtil.setInputLayoutStyle(this,phoneNumberLayout);
        ActivityUtil.setInputLayoutStyle(this,passwordInputLayout);
        ActivityUtil.setInputLayoutStyle(this,rePasswordInputLayout);
        ActivityUtil.setInputLayoutStyle(this,codeLayout);

        // 手机号输入框
        setRequiredHint(phoneNumberLayout, "手机号码");

        // 需要验证的密码输入框
        setRequiredHint(passwordInputLayout, "新密码");

        // 已确认密码输入框（根据需求决定是否加*）
        setRequiredHint(rePasswordInputLayout, "确认新密码");
    }
    private void setRequiredHint(TextInputLayout layout, String baseText) {
        if (layout != null) {
            // Appends a red asterisk as HTML so the hint shows a required marker, e.g. "手机号码"
            // renders followed by a red *; a null layout is skipped.
            String htmlText = baseText + "<font color='#FF0000'>*</font>";
            layout.setHint(Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT));
        }
    }
    /**
     * Errors are cleared first so messages from an earlier attempt don't linger. The checks run in
     * order (phone, password, confirm, equality) and stop at the first failure, so at most one
     * error shows. For example, password "Ab1!abcd" with confirm "Ab1!abce" passes the blank
     * checks and fails on equality, which puts the mismatch error on the confirm field.
     */
    private boolean isNewPasswordValid() {
        binding.tilPhone.setErrorEnabled(false);
        binding.tilPassword.setErrorEnabled(false);
        binding.tilConfirmPassword.setErrorEnabled(false);
        if (StringUtil.isBlank(binding.getPhone())) {
            binding.tilPhone.setError("请输入手机号");
            return false;
        }else if (StringUtil.isBlank(binding.getPassword())) {
            binding.tilPassword.setError("请输入新密码");
            return false;
        } else if (StringUtil.isBlank(binding.getConfirmPassword())) {
            binding.tilConfirmPassword.setError("请再次输入新密码");
            return false;
        } else if (!binding.getPassword().equals(binding.getConfirmPassword())) {
            binding.tilConfirmPassword.setError("两次输入的新密码不一致");
            return false;
        }
        return true;
    }
    /**
     * The lookaheads require at least one digit, one lowercase letter, one uppercase letter and
     * one symbol from the bracketed set, with no whitespace anywhere; the length must be 8 to 16.
     * "Abcdef1!" passes, "abcdef1!" fails for lack of an uppercase letter, and "Abc 1!xyz" fails
     * on the space. On success the field error is cleared.
     */
    private boolean validatePassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ActivityUtil.showError(passwordInputLayout, passwordInput, "密码不能为空");
            return false;
        } else if (!password.matches("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[~`!@#$%^&*()\\-_+=\\[\\]{}\\\\|;:'\",.<>/?])(?=\\S+$).{8,16}$")) {
            ActivityUtil.showError(passwordInputLayout, passwordInput, "密码不符合要求");
            return false;
        }
        passwordInputLayout.setError(null);
        return true;
    }
    private void setupPasswordValidation() {
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus shows the rule popup anchored to the password layout; losing focus
                // dismisses it.
                if (hasFocus) {
                    passwordInput.setEnabled(true);
                    if (isFirstTimeShown) {
                        // 清空输入框文本
                        Objects.requireNonNull(passwordInput.getText()).clear();
                        // 标记已经处理过第一次展示逻辑
                        isFirstTimeShown = false;
                    }
                    showPasswordRules();
                } else {
                    hidePasswordRules();
                }
            }
        });
        // 实时校验输入内容
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordInput.setEnabled(true);
            }
            // Runs after every edit, so the popup's rule states and the field error track the text
            // keystroke by keystroke.
            @Override public void afterTextChanged(Editable s) {
                String input = s.toString();
                // 更新所有规则状态
                passwordRulePopup.updateRules(input);
                // 实时校验
                validatePassword(input);
            }
        });
    }
    private void showPasswordRules() {
        if (passwordRulePopup != null) {
            passwordRulePopup.show(passwordInputLayout);
        }
    }
    private void hidePasswordRules() {
        if (passwordRulePopup != null) {
            passwordRulePopup.dismiss();
        }
    }
    private void setupGetcodeButtion() {
        codeBtn.setOnClickListener(this::onGetCodeClicked);
    }
    private void setupBtnFinish() {
        btnFinish.setOnClickListener(this::onFinishClicked);
    }
    private void setupBack() {
        setBack.setOnClickListener(this::onBackClicked);
    }
    private void setupErrorDisplay() {
        ActivityUtil.setupErrorHandling(binding.tilPhone, binding.phoneNumber);
        ActivityUtil.setupErrorHandling(binding.tilPassword, binding.passwordInput);
        ActivityUtil.setupErrorHandling(binding.tilConfirmPassword, binding.confirmPasswordInput);
        ActivityUtil.setupErrorHandling(binding.tilCode, binding.verifyCode);
    }

    /** The R8 observer lambda (unnamed.DispatchingObserver) calls this. */
    public static void handleCodeResult(ForgetPasswordActivity activity, Resource<?> response) {
        // Static entry point that forwards a result to the given activity's handleCodeSave.
        activity.handleCodeSave(response);
    }

    private void getVerifyCode(){
        if (StringUtil.isBlank(binding.getPhone())){
            Toast.makeText(this, "手机号为空", Toast.LENGTH_SHORT).show();
            binding.tilPhone.setError("请输入手机号");
            return;
        }
        // Disabled before the request so repeated taps can't send duplicates. It is re-enabled
        // only by an error result or when the countdown finishes.
        codeBtn.setEnabled(false);
        // The "resetPassword" purpose must match the one used by saveCode and verifyCode, or
        // verification will not find the stored code.
        CodeRequest codeRequest=new CodeRequest(binding.getPhone(),"resetPassword");
        codeViewModel.sendCode(codeRequest);
    }
    private void handleCodeSave(Resource<?> response) {
        // A Success carrying a CodeResponse is handled as follows: code "LIMIT" means the server
        // refused to send more messages, and any other value is saved with the phone before the
        // countdown starts. A Success with other data does nothing, and every non-Success is
        // handled as Resource.Error.
        if (response instanceof Resource.Success) {
            Resource.Success<?> success = (Resource.Success<?>) response;
            if (success.getData() instanceof CodeResponse) {
                CodeResponse codeResponse = (CodeResponse) success.getData();
                if (codeResponse != null) {
                    String phone = codeResponse.getPhone();
                    String code = codeResponse.getCode();
                    if (!Objects.equals(code, "LIMIT")) {
                        Toast.makeText(this, "验证码已发送到您的手机", Toast.LENGTH_SHORT).show();
                        VerificationCodeManager verificationCodeManager = new VerificationCodeManager(ForgetPasswordActivity.this);
                        verificationCodeManager.saveCode(phone, code, "resetPassword");
                        startCountDownTimer();
                    } else {
                        Toast.makeText(this, "发送短信数量超出限制", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "短信发送错误", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Resource.Error erroInfo = (Resource.Error) response;
            String errMessage = erroInfo.getMessage();
            Toast.makeText(this, errMessage, Toast.LENGTH_SHORT).show();
            codeBtn.setEnabled(true);
            Log.e(TAG, "code send error: " + errMessage);
        }
    }
    private void startCountDownTimer() {
        if (isTimerRunning) return; // 若已经在进行，则不重新启动
        isTimerRunning = true;
        // Runs 60000 ms in 1000 ms ticks. The label shows whole seconds by integer division, e.g.
        // 59400 ms left shows "59秒后重试". onFinish restores the label and button and clears the flag
        // so the next send can start a new timer.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                codeBtn.setText(millisUntilFinished / 1000 + "秒后重试");
            }

            @Override
            public void onFinish() {
                codeBtn.setText("获取验证码");
                codeBtn.setEnabled(true);
                isTimerRunning = false; // 重置定时器状态
            }
        }.start();
    }
    private void onFinishClicked(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        forgetPassword();
    }
    private void onGetCodeClicked(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        getVerifyCode();
    }
    private void onBackClicked(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        returnLoginPage();
    }
    private void forgetPassword(){
        // validatePassword is applied again here because the text watcher's result is not stored
        // anywhere.
        if (!isNewPasswordValid() || !validatePassword(binding.getPassword())) return;
        VerificationCodeManager verificationCodeManager=new VerificationCodeManager(ForgetPasswordActivity.this);
        // The check is local, against the code that handleCodeSave saved for this phone and
        // purpose; the server request below carries only the phone and the new password.
        boolean verification = verificationCodeManager.verifyCode(binding.getPhone(),binding.getCode(),"resetPassword");
        if(!verification){
            Toast.makeText(this, "验证码无效或已过期", Toast.LENGTH_SHORT).show();
            return;
        }
        ActivityUtil.animateButtonClick(btnFinish);
        /*使用显示加载弹窗*/
        loadingDialog.show();
        /*使用retrofit提交请求*/
        AuthApi authApi = RetrofitClient.getClient().create(AuthApi.class);
        ForgetPasswordRequest forgetPasswordRequest =new ForgetPasswordRequest(binding.getPhone(),binding.getPassword());
        Call<ResponseWrapper<AuthResponse>> call = authApi.forgetPassword(forgetPasswordRequest);
        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread,
        // which is what lets them touch the UI.
        call.enqueue(new Callback<ResponseWrapper<AuthResponse>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<AuthResponse>> call, Response<ResponseWrapper<AuthResponse>> response) {
                loadingDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    ResponseWrapper<AuthResponse> responseWrapper = response.body();
                    // A token is saved only when a session already exists. finish() then closes
                    // this screen without starting LoginActivity, unlike returnLoginPage.
                    if (responseWrapper.isSuccess()) {
                        Toast.makeText(ForgetPasswordActivity.this, "密码修改成功!", Toast.LENGTH_SHORT).show();
                        if (sessionManager.isLoggedIn()) {
                            AuthResponse authResponse = responseWrapper.getData();
                            sessionManager.saveToken(authResponse.getToken());
                        }
                        finish();
                    } else {
                        // The HTTP call succeeded, but the server reported a failure in the
                        // wrapper; its message is shown as is.
                        Log.d(TAG, "forgetPassword responseWrapper error: "+responseWrapper.getMessage());
                        Toast.makeText(ForgetPasswordActivity.this, responseWrapper.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Non-2xx status or empty body; ErrorHandler turns the raw response into the
                    // shown text.
                    Log.d(TAG, "forgetPassword response error: "+ ErrorHandler.getApiError(response));
                    Toast.makeText(ForgetPasswordActivity.this, ErrorHandler.getApiError(response), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseWrapper<AuthResponse>> call, Throwable t) {
                loadingDialog.dismiss();
                Log.d(TAG, "forgetPassword response.isNetworkError");
                Toast.makeText(ForgetPasswordActivity.this, ErrorHandler.getNetworkError(t), Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void returnLoginPage(){
        // Starts a fresh LoginActivity instead of relying on the back stack, then finishes this
        // screen; both the toolbar and system back use this path.
        startActivity(new Intent(ForgetPasswordActivity.this, LoginActivity.class));
        finish();
    }
    private void pressCallback(){
        // Enabled from creation, so it intercepts every system back press while this activity
        // lives.
        callback = new OnBackPressedCallback(true) {
            @Override public void handleOnBackPressed() { returnLoginPage(); }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }
    /**
     * Cancelling the timer stops ticks from writing to codeBtn after destruction. Removing the
     * observer and nulling the view model stops late code results from reaching this instance.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (callback != null) {
            callback.remove();
            callback = null;
        }
        if (passwordRulePopup != null) {
            passwordRulePopup.dismiss();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (codeViewModel != null) {
            codeViewModel.getCodeResponse().removeObservers(this);
            codeViewModel = null;
        }
    }
}

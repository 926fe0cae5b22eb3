/*
 * Drives a registration screen that collects a phone number, username, password, confirmation and
 * an SMS code, checks them while the user types and again on submit, and sends a register request
 * through a view model. onCreate must call initializeViews first, because it inflates the data
 * binding and fills the view fields and popups that every later setup step uses. Requesting a code
 * runs getVerifyCode, then CodeViewModel, then handleCodeSave, which stores the returned code
 * through VerificationCodeManager under the phone and the "register" purpose and starts a 60
 * second resend countdown. Submitting runs register, then validateRegisterInfo, the agreement
 * check and a match against that stored code, then RegisterViewModel, then handleRegister, which
 * saves the session and opens MyActivity.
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
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.server.AuthResponse;
import tech.zallavex.studyplayer.data.server.CodeRequest;
import tech.zallavex.studyplayer.data.server.CodeResponse;
import tech.zallavex.studyplayer.data.server.RegisterRequest;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.databinding.ActivityRegisterBinding;
import tech.zallavex.studyplayer.presentation.ui.dialog.LoadingDialog;
import tech.zallavex.studyplayer.presentation.viewmodel.CodeViewModel;
import tech.zallavex.studyplayer.presentation.viewmodel.RegisterViewModel;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.user.VerificationCodeManager;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.PasswordRulePopup;
import tech.zallavex.studyplayer.utils.PrivacyPolicyAndUserAgreement;
import tech.zallavex.studyplayer.utils.StringUtil;
import tech.zallavex.studyplayer.utils.UsernameRulePopup;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import androidx.appcompat.app.AppCompatActivity;

public class RegisterActivity extends AppCompatActivity {

    private static final String TAG = "RegisterActivity";
    /**
     * Created in initializeViews and used only by handleRegister, which stores the AuthResponse
     * returned on success.
     */
    private SessionManager sessionManager;

    private TextInputEditText passwordInput;
    private TextInputEditText phoneInput;
    private TextInputLayout usernameInputLayout;
    private TextInputLayout passwordInputLayout;
    private TextInputLayout rePasswordInputLayout;
    private TextInputLayout phoneNumberLayout;
    private TextInputLayout codeLayout;
    private MaterialButton btnRegister;
    private MaterialButton codeBtn;
    private ActivityRegisterBinding binding;
    private RegisterViewModel viewModel;
    private CodeViewModel codeViewModel;
    /**
     * Shown under the password layout while the field has focus, and given every edited value so
     * it can reflect the current text against the rules.
     */
    private PasswordRulePopup passwordRulePopup;
    private UsernameRulePopup usernameRulePopup;

    /**
     * Stays null until a code is sent successfully, because only startCountDownTimer creates it.
     * onDestroy cancels it so that ticks stop touching codeBtn.
     */
    private CountDownTimer countDownTimer;
    private PrivacyPolicyAndUserAgreement policyAndUserAgreement;

    /**
     * Kept as a field so that onDestroy can remove it from the back-pressed dispatcher.
     */
    private OnBackPressedCallback callback;
    /**
     * Shown just before the register request and dismissed first thing in handleRegister, whatever
     * the result.
     */
    private LoadingDialog loadingDialog;

    // 密码框首次获得焦点时清空内容
    private boolean isFirstTimeShown = true;
    // 验证码重发倒计时是否正在运行
    private boolean isTimerRunning = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and before initializeViews inflates the layout,
        // so the views are created with it.
        this.setTheme(R.style.NewButtonTheme);
        super.onCreate(savedInstanceState);
        // This must stay first: it sets binding, the input fields and both popups, which every
        // following setup method dereferences.
        initializeViews();
        setupInputLayouts();
        setupPhoneNumberValidation();
        setupUsernameValidation();
        setupPasswordValidation();
        setupGetcodeButtion();
        setupRegisterButton();
        setupRegisterBack();
        setupLoginPrompt();
        setupErrorDisplay();
        loadingDialog = new LoadingDialog(this, "注册中...");
        // 设置返回监听
        pressCallback();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放所有资源
        if (passwordRulePopup != null) {
            passwordRulePopup.dismiss();
        }

        // Without this cancel, a running countdown would keep calling onTick and onFinish on
        // codeBtn after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (viewModel != null) {
            // Removing both observers stops this activity's handleRegister and handleCodeSave from
            // receiving later results once it is torn down.
            viewModel.getAuthResponse().removeObservers(this);
            viewModel = null;
        }

        if (codeViewModel != null) {
            codeViewModel.getCodeResponse().removeObservers(this);
            codeViewModel = null;
        }

        // 释放对话框
        if (loadingDialog != null) {
            loadingDialog.destroy();
            loadingDialog = null;
        }

        // 清理回调
        if (callback != null) {
            callback.remove();
            callback = null;
        }
    }

    /**
     *初始化组件 ViewModel PasswordRulePopup DataBindingUtil.setContentView() -初始化绑定
     * */
    private void initializeViews() {
        // 初始化绑定
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        ActivityUtil.setStatusBarColor(this, findViewById(R.id.register_toolbar));
        ActivityUtil.NavigationBarColor(this,  getResources().getColor(android.R.color.white, getTheme()));

        // 初始化 ViewModel
        viewModel = new ViewModelProvider(this).get(RegisterViewModel.class);
        // Both LiveData streams are observed with this activity as lifecycle owner; handleRegister
        // and handleCodeSave are the only consumers of the network results.
        viewModel.getAuthResponse().observe(this, this::handleRegister);
        codeViewModel = new ViewModelProvider(this).get(CodeViewModel.class);
        codeViewModel.getCodeResponse().observe(this, this::handleCodeSave);
        sessionManager = new SessionManager(this);
        // 初始化 UI 组件
        usernameInputLayout = binding.tilUsername;
        passwordInputLayout = binding.tilPassword;
        rePasswordInputLayout = binding.tilConfirmPassword;
        phoneNumberLayout = binding.tilPhone;
        codeLayout = binding.tilCode;
        codeBtn = binding.btnGetCode;
        passwordInput = binding.passwordInput;
        phoneInput = binding.phoneNumber;
        btnRegister = binding.btnRegister;

        // 使用工具类完成隐私政策与用户协议
        policyAndUserAgreement = new PrivacyPolicyAndUserAgreement(this, binding.agreementCheckBox, binding.agreementTextView);
        // Generate wires up the agreement checkbox and text; register and getVerifyCode both
        // refuse to go on until isAgreementChecked returns true.
        policyAndUserAgreement.Generate();

        // 初始化密码规则提示框
        passwordRulePopup = new PasswordRulePopup(this);

        // 初始化用户名规则提示框
        usernameRulePopup = new UsernameRulePopup(this);
    }

    /**
     * 设置输入框Layout 使用ActivityUtil设置样式
     */
    private void setupInputLayouts() {
        // 设置共享元素转换使用的 TransitionName
        usernameInputLayout.setTransitionName("username_transition");
        passwordInputLayout.setTransitionName("password_transition");
        rePasswordInputLayout.setTransitionName("repassword_transition");
        phoneNumberLayout.setTransitionName("phone_transition");
        codeLayout.setTransitionName("code_transition");

        ActivityUtil.setInputLayoutStyle(this, usernameInputLayout);
        ActivityUtil.setInputLayoutStyle(this, passwordInputLayout);
        ActivityUtil.setInputLayoutStyle(this, rePasswordInputLayout);
        ActivityUtil.setInputLayoutStyle(this, phoneNumberLayout);
        ActivityUtil.setInputLayoutStyle(this, codeLayout);
        // Only the four required fields get the red asterisk hint; the code layout keeps whatever
        // hint the layout gives it.
        setRequiredHint(usernameInputLayout, "用户名");
        setRequiredHint(passwordInputLayout, "密码");
        setRequiredHint(rePasswordInputLayout, "确认密码");
        setRequiredHint(phoneNumberLayout, "手机号码");

    }

    /**
     * 设置错误提示以及显示
     */
    private void setupErrorDisplay() {
        // Only the confirm-password field goes through this helper; the other fields get their
        // errors from their text watchers and validateRegisterInfo.
        ActivityUtil.setupErrorHandling(binding.tilConfirmPassword, binding.confirmPasswordInput);
    }
    private void setupRegisterBack() {
        binding.registerback.setOnClickListener(this::onRegisterBackClick);
    }

    private void setupLoginPrompt() {
        binding.tvLoginPrompt.setOnClickListener(this::onLoginPromptClick);
    }

    /*GetCode Click Setup*/
    private void setupGetcodeButtion() {
        codeBtn.setOnClickListener(this::onGetCodeButtonClick);
    }

    /*Register Click Listener*/
    private void setupRegisterButton() {
        btnRegister.setOnClickListener(this::onRegisterButtonClick);
    }

    /*Phone Edit Text Validation*/
    private void setupPhoneNumberValidation() {
        // The format check runs after every edit, so the error updates while the user types, and
        // the empty-field error appears once the field is cleared.
        binding.phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-enables the field on each text change, whatever its previous state.
                binding.phoneNumber.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNumber = s.toString();
                validatePhoneNumber(phoneNumber);
            }
        });
    }

    /**
     * 用户名规则焦点和规则变化监听器 处理空的逻辑
     * */
    private void setupUsernameValidation() {
        // The username rule popup follows focus: it is shown when the field gains focus and
        // dismissed when it loses it.
        binding.userUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    binding.userUsername.setEnabled(true);
                    showUsernameRules();
                } else {
                    hideUsernameRules();
                }
            }
        });
        binding.userUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                /*空实现*/
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.userUsername.setEnabled(true);

            }

            @Override
            public void afterTextChanged(Editable s) {
                String username = s.toString();
                // The popup is updated before validation, so both react to the same edited text.
                usernameRulePopup.updateRules(username);
                validateUsername(username);
            }
        });
    }

    /**
     * 密码规则焦点和规则变化监听器 处理空的逻辑
     * */
    private void setupPasswordValidation() {
        //设置密码规则焦点监听器
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    passwordInput.setEnabled(true);
                    // isFirstTimeShown limits this clear to the first focus only; later focus
                    // changes keep what the user typed.
                    if (isFirstTimeShown) {
                        //Idea :有可能这里空指针
                        passwordInput.getText().clear();
                        isFirstTimeShown = false;
                    }
                    showPasswordRules();
                } else {
                    hidePasswordRules();
                }
            }
        });

        //设置密码规则变化监听器
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                /*空实现*/
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordInput.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                // Each edit refreshes the rule popup and the inline error together, so the two
                // always reflect the same value.
                passwordRulePopup.updateRules(password);
                validatePassword(password);
            }
        });
    }

    /**
     * 显示或隐藏密码规则弹出框
     */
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

    private void showUsernameRules() {
        if (usernameRulePopup != null) {
            usernameRulePopup.show(usernameInputLayout);
        }
    }

    private void hideUsernameRules() {
        if (usernameRulePopup != null) {
            usernameRulePopup.dismiss();
        }
    }
    /**
     * 验证密码是否有效
     */
    private boolean validatePassword(String password) {
        // Empty input gets its own message, separate from a malformed password; the boolean result
        // lets validateRegisterInfo stop at the first failure.
        if (TextUtils.isEmpty(password)) {
            ActivityUtil.showError(passwordInputLayout, passwordInput, "密码不能为空");
            return false;
        }

        // 正则检验
        String regex = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[~`!@#$%^&*()\\-_+=\\[\\]{}\\\\|;:'\",.<>/?])(?=\\S+$).{8,16}$";
        if (!password.matches(regex)) {
            ActivityUtil.showError(passwordInputLayout, passwordInput, "密码不符合要求");
            return false;
        } else {
            passwordInputLayout.setError(null);
            return true;
        }
    }
    /**
     * 验证手机号码是否有效
     */
    private void validatePhoneNumber(String phoneNumber) {
        // Unlike the other validators, this returns nothing. validateRegisterInfo checks the phone
        // only for blankness, and getVerifyCode repeats this pattern itself.
        if (TextUtils.isEmpty(phoneNumber)) {
            ActivityUtil.showError(phoneNumberLayout, phoneInput, "手机号码不能为空");
            return;
        }

        // 正则检测
        String regex = "^1\\d{10}$";
        // The pattern accepts exactly 11 digits starting with 1: "12345678901" passes, while
        // "1234567890" (10 digits) and "22345678901" fail.
        if (phoneNumber.matches(regex)) {
            phoneNumberLayout.setError(null);
        } else {
            ActivityUtil.showError(phoneNumberLayout, phoneInput, "手机号码不正确");
        }
    }

    /**
     * 验证用户名是否有效
     */
    private boolean validateUsername(String username) {
        if (TextUtils.isEmpty(username)) {
            ActivityUtil.showError(usernameInputLayout, binding.userUsername, "用户名不能为空");
            return false;
        }

        //正则验证
        String regex = "^[a-zA-Z](?!.*\\.{2,})[a-zA-Z0-9._-]{2,20}$";
        // The name must start with a letter, followed by 2 to 20 letters, digits, dots,
        // underscores or hyphens, so its total length is 3–21. The negative lookahead, checked
        // after the first letter, rejects any run of two or more dots: "a.b" passes, while "a..b"
        // and "ab" fail.
        if (username.matches(regex)) {
            usernameInputLayout.setError(null);
            return true;
        } else {
            ActivityUtil.showError(usernameInputLayout, binding.userUsername, "用户名不符合要求");
            return false;
        }
    }


    /**
     * 设置必须的提示，*
     */
    private void setRequiredHint(TextInputLayout layout, String hintText) {
        if (layout != null) {
            // Appends a red asterisk as HTML and renders it with Html.fromHtml, so "密码" becomes
            // the hint 密码* with only the star in red.
            String html = hintText + "<font color='#FF0000'>*</font>";
            CharSequence styledHint = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
            layout.setHint(styledHint);
        }
    }

    /**
     * 检测验证码是否为6位数字
     */
    public static boolean isValidVerificationCode(String code) {
        // 检查空值和长度
        return !TextUtils.isEmpty(code)
                && code.length() == 6
                && TextUtils.isDigitsOnly(code);  // 只能包含数字0-9
    }

    private void onRegisterBackClick(View v) {
        // Each click handler vibrates first and then delegates; the handlers are attached by the
        // setup methods called from onCreate.
        VibrationUtil.startVibrator(getApplicationContext());
        registerBack();
    }

    private void onLoginPromptClick(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        returnLoginPage();
    }

    private void onGetCodeButtonClick(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        getVerifyCode();
    }

    private void onRegisterButtonClick(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        register();
    }

    // 注册验证与请求
    private void register() {
        // 验证用户名、密码和确认密码
        if (!validateRegisterInfo())
            return;
        // 检查是否确认同意了隐私政策与用户协议
        if (!policyAndUserAgreement.isAgreementChecked()) {
            // The agreement is checked after field validation, so any field error is shown before
            // this toast can appear.
            Toast.makeText(this, "请阅读并确认勾选同意协议！", Toast.LENGTH_SHORT).show();
            return;
        }
        // 验证验证码
        VerificationCodeManager verificationManager = new VerificationCodeManager(this);
        // Compares the typed code with the one handleCodeSave stored for this phone under the same
        // "register" purpose; a code requested for a different number will not match.
        if (!verificationManager.verifyCode(binding.getPhone(), binding.getCode(), "register")) {
            Toast.makeText(this, "验证码无效或已过期", Toast.LENGTH_SHORT).show();
            return;
        }
        ActivityUtil.animateButtonClick(btnRegister);
        // The dialog stays up until handleRegister dismisses it when the auth LiveData emits a
        // result.
        loadingDialog.show();
        // 实现注册逻辑
        RegisterRequest request = new RegisterRequest(binding.getUsername(), binding.getPhone(), binding.getPassword());
        // The result arrives later through getAuthResponse, which initializeViews observes, not as
        // a return value here.
        viewModel.register(request);
    }

    /**
     * 验证注册信息是否有效
     */
    private boolean validateRegisterInfo() {
        // 清除之前的错误状态
        binding.tilUsername.setErrorEnabled(false);
        binding.tilPassword.setErrorEnabled(false);
        binding.tilConfirmPassword.setErrorEnabled(false);
        binding.tilPhone.setErrorEnabled(false);
        binding.tilCode.setErrorEnabled(false);

        // 逐个验证并在第一个错误处停止
        // 验证手机号
        String phone = binding.getPhone();
        // Errors on all five layouts were just reset, and the checks run in a fixed order: phone,
        // username, password, confirmation, match, code. Each failure returns at once, so only the
        // first failing field shows an error.
        if (StringUtil.isBlank(phone)) {
            ActivityUtil.showError(binding.tilPhone, binding.phoneNumber, "请输入手机号码");
            return false; // 直接返回，不继续验证
        }

        // 验证用户名
        String username = binding.getUsername();
        if (StringUtil.isBlank(username)) {
            ActivityUtil.showError(binding.tilUsername, binding.userUsername, "请输入用户名");
            return false;
        }
        // Reuses the same regex check and error message as the username text watcher.
        if (!validateUsername(username)) {
            return false;
        }

        // 验证密码
        String password = binding.getPassword();
        if (StringUtil.isBlank(password)) {
            ActivityUtil.showError(binding.tilPassword, binding.passwordInput, "请输入密码");
            return false;
        }
        if (!validatePassword(password)) {
            return false;
        }

        // 验证确认密码
        String confirmPassword = binding.getConfirmPassword();
        if (StringUtil.isBlank(confirmPassword)) {
            ActivityUtil.showError(binding.tilConfirmPassword, binding.confirmPasswordInput, "请输入确认密码");
            return false;
        }

        // 验证密码匹配
        if (!binding.getPassword().equals(binding.getConfirmPassword())) {
            ActivityUtil.showError(binding.tilConfirmPassword, binding.confirmPasswordInput, "密码不一致");
            return false;
        }

        // 验证验证码
        String code = binding.getCode();
        // Rejects null, empty input, any length other than 6 and any non-digit character: "123456"
        // passes, while "12345a" and "12345" fail.
        if (!isValidVerificationCode(code)) {
            ActivityUtil.showError(binding.tilCode, binding.verifyCode, "请输入6位数字验证码");
            return false;
        }

        // 所有验证通过
        return true;
    }


    // 获取验证码逻辑
    private void getVerifyCode() {
        // A code request needs only the phone and the agreement; username and password are not
        // checked here.
        String Phone = binding.getPhone();
        if (StringUtil.isBlank(Phone)) {
            Toast.makeText(this, "手机号为空", Toast.LENGTH_SHORT).show();
            binding.tilPhone.setError("请输入手机号");
            return;
        }
        // The same 11-digit pattern as validatePhoneNumber is repeated here, so a code is never
        // requested for a malformed number.
        if (!Phone.matches("^1\\d{10}$")) {
            Toast.makeText(this, "手机号码不正确", Toast.LENGTH_SHORT).show();
            binding.tilPhone.setError("请输入正确的手机号");
            return;
        }
        // 检查是否确认
        if (!policyAndUserAgreement.isAgreementChecked()) {
            Toast.makeText(this, "请阅读并确认勾选同意协议！", Toast.LENGTH_SHORT).show();
            return;
        }

        // 开始处理
        codeBtn.setEnabled(false);
        // codeBtn is now disabled, and it stays so until handleCodeSave receives an error or the
        // countdown's onFinish runs.
        CodeRequest code = new CodeRequest(binding.getPhone(), "register");
        codeViewModel.sendCode(code);
    }

    // 验证码发完后 处理验证码并开始计时
    private void handleCodeSave(Resource<?> resource) {
        // Any result that is not Resource.Success is cast to Resource.Error and its message is
        // shown.
        if (resource instanceof Resource.Success) {
            Resource.Success<?> success = (Resource.Success<?>) resource;
            if (success.getData() instanceof CodeResponse) {
                CodeResponse response = (CodeResponse) success.getData();
                if (response != null) {
                    String phoneNumber = response.getPhone();
                    String code = response.getCode();
                    // A code equal to "LIMIT" is treated as the send-limit signal, as the toast
                    // below reports; only other codes are stored and start the countdown.
                    if (!Objects.equals(code, "LIMIT")) {
                        Toast.makeText(this, "验证码已发送到您的手机", Toast.LENGTH_SHORT).show();
                        // 保存验证码 用于之后匹配
                        VerificationCodeManager manager = new VerificationCodeManager(this);
                        // The code is stored under the phone returned in the response, not the one
                        // currently typed, with the "register" purpose that register() checks
                        // against.
                        manager.saveCode(phoneNumber, code, "register");
                        // 开始验证码倒计时
                        startCountDownTimer();
                    } else {
                        Toast.makeText(this, "发送短信数量超出限制", Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else {
                    Toast.makeText(this, "短信发送错误", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else {
            Resource.Error<?> error = (Resource.Error<?>) resource;
            Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
            codeBtn.setEnabled(true); // 失败时重新启用按钮
            Log.e(TAG, "code send error: " + error.getMessage());
            return;
        }
    }

    private void startCountDownTimer() {
        // The guard means a second successful send during a running countdown does not start
        // another timer.
        if (isTimerRunning) {
            return; // 避免多个计时器同时运行
        }

        isTimerRunning = true;
        // Runs 60000 ms in total with a tick every 1000 ms. Integer division gives whole seconds,
        // so 59500 ms remaining shows 59秒后重试.
        countDownTimer = new CountDownTimer(60000, 1000) { // 60秒倒计时，每秒更新一次
            @Override
            public void onTick(long millisUntilFinished) {

                codeBtn.setText((millisUntilFinished / 1000) + "秒后重试");
            }

            @Override
            public void onFinish() {
                codeBtn.setText("获取验证码");
                // Re-enabling here ends the lock set in getVerifyCode, and clearing isTimerRunning
                // lets the next successful send start a new countdown.
                codeBtn.setEnabled(true);
                isTimerRunning = false;
            }
        }.start();
    }

    // 处理用户注册结果
    private void handleRegister(Resource<?> resource) {
        // The dialog is dismissed before branching, so both success and error end the loading
        // state.
        loadingDialog.dismiss();
        if (resource instanceof Resource.Success) {
            Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
            Resource.Success<?> success = (Resource.Success<?>) resource;
            // The payload is cast to AuthResponse without a type check and saved before the screen
            // is left.
            sessionManager.saveUserInfo((AuthResponse) success.getData());
            // finish() is called alongside startActivity, so this screen does not stay on the back
            // stack beneath MyActivity.
            finish(); // 结束当前界面
            startActivity(new Intent(this, MyActivity.class)); // 跳转到我的界面
        } else {
            Toast.makeText(this, ((Resource.Error<?>) resource).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    private void registerBack() {
        // Opens MyActivity without calling finish(), so this screen stays below it, unlike in
        // returnLoginPage.
        startActivity(new Intent(this, MyActivity.class));
    }

    /**
     * 返回登录页面
     */
    private void returnLoginPage() {
        // 返回登录页面
        startActivity(new Intent(this, LoginActivity.class));
        // Finishing this screen stops back navigation from returning to the registration form.
        finish();
    }

    private void pressCallback() {
        // Enabled from creation, so every back press is intercepted and sent to the login page
        // instead of closing the activity.
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                returnLoginPage();
            }
        };
        // Registered with this activity as lifecycle owner; the callback field also lets onDestroy
        // remove it explicitly.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }
}

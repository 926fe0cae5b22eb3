/*
 * Lets a user sign in with an identifier, password and a captcha drawn on the device, or through
 * WeChat, and then opens MyActivity. Button clicks vibrate and route to the login, WeChat,
 * register or forgot-password flows. Both login paths go through UserLoginViewModel, whose
 * observed LiveData feeds handleServerResponse. That handler either stores the session and
 * membership flag and leaves, or, for WeChat, reads an appId from a JSON string and starts the
 * WeChat SDK, whose returned code goes back through the view model. The shared loadingDialog is
 * shown before each request and dismissed on success, error and WeChat failure outcomes.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.file.GlobalSetting;
import tech.zallavex.studyplayer.data.server.AuthApi;
import tech.zallavex.studyplayer.data.server.AuthResponse;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.data.server.SendResetPasswordEmailReqDto;
import tech.zallavex.studyplayer.data.server.WxLoginRequest;
import tech.zallavex.studyplayer.databinding.ActivityLoginBinding;
import tech.zallavex.studyplayer.paymanager.PayPlan;
import tech.zallavex.studyplayer.presentation.ui.dialog.LoadingDialog;
import tech.zallavex.studyplayer.presentation.viewmodel.UserLoginViewModel;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.CodeUtils;
import tech.zallavex.studyplayer.utils.DeviceIdUtil;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.PrivacyPolicyAndUserAgreement;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.utils.StringUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;
import tech.zallavex.studyplayer.utils.WorkUtil;
import tech.zallavex.wxlogin.util.WxLoginUtil;

import androidx.appcompat.app.AlertDialog;
import retrofit2.Response;
import com.alibaba.fastjson2.JSON;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import retrofit2.Call;
import retrofit2.Callback;
import androidx.activity.OnBackPressedCallback;

public class LoginActivity extends AppCompatActivity {
    private UserLoginViewModel viewModel;
    private LoadingDialog loadingDialog;
    private SessionManager sessionManager;
    private InitApplication app;
    private GlobalSetting globalSetting;
    private AuthApi authApi;
    private ActivityLoginBinding binding;
    /**
     * Text of the captcha currently drawn in imgVerifyCode. login compares the typed code against
     * it, and resetVerifyCode replaces it together with the image.
     */
    private String verifyCode;
    /**
     * Kept in a field so onDestroy can remove it from the dispatcher.
     */
    private OnBackPressedCallback callback;
    private PrivacyPolicyAndUserAgreement policyAndUserAgreement;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the inflated layout picks up this theme.
        setTheme(R.style.NewButtonTheme);
        super.onCreate(savedInstanceState);
        binding = (ActivityLoginBinding) DataBindingUtil.setContentView(this, R.layout.activity_login);
        Toolbar toolbar = findViewById(R.id.login_toolbar);
        ActivityUtil.setStatusBarColor(this, toolbar);
        ActivityUtil.NavigationBarColor(this, getResources().getColor(android.R.color.white,getTheme()));
        app = (InitApplication) getApplication();
        viewModel = new ViewModelProvider(this).get(UserLoginViewModel.class);
        // Observing with this activity as owner means results are delivered only while it is
        // started and stop when it is destroyed. Both password and WeChat logins report through
        // this one stream.
        viewModel.getAuthResponse().observe(this, this::handleServerResponse);
        authApi = RetrofitClient.getClient().create(AuthApi.class);
        loadingDialog = new LoadingDialog(this,"登录中...");
        sessionManager = new SessionManager(this);
        globalSetting = new GlobalSetting(this);
        // An existing session skips the form when the network is up. finish() inside
        // navigateToMain does not end onCreate, so the remaining setup below still runs.
        if(NetworkUtils.isNetworkAvailable(this)&&sessionManager.isLoggedIn())
        {
            navigateToMain();
        }
        binding.loginback.setOnClickListener(this::onBackClick);
        binding.btnLogin.setOnClickListener(this::onLoginClick);
        binding.btnRegister.setOnClickListener(this::onRegisterClick);
        binding.btnForgotPassword.setOnClickListener(this::onForgotPasswordClick);
        binding.btnWechatLogin.setOnClickListener(this::onWechatLoginClick);
        policyAndUserAgreement = new PrivacyPolicyAndUserAgreement(this,binding.agreementCheckBox,binding.agreementTextView);
        policyAndUserAgreement.Generate();
        // This creates the first captcha, so verifyCode is set before any login click can compare
        // against it.
        setupInputLayouts();
        setupErrorDisplay();
        pressCallback();
    }

    /** The R8 observer lambda (unnamed.DispatchingObserver) calls this. */
    public static void onServerResponse(LoginActivity activity, Resource<?> authResponse) {
        activity.handleServerResponse(authResponse);
    }

    //处理服务器返回的登录结果或微信登录参数
    private void handleServerResponse(Resource<?> authResponse) {
        // Success carries either an AuthResponse, which finishes a login, or a String, which is
        // the WeChat parameter JSON. Other payload types fall through with no action.
        if (authResponse instanceof Resource.Success) {
            Resource.Success<?> success = (Resource.Success<?>) authResponse;
            if(success.getData() instanceof AuthResponse)
            {
                AuthResponse response = (AuthResponse) success.getData();
                loadingDialog.dismiss();
                Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
                sessionManager.saveUserInfo(response);
                // Only a FREE plan without the forever-free-ad flag counts as non-member. For
                // example, FREE with the flag set, or any paid plan, sets member to true in both
                // GlobalSetting and the application.
                if(sessionManager.getPayPlan()==PayPlan.FREE && !sessionManager.isForeverFreeAdMember())
                {
                    globalSetting.isMember(false);
                    app.setMember(false);
                }else {
                    globalSetting.isMember(true);
                    app.setMember(true);
                }
                // The work is scheduled with the application context and the process lifecycle, so
                // it is not tied to this activity, which finishes on the next line.
                WorkUtil.enqueueWordbookWork(InitApplication.getAppContext(), ProcessLifecycleOwner.get());
                navigateToMain();
            }
            else if (success.getData() instanceof String) {
                    // The loading dialog stays up here. It is closed later by the final login
                    // result Callback by a WeChat cancel Callback error callback.
                    String jsonResponse = (String) success.getData();
                    String appId = JSON.parseObject(jsonResponse).getString("appId");
                    wechatLoginHelp(appId);
            }
        } else {
            // Every non-Success resource is handled as Resource.Error. The captcha is regenerated
            // so a retry needs a freshly typed code.
            loadingDialog.dismiss();
            resetVerifyCode();
            Toast.makeText(this, ((Resource.Error<?>) authResponse).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the superclass; WeChat results come through the WxLoginUtil callbacks
        // instead.
        super.onActivityResult(requestCode,resultCode,data);
    }

    //点击返回键
    private void onBackClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        loginBack();
    }

    private void onLoginClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        login();
    }

    private void onRegisterClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        navigateToRegister();
    }

    private void onForgotPasswordClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        starttoForgetPasswordPage();
    }

    private void onWechatLoginClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        loginWithWechat();
    }

    private void onVerifyCodeClick(View view) {
        resetVerifyCode();
    }

    private void onResetEmailConfirmed(EditText emailInput, DialogInterface dialog, int which) {
        String email = emailInput.getText().toString();
        // Only emptiness is checked, so any non-empty text is sent to the server as the email.
        if (!TextUtils.isEmpty(email)) {
            sendResetPasswordEmail(email);
        } else {
            Toast.makeText(this, "请输入有效的邮箱地址", Toast.LENGTH_SHORT).show();
        }
    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * WeChat user-cancel callback. It ends the wait started in loginWithWechat.
     */
    private void showWechatLoginCancelled() {
        loadingDialog.dismiss();
        Toast.makeText(this, "取消登录！", Toast.LENGTH_SHORT).show();
    }

    private void onWechatError(int errCode, String errStr) {
        loadingDialog.dismiss();
        Toast.makeText(this, "未知错误： " + errCode + ":" + errStr, Toast.LENGTH_SHORT).show();
    }

    /**
     * Success callback from WxLoginUtil. It combines the authorization code with the stored WeChat
     * openId and this device's id, and the server answer returns through the observed LiveData as
     * an AuthResponse.
     */
    private void onWechatCodeReceived(String code) {
        DeviceIdUtil deviceIdUtil = new DeviceIdUtil(this);
        String deviceId = deviceIdUtil.getDeviceId();
        String openId = sessionManager.getWechatOpenId();
        WxLoginRequest request = new WxLoginRequest(code,openId,deviceId);
        viewModel.loginWithWeChat(request);
    }

    private void showWechatNotInstalled() {
        loadingDialog.dismiss();
        Toast.makeText(this,"您的设备没有安装微信！",Toast.LENGTH_SHORT).show();
    }


    private void login(){
        // Previous errors are cleared first, so after this pass only the first failing field shows
        // an error.
        binding.tilUserIdentifier.setErrorEnabled(false);
        binding.tilPassword.setErrorEnabled(false);
        binding.tilVerifyCode.setErrorEnabled(false);

        // Checks run in a fixed order: identifier, password, captcha present, captcha match,
        // agreement. The first failure returns before any request is made.
        if (StringUtil.isBlank(binding.getUserIdentifier())) {
            ActivityUtil.showError(binding.tilUserIdentifier, binding.userIdentifierInput, "请填写用户名/邮箱/手机号");
            return;
        }

        if (StringUtil.isBlank(binding.getPassword())) {
            ActivityUtil.showError(binding.tilPassword,binding.passwordInput, "请填写密码");
            return;
        }

        if (StringUtil.isBlank(binding.getVerifyCode())) {
            ActivityUtil.showError(binding.tilVerifyCode,binding.verifyCodeInput, "请输入验证码");
            return;
        }

        // The comparison ignores case, so a typed "a7kd" matches a drawn "A7KD". A mismatch draws
        // a new code, so the old one cannot be retried.
        if (!binding.getVerifyCode().equalsIgnoreCase(verifyCode)) {
            ActivityUtil.showError(binding.tilVerifyCode,binding.verifyCodeInput,"验证码不正确");
            resetVerifyCode();
            return;
        }

        if(!policyAndUserAgreement.isAgreementChecked()){
            Toast.makeText(this,"请阅读并确认勾选同意协议！",Toast.LENGTH_SHORT).show();
            return;
        }
        ActivityUtil.animateButtonClick(binding.btnLogin);
        // The dialog stays up until handleServerResponse receives the view model's result.
        loadingDialog.show();
        DeviceIdUtil deviceIdUtil = new DeviceIdUtil(this);
        String deviceId = deviceIdUtil.getDeviceId();
        // Not a blocking call; the outcome arrives later in handleServerResponse.
        viewModel.login(binding.getUserIdentifier(), binding.getPassword(), deviceId);

    }

    /**
     * Has the same target as navigateToMain. finish() removes the login screen, so back from
     * MyActivity does not return here.
     */
    private void loginBack() {
        Intent intent = new Intent(LoginActivity.this, MyActivity.class);
        startActivity(intent);
        finish();
    }

    private void loginWithWechat() {
        // The WeChat path does not use the captcha; only the agreement checkbox is required.
        if(!policyAndUserAgreement.isAgreementChecked()){
            Toast.makeText(this,"请阅读并确认勾选同意协议！",Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        // Requests the WeChat parameters, which come back as a String Success and lead on to
        // wechatLoginHelp.
        viewModel.getWxParams();
    }

    private void navigateToMain() {
        startActivity(new Intent(LoginActivity.this, MyActivity.class));
        finish();
    }

    private void navigateToRegister() {
        startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
    }

    private void pressCallback() {
        // Enabled from the start, so system back always goes to MyActivity instead of simply
        // closing this screen.
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 捕获返回键事件
                loginBack();
            }
        };

        // 添加回调到 OnBackPressedDispatcher
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * The stored code and the drawn image must always change together, Callback a correct entry would
     * fail.
     */
    private void resetVerifyCode() {
        // Called at setup, on a captcha tap, on a captcha mismatch and after any login error.
        verifyCode = CodeUtils.INSTANCE.generateCode();
        binding.imgVerifyCode.setImageBitmap(CodeUtils.INSTANCE.createBitmap(verifyCode));
    }

        /**
         * Calls the server directly through authApi rather than through the view model. Retrofit
         * runs the callbacks on the main thread, so the toasts can be shown from them.
         */
        private void sendResetPasswordEmail(String email) {
            DeviceIdUtil deviceIdUtil = new DeviceIdUtil(this);
            String deviceId = deviceIdUtil.getDeviceId();
            SendResetPasswordEmailReqDto reqDto = new SendResetPasswordEmailReqDto(email,deviceId);
            Call<ResponseWrapper<Void>> call = authApi.sendResetPasswordEmail(reqDto);
            call.enqueue(new Callback<ResponseWrapper<Void>>() {
                @Override
                public void onResponse(Call<ResponseWrapper<Void>> call, Response<ResponseWrapper<Void>> response) {
                    // A 2xx status with a body whose isSuccess flag is false is treated the same
                    // as an HTTP error or an empty body.
                    if (response.isSuccessful() && response.body() != null) {
                        if (response.body().isSuccess()) {
                            Toast.makeText(LoginActivity.this,"重置密码邮件已发送,请查收",Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(LoginActivity.this,"发送重置密码邮件失败,请稍后重试",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this,"发送重置密码邮件失败,请稍后重试",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseWrapper<Void>> call, Throwable t) {
                    // Reached when the request itself fails, such as no connection, as opposed to
                    // an error reply from the server.
                    Toast.makeText(LoginActivity.this,"网络错误,请稍后重试",Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Null checks make this safe even if creation stopped early. Nulling the fields drops
            // references held by this activity.
            if (loadingDialog != null) {
                loadingDialog.destroy();
                loadingDialog = null;
            }
            if(callback != null){
                callback.remove();
                callback = null;
            }

        }

    private void setupErrorDisplay() {
        // 初始化时设置错误显示处理
        ActivityUtil.setupErrorHandling(binding.tilUserIdentifier, binding.userIdentifierInput);
        ActivityUtil.setupErrorHandling(binding.tilPassword, binding.passwordInput);
        ActivityUtil.setupErrorHandling(binding.tilVerifyCode, binding.verifyCodeInput);
    }

    private void setupInputLayouts() {
        // 转场动画效果
        binding.tilUserIdentifier.setTransitionName("username_transition");
        binding.tilPassword.setTransitionName("password_transition");
        binding.tilVerifyCode.setTransitionName("verifyCode_transition");

        // 设置验证码样式
        resetVerifyCode();
        binding.imgVerifyCode.setOnClickListener(this::onVerifyCodeClick);
        ActivityUtil.setInputLayoutStyle(this, binding.tilUserIdentifier);
        ActivityUtil.setInputLayoutStyle(this, binding.tilPassword);
        ActivityUtil.setInputLayoutStyle(this, binding.tilVerifyCode);
    }

    /**
     * Builds a dialog with a single email field. The positive button captures emailInput, so
     * onResetEmailConfirmed reads the text at the moment of the click.
     */
    private void showForgotPasswordDialog() {
        // 创建对话框构建器
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("重置密码");

        // 创建输入框
        final EditText emailInput = new EditText(this);
        emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailInput.setHint("请输入您的邮箱地址");
        builder.setView(emailInput);

        // 设置确认按钮和点击事件
        DialogInterface.OnClickListener positiveListener = (dialog, which) -> onResetEmailConfirmed(emailInput, dialog, which);
        builder.setPositiveButton("发送", positiveListener);

        // 设置取消按钮
        DialogInterface.OnClickListener cancelListener = LoginActivity::cancelDialog;
        builder.setNegativeButton("取消", cancelListener);

        builder.show();
    }

    private void starttoForgetPasswordPage() {
        // The forgot-password button opens a separate screen; this one stays on the back stack.
        Intent intent = new Intent(this,ForgetPasswordActivity.class);
        startActivity(intent);
    }


    /**
     * Success passes the code on to the server. No-install, cancel and failure close the loading
     * dialog.
     */
    private void wechatLoginHelp(String AppId) {
        WxLoginUtil mWxLoginUtil= WxLoginUtil.newInstance(LoginActivity.this);
        // registerApp uses the appId taken from the server JSON. Each outcome is routed to a
        // method of this activity before logIn starts the WeChat authorization.
        mWxLoginUtil.registerApp(AppId).setSucceed(this::onWechatCodeReceived).setNoInstalled(this::showWechatNotInstalled).setUserCancel(this::showWechatLoginCancelled).setFail(this::onWechatError).logIn();
    }

}

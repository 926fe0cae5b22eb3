/*
 * Lets a signed-in user change their password. onCreate binds three password fields, styles them
 * and wires focus, text and click listeners. Typing in the new-password field refreshes a rule
 * popup and re-checks the strength pattern live. The change button runs the local checks in
 * isNewPasswordValid and validatePassword, then sends the old and new password through Retrofit.
 * On a successful reply the session is cleared and the login screen opened, while the toolbar back
 * button and the system back gesture both leave through returnBack to AccountInfoActivity.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.server.AuthApi;
import tech.zallavex.studyplayer.data.server.AuthResponse;
import tech.zallavex.studyplayer.data.server.ChangePasswordRequest;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.databinding.ActivityChangePasswordBinding;
import tech.zallavex.studyplayer.presentation.ui.dialog.LoadingDialog;
import tech.zallavex.studyplayer.user.ErrorHandler;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.PasswordRulePopup;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.utils.StringUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import retrofit2.Response;
import androidx.appcompat.app.AppCompatActivity;
import retrofit2.Call;
import androidx.databinding.DataBindingUtil;
import retrofit2.Callback;
import androidx.activity.OnBackPressedCallback;

public class ChangePasswordActivity extends AppCompatActivity {

    private SessionManager sessionManager;
    private TextInputEditText confirmpasswordInput;
    private TextInputEditText newpasswordInput;
    private TextInputEditText oldpasswordInput;
    private TextInputLayout confirmpasswordLayout;
    private TextInputLayout newpasswordLayout;
    private TextInputLayout oldpasswordLayout;
    private LoadingDialog loadingDialog;
    private OnBackPressedCallback callback;
    private PasswordRulePopup passwordRulePopup;
    private ActivityChangePasswordBinding binding;
    /**
     * Starts true so that only the first focus on the new-password field clears its text; later
     * focus changes keep whatever was typed.
     */
    private boolean isFirstTimeShown = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the theme is in place before the layout is inflated.
        super.setTheme(R.style.NewButtonTheme);
        super.onCreate(savedInstanceState);
        // changePassword reads the passwords through this binding's getters (getOldPassword,
        // getNewPassword, getConfirmPassword) rather than from the input fields.
        binding= DataBindingUtil.setContentView(this, R.layout.activity_change_password);
        Toolbar toolbar = findViewById(R.id.chanagepassword_toolbar);
        ActivityUtil.setStatusBarColor(this,toolbar);
        ActivityUtil.NavigationBarColor(this,getResources().getColor(android.R.color.white, getTheme()));
        sessionManager = new SessionManager(this);
        loadingDialog = new LoadingDialog(this);
        passwordRulePopup=new PasswordRulePopup(this);

        newpasswordLayout=binding.tilNewPassword;
        oldpasswordLayout=binding.tilOldPassword;
        confirmpasswordLayout = binding.tilConfirmPassword;
        newpasswordInput = binding.newPasswordInput;
        oldpasswordInput = binding.OldPassword;
        confirmpasswordInput = binding.confirmPasswordInput;
        // These setup calls use the layouts and inputs assigned just above, so they must stay
        // after those assignments or they would meet null fields.
        setupInputLayouts();
        setupPasswordValidation();
        setupErrorDisplay();
        binding.back.setOnClickListener(this::handleBackClick);
        binding.btnChangePassword.setOnClickListener(this::handleChangeClick);
        pressCallback();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callback != null) {
            // Detaches the back handler from the dispatcher and drops the reference; the null
            // check makes a repeated call harmless.
            callback.remove();
            callback = null;
        }
    }

    private void setupInputLayouts() {
        // Names by which these layouts can take part in shared-element transitions.
        oldpasswordLayout.setTransitionName("oldpassword_transition");
        newpasswordLayout.setTransitionName("newpassword_transition");
        confirmpasswordLayout.setTransitionName("confirmpassword_transition");

        ActivityUtil.setInputLayoutStyle(this, oldpasswordLayout);
        ActivityUtil.setInputLayoutStyle(this, newpasswordLayout);
        ActivityUtil.setInputLayoutStyle(this, confirmpasswordLayout);
    }
    /**
     * Hardware Callback gesture back takes the same route as the toolbar back button, minus the
     * vibration.
     */
    private void pressCallback() {
        // Constructed enabled (true), so from registration on it intercepts back presses and
        // routes them to returnBack.
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // 处理返回逻辑
                returnBack();
            }
        };
        // 注册监听器，生命周期绑定当前Activity
        getOnBackPressedDispatcher().addCallback(this, callback);
    }
    private void setupPasswordValidation() {
        newpasswordInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                newpasswordInput.setEnabled(true);
                if (isFirstTimeShown) {
                    Objects.requireNonNull(newpasswordInput.getText()).clear();
                    isFirstTimeShown = false;
                }
                // The rule popup is anchored to the new-password layout, shown only while that
                // field has focus and dismissed as soon as focus leaves.
                showPasswordRules();
            } else {
                hidePasswordRules();
            }
        });

        newpasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                newpasswordInput.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so the popup's rule marks and the field error follow the
                // text keystroke by keystroke; emptying the field shows the empty-password error
                // at once.
                String password = s.toString();
                passwordRulePopup.updateRules(password);
                validatePassword(password);
            }
        });
    }

    private void setupErrorDisplay() {
        ActivityUtil.setupErrorHandling(oldpasswordLayout, oldpasswordInput);
        ActivityUtil.setupErrorHandling(newpasswordLayout, newpasswordInput);
        ActivityUtil.setupErrorHandling(confirmpasswordLayout, confirmpasswordInput);
    }

    private void handleBackClick(View v) {
        VibrationUtil.startVibrator(this.getApplicationContext());
        returnBack();
    }

    private void returnBack() {
        Intent intent = new Intent(ChangePasswordActivity.this, AccountInfoActivity.class);
        // 复用已有实例，并清除其上方的Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Finishing here removes this page whether an earlier AccountInfoActivity instance is
        // reused Callback a new one is started.
        finish();
    }

    private void handleChangeClick(View v) {
        VibrationUtil.startVibrator(this.getApplicationContext());
        changePassword();
    }

    private void changePassword() {
        // isNewPasswordValid runs first and short-circuits, so the strength check only runs once
        // all three fields are filled and the two new entries match; either failure leaves the
        // request unsent.
        if (!isNewPasswordValid() || !validatePassword(binding.getNewPassword())) {
            return;
        }
        // The dialog is dismissed at the start of both onResponse and onFailure, so each finished
        // call closes it.
        loadingDialog.show();
        // Builds the AuthApi service from the shared Retrofit client on every click.
        AuthApi apiService = RetrofitClient.getClient().create(AuthApi.class);

        ChangePasswordRequest request= new ChangePasswordRequest(binding.getOldPassword(),binding.getNewPassword());
        Call<ResponseWrapper<AuthResponse>> call = apiService.changePassword(request);

        // enqueue runs the call asynchronously; Retrofit on Android delivers these callbacks on
        // the main thread, so Toasts and the dialog are touched directly.
        call.enqueue(new Callback<ResponseWrapper<AuthResponse>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<AuthResponse>> call, Response<ResponseWrapper<AuthResponse>> response) {
                loadingDialog.dismiss();
                // Two failure levels: an HTTP error or empty body goes to
                // ErrorHandler.getApiError, while an HTTP success whose wrapper reports isSuccess
                // false shows the server's own message.
                if (response.isSuccessful() && response.body() != null) {
                    ResponseWrapper<AuthResponse> result = response.body();
                        if(result.isSuccess()){
                            Toast.makeText(ChangePasswordActivity.this, "密码修改成功，请重新登录!", Toast.LENGTH_SHORT).show();
                            // The stored session is cleared before login opens, so the user has to
                            // sign in again with the new password.
                            sessionManager.clearSession();
                            navigateToLogin();
                            finish();
                        } else {
                            Toast.makeText(ChangePasswordActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                } else {
                    String errorMessage = ErrorHandler.getApiError(response);
                    Toast.makeText(ChangePasswordActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<ResponseWrapper<AuthResponse>> call, Throwable t) {
                loadingDialog.dismiss();
                // Reached for transport problems such as no connection or a timeout rather than
                // HTTP error codes; ErrorHandler turns the throwable into display text.
                String errorMessage = ErrorHandler.getNetworkError(t);
                Toast.makeText(ChangePasswordActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void navigateToLogin() {
        // Opens login as a plain new activity; this page is finished so going back from login does
        // not return here.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }


    private void showPasswordRules() {
        if (passwordRulePopup != null) {
            passwordRulePopup.show(binding.tilNewPassword);
        }
    }

    private void hidePasswordRules() {
        if (passwordRulePopup != null) {
            passwordRulePopup.dismiss();
        }
    }

    private boolean isNewPasswordValid() {
        // 清除之前的错误
        oldpasswordLayout.setErrorEnabled(false);
        newpasswordLayout.setErrorEnabled(false);
        confirmpasswordLayout.setErrorEnabled(false);

        if (StringUtil.isBlank(binding.getOldPassword())) {
            binding.tilOldPassword.setError("请输入旧密码");
            return false;
        }

        if (StringUtil.isBlank(binding.getNewPassword())) {
            binding.tilNewPassword.setError("请输入新密码");
            return false;
        }

        if (StringUtil.isBlank(binding.getConfirmPassword())) {
            binding.tilConfirmPassword.setError("请再次输入新密码");
            return false;
        }

        // Compares the exact strings, so a trailing space in only one entry counts as a mismatch.
        if (!binding.getNewPassword().equals(binding.getConfirmPassword())) {
            binding.tilConfirmPassword.setError("两次输入的新密码不一致");
            return false;
        }

        return true;
    }


    private boolean validatePassword(String password) {
        // TextUtils.isEmpty treats both null and a zero-length string as empty.
        if(TextUtils.isEmpty(password)){
            ActivityUtil.showError(newpasswordLayout,newpasswordInput,"密码不能为空");
            return false;
        }

        // 数字 + 大小写字母 + 符号 + 长度
        String reg ="^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[~`!@#$%^&*()\\-_+=\\[\\]{}\\\\|;:'\",.<>/?])(?=\\S+$).{8,16}$";
        // matches needs the whole string to fit: at least one digit, one lowercase and one
        // uppercase ASCII letter, one of the listed symbols, no whitespace, and 8 to 16 characters
        // in total. For example Abcdefg1! passes, abcdefg1! fails for lack of an uppercase letter,
        // and Abc def1! fails because of its space.
        boolean isValid=password.matches(reg);

        if(isValid){
            //验证通过，清除错误样式
            newpasswordLayout.setError(null);
            return true;
        }else{
            ActivityUtil.showError(newpasswordLayout,newpasswordInput,"密码不符合要求");
            return false;
        }
    }
}

/*
 * Lets the user replace either their email or their phone number. The "type" extra picks the mode,
 * and the screen's title and prompt also come from the launching Intent. In phone mode, onCreate
 * shows the code section and binds a CodeViewModel whose LiveData feeds handleCodeSave.
 * getVerifyCode sends the code request; handleCodeSave stores the returned code through
 * VerificationCodeManager and starts a 60-second cooldown; savePhone later checks the typed code
 * against that stored one before calling the update API. Email mode has no code step and checks
 * the address format locally instead. Both save paths write the new value into SessionManager on
 * success and go to AccountInfoActivity, as back navigation does.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.server.CodeRequest;
import tech.zallavex.studyplayer.data.server.CodeResponse;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.data.server.user.UpdateEmailRequest;
import tech.zallavex.studyplayer.data.server.user.UpdatePhoneRequest;
import tech.zallavex.studyplayer.data.server.user.UserApi;
import tech.zallavex.studyplayer.databinding.ActivityChangeSingleValueBinding;
import tech.zallavex.studyplayer.presentation.ui.dialog.LoadingDialog;
import tech.zallavex.studyplayer.presentation.viewmodel.CodeViewModel;
import tech.zallavex.studyplayer.user.ErrorHandler;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.user.VerificationCodeManager;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.utils.StringUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

public class ChangeSingleValueActivity extends AppCompatActivity {
    private static final String TAG = "ChangeSingleValueActivity";
    /**
     * Expected values of the "type" extra, always compared case-insensitively, so "Phone" also
     * selects phone mode. A missing or unknown type gives neither mode, and the save button then
     * does nothing but vibrate.
     */
    public static final String TYPE_CHANGE_EMAIL = "email";
    public static final String TYPE_CHANGE_PHONE = "phone";


    private ActivityChangeSingleValueBinding binding;
    private LoadingDialog loadingDialog;
    /**
     * Null when the extra is absent; every check is written as CONSTANT.equalsIgnoreCase(type), so
     * null never throws and simply selects neither mode.
     */
    private String type;
    private SessionManager sessionManager;
    private UserApi userApi;
    /**
     * codeLayout and codeBtn are assigned only in phone mode and stay null in email mode, so the
     * get-code and timer paths must only run in phone mode.
     */
    private LinearLayout codeLayout; // 验证码部分
    private MaterialButton codeBtn; // 验证码获取按钮
    private CountDownTimer countDownTimer; // 验证码获取后等待时间的计时器
    /**
     * Set when the cooldown starts and cleared in onFinish, so a second successful send during the
     * cooldown does not start a second timer.
     */
    private boolean isTimerRunning = false; // 验证码获取后等待标志
    /**
     * Only created in phone mode; onDestroy checks it for null before removing observers.
     */
    private CodeViewModel codeViewModel;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so that the inflated views pick it up.
        setTheme(R.style.NewButtonTheme);
        super.onCreate(savedInstanceState);
        // The binding's title, prompt, value and code variables carry the UI state; the save and
        // get-code paths read the input through getValue and getCode.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_change_single_value);

        // 获取传递过来的Intent
        Intent intent = getIntent();
        // 获取Intent附带的额外数据
        String title = intent.getStringExtra("title");
        String prompt = intent.getStringExtra("prompt");
        Toolbar toolbar = findViewById(R.id.single_toolbar);

        ActivityUtil.setStatusBarColor(this, toolbar);
        ActivityUtil.NavigationBarColor(this, getResources().getColor(android.R.color.white, getTheme()));

        // Supplies the currently stored email or phone for the same-value check, and receives the
        // new value after a successful update.
        sessionManager = new SessionManager(this);
        loadingDialog = new LoadingDialog(this, "更新中...");

        // type must be read before the branch below and before setupInputLayouts,
        // setupErrorDisplay and invokeSaveClick, all of which branch on it.
        type = intent.getStringExtra("type");
        binding.setTitle(title);
        binding.setPrompt(prompt);
        // codeBtn has to be assigned before setupGetcodeButtion, which dereferences it. The
        // observer is registered with this activity as lifecycle owner, so results are delivered
        // only while the activity is at least started.
        if (TYPE_CHANGE_PHONE.equalsIgnoreCase(type)) {
            codeLayout = binding.verifyLayout;
            codeLayout.setVisibility(View.VISIBLE);
            codeBtn = binding.btnGetCode;
            // 使用ViewModelProvider来获取ViewModel的实例
            codeViewModel = new ViewModelProvider(this).get(CodeViewModel.class);
            // 观察ViewModel中的LiveData，以便在数据变化时更新UI
            codeViewModel.getCodeResponse().observe(this, this::handleCodeSave);
            setupGetcodeButtion();
        }


        setupInputLayouts();
        setupErrorDisplay();

        binding.back.setOnClickListener(this::invokeBackClick);
        binding.btnSave.setOnClickListener(this::invokeSaveClick);

        // One UserApi instance, shared by saveEmail and savePhone.
        userApi = RetrofitClient.getClient().create(UserApi.class);

        pressCallback();
    }

    private void setupInputLayouts() {
        if (TYPE_CHANGE_PHONE.equalsIgnoreCase(type)) {
            binding.tilCode.setTransitionName("code_transition");
            ActivityUtil.setInputLayoutStyle(this, binding.tilCode);
        }
        binding.tilValue.setTransitionName("value_transition");
        ActivityUtil.setInputLayoutStyle(this, binding.tilValue);
    }


    private OnBackPressedCallback callback; // 声明为类的成员变量

    /**
     * Registered as enabled, so system back always runs returnBack instead of the default finish.
     */
    private void pressCallback() {
        // 注册返回键处理的Callback
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                returnBack();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }


    /**
     * With CLEAR_TOP and SINGLE_TOP, an existing AccountInfoActivity in the task is brought
     * forward and everything above it is removed, rather than a new copy being stacked. This
     * activity then finishes.
     */
    private void returnBack() {
        Intent intent = new Intent(ChangeSingleValueActivity.this, AccountInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }


    /**
     * Checks run in the order blank, format, same-as-current. The first failure shows its message
     * on tilValue and returns before any dialog or network call. Clearing the error first keeps an
     * old message from lingering once the input becomes valid.
     */
    private void saveEmail() {
        // 开始新的验证前，先确保之前的错误状态被清除
        binding.tilValue.setErrorEnabled(false); // 清除之前的错误状态

        if (StringUtil.isBlank(binding.getValue())) {
            ActivityUtil.showError(binding.tilValue, binding.valueInput, "请输入邮箱");
            return;
        }
        // basic email format check
        if (!binding.getValue().matches("^[a-zA-Z0-9._+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$")) {
            ActivityUtil.showError(binding.tilValue, binding.valueInput, "请输入有效的邮箱");
            return;
        }
        if (binding.getValue().equalsIgnoreCase(sessionManager.getEmail())) {
            ActivityUtil.showError(binding.tilValue, binding.valueInput, "新邮箱与当前注册邮箱相同");
            return;
        }

        // 显示加载对话框
        loadingDialog.show();

        // 构造更新用户邮箱的请求体
        UpdateEmailRequest updateEmailRequest = new UpdateEmailRequest(binding.getValue());

        // The call runs asynchronously, and Retrofit on Android delivers both callbacks on the
        // main thread. The loading dialog shown just before is dismissed first in each callback,
        // so it never stays open.
        userApi.updateEmail(updateEmailRequest).enqueue(new Callback<ResponseWrapper<Void>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<Void>> call,
                                   Response<ResponseWrapper<Void>> response) {
                // 隐藏加载对话框
                loadingDialog.dismiss();

                okhttp3.Response rawResponse = response.raw();
                ResponseWrapper<Void> responseBody = response.body();
                // Success needs both an HTTP 2xx status and a parsed body. The body's isSuccess
                // flag then chooses between the confirmation and the server's own message; any
                // other response goes through ErrorHandler.getApiError.
                if (rawResponse.isSuccessful() && responseBody != null) {
                    boolean flag = responseBody.isSuccess();
                    if (flag) {
                        Toast.makeText(ChangeSingleValueActivity.this,
                                "修改邮箱成功，请登录新邮箱验证", Toast.LENGTH_SHORT).show();
                        // 保存当前邮箱
                        sessionManager.setEmail(binding.getValue());
                        // 回到账户信息页面
                        Intent intent = new Intent(ChangeSingleValueActivity.this, AccountInfoActivity.class);
                        // CLEAR_TOP also removes this activity if AccountInfoActivity is below it
                        // in the task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else {
                        // 显示失败消息
                        Toast.makeText(ChangeSingleValueActivity.this,
                                responseBody.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // 显示API错误信息
                    String error = ErrorHandler.getApiError(response);
                    Toast.makeText(ChangeSingleValueActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }

            // Called when no HTTP response was obtained at all; the ErrorHandler text is both
            // logged and shown.
            @Override
            public void onFailure(Call<ResponseWrapper<Void>> call, Throwable t) {
                // 隐藏加载对话框
                loadingDialog.dismiss();
                // 日志和显示网络故障信息
                String error = ErrorHandler.getNetworkError(t);
                Log.e(TAG, "save email error, reason: " + error);
                Toast.makeText(ChangeSingleValueActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same blank and same-value checks as saveEmail, with no format check. The code is then
     * checked locally before any network call.
     */
    private void savePhone() {
        // 为了恢复错误提示
        binding.tilValue.setErrorEnabled(false);

        if (StringUtil.isBlank(binding.getValue())) {
            ActivityUtil.showError(binding.tilValue, binding.valueInput, "请输入手机号");
            return;
        }
        if (binding.getValue().equalsIgnoreCase(sessionManager.getPhone())) {
            ActivityUtil.showError(binding.tilValue, binding.valueInput, "新手机号与当前注册手机号相同");
            return;
        }

        // 创建VerificationCodeManager实例
        VerificationCodeManager codeManager = new VerificationCodeManager(this);

        // 获取用户输入的验证码
        String userEnteredCode = binding.getCode();

        // 验证验证码是否正确
        boolean isCodeValid =
                codeManager.verifyCode(binding.getValue(), userEnteredCode, "login");

        if (isCodeValid) {
        } else {
            // 验证码错误，显示错误信息
            Toast.makeText(this, "验证码无效或已过期", Toast.LENGTH_SHORT).show();
            // A failed check returns before the dialog is shown or any request is made.
            return;
        }


        loadingDialog.show();
        UpdatePhoneRequest updatePhoneRequest = new UpdatePhoneRequest(binding.getValue());

        userApi.updatePhone(updatePhoneRequest).enqueue(new Callback<ResponseWrapper<Void>>() {
            @Override
            public void onResponse(Call<ResponseWrapper<Void>> call, Response<ResponseWrapper<Void>> response) {
                loadingDialog.dismiss();
                okhttp3.Response rawResponse = response.raw();
                ResponseWrapper<Void> responseBody = response.body();
                // Same success rule as the email path. On success the phone is stored and also
                // marked verified in SessionManager.
                if (rawResponse.isSuccessful() && responseBody != null) {
                    boolean flag = responseBody.isSuccess();
                    if (flag) {
                        Toast.makeText(ChangeSingleValueActivity.this, "修改手机号成功", Toast.LENGTH_SHORT).show();
                        // 存储新手机号
                        sessionManager.setPhone(binding.getValue());
                        // 设置为已验证
                        sessionManager.setPhoneVerified(true);

                        // 回到账户信息页面
                        Intent intent = new Intent(ChangeSingleValueActivity.this, AccountInfoActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } else {
                        Toast.makeText(ChangeSingleValueActivity.this, responseBody.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    String error = ErrorHandler.getApiError(response);
                    Toast.makeText(ChangeSingleValueActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseWrapper<Void>> call, Throwable t) {
                loadingDialog.dismiss();
                String error = ErrorHandler.getNetworkError(t);
                Log.e(TAG, "save phone error, reason: " + error);
                Toast.makeText(ChangeSingleValueActivity.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * The code field is wired only in phone mode, where tilCode is shown; the value field is
     * always wired.
     */
    private void setupErrorDisplay() {
        if (TYPE_CHANGE_PHONE.equalsIgnoreCase(type)) {
            ActivityUtil.setupErrorHandling(binding.tilCode, binding.verifyCode);
        }
        ActivityUtil.setupErrorHandling(binding.tilValue, binding.valueInput);
    }


    private void setupGetcodeButtion() {
        codeBtn.setOnClickListener(this::invokeGetCodeClick);
    }


    /**
     * A blank number is rejected with a toast. Otherwise the button is disabled before sending so
     * repeated taps cannot queue requests. Either the error branch of handleCodeSave or the
     * cooldown's onFinish turns it back on.
     */
    private void getVerifyCode() {
        if (StringUtil.isBlank(binding.getValue())) {
            Toast.makeText(this, "手机号为空", Toast.LENGTH_SHORT).show();
            return;
        }
        codeBtn.setEnabled(false); // 禁用按钮
        // 调用ViewModel中的方法来发送验证码请求
        CodeRequest request = new CodeRequest(binding.getValue(), "login");
        codeViewModel.sendCode(request); // 发送请求

    }

    /** The R8 observer lambda (unnamed.DispatchingObserver) calls this. */
    public static void invokeHandleCodeSave(ChangeSingleValueActivity activity, Resource<?> result) {
        activity.handleCodeSave(result);
    }

    /**
     * Only a Success carrying a CodeResponse is acted on; a Success with other data is ignored.
     * Every non-Success result is cast to Resource.Error, which shows a retry toast, re-enables
     * the button and logs the message.
     */
    private void handleCodeSave(Resource<?> result) {
        if (result instanceof Resource.Success) {
            Resource.Success<?> success = (Resource.Success<?>) result;
            // 检查数据是否为验证码响应
            if (success.getData() instanceof CodeResponse) {
                CodeResponse codeResponse = (CodeResponse) success.getData();
                if (codeResponse != null) {
                    // The code is stored under the phone number returned by the server, while
                    // savePhone looks it up with the typed number, so the two must be the same
                    // string.
                    String phone = codeResponse.getPhone();
                    String code = codeResponse.getCode();
                    // A code equal to "LIMIT" gets the over-limit toast: nothing is saved and no
                    // cooldown starts.
                    if (!Objects.equals(code, "LIMIT")) {
                        Toast.makeText(ChangeSingleValueActivity.this,
                                "验证码已发送到您的手机", Toast.LENGTH_SHORT).show();
                        // 创建VerificationCodeManager实例
                        VerificationCodeManager codeManager = new VerificationCodeManager(this);
                        // 保存验证码到本地存储
                        codeManager.saveCode(phone, code, "login");
                        startCountDownTimer();
                    } else {
                        Toast.makeText(ChangeSingleValueActivity.this,
                                "发送短信数量超出限制", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ChangeSingleValueActivity.this, "短信发送错误", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // 获取并显示错误信息
            Toast.makeText(ChangeSingleValueActivity.this,
                    "验证码发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
            codeBtn.setEnabled(true);
            Resource.Error<?> error = (Resource.Error<?>) result;
            // 日志和显示网络故障信息
            Log.e(TAG, "code send error: " + error.getMessage());
        }
    }


    /**
     * 开始验证码获取后计时器
     */
    private void startCountDownTimer() {
        // Runs for 60000 ms, ticking every 1000 ms. The label shows whole seconds by integer
        // division, so 59,990 ms left is shown as "59秒后重试".
        if (isTimerRunning) {
            return;
        }
        isTimerRunning = true;
        countDownTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                codeBtn.setText(millisUntilFinished / 1000 + "秒后重试");
            }

            // Restores the label, re-enables the button and clears the flag so that a later send
            // can start a new cooldown.
            public void onFinish() {
                codeBtn.setText("获取验证码");
                codeBtn.setEnabled(true);
                isTimerRunning = false;
            }
        }.start();
    }


    /**
     * Cancelling the timer stops its ticks from touching codeBtn after destruction. Observers and
     * the back callback are removed, and the fields are set to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel(); // 停止倒计时
        }
        if (codeViewModel != null) {
            codeViewModel.getCodeResponse().removeObservers(this); // 这里使用removeObservers方法
            codeViewModel = null;
        }
        if (callback != null) {
            callback.remove();
            callback = null;
        }
    }

    private void invokeBackClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        returnBack();
    }

    /**
     * Vibrates, then dispatches on type; email takes priority, and an unknown type does nothing
     * further.
     */
    private void invokeSaveClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        if (TYPE_CHANGE_EMAIL.equalsIgnoreCase(type)) {
            saveEmail();
            return;
        }
        if (TYPE_CHANGE_PHONE.equalsIgnoreCase(type)) {
            savePhone();
        }
    }

    /**
     * Vibrates, then starts the code request.
     */
    private void invokeGetCodeClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        getVerifyCode();
    }
}

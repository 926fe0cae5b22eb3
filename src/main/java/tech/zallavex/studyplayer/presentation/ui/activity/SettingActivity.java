/*
 * Shows the settings screen and keeps four switches (vibrate, play mode, download over mobile
 * data, ad recommendation) in step with the values stored in GlobalSetting. onCreate binds the
 * layout, caches the views, creates GlobalSetting, then loads each switch's stored state before
 * attaching its change listener. Each toggle writes its new value back to GlobalSetting, and the
 * vibrate, play-mode and ad toggles also push it into the InitApplication singleton. Text rows
 * open other screens or copy contact text to the clipboard, mostly after a short vibration. The
 * toolbar back button and the system back key both lead to MyActivity and close this screen.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.file.GlobalSetting;
import tech.zallavex.studyplayer.databinding.ActivitySettingBinding;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.user.User;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.VibrationUtil;

public class SettingActivity extends AppCompatActivity {

    private static final String TAG = "SettingActivity";
    private TextView userAgreement;
    private TextView feedBackTextView;
    private TextView QQNumber;
    private TextView EmailAddress;
    private TextView privacyPolicy;
    private TextView userinfo;
    private TextView beianInfo;
    /**
     * Kept so onDestroy can detach the back-key callback that onCreate registers with the
     * dispatcher.
     */
    private OnBackPressedCallback callback;
    private Switch switchToChangePlayMode;
    private Switch switchAdRecomemd;
    private Switch switchCloseVibrate;
    /**
     * Mirrors the vibrate switch; it is set from stored settings on load and re-read from the
     * switch on each toggle.
     */
    private boolean isVibrateSwitchOn;
    /**
     * Mirrors the play-mode switch and is refreshed the same way; the value true is what gets
     * passed on as the common mode.
     */
    private boolean isCommonMode;
    private ActivitySettingBinding settingBinding;

    private SessionManager sessionManager;

    private GlobalSetting globalSetting;
    /**
     * Listeners are built once per instance when it is constructed, each tagged with its own
     * integer code (0 to 8 across this class, with 3 and 4 created inline in onCreate); onCreate
     * attaches them to the views.
     */
    private View.OnClickListener userInfoListener = new ClickDispatcher(this, 5);


    private View.OnClickListener beianListener = new ClickDispatcher(this, 6);

    private View.OnClickListener qqListener = new ClickDispatcher(this, 7);

    private View.OnClickListener EmailListener = new ClickDispatcher(this, 8);

    private View.OnClickListener userAgreementListener = new ClickDispatcher(this, 0);

    private View.OnClickListener feedBackListener = new ClickDispatcher(this, 1);

    private View.OnClickListener policyListener = new ClickDispatcher(this, 2);

    /**
     * This public static entry point takes the activity as an argument and only forwards to the
     * private handler, where the behaviour lives; the other static methods below follow the same
     * pattern.
     */
    public static void handleAdRecommendToggle(SettingActivity activity, CompoundButton buttonView, boolean isChecked) {
        activity.onAdRecommendChanged(buttonView, isChecked);

    }

    public static void openUserAgreement(SettingActivity activity, View view) {
        activity.onUserAgreementClick(view);

    }

    public static void handleAccountClick(SettingActivity activity, View view) {
        activity.onAccountClick(view);

    }

    public static void copyQqNumber(SettingActivity activity, View view) {
        activity.onQqClick(view);

    }

    public static void openVersionUpdate(SettingActivity activity, View view) {
        activity.onVersionUpdateClick(view);

    }

    public static void handleBackClick(SettingActivity activity, View view) {
        activity.onBackClick(view);

    }

    /**
     * The switch is checked before the listener is attached, so loading the stored value neither
     * vibrates nor writes the setting back.
     */
    private void initDataSwitch() {
        boolean enabled = globalSetting.enableDownloadByMobileData();
        this.settingBinding.dataSwitch.setChecked(enabled);
        this.settingBinding.dataSwitch.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 0));
    }

    public static void handleDataSwitchToggle(SettingActivity activity, CompoundButton buttonView, boolean isChecked) {
        activity.onDataSwitchChanged(buttonView, isChecked);

    }

    public static void openPrivacyPolicy(SettingActivity activity, View view) {
        activity.onPrivacyPolicyClick(view);

    }

    public static void handlePlayModeToggle(SettingActivity activity, CompoundButton buttonView, boolean isChecked) {
        activity.onPlayModeChanged(buttonView, isChecked);

    }

    /**
     * The switch state is saved as given, with no conversion.
     */
    private void onDataSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        VibrationUtil.startVibrator(getApplicationContext());
        this.globalSetting.enableDownloadByMobileData(isChecked);

    }

    private void onUserAgreementClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        Intent intent = new Intent(SettingActivity.this, UserAgreeMentActivity.class);
        startActivity(intent);
    }


    private void onFeedbackClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        Intent intent = new Intent(getApplicationContext(), FeedbackActivity.class);
        startActivity(intent);
    }

    //隐私政策
    private void onPrivacyPolicyClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        Intent intent = new Intent(SettingActivity.this, PrivacyPolicyActivity.class);
        startActivity(intent);
    }


    /**
     * The account page opens only when all three hold: the network is available, the session has a
     * user, and that user has a username. For example, a logged-in user who is offline is sent to
     * the login screen instead.
     */
    private void onAccountClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        User user = sessionManager.getUser();

        if (NetworkUtils.isNetworkAvailable(this) && user != null && user.getUsername() != null) {
            openAccountInfo();
        } else {
            Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    private void onBeianClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        Intent intent = new Intent(SettingActivity.this, BeianInfoActivity.class);
        startActivity(intent);
    }


    /**
     * Copies whatever text the QQ row shows at that moment, so the copied value always matches the
     * label on screen.
     */
    private void onQqClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        String textToCopy = QQNumber.getText().toString();
        ActivityUtil.copyToClipboard(SettingActivity.this, textToCopy, "QQ号已复制到剪贴板");
    }

    //复制邮箱
    private void onEmailClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        String textToCopy = EmailAddress.getText().toString();
        ActivityUtil.copyToClipboard(SettingActivity.this, textToCopy, "邮箱已复制到剪贴板");
    }

    private void onVersionUpdateClick(View view) {
        Intent intent = new Intent(SettingActivity.this, VersionUpdateActivity.class);
        startActivity(intent);
    }

    private void onBackClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        returnBack();
    }


    /**
     * The flag is stored as an int, 1 for on and 0 for off, both in GlobalSetting and in the
     * application; setAdRecomendState treats any nonzero stored value as on.
     */
    private void onAdRecommendChanged(CompoundButton buttonView, boolean isChecked) {
        VibrationUtil.startVibrator(getApplicationContext());
        this.globalSetting.enableAdRecommend(isChecked ? 1 : 0);
        InitApplication.getInstance().setAdRecommendState(isChecked ? 1 : 0);
    }

    /**
     * The state is read from the switch rather than from isChecked; inside this listener the two
     * match. The application is updated before the persisted setting.
     */
    private void onPlayModeChanged(CompoundButton buttonView, boolean isChecked) {
        VibrationUtil.startVibrator(getApplicationContext());
        isCommonMode = switchToChangePlayMode.isChecked();
        InitApplication.getInstance().setPlayMode(isCommonMode);
        this.globalSetting.enablePlayMode(isCommonMode);
    }

    /**
     * Follows the same steps as the play-mode handler: read the switch, update the application,
     * then persist.
     */
    private void onVibrateChanged(CompoundButton buttonView, boolean isChecked) {
        VibrationUtil.startVibrator(getApplicationContext());
        isVibrateSwitchOn = switchCloseVibrate.isChecked();
        InitApplication.getInstance().setVibrate(isVibrateSwitchOn);
        this.globalSetting.enableVibrate(isVibrateSwitchOn);
    }

    public static void handleVibrateToggle(SettingActivity activity, CompoundButton buttonView, boolean isChecked) {
        activity.onVibrateChanged(buttonView, isChecked);

    }

    public static void openFeedback(SettingActivity activity, View view) {
        activity.onFeedbackClick(view);

    }

    public static void openBeianInfo(SettingActivity activity, View view) {
        activity.onBeianClick(view);

    }

    /**
     * Adds the extra "from" = "setting" so the account screen receives where it was opened from.
     */
    private void openAccountInfo() {
        //用户登录后显示的页面

        Intent intent = new Intent(SettingActivity.this, AccountInfoActivity.class);
        intent.putExtra("from", "setting");
        startActivity(intent);
    }


    public static void copyEmailAddress(SettingActivity activity, View view) {
        activity.onEmailClick(view);

    }

    public static void onBackPressedReturn(SettingActivity activity) {
        activity.returnBack();

    }

    /**
     * Instead of popping the back stack, this starts MyActivity explicitly and then finishes this
     * screen, so the settings page does not stay underneath.
     */
    private void returnBack() {
        Intent intent = new Intent(this, MyActivity.class);
        startActivity(intent);
        finish();
    }

    //设置广告推荐
    private void setAdRecomendState() {
        // Any nonzero stored value counts as enabled; for example, a stored 1 turns the switch on
        // and a stored 0 leaves it off.
        boolean isAdRecommendEnabled = globalSetting.enableAdRecommend() != 0;
        // 将开关状态设置为从 globalSettings 中获取的状态
        switchAdRecomemd.setChecked(isAdRecommendEnabled);
        switchAdRecomemd.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 1));

    }

    /**
     * Loads the stored play mode into both the field and the switch before the listener is
     * attached, so the initial setChecked does not fire a save.
     */
    private void setPlayMode() {
        isCommonMode = globalSetting.enablePlayMode();
        // 将开关状态设置为从 globalSettings 中获取的状态
        switchToChangePlayMode.setChecked(isCommonMode);
        switchToChangePlayMode.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 2));
    }

    /**
     * Loads the stored vibrate state in the same order as the play-mode setup, so loading it
     * causes no vibration and no write.
     */
    private void setVibrate() {
        isVibrateSwitchOn = globalSetting.enableVibrate();
        // 将开关状态设置为从 globalSettings 中获取的状态
        switchCloseVibrate.setChecked(isVibrateSwitchOn);
        switchCloseVibrate.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 3));
    }

    /**
     * The order matters here: the views must be cached and globalSetting created before the switch
     * setup methods run, because those methods read both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置layout
        settingBinding = (ActivitySettingBinding) DataBindingUtil.setContentView(this, R.layout.activity_setting);
        //设置状态栏颜色
        ActivityUtil.setStatusBarColor(this, (Toolbar) findViewById(R.id.setting_toolbar));
        ActivityUtil.NavigationBarColor(this, getResources().getColor(android.R.color.white,getTheme()));
        //加载控件
        initializeViews();
        // Created after initializeViews but before setVibrate, setPlayMode, initDataSwitch and
        // setAdRecomendState, all of which read from it.
        globalSetting = new GlobalSetting(this);
        // 设置开关的初始状态
        setVibrate();
        setPlayMode();
        initDataSwitch();
        setAdRecomendState();
        //设置监听
        feedBackTextView.setOnClickListener(feedBackListener);
        privacyPolicy.setOnClickListener(policyListener);
        userAgreement.setOnClickListener(userAgreementListener);
        QQNumber.setOnClickListener(qqListener);
        EmailAddress.setOnClickListener(EmailListener);
        beianInfo.setOnClickListener(beianListener);
        userinfo.setOnClickListener(userInfoListener);
        settingBinding.versionUpdate.setOnClickListener(new ClickDispatcher(this, 3));
        settingBinding.settingback.setOnClickListener(new ClickDispatcher(this, 4));

        //处理返回键
        getOnBackPressedDispatcher().addCallback(this, callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBackPressedReturn(SettingActivity.this);
            }
        });


    }

    /**
     * Removes the back callback and clears the reference once the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消返回事件
        if (callback != null) {
            callback.remove();
            callback = null;
        }
    }

    /**
     * The version shown is a fixed string literal pushed into the binding's currentVersion
     * variable.
     */
    private void setCurrentVerison() {
        String currentVersion = "3.6.1";
        settingBinding.setCurrentVersion(currentVersion);
    }

    /**
     * Copies the binding's views into fields, creates the SessionManager that onAccountClick
     * relies on, and sets the displayed version.
     */
    private void initializeViews() {
        switchCloseVibrate = settingBinding.vibrateClose;
        feedBackTextView = settingBinding.feedback;
        privacyPolicy = settingBinding.policy;
        userAgreement = settingBinding.useragreement;
        QQNumber = settingBinding.QQnumber;
        EmailAddress = settingBinding.EmailAddress;
        userinfo = settingBinding.userinfo;
        sessionManager = new SessionManager(this);
        beianInfo = settingBinding.beianinfo;
        switchToChangePlayMode = settingBinding.playMode;
        switchAdRecomemd = settingBinding.adRecommendSwitch;
        setCurrentVerison();
    }


    /**
     * Only calls super; this screen has no pause-time work.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only calls super; the switch states are loaded once in onCreate and are not re-read on
     * resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}

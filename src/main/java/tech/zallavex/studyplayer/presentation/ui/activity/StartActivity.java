/*
 * Acts as the launch gate, keyed on the privacy_policy_agreed flag stored in the AppPrefs
 * SharedPreferences. If the flag is not set, it shows the agreement text with agree and disagree
 * buttons. Agreeing initializes the SDKs and analytics, saves the flag and opens MainActivity;
 * disagreeing wipes the preferences and the cache directory, then kills the process. If the flag
 * is already set, it initializes analytics, then either preloads the splash ad and opens the
 * splash screen (when the network is available and the user is not a member) or opens
 * LogoActivity, and finishes at once.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.qq.e.ads.splash.SplashAD;

import java.io.File;

import tech.zallavex.studyplayer.Ads.BaseActivity;
import tech.zallavex.studyplayer.Ads.SplashActivity;
import tech.zallavex.studyplayer.Ads.utils.AdsUtil;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.PrivacyPolicyAndUserAgreement;
import tech.zallavex.studyplayer.utils.UMengUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;

public class StartActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "StartActivity";
    private PrivacyPolicyAndUserAgreement policyAndUserAgreement;
    private MaterialButton disagreement;
    private MaterialButton agreement;
    private TextView agreementTextView;


    SharedPreferences sharedPreferences;
    private InitApplication app;

    private void ShowAds() {
        Intent intent = getSplashActivityIntent();
        startActivity(intent);
    }

    /**
     * Deletes depth-first: children are removed before their directory, because a directory that
     * still has contents cannot be deleted. A null child list is skipped, and failed deletes are
     * ignored.
     */
    private void deleteFiles(File cacheDir) {
        if (cacheDir.isDirectory()) {
            String[] children = cacheDir.list();
            if (children != null) {
                for (String child : children) {
                    deleteFiles(new File(cacheDir, child));
                }
            }
        }
        cacheDir.delete();
    }

    //预加载开屏广告
    private void preLoadAds() {
        // The ad is created with the same position id that getSplashActivityIntent puts in the
        // intent, and with no listener, so only its preload is triggered here.
        SplashAD splashAD = new SplashAD(this, this.getPosId(), null);
        splashAD.setLoadAdParams(AdsUtil.getLoadAdParams("splash"));
        splashAD.preLoad();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the window is created.
        setTheme(R.style.StartButtonTheme);
        super.onCreate(savedInstanceState);
        //1.竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //2.加载布局
        setContentView(R.layout.activity_start);
        //3.设置状态栏颜色
        ActivityUtil.setStatusBarColor(this, (Toolbar) findViewById(R.id.start_toolbar));
        //4.初始化app
        app = (InitApplication) this.getApplication();
        //5.加载控件
        agreementTextView = findViewById(R.id.start_agreementTextView);
        disagreement = findViewById(R.id.disagree_btn);
        disagreement.setOnClickListener(this);
        agreement = findViewById(R.id.agree_btn);
        agreement.setOnClickListener(this);


        sharedPreferences = getSharedPreferences("AppPrefs", MODE_PRIVATE);
        // This is the same key that the agree button sets to true; the default of false means a
        // fresh install shows the agreement.
        boolean agreed = sharedPreferences.getBoolean("privacy_policy_agreed", false);
        //6.如果用户没有同意,则开启协议隐私条款界面
        if (!agreed) {
            policyAndUserAgreement = new PrivacyPolicyAndUserAgreement(this, agreementTextView);
            policyAndUserAgreement.GenerateForStart();
        }
        //7.如果用户同意了，则直接跳转界面
        else {
            //初始化友盟
            UMengUtil.init(this);
            // 检查网络连接和会员状态
            if (NetworkUtils.isNetworkAvailable(this) && !this.app.getMember()) {
                // The preload starts before SplashActivity is launched.
                preLoadAds();
                ShowAds();
            } else {
                // 无网络或会员用户，跳转Logo
                startActivity(new Intent(StartActivity.this, LogoActivity.class));
            }
            // Finishes in both branches so that back navigation never returns to this gate.
            finish();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the application object again only if the field is empty.
        if (app == null) {
            app = (InitApplication) this.getApplication();
        }
    }

    @Override
    public void onClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        // The buttons are told apart by reference comparison with the cached fields.
        if (view == this.disagreement) {
            //清除本地数据和缓存
            sharedPreferences.edit().clear().apply();
            deleteFiles(this.getCacheDir());
            finishAffinity();
            // The process is killed after finishAffinity closes this task's activities.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (view == this.agreement) {
            //初始化三方函数库
            InitApplication.getInstance().initSDKAfterUserConsent();

            //初始化Umeng实例对象
            UMengUtil.init(this);

            //存储用户状态
            SharedPreferences.Editor editor =
                    sharedPreferences.edit();
            // apply writes the flag asynchronously, so MainActivity is started without waiting for
            // the disk write.
            editor.putBoolean("privacy_policy_agreed", true);
            editor.apply();
            //跳转主界面
            Intent mainIntent = new Intent(StartActivity.this, MainActivity.class);
            //10.开始跳转
            startActivity(mainIntent);
            //11.结束本activity
            finish();
        }
    }

    //开屏广告页面的Intent
    public Intent getSplashActivityIntent() {
        return getSplashActivityIntent(SplashActivity.class);
    }

    /**
     * The splash options below are fixed values: full screen on, a fetch delay of 3000, and no
     * logo.
     */
    private boolean isFullScreen() {
        return true;
    }

    private Integer getFetchDelay() {
        return 3000;
    }

    private boolean needLogo() {
        return false;
    }

    @Override
    public String getPosId() {
        return "YOUR_SPLASH_POS_ID";
    }

    public Intent getSplashActivityIntent(Class<?> activity) {
        Intent splashIntent = new Intent(this, activity);
        splashIntent.putExtra("pos_id", getPosId());
        splashIntent.putExtra("need_logo", needLogo());
        splashIntent.putExtra("is_full_screen", isFullScreen());
        splashIntent.putExtra("fetch_delay", getFetchDelay());
        // The bidding token comes from the superclass and is added as an extra only when it is
        // non-empty.
        if (!TextUtils.isEmpty(mS2sBiddingToken)) {
            splashIntent.putExtra("token",
                    mS2sBiddingToken);
        }
        return splashIntent;
    }
}

package tech.zallavex.studyplayer.Ads;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import tech.zallavex.studyplayer.Ads.utils.AdMonitor;
import tech.zallavex.studyplayer.Ads.utils.AdsUtil;
import tech.zallavex.studyplayer.databinding.ActivitySplashBinding;

/**
 * The GDT splash ad, started by StartActivity (online non-members) with the extras "pos_id",
 * "need_logo", "is_full_screen", "fetch_delay" and, when bidding, "token". When the ad is dismissed
 * (skipped or timed out) or none comes, it goes on to the home screen as LogoActivity does, and
 * finishes so that back does not return to it.
 */
public class SplashActivity extends BaseActivity implements SplashADListener {
    private static final String TAG = "SplashActivity";
    /** Named rather than imported, as the home screen is built apart from the ads package. */
    private static final String MAIN_ACTIVITY = "tech.zallavex.studyplayer.presentation.ui.activity.MainActivity";

    private ActivitySplashBinding binding;
    private SplashAD splashAD;
    private int fetchDelay;
    /** Go on only while in front: an ad click may open a landing page, and we go on when back. */
    private boolean canJump = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("is_full_screen", false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (!intent.getBooleanExtra("need_logo", true)) {
            binding.splashHolder.setVisibility(View.GONE);
        }
        fetchDelay = intent.getIntExtra("fetch_delay", 0);
        mS2sBiddingToken = intent.getStringExtra("token");
        loadAd();
    }

    @Override
    public void loadAd() {
        mIsLoadSuccess = false;
        AdMonitor.recordAdRequest(getPosId(), "splash");
        splashAD = new SplashAD(this, getPosId(), this, fetchDelay);
        splashAD.setLoadAdParams(AdsUtil.getLoadAdParams("splash"));
        splashAD.fetchAndShowIn(binding.splashContainer);
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        canJump = true;
    }

    /** Goes on at once when in front, else on the next onResume. */
    private void next() {
        if (canJump) {
            startActivity(new Intent().setClassName(this, MAIN_ACTIVITY));
            finish();
        } else {
            canJump = true;
        }
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        mIsLoadSuccess = true;
        AdMonitor.recordAdSuccess(getPosId(), "splash", splashAD.getECPM());
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADDismissed() {
        next();
    }

    @Override
    public void onNoAD(AdError error) {
        AdMonitor.recordAdFail(getPosId(), "splash", error.getErrorCode(), error.getErrorMsg());
        Log.w(TAG, "onNoAD: " + error.getErrorCode() + " " + error.getErrorMsg());
        next();
    }
}

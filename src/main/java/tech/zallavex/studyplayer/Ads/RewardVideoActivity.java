/*
 * Activity that loads a rewarded video ad for the position ID given in the "postid" extra, shows
 * it once loaded, and reports back to its caller through the activity result. onCreate prepares
 * resultIntent and calls loadAndShowAd. When the ad loads, onADLoad records the eCPM, reports the
 * bid and shows the ad while mIsLoadAndShow is set. The result code is RESULT_OK on both close and
 * error, so the caller must read the "onVideoComplete" and "onADClose" extras to learn what
 * happened.
 */
package tech.zallavex.studyplayer.Ads;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import tech.zallavex.studyplayer.Ads.utils.AdMonitor;
import tech.zallavex.studyplayer.Ads.utils.AdsBiddingC2SUtils;
import tech.zallavex.studyplayer.Ads.utils.AdsUtil;
import tech.zallavex.studyplayer.Ads.utils.DownloadConfirmHelper;

public class RewardVideoActivity extends BaseActivity implements RewardVideoADListener {
    private static final String TAG = "RewardVideoActivity";

    private String mCurrentPosId;
    private RewardVideoAD mRewardVideoAD;
    private String PostId;
    private Intent resultIntent;

    private boolean isAdValid() {
        return AdsUtil.isAdValid(mIsLoadSuccess, (mRewardVideoAD != null && mRewardVideoAD.isValid()), false);
    }

    private void reportBiddingResult(RewardVideoAD ad, int biddingPrice) {
        AdsBiddingC2SUtils.reportBiddingResult(ad, biddingPrice);
        if (AdsUtil.isNeedSetBidECPM()) {
            ad.setBidECPM(300);
        }
    }

    private void showAd() {
        mRewardVideoAD.showAD();
    }

    public RewardVideoAD getRewardVideoAD() {
        String posId = PostId;
        // Reuses the current ad only for the same position ID and only when there is no
        // server-side bidding token; a token always forces a fresh ad built with it.
        if (null != mRewardVideoAD && posId.equals(mCurrentPosId) && TextUtils.isEmpty(mS2sBiddingToken)) {

            return mRewardVideoAD;
        }
        RewardVideoAD rewardVideoAD;
        if (!TextUtils.isEmpty(mS2sBiddingToken)) {
            rewardVideoAD = new RewardVideoAD(this, posId, this, true, mS2sBiddingToken);
        } else {
            rewardVideoAD = new RewardVideoAD(this, posId, this, true);
        }
        rewardVideoAD.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {
            }
        });

        rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder()
                .setCustomData("APP's custom data")
                .setUserId("APP's user id for server verify")
                .build());
        rewardVideoAD.setLoadAdParams(AdsUtil.getLoadAdParams("reward_video"));
        // Recorded so the next call can tell whether the cached ad matches the requested position.
        mCurrentPosId = posId;
        return rewardVideoAD;
    }

    @Override
    public void loadAd() {
        mRewardVideoAD = getRewardVideoAD();
        // Cleared before loading, so the ad counts as loaded only after onADLoad runs for this
        // request.
        mIsLoadSuccess = false;
        AdMonitor.recordAdRequest(PostId,
                "reward_video");
        mRewardVideoAD.loadAD();
    }

    public void loadAndShowAd() {
        mIsLoadAndShow = true;
        loadAd();
    }

    @Override
    public void onADClick() {

    }

    @Override
    public void onADClose() {
        // The result is set here on close, and in onError when the ad fails.
        resultIntent.putExtra("onADClose", true);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onADExpose() {

    }

    @Override
    public void onADLoad() {
        int ecpm = mRewardVideoAD.getECPM();
        AdMonitor.recordAdSuccess(PostId, "reward_video", ecpm);
        if (0 != mRewardVideoAD.getRewardAdType()) {
            mRewardVideoAD.getRewardAdType();
        }
        if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
            mRewardVideoAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }

        reportBiddingResult(mRewardVideoAD, ecpm);

        mIsLoadSuccess = true;

        if (mIsLoadAndShow) {
            // The ad is shown only while the SDK still reports it valid; otherwise mIsLoadAndShow
            // stays set and nothing is shown.
            if (AdsUtil.isAdValid(true, (mRewardVideoAD != null && mRewardVideoAD.isValid()), true)) {
                mRewardVideoAD.showAD();
                mIsLoadAndShow = false;
            }
        }
    }

    @Override
    public void onADShow() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before loadAndShowAd because onReward, onADClose and onError all write into or
        // return this intent.
        resultIntent = new Intent();
        PostId = getIntent().getStringExtra("postid");
        loadAndShowAd();
    }

    @Override
    public void onError(AdError adError) {
        AdMonitor.recordAdFail(PostId,
                "reward_video",
                adError.getErrorCode(), adError.getErrorMsg());
        // Returns whatever extras were gathered so far, so an error after onReward still carries
        // onVideoComplete.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // Marks the reward as earned; the extra reaches the caller only when onADClose or onError
        // later sets the result.
        resultIntent.putExtra("onVideoComplete", true);
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onVideoComplete() {

    }

}

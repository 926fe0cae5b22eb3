/*
 * Wraps one interstitial ad slot. loadAd (or LoadAndShow) builds a fresh UnifiedInterstitialAD
 * through getIAD and starts a load, and the SDK then reports back through the listener methods on
 * this same object. onADReceive records the fill and eCPM in AdMonitor, reports the bid through
 * AdsBiddingC2SUtils and, if load-and-show was requested, shows the ad, while onVideoCached gives
 * video ads a second chance to show. The flags mIsLoadAndShow, mLoadSuccess and isRenderFail are
 * shared between these callbacks and decide whether a show call goes ahead. When the ad closes,
 * the optional WaveformView is made visible and brought to the front again.
 */
package tech.zallavex.studyplayer.Ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import tech.zallavex.studyplayer.Ads.utils.AdMonitor;
import tech.zallavex.studyplayer.Ads.utils.AdsBiddingC2SUtils;
import tech.zallavex.studyplayer.Ads.utils.AdsRequestUtils;
import tech.zallavex.studyplayer.Ads.utils.AdsUtil;
import tech.zallavex.studyplayer.Ads.utils.DownloadConfirmHelper;
import tech.zallavex.studyplayer.component.waveview.WaveformView;

/**
 * 插屏广告加载器封装类，包括：
 * - 广告加载与展示
 * - 负反馈、下载弹窗、S2S 竞价
 * - eCPM 读取与上报
 */
public class UnifiedInterstitialAdLoader implements UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {
    private static final String TAG = "UnifiedInterstitialAdLoader";
    private final Context context;
    /**
     * Read by onADReceive and onVideoCached. Each clears it before calling show, so one
     * load-and-show request shows at most once, and onNoAD clears it when the load fails.
     */
    public boolean mIsLoadAndShow;//是否在加载完成后立即展示
    private UnifiedInterstitialAD iad;
    private WaveformView waveformView;
    /**
     * Filled in by requestS2SBiddingToken. While it is non-empty, getIAD passes it to the ad
     * constructor. It is not cleared after use, so later loads keep using it.
     */
    protected String mS2sBiddingToken;
    private final String posId;
    private final String adKey;
    private String currentPosId;
    /**
     * Set by onRenderFail and reset by getIAD for each new load. While it is true, every show path
     * is blocked.
     */
    private boolean isRenderFail;
    /**
     * False from the start of loadAd until onADReceive. It is passed to AdsUtil.isAdValid before a
     * show.
     */
    private boolean mLoadSuccess;

    public UnifiedInterstitialAdLoader(Context context, String posId, String adKey) {
        this.context = context;
        this.posId = posId;
        this.adKey = adKey;
        mIsLoadAndShow = false;
        waveformView = null;
    }

    /**
     * Closes and destroys the previous ad object, then builds a new one. The context must be an
     * Activity, because it is cast for the SDK constructor.
     */
    private UnifiedInterstitialAD getIAD(){
        if(iad != null){
            iad.close();
            iad.destroy();
            iad = null;
        }
        isRenderFail = false;
        String posId = this.posId;
        // iad is always null at this point after the release above, so this branch runs on each
        // call and every load gets a new ad object.
        if(!posId.equals(currentPosId) || iad == null || !TextUtils.isEmpty(mS2sBiddingToken)){
            // With a bidding token the token-taking constructor is used; otherwise the plain
            // three-argument one is used.
            if(!TextUtils.isEmpty(mS2sBiddingToken)){
                iad = new UnifiedInterstitialAD((Activity)context, posId, this, null, mS2sBiddingToken);
            }else{
                iad = new UnifiedInterstitialAD((Activity)context, posId, this);
            }
            iad.setNegativeFeedbackListener(new NegativeFeedbackListener() {
                @Override
                public void onComplainSuccess() {
                }
            });
            iad.setMediaListener(this);
            iad.setLoadAdParams(AdsUtil.getLoadAdParams("interstitial"));
            currentPosId = posId;
        }
        return iad;
    }

    /**
     * 上报竞价结果
     */
    private void reportBiddingResult(UnifiedInterstitialAD ad, int ecpm) {
        // The win is reported first. Then, when AdsUtil asks for it, a fixed bid eCPM of 300 is
        // set on the ad.
        AdsBiddingC2SUtils.reportBiddingResult(ad, ecpm);
        if(AdsUtil.isNeedSetBidECPM()){
            ad.setBidECPM(300);
        }
    }

    /**
     * 拉取并展示广告接口
     */
    public void LoadAndShow(){
        // The load is started first. The flag set afterwards is what onADReceive or onVideoCached
        // check to show the ad when it arrives.
        loadAd();
        mIsLoadAndShow = true;
    }

    /**
     * 广告关闭接口
     */
    public void close(){
        if(iad != null){
            iad.close();
        }

        // Makes the waveform view supplied through setView visible and on top again.
        if(waveformView != null){
            waveformView.setVisibility(View.VISIBLE);
            waveformView.invalidate();
            waveformView.bringToFront();
        }
    }

    /**
     * 销毁广告
     */
    public void destroy(){
        // iad stays assigned after destroy. Only getIAD replaces it, on the next load.
        if(iad != null){
            iad.destroy();
        }
    }

    /**
     * 返回该广告是否在有效投放期
     */
    public boolean isValidAd(){
        return iad != null && iad.isValid();
    }

    /**
     * 广告加载接口
     */
    public void loadAd() {
        // Clears the success flag and counts a request in AdMonitor before the new ad object is
        // created and loaded.
        mLoadSuccess = false;
        AdMonitor.recordAdRequest(posId, "interstitial");
        iad = getIAD();
        iad.loadAD();
    }

    /**
     * 当广告点击后调用的方法。
     */
    @Override
    public void onADClicked() {
    }

    /**
     * 当广告关闭时调用的方法
     */
    @Override
    public void onADClosed() {
        // close already restores the waveform view. The ad object is then destroyed.
        close();

        if(waveformView != null){
            waveformView.setVisibility(View.VISIBLE);
            waveformView.invalidate();
            waveformView.bringToFront();
        }
        destroy();
    }

    /**
     * 当广告曝光时调用的方法
     */
    @Override
    public void onADExposure() {
    }

    /**
     * 当广告点击离开应用时调用的方法
     */
    @Override
    public void onADLeftApplication() {
        // Leaving the app destroys the ad object, so it must be loaded again before it can be
        // shown.
        destroy();
    }

    /**
     * 当广告打开后调用的方法
     */
    @Override
    public void onADOpened() {
    }

    /**
     * 当广告加载完成之后调用的方法。
     * 若为加载后立即展示，则在此展示广告。
     */
    @Override
    public void onADReceive() {
        // Success is marked before the validity check below, which reads mLoadSuccess.
        mLoadSuccess = true;
        int ecpm = iad.getECPM();
        AdMonitor.recordAdSuccess(posId, "interstitial", ecpm);
        // When the custom download dialog is switched on, the shared confirm listener from
        // DownloadConfirmHelper is attached to this ad.
        if(DownloadConfirmHelper.USE_CUSTOM_DIALOG){
            iad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
        }
        
        // Example: an ecpm of 0 sends no win notice, because AdsBiddingC2SUtils skips non-positive
        // prices, but it may still set the fixed bid of 300.
        reportBiddingResult(iad, ecpm);

        if(mIsLoadAndShow) {
            if(AdsUtil.isAdValid(mLoadSuccess, isValidAd(), true) && !isRenderFail){
                // The flag is cleared before show, so a later onVideoCached does not show the same
                // ad a second time.
                mIsLoadAndShow = false;
                iad.show();
            }
        }
    }

    /**
     * 广告加载失败，error是{@link AdError}对象，表明了失败的原因
     */
    @Override
    public void onNoAD(AdError error) {
        AdMonitor.recordAdFail(posId, "interstitial", error.getErrorCode(), error.getErrorMsg());
        // Clearing the flag means only a new LoadAndShow call can trigger an automatic show again.
        mIsLoadAndShow = false;
    }

    /**
     * 视频渲染失败回调
     */
    @Override
    public void onRenderFail() {
        //标记渲染失败，阻止后续展示
        isRenderFail = true;
    }

    /**
     * 视频渲染成功回调
     */
    @Override
    public void onRenderSuccess() {
    }

    /**
     * 视频缓存完成。（仅视频广告会回调）
     */
    @Override
    public void onVideoCached() {
        // Second chance for video ads: if onADReceive did not show the ad because the checks
        // failed, it is shown here once it is cached. This path checks isValidAd directly rather
        // than AdsUtil.isAdValid.
        if(mIsLoadAndShow) {
            if(isValidAd() && !isRenderFail){
                mIsLoadAndShow = false;
                iad.show();
            }
        }
    }

    /**
     * 视频广告播放完成。（仅视频广告会回调）
     */
    @Override
    public void onVideoComplete() {
    }

    /**
     * 视频广告播放出错。（仅视频广告会回调）
     */
    @Override
    public void onVideoError(AdError error) {
        // The error is only logged. The load-and-show flag and the render flag are left as they
        // are.
        Log.e(TAG, "onVideoError, code = " + error.getErrorCode() + ", msg = " + error.getErrorMsg());
    }

    /**
     * 视频广告初始化完成。（仅视频广告会回调）
     */
    @Override
    public void onVideoInit() {
    }

    /**
     * 视频文件下载超时，播放内置视频
     */
    @Override
    public void onVideoLoading() {
    }

    /**
     * 广告中视频的落地页关闭了（仅视频广告会回调）
     */
    @Override
    public void onVideoPageClose() {
    }

    /**
     * 广告中视频的落地页打开了（仅视频广告会回调）
     */
    @Override
    public void onVideoPageOpen() {
    }

    /**
     * 视频广告暂停播放。（仅视频广告会回调）
     */
    @Override
    public void onVideoPause() {
    }

    /**
     * 视频广告视频已就绪
     */
    @Override
    public void onVideoReady(long duration) {
    }

    /**
     * 视频广告开始播放。（仅视频广告会回调）
     */
    @Override
    public void onVideoStart() {
    }

    /**
     * 获取 S2S 竞价令牌
     */
    public void requestS2SBiddingToken(String tokenType){
        // The token arrives through the callback and is stored. It affects only ad objects that
        // getIAD builds after it arrives.
        AdsRequestUtils.requestBiddingToken(posId, new AdsRequestUtils.RequestCallBack() {
            @Override
            public void onSuccess(String token) {
                mS2sBiddingToken = token;
            }
        });
    }

    /**
     * 设置广告关闭后需恢复显示的波形视图
     */
    public void setView(WaveformView waveformView){
        this.waveformView = waveformView;
    }

    /**
     * 展示广告
     */
    public void showAD() {
        // Does nothing unless a load succeeded, the ad is still valid and rendering did not fail.
        if(AdsUtil.isAdValid(mLoadSuccess, isValidAd(), true) && !isRenderFail) {
            iad.show();
        }
    }
}

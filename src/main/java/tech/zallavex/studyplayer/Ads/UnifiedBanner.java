/*
 * Manages one banner ad slot: it builds a UnifiedBannerView inside a container, loads it, and
 * keeps the loaded view in the application object under the key posId_adKey so that
 * showBannerAd(ViewGroup) can later place that same view into any container. A load starts from
 * showBannerAd() or refreshBannerAd(), which call getBanner().loadAD(). The results come back
 * through the listener callbacks of this class. Those callbacks set two shared flags, record
 * monitor events and cache or destroy the view. A bidding token from requestS2SBiddingToken makes
 * every later getBanner call build a new view.
 */
package tech.zallavex.studyplayer.Ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

import tech.zallavex.studyplayer.Ads.utils.AdMonitor;
import tech.zallavex.studyplayer.Ads.utils.AdsBiddingC2SUtils;
import tech.zallavex.studyplayer.Ads.utils.AdsRequestUtils;
import tech.zallavex.studyplayer.Ads.utils.AdsUtil;
import tech.zallavex.studyplayer.Ads.utils.DownloadConfirmHelper;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.utils.ActivityUtil;

public class UnifiedBanner implements UnifiedBannerADListener {

    private static final String TAG = UnifiedBanner.class.getSimpleName();
    private final Context context;
    UnifiedBannerView mBannerView;
    ViewGroup mBannerContainer;
    /**
     * Position id that the current mBannerView was built with; getBanner compares it with posId to
     * decide whether to rebuild the view.
     */
    String mCurrentPosId;
    /**
     * Filled asynchronously by requestS2SBiddingToken. While it is non-empty, getBanner builds a
     * new view on every call.
     */
    protected String mS2sBiddingToken;

    private String posId;

    private String adKey;


    /**
     * Also set true by showBannerAd() before any load finishes. onNoAD, onADClosed and a cache
     * miss in showBannerAd(ViewGroup) set it back to false.
     */
    private boolean isRequestSuccess;


    /**
     * True only once a load or display has actually succeeded; isAdValid reads it.
     */
    private boolean mLoadSuccess;
    private InitApplication app;


    /**
     * ctx must be an Activity, because it is cast here and in several later methods.
     */
    public UnifiedBanner(Context ctx, String posId, String adKey, ViewGroup bannerContainer) {
        this.context = ctx;
        this.posId = posId;
        this.adKey=adKey;

        mBannerContainer = bannerContainer;
        app = (InitApplication) (((Activity) ctx).getApplication());

    }




    private void doCloseBanner() {
        if (mBannerContainer != null && mBannerContainer.getChildCount() > 0) {
            mBannerContainer.removeAllViews();
        }
        if (mBannerView != null) {
            mBannerView.destroy();
            mBannerView = null;
        }
    }

    /**
     * getBanner may rebuild the view and attach it to mBannerContainer before loading. The outcome
     * arrives later in onADReceive or onNoAD.
     */
    private void doRefreshBanner() {
        AdsUtil.hideSoftInput((Activity) context);
        AdMonitor.recordAdRequest(posId, "banner");
        getBanner().loadAD();
    }

    private void showBannerView(UnifiedBannerView bannerView, ViewGroup bannerContainer) {
        try {
            //确保banner实例被释放
            ViewGroup parent = (ViewGroup) bannerView.getParent();
            if (parent != null) {
                parent.removeView(bannerView);
            }
            if (bannerContainer.getChildCount() > 0)
                bannerContainer.removeAllViews();
            if (bannerView.isValid()) {
                bannerContainer.addView(bannerView, getUnifiedBannerLayoutParams(context));
                bannerContainer.setVisibility(View.VISIBLE);

                mLoadSuccess = true;
                isRequestSuccess = true;
            } else {
                bannerContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            bannerContainer.setVisibility(View.GONE);
            Log.e(TAG, "Show banner ad failed", e);
        }
    }

    /**
     * The caller passes the ad's eCPM as win.
     */
    private void reportBiddingResult(UnifiedBannerView banner, int win) {
        AdsBiddingC2SUtils.reportBiddingResult(banner, win);
        if (AdsUtil.isNeedSetBidECPM()) {
            banner.setBidECPM(300);
        }
    }

    /**
     * Nulling mBannerView makes the next getBanner build a fresh instance.
     */
    public void closeBannerAd() {
        try {
            mLoadSuccess = false;
            if (mBannerView != null) {
                ViewGroup parent = (ViewGroup) mBannerView.getParent();
                if (parent != null) {
                    parent.removeView(mBannerView);
                }
                mBannerView.destroy();
                mBannerView = null;
            }
            if (mBannerContainer != null) {
                mBannerContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(TAG, "Close banner ad failed", e);
        }
    }

    /**
     * Unlike closeBannerAd, this keeps the reference and leaves the container untouched.
     */
    public void destroy() {
        if (mBannerView != null) {
            mBannerView.destroy();
        }
    }

    public UnifiedBannerView getBanner() {

        // This local shadows the field; the field is updated only when a new view is built.
        String mCurrentPosId=posId;
        if (mBannerView == null || !mCurrentPosId.equals(this.mCurrentPosId) || !TextUtils.isEmpty(this.mS2sBiddingToken)) {    // 切换广告位ID或使用 token 时重新创建实例
            if (mBannerView != null) {
                mBannerView.destroy();
            }

            if (!TextUtils.isEmpty(this.mS2sBiddingToken)) {
                mBannerView = new UnifiedBannerView((Activity) context, mCurrentPosId, this, null, this.mS2sBiddingToken);
            } else {
                mBannerView = new UnifiedBannerView((Activity) context, mCurrentPosId, this);
            }

            mBannerView.setLoadAdParams(AdsUtil.getLoadAdParams("banner"));

            this.mCurrentPosId = mCurrentPosId;

            // A new view replaces whatever the container held.
            mBannerContainer.removeAllViews();
            mBannerContainer.addView(mBannerView, getUnifiedBannerLayoutParams(context));
        } else {
            // A reused view only gets fresh layout params, so orientation changes take effect.
            mBannerView.setLayoutParams(getUnifiedBannerLayoutParams(context));
        }
        // The refresh interval and the feedback listener are reapplied on every call, including
        // the reuse path.
        mBannerView.setRefresh(60);
        mBannerView.setNegativeFeedbackListener(new NegativeFeedbackListener() {
            @Override
            public void onComplainSuccess() {

            }
        });

        return mBannerView;
    }

    public boolean getIsSuccessState() {
        return isRequestSuccess;
    }

    /**
     * Sizes follow a 6.4:1 ratio. For example, with a 1080px-wide portrait screen and dpToPx
     * giving 96 for 32dp, the width is 1080-96=984 and the height is round(1080/6.4)=169, using
     * the full screen width. In landscape the height is 192 and the width is (int)(192*6.4)=1228,
     * aligned to START.
     */
    public FrameLayout.LayoutParams getUnifiedBannerLayoutParams(Context context) {
        Point screenSize = new Point();
        //设置Banner的尺寸基于 32dp 和 6.4:1
        int dp32 = ActivityUtil.dpToPx(context, 32);
        boolean isLandscape = ((Activity) context).getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(screenSize);

        return isLandscape ? new FrameLayout.LayoutParams((int) ((dp32 * 2) * 6.4f), dp32 * 2, Gravity.START)
                : new FrameLayout.LayoutParams(screenSize.x - dp32, Math.round((screenSize.x) / 6.4f));
    }


    public boolean isAdValid() {
        // The banner counts as valid only when the success flag is set and a live, valid view
        // exists.
        return AdsUtil.isAdValid(mLoadSuccess, mBannerView != null && mBannerView.isValid(), false);
    }

    /**
     * 广告加载成功后缓存 banner 实例并上报竞价结果
     */
    @Override
    public void onADReceive() {
        // The callback is ignored if the view was already cleared.
        if (mBannerView != null) {
            isRequestSuccess = true;
            mLoadSuccess = true;
            int ecpm = mBannerView.getECPM();
            AdMonitor.recordAdSuccess(posId, "banner", ecpm);
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                mBannerView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }

            // Caching the view in the application lets showBannerAd(ViewGroup) reuse it later,
            // including from another instance with the same posId and adKey.
            app.setBannerViewMap(posId+"_"+adKey,mBannerView);

            reportBiddingResult(mBannerView, ecpm);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        AdMonitor.recordAdFail(posId, "banner", adError.getErrorCode(), adError.getErrorMsg());
        isRequestSuccess = false;
        // closeBannerAd destroys and nulls the view, so the next load builds a new one.
        closeBannerAd();
        if (mBannerContainer != null) {
            mBannerContainer.setVisibility(View.GONE);
        }
        String log = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        Log.e(TAG, log);

    }

    @Override
    public void onADClosed() {
        isRequestSuccess = false;
        closeBannerAd();
    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {

    }

    @Override
    public void onADLeftApplication() {

    }

    public void refreshBannerAd() {
        // Clearing this makes isAdValid false until onADReceive fires again.
        mLoadSuccess = false;
        doRefreshBanner();
    }

    public void requestS2SBiddingToken( String poId) {
        // The token is stored only when the callback reports success; nothing changes otherwise.
        AdsRequestUtils.requestBiddingToken(posId, new AdsRequestUtils.RequestCallBack() {
            @Override
            public void onSuccess(String token) {
                mS2sBiddingToken = token;
            }
        });
    }

    public void showBannerAd(ViewGroup bannerContainer ) {
     UnifiedBannerView bannerView=   app.getBannerViewMap(posId+"_"+adKey);
        if (bannerView != null && bannerView.isValid() && bannerContainer != null) {
            // Posting defers the attach to the container's message queue, so it runs on the UI
            // thread.
            bannerContainer.post(() -> showBannerView(bannerView, bannerContainer));
        } else {
            if (bannerContainer != null) {
                // A missing or invalid cached view hides the slot.
                isRequestSuccess = false;
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }

    public void showBannerAd() {
        // The flag is set optimistically before loading; onNoAD resets it if no ad arrives.
        isRequestSuccess = true;
        mBannerContainer.setVisibility(View.VISIBLE);
        refreshBannerAd();
    }


}

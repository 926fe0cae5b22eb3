/*
 * Loads native express ads through the SDK and places them either into a list adapter or into a
 * single container view. initNativeExpressAD picks the mode. With an adapter it requests AD_COUNT
 * ads, and onADLoaded inserts them at fixed list slots, recording each slot so onADClosed can
 * remove that ad. Without an adapter it requests one ad, which is attached to container and
 * rendered. Loaded ads go into mAdViewList for destroy, and each request, success and failure is
 * reported to AdMonitor.
 */
package tech.zallavex.studyplayer.Ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tech.zallavex.studyplayer.Ads.utils.AdMonitor;
import tech.zallavex.studyplayer.Ads.utils.AdsBiddingC2SUtils;
import tech.zallavex.studyplayer.Ads.utils.DownloadConfirmHelper;
import tech.zallavex.studyplayer.presentation.adapter.BaseAdapter;

public class NativeExpressADLoader implements NativeExpressAD.NativeExpressADListener {
    private static final String TAG = "NativeExpressADLoader";
    public static final int AD_COUNT = 3;
    private final Context context;
    private final String posId;
    private NativeExpressAD mADManager;
    private boolean isClosed = false;
    private List<NativeExpressADView> mAdViewList = new ArrayList<>();
    /**
     * Remembers the adapter position each ad was inserted at, so onADClosed can remove that same
     * ad.
     */
    private HashMap<NativeExpressADView, Integer> mAdViewPositionMap = new HashMap<NativeExpressADView, Integer>();
    public ViewGroup container;
    private BaseAdapter mAdapter;

    public NativeExpressADLoader(Context context, String posId, BaseAdapter adapter) {
        this.context = context;
        this.posId = posId;
        this.mAdapter = adapter;
    }

    private String getAdInfo(NativeExpressADView nativeExpressADView) {
        AdData adData = nativeExpressADView.getBoundData();
        if (adData != null) {
            StringBuilder infoBuilder = new StringBuilder();
            infoBuilder.append("title:").append(adData.getTitle()).append(",").append("desc:").append(adData.getDesc()).append(",")
                    .append("patternType:").append(adData.getAdPatternType());
            return infoBuilder.toString();
        }
        return null;
    }

    private void insertAdtoListPosition(List<NativeExpressADView> adList) {
        // Read once before any insert, so it limits how many positions each ad may scan, not the
        // grown list size.
        int count = mAdapter.getItemCount();
        // Ad slots at list positions 1, 5 and 10
        ArrayList positions = new ArrayList();
        // For j = 1, 2, 3 this gives (5+1-4)/2 = 1, (10+4-4)/2 = 5 and (15+9-4)/2 = 10; a fourth
        // slot would land at (20+16-4)/2 = 16.
        for (int j = 1; j <= AD_COUNT; j++) {
            positions.add((5 * j + j * j - 4) / 2);
        }
        int adIndexOfTotal = 0;
        int insertedCount = 0;
        int adIndex = 0;
        while (adIndex < adList.size()) {
            NativeExpressADView ad = adList.get(adIndex);
            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                ad.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
            }
            ad.setNegativeFeedbackListener(new NegativeFeedbackListener() {
                @Override
                public void onComplainSuccess() {
                }
            });
            // Scans forward from where the previous ad stopped. The first ad takes 1 and leaves
            // the scan at 2. The second walks 3 and 4 and takes 5. The third walks on to 10. An ad
            // that finds no slot within count steps is not inserted, and the next ad resumes from
            // where that scan ended.
            for (int i = 0; i < count; i++) {
                int newPos = adIndexOfTotal + 1;
                if (insertedCount < AD_COUNT && positions.contains(newPos)) {
                    adIndexOfTotal = newPos;
                    mAdViewPositionMap.put(ad, adIndexOfTotal);
                    mAdapter.addADViewToPosition(adIndexOfTotal, adList.get(adIndex));
                    mAdapter.notifyItemInserted(adIndexOfTotal);
                    insertedCount++;
                    adIndexOfTotal++;
                    break;
                }
                adIndexOfTotal = newPos;
            }
            adIndex++;
        }
    }

    private void setAdToContainer(NativeExpressADView adView) {
        // An ad already shown here is left as is, so a repeated call does not render it again.
        if (container.getChildCount() > 0 && container.getChildAt(0) == adView) {
            return;
        }

        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }

        // An Android view can have only one parent, so the ad is detached from any previous parent
        // before addView.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.addView(adView);
        adView.render();
    }

    public void destroy() {
        if (mAdViewList != null) {
            for (NativeExpressADView view : mAdViewList) {
                view.destroy();
            }
        }
    }

    public void initNativeExpressAD(ADSize adSize) {
        AdMonitor.recordAdRequest(posId, "native_express");
        mADManager = new NativeExpressAD(context, adSize, posId, this);
        // Adapter mode asks for AD_COUNT ads. Container mode asks for one and resets isClosed, and
        // it needs setContainer called first because onADLoaded adds the ad to container.
        if (mAdapter != null)
            mADManager.loadAD(AD_COUNT);
        else {
            isClosed = false;
            mADManager.loadAD(1);
        }
    }

    public boolean isClosed() {
        return isClosed;
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {

    }

    @Override
    public void onADClosed(NativeExpressADView adView) {
        isClosed = true;
        if (mAdapter != null) {
            int position = mAdViewPositionMap.get(adView);
            mAdapter.removeADView(position, adView);
        }
        if(null != container){
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {

    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        int biddingPrice = 0;
        if (!adList.isEmpty()) {
            // The first ad's eCPM stands for the whole batch in both monitoring and bidding; an
            // empty batch records 0 and skips the bidding report.
            biddingPrice = adList.get(0).getECPM();
        }
        AdMonitor.recordAdSuccess(posId, "native_express", biddingPrice);
        if (!adList.isEmpty()) {
            AdsBiddingC2SUtils.reportBiddingResult(adList.get(0), biddingPrice);
        }
        if (mAdapter != null) {
            insertAdtoListPosition(adList);
        } else {
            // Container mode shows only a batch of exactly one ad; any other size returns before
            // the ads are added to mAdViewList.
            if (adList.size() != 1) return;
            setAdToContainer(adList.get(0));
        }
        mAdViewList.addAll(adList);
    }

    @Override
    public void onNoAD(AdError adError) {
        AdMonitor.recordAdFail(posId, "native_express", adError.getErrorCode(), adError.getErrorMsg());
        // container stays null unless setContainer was called, hence the check before hiding it.
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {

    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {

    }

    public void setContainer(ViewGroup viewGroup) {
        container = viewGroup;
    }
}

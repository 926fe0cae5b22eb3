/*
 * Requests up to five native ads for one placement and splices them into a list adapter at fixed
 * positions. The SDK calls onADLoaded, which keeps the ads in mAds, records fill and eCPM, and
 * posts the new batch to RefreshHandler. The handler runs on the thread that created this loader;
 * it computes the free slots and inserts each ad through the adapter. refreshAdsPostiong posts the
 * whole held list again with arg1 set to 1. destroy releases every held ad and nulls mAds, so
 * later callbacks and refreshes do nothing.
 */
package tech.zallavex.studyplayer.Ads;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import tech.zallavex.studyplayer.Ads.utils.AdMonitor;
import tech.zallavex.studyplayer.Ads.utils.AdsBiddingC2SUtils;
import tech.zallavex.studyplayer.Ads.utils.DownloadConfirmHelper;
import tech.zallavex.studyplayer.presentation.adapter.BaseAdapterV;

public class NativeADUnifiedLoader implements NativeADUnifiedListener {

    private static final String TAG = "NativeADUnifiedLoader";

    private static final int AD_COUNT = 5;       // 拉取及插入的广告条数上限
    private static final int MSG_REFRESH_LIST = 1;

    private NativeUnifiedAD mAdManager;
    private final Context context;
    private final String posId;
    private BaseAdapterV mAdapter;

    private List<NativeUnifiedADData> mAds = new ArrayList<>();
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * creates this loader, and that thread must have one.
     */
    private RefreshHandler mHandler = new RefreshHandler();

    public NativeADUnifiedLoader(Context context, String posId, BaseAdapterV adapter) {
        this.context = context;
        this.posId = posId;
        this.mAdapter = adapter;
    }

    public void destroy() {
        if (mAds != null) {
            for (NativeUnifiedADData ad : mAds) {
                ad.destroy();
            }
        }
        mAds = null;
    }

    public void initNativeADUnified() {
        AdMonitor.recordAdRequest(posId, "native_unified");
        mAdManager = new NativeUnifiedAD(context, posId, this);
        mAdManager.loadData(AD_COUNT);  // 拉取广告数据
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        // A null mAds means destroy has run, so late results are dropped without being kept or
        // shown.
        if (mAds != null) {
            mAds.addAll(ads);
            Message msg = mHandler.obtainMessage(MSG_REFRESH_LIST, ads);
            mHandler.sendMessage(msg);
            
            // 记录广告填充成功和收益
            int ecpm = ads.isEmpty() ? 0 : ads.get(0).getECPM();
            AdMonitor.recordAdSuccess(posId, "native_unified", ecpm);
            
            // 上报竞价结果（如果有竞价信息）
            if (!ads.isEmpty()) {
                AdsBiddingC2SUtils.reportBiddingResult(ads.get(0), ecpm);
            }
        }
    }

    @Override
    public void onNoAD(AdError adError) {

        // 记录广告填充失败
        AdMonitor.recordAdFail(posId, "native_unified", adError.getErrorCode(), adError.getErrorMsg());
    }

    /**
     * 重新发送已加载的广告，刷新其在列表中的位置
     */
    public void refreshAdsPostiong() {
        if (mAds != null && !mAds.isEmpty()) {
            // Sends the held ads again; the handler skips ads already shown and positions that already hold an ad.
            Message msg = mHandler.obtainMessage(MSG_REFRESH_LIST, 1, 0, mAds);
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 用于把加载的广告插入列表
     */
    @SuppressWarnings("all")
    public class RefreshHandler extends Handler {
        private RefreshHandler() {
        }

        @Override
        @SuppressWarnings("all")
        public void handleMessage(Message msg) {
            // Positions for i = 1..5 are (5+1-4)/2=1, (10+4-4)/2=5, (15+9-4)/2=10, (20+16-4)/2=16
            // and (25+25-4)/2=23. Each is kept only if it is below the item count taken before any
            // insert and does not already hold an ad.
            if (1 == msg.what) {    // 按 (5i + i² - 4) / 2 计算广告插入位置
                int itemCount = mAdapter.getItemCount();
                Set<Integer> existing_posion_of_ad = mAdapter.getAdPositions();
                // 定义一个序列，用于计算广告位置
                List<Integer> mInsertPositions = new ArrayList<>();
                for (int i = 1; i <= AD_COUNT; ++i) {
                    int position = (5 * i + i * i - 4) / 2;
                    if (position < itemCount && !existing_posion_of_ad.contains(position)) {
                        mInsertPositions.add((5 * i + i * i - 4) / 2);
                    }
                }
                List<NativeUnifiedADData> ads = (List<NativeUnifiedADData>) msg.obj;
                if (msg.arg1 == 1 && ads != null) {
                    // 已展示的广告按加载顺序位于列表前部，刷新时跳过
                    ads = ads.subList(Math.min(existing_posion_of_ad.size(), ads.size()), ads.size());
                }
                if (ads != null && ads.size() > 0) {
                    if (mAdapter != null) {
                        int insertedCount = 0;
                        int j = 0;
                        for (int i = 0; i < ads.size(); ++i) {
                            // 设置下载类广告的用户二次确认弹窗
                            if (DownloadConfirmHelper.USE_CUSTOM_DIALOG) {
                                // 使用自定义样式
                                ads.get(i).setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                            }
                            // 从当前位置向后查找下一个可插入的位置
                            for (int k = 0; k < itemCount; ++k) {
                                // j is shared across ads and only moves forward, so each ad takes
                                // the next free slot after the previous one, and each scan stops
                                // after itemCount steps. Example: 12 items and no ads yet give
                                // slots 1, 5 and 10, so the first three ads land there and the
                                // fourth and fifth find no slot and are not inserted.
                                if (insertedCount < AD_COUNT && mInsertPositions.contains(j)) {
                                    mAdapter.addAdToPosition(j, ads.get(i));
                                    // 通知列表新插入的广告项
                                    mAdapter.notifyItemInserted(j);
                                    insertedCount++;
                                    ++j;
                                    break;
                                }
                                ++j;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Static accessor that returns the adapter the given loader inserts into.
     */
    public static BaseAdapterV getAdapter(NativeADUnifiedLoader self) {
        return self.mAdapter;
    }
}

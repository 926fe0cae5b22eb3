/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.banner2.UnifiedBannerView (the SDK is not served by
 * any registry here). loadAD fills the view with a placeholder ad (a solid block reading
 * "广告 AD" with a "×" close button) and calls onADReceive on the main looper, then onADExposure
 * once the view is attached to a window; a tap calls onADClicked and the close button onADClosed.
 * A load that fails (SDK not initialised, no placement id) calls onNoAD. A placeholder has no
 * price: getECPM answers -1; bidding reports are only logged.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderAds;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout implements IBidding {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private boolean loaded;
    private boolean destroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> params, String token) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        destroyed = false;
        PlaceholderAds.post(() -> {
            if (destroyed) return;
            AdError error = PlaceholderAds.loadError(posId, 1);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            removeAllViews();
            TextView body = PlaceholderAds.adView(getContext(), 50);
            body.setOnClickListener(v -> listener.onADClicked());
            addView(body, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView close = PlaceholderAds.closeButton(getContext());
            close.setOnClickListener(v -> listener.onADClosed());
            addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            loaded = true;
            listener.onADReceive();
            PlaceholderAds.whenAttached(this, () -> {
                if (loaded && !destroyed) listener.onADExposure();
            });
        });
    }

    public boolean isValid() {
        return loaded && !destroyed;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        removeAllViews();
    }

    /** A placeholder ad does not change, so a refresh would show the same ad: none is scheduled. */
    public void setRefresh(int seconds) {
    }

    /** The stand-in makes no ad requests, so the parameters are not sent anywhere. */
    public void setLoadAdParams(LoadAdParams params) {
    }

    /** Placeholder ads never download apps, so the listener is never asked. */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    /** Placeholder ads have no complaint menu, so the listener is never told. */
    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    public int getECPM() {
        return -1;
    }

    @Override
    public void sendWinNotification(Map<String, Object> map) {
        Log.d("GDT-stand-in", posId + " bidding win: " + map);
    }

    @Override
    public void sendLossNotification(Map<String, Object> map) {
        Log.d("GDT-stand-in", posId + " bidding loss: " + map);
    }

    @Override
    public void setBidECPM(int price) {
        Log.d("GDT-stand-in", posId + " bid eCPM: " + price);
    }
}

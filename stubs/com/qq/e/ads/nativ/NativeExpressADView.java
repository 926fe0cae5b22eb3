/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.NativeExpressADView (the SDK is not served by
 * any registry here): one native express ad. render() fills the view with a placeholder ad (a
 * solid block reading "广告 AD" with a "×" close button, sized by the ADSize asked for) and calls
 * onRenderSuccess on the main looper (onRenderFail once destroyed), then onADExposure the first
 * time the view is attached to a window; a tap calls onADClicked and the close button onADClosed.
 * A placeholder has no price: getECPM answers -1; bidding reports are only logged.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.PlaceholderAds;

import java.util.Map;

public class NativeExpressADView extends FrameLayout implements IBidding {
    private final String posId;
    private final ADSize adSize;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;
    private boolean destroyed;

    NativeExpressADView(Context context, String posId, ADSize adSize, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.adSize = adSize;
        this.listener = listener;
    }

    public void render() {
        if (destroyed) {
            PlaceholderAds.post(() -> listener.onRenderFail(this));
            return;
        }
        removeAllViews();
        int height = adSize.getHeight() > 0 ? PlaceholderAds.dp(getContext(), adSize.getHeight()) : ViewGroup.LayoutParams.WRAP_CONTENT;
        int width = adSize.getWidth() > 0 ? PlaceholderAds.dp(getContext(), adSize.getWidth()) : ViewGroup.LayoutParams.MATCH_PARENT;
        TextView body = PlaceholderAds.adView(getContext(), 80);
        body.setOnClickListener(v -> listener.onADClicked(this));
        addView(body, new LayoutParams(width, height));
        TextView close = PlaceholderAds.closeButton(getContext());
        close.setOnClickListener(v -> listener.onADClosed(this));
        addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        PlaceholderAds.post(() -> listener.onRenderSuccess(this));
        PlaceholderAds.whenAttached(this, () -> {
            if (!exposed && !destroyed) {
                exposed = true;
                listener.onADExposure(this);
            }
        });
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public String getTitle() {
                return "广告";
            }

            @Override
            public String getDesc() {
                return "AD";
            }

            /** AdPatternType.NATIVE_1IMAGE_2TEXT: one picture (the block), title and description. */
            @Override
            public int getAdPatternType() {
                return 4;
            }
        };
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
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

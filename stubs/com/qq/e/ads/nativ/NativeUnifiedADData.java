/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.NativeUnifiedADData (the SDK is not served by
 * any registry here): one self-rendered ad, whose title and description the app draws itself. The
 * placeholder's title is "广告", its description "AD", with no icon and no call-to-action text.
 * bindAdToView puts the SDK's "广告" mark in the container, makes the given views clickable
 * (onADClicked with the tapped view) and calls onADExposed the first time the container is
 * attached to a window; binding a destroyed ad calls onADError. A placeholder has no price:
 * getECPM answers -1; bidding reports are only logged. All callbacks run on the main looper.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderAds;

import java.util.List;
import java.util.Map;

public class NativeUnifiedADData implements IBidding {
    private static final String AD_MARK_TAG = "gdt_ad_mark";

    private final String posId;
    private NativeADEventListenerWithClickInfo eventListener;
    private boolean exposed;
    private boolean destroyed;

    NativeUnifiedADData(String posId) {
        this.posId = posId;
    }

    public String getTitle() {
        return "广告";
    }

    public String getDesc() {
        return "AD";
    }

    public String getIconUrl() {
        return null;
    }

    public String getCTAText() {
        return null;
    }

    public String getButtonText() {
        return null;
    }

    public boolean isValid() {
        return !destroyed;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams adLogoParams,
                             List<View> clickViews, List<View> customClickViews) {
        if (destroyed) {
            PlaceholderAds.post(() -> {
                if (eventListener != null) eventListener.onADError(new AdError(5013, "广告已销毁, 不能再绑定"));
            });
            return;
        }
        View oldMark = container.findViewWithTag(AD_MARK_TAG);
        if (oldMark != null) container.removeView(oldMark);
        View mark = PlaceholderAds.adMark(context);
        mark.setTag(AD_MARK_TAG);
        container.addView(mark, adLogoParams != null ? adLogoParams
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        bindClicks(clickViews);
        bindClicks(customClickViews);
        PlaceholderAds.whenAttached(container, () -> {
            if (!exposed && !destroyed && eventListener != null) {
                exposed = true;
                eventListener.onADExposed();
            }
        });
    }

    public void bindCTAViews(List<View> ctaViews) {
        bindClicks(ctaViews);
    }

    private void bindClicks(List<View> views) {
        if (views == null) return;
        for (View v : views) {
            if (v != null) v.setOnClickListener(clicked -> {
                if (!destroyed && eventListener != null) eventListener.onADClicked(clicked);
            });
        }
    }

    public void setNativeAdEventListener(NativeADEventListenerWithClickInfo listener) {
        this.eventListener = listener;
    }

    /** Placeholder ads have no complaint menu, so the listener is never told. */
    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
    }

    /** Placeholder ads never download apps, so the listener is never asked. */
    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void destroy() {
        destroyed = true;
        eventListener = null;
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

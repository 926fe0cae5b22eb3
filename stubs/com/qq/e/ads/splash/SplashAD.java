/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.splash.SplashAD (the SDK is not served by any
 * registry here). fetchAndShowIn puts a placeholder ad (a solid block reading "广告 AD" with a
 * "跳过 n" skip button) into the container and, on the main looper, calls onADLoaded,
 * onADPresent and onADExposure, then onADTick once a second for 5 seconds and onADDismissed at
 * the end or on skip; a tap on the ad calls onADClicked. A load that fails (SDK not initialised,
 * no placement id) calls onNoAD. preLoad has nothing to fetch ahead.
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderAds;

public class SplashAD extends LiteAbstractAD {
    private static final long SHOW_MILLIS = 5000;

    private final Context context;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        super(posId);
        this.context = context;
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener);
    }

    /** The placeholder needs no materials, so there is nothing to fetch ahead. */
    public void preLoad() {
    }

    public void fetchAndShowIn(ViewGroup container) {
        PlaceholderAds.post(() -> {
            AdError error = PlaceholderAds.loadError(posId, 1);
            if (error != null) {
                if (listener != null) listener.onNoAD(error);
                return;
            }
            if (listener != null) listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            FrameLayout ad = new FrameLayout(context);
            TextView body = PlaceholderAds.adView(context, 0);
            body.setOnClickListener(v -> {
                if (listener != null) listener.onADClicked();
            });
            ad.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView skip = PlaceholderAds.closeButton(context);
            skip.setText("跳过 " + SHOW_MILLIS / 1000);
            skip.setContentDescription("skip");
            skip.setOnClickListener(v -> dismiss(container, ad));
            ad.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            container.removeAllViews();
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onADPresent();
                listener.onADExposure();
            }
            tick(container, ad, skip, SHOW_MILLIS);
        });
    }

    private void tick(ViewGroup container, FrameLayout ad, TextView skip, long left) {
        if (dismissed) return;
        if (left <= 0) {
            dismiss(container, ad);
            return;
        }
        skip.setText("跳过 " + left / 1000);
        if (listener != null) listener.onADTick(left);
        PlaceholderAds.postDelayed(() -> tick(container, ad, skip, left - 1000), 1000);
    }

    private void dismiss(ViewGroup container, FrameLayout ad) {
        if (dismissed) return;
        dismissed = true;
        container.removeView(ad);
        if (listener != null) listener.onADDismissed();
    }
}

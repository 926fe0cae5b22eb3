/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.interstitial2.UnifiedInterstitialAD (the SDK is not
 * served by any registry here). loadAD calls onADReceive and then onRenderSuccess on the main
 * looper, or onNoAD when the load fails (SDK not initialised, no placement id). show opens a
 * dialog over the activity holding a placeholder ad (a solid block reading "广告 AD" with a "×"
 * close button) and calls onADOpened and onADExposure; a tap calls onADClicked, and closing it
 * (the button, back, or close()) calls onADClosed. An ad can be shown once.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderAds;

import java.util.Map;

public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> params, String token) {
        super(posId);
        this.activity = activity;
        this.listener = listener;
    }

    /** Kept for the video events of a video ad; the placeholder is not one. */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void loadAD() {
        loaded = false;
        shown = false;
        destroyed = false;
        PlaceholderAds.post(() -> {
            if (destroyed) return;
            AdError error = PlaceholderAds.loadError(posId, 1);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADReceive();
            if (!destroyed) listener.onRenderSuccess();
        });
    }

    public boolean isValid() {
        return loaded && !shown && !destroyed;
    }

    public void show() {
        if (!isValid() || activity == null || activity.isFinishing()) {
            Log.w("GDT-stand-in", posId + " interstitial not shown: not loaded, already shown, destroyed or no activity");
            return;
        }
        shown = true;
        FrameLayout content = new FrameLayout(activity);
        TextView body = PlaceholderAds.adView(activity, 300);
        body.setOnClickListener(v -> listener.onADClicked());
        content.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView close = PlaceholderAds.closeButton(activity);
        close.setOnClickListener(v -> close());
        content.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    /** Closes the shown ad (which calls onADClosed); does nothing when none is showing. */
    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public void destroy() {
        destroyed = true;
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
        dialog = null;
    }
}

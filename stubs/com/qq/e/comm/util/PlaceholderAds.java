/*
 * Part of the stand-in for the GDT ad SDK (com.qq.e), with no counterpart in the real SDK: what
 * the stand-in ads share. It remembers whether GDTAdSdk was initialised, decides whether a load
 * fails, builds the placeholder ad (a solid block reading "广告 AD") and its close button, and
 * posts callbacks on the main looper as the real SDK does.
 */
package com.qq.e.comm.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class PlaceholderAds {
    /** Solid colour of every placeholder ad. */
    public static final int AD_COLOR = 0xFF78909C;

    static volatile String appId;

    private PlaceholderAds() {
    }

    /** Called by GDTAdSdk.initWithoutStart. */
    public static void setAppId(String id) {
        appId = id;
    }

    public static boolean isInitialized() {
        return !TextUtils.isEmpty(appId);
    }

    /**
     * The error a load gets, or null when it is filled: the SDK must have been initialised and
     * the placement id must be given. A count below 1 is a parameter error too.
     */
    public static AdError loadError(String posId, int count) {
        if (!isInitialized()) {
            return new AdError(2001, "SDK未初始化: GDTAdSdk.initWithoutStart was not called");
        }
        if (TextUtils.isEmpty(posId) || count < 1) {
            return new AdError(4001, "参数错误: posId=" + posId + ", count=" + count);
        }
        return null;
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    public static void cancel(Runnable r) {
        new Handler(Looper.getMainLooper()).removeCallbacks(r);
    }

    /** The placeholder ad itself: a solid block reading "广告 AD", at least minHeightDp high. */
    public static TextView adView(Context context, int minHeightDp) {
        TextView v = new TextView(context);
        v.setText("广告 AD");
        v.setTextColor(Color.WHITE);
        v.setTextSize(18);
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(AD_COLOR);
        v.setMinHeight(dp(context, minHeightDp));
        return v;
    }

    /** The small "广告" mark the SDK puts on a self-rendered (native unified) ad. */
    public static TextView adMark(Context context) {
        TextView v = new TextView(context);
        v.setText("广告");
        v.setTextColor(Color.WHITE);
        v.setTextSize(10);
        v.setBackgroundColor(AD_COLOR);
        return v;
    }

    /** A "×" close button, placed by the caller in a corner of the ad. */
    public static TextView closeButton(Context context) {
        TextView v = new TextView(context);
        v.setText("×");
        v.setTextColor(Color.WHITE);
        v.setTextSize(18);
        v.setGravity(Gravity.CENTER);
        v.setContentDescription("close");
        int size = dp(context, 32);
        v.setMinWidth(size);
        v.setMinHeight(size);
        return v;
    }

    /** Runs r on the main looper once view is attached to a window (at once if it already is). */
    public static void whenAttached(View view, Runnable r) {
        if (view.isAttachedToWindow()) {
            post(r);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(r);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

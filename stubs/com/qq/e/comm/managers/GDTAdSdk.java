/*
 * Stand-in for the GDT ad SDK's com.qq.e.comm.managers.GDTAdSdk (the SDK is not served by any
 * registry here). initWithoutStart records the app id; until it is called every ad load fails
 * with error 2001, as the real SDK refuses loads before it is initialised. start reports success
 * on the main looper once initWithoutStart has run, and failure otherwise.
 */
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.comm.util.PlaceholderAds;

public class GDTAdSdk {

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String appId) {
        PlaceholderAds.setAppId(appId);
    }

    public static void start(OnStartListener listener) {
        PlaceholderAds.post(() -> {
            if (listener == null) return;
            if (PlaceholderAds.isInitialized()) {
                listener.onStartSuccess();
            } else {
                listener.onStartFailed(new IllegalStateException("GDTAdSdk.initWithoutStart must be called before start"));
            }
        });
    }
}

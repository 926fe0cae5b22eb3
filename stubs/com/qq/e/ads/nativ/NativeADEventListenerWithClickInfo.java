/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.NativeADEventListenerWithClickInfo (the SDK is
 * not served by any registry here): events of a bound self-rendered ad, the click carrying the
 * view that was tapped.
 */
package com.qq.e.ads.nativ;

import android.view.View;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListenerWithClickInfo {
    void onADExposed();

    void onADClicked(View view);

    void onADError(AdError error);

    /** Download state of an app ad; placeholder ads are never app ads, so it is never called. */
    void onADStatusChanged();
}

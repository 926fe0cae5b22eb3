/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.NativeADUnifiedListener (the SDK is not served
 * by any registry here).
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onADLoaded(List<NativeUnifiedADData> ads);

    void onNoAD(AdError error);
}

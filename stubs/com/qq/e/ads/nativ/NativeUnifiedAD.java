/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.nativ.NativeUnifiedAD (the SDK is not served by any
 * registry here). loadData(count) calls onADLoaded with count placeholder ads on the main looper,
 * or onNoAD when the load fails (SDK not initialised, no placement id, count below 1). See
 * NativeUnifiedADData for what each ad does.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderAds;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        PlaceholderAds.post(() -> {
            AdError error = PlaceholderAds.loadError(posId, count);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                ads.add(new NativeUnifiedADData(posId));
            }
            listener.onADLoaded(ads);
        });
    }
}

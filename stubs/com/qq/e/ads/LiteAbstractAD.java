/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.LiteAbstractAD (the SDK is not served by any
 * registry here): the base of the stand-in's full-screen ads (splash, interstitial, reward video),
 * holding what they share. A placeholder ad has no price, so getECPM answers -1 ("no price"), as
 * the real SDK does for an ad without one; bidding reports are only logged.
 */
package com.qq.e.ads;

import android.util.Log;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.IBidding;

import java.util.Map;

public abstract class LiteAbstractAD implements IBidding {
    protected final String posId;

    protected LiteAbstractAD(String posId) {
        this.posId = posId;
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

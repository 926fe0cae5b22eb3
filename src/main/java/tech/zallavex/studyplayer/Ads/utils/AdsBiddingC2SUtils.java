/*
 * Sends bidding win and loss notices to an ad through the SDK's IBidding interface. Both methods
 * ignore a null ad and catch any exception, logging it as a warning, so a failed notice never
 * reaches the caller.
 */
package tech.zallavex.studyplayer.Ads.utils;

import android.util.Log;

import com.qq.e.comm.pi.IBidding;

import java.util.HashMap;

/**
 * C2S 竞价上报工具类
 * 用于处理广告竞价结果上报
 */
public class AdsBiddingC2SUtils {

    private static final String TAG = "AdsBiddingC2SUtils";

    /**
     * 上报竞价结果（竞胜）
     *
     * @param ad        广告对象
     * @param bidPrice  竞价价格（eCPM）
     */
    public static void reportBiddingResult(IBidding ad, int bidPrice) {
        if(ad == null){
            return;
        }

        try {
            // 仅在 eCPM 大于 0 时上报竞胜
            if(bidPrice > 0){
                // The ad's own price is sent as the expected cost, and the highest losing price is
                // fixed at 0.
                HashMap<String, Object> extArgs = new HashMap<>();
                extArgs.put("expectCostPrice", bidPrice);
                extArgs.put("highestLossPrice", 0);
                ad.sendWinNotification(extArgs);
                Log.d(TAG, "竞价上报 - 竞胜 | eCPM: " + bidPrice);
            }else{
                Log.d(TAG, "竞价上报 - eCPM 为 0，跳过上报");
            }
        } catch (Exception e) {
            Log.w(TAG, "竞价上报异常: " + e.getMessage());
        }
    }

    /**
     * 上报竞价失败
     *
     * @param ad          广告对象
     * @param winPrice    胜出价格（对方出价）
     * @param lossReason  失败原因
     * @param winAdnId    胜出方 ADN ID
     */
    public static void reportBiddingLoss(IBidding ad, int winPrice, int lossReason, String winAdnId) {
        if(ad == null){
            return;
        }

        try {
            // There is no price check here: the winner's price, the reason code and the ADN id are
            // sent as given, even when they are zero or null.
            HashMap<String, Object> extArgs = new HashMap<>();
            extArgs.put("winPrice", winPrice);
            extArgs.put("lossReason", lossReason);
            extArgs.put("adnId", winAdnId);
            ad.sendLossNotification(extArgs);
            Log.d(TAG, "竞价上报 - 竞败 | winPrice: " + winPrice + " | reason: " + lossReason + " | adnId: " + winAdnId);
        } catch (Exception e) {
            Log.w(TAG, "竞价上报异常: " + e.getMessage());
        }
    }
}

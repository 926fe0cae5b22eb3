package tech.zallavex.studyplayer.Ads.utils;

import android.util.Log;

/**
 * S2S bidding: the token an ad load carries when the app's own ad server has bid for the
 * placement.
 */
public class AdsRequestUtils {
    private static final String TAG = "AdsRequestUtils";

    public interface RequestCallBack {
        /** Called with the bidding token once the ad server has answered. */
        void onSuccess(String token);
    }

    /**
     * Asks for a bidding token for posId. The app names no S2S bidding server (its backend has no
     * bidding endpoint), so no token comes and onSuccess is never called; the loaders then keep
     * loading without a token, as they do while one is pending.
     */
    public static void requestBiddingToken(String posId, RequestCallBack callBack) {
        Log.d(TAG, "no S2S bidding server: " + posId + " loads without a token");
    }
}

package tech.zallavex.studyplayer.Ads.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.qq.e.comm.constants.LoadAdParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Small helpers shared by the ad loaders.
 */
public class AdsUtil {
    private static final String TAG = "AdsUtil";

    /** Whether a won ad also gets a fixed bid eCPM set (setBidECPM); off: the app bids no fixed price. */
    private static boolean sNeedSetBidECPM = false;

    /**
     * The load parameters of one ad request; scene ("splash", "banner", "interstitial",
     * "reward_video") goes with the request as developer data, so reports tell the scenes apart.
     */
    public static LoadAdParams getLoadAdParams(String scene) {
        Map<String, String> extra = new HashMap<>();
        extra.put("scene", scene);
        LoadAdParams params = new LoadAdParams();
        params.setDevExtra(extra);
        return params;
    }

    public static boolean isNeedSetBidECPM() {
        return sNeedSetBidECPM;
    }

    /**
     * An ad can be shown only when its load succeeded and the SDK still reports it valid.
     * forShow tells a check before showing from a plain status query; the reason an ad is not
     * usable is logged either way.
     */
    public static boolean isAdValid(boolean loadSuccess, boolean isValid, boolean forShow) {
        if (!loadSuccess) {
            Log.d(TAG, (forShow ? "not shown: " : "") + "the ad has not loaded");
        } else if (!isValid) {
            Log.d(TAG, (forShow ? "not shown: " : "") + "the ad has expired or was shown already");
        }
        return loadSuccess && isValid;
    }

    /** Hides the soft keyboard of the activity's focused view, so a banner is not laid out under it. */
    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

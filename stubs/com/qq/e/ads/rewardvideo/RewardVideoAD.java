/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.rewardvideo.RewardVideoAD (the SDK is not served by
 * any registry here). loadAD calls onADLoad and onVideoCached on the main looper, or onError when
 * the load fails (SDK not initialised, no placement id). showAD opens a full-screen dialog over the
 * activity with a placeholder "video" (a solid block reading "广告 AD" and a countdown) and calls
 * onADShow and onADExpose; after 5 seconds it calls onVideoComplete and onReward (with a fresh
 * "transId" and the server-side verification options). A tap calls onADClick; closing (the "×"
 * button or back) calls onADClose, without a reward if the video had not finished. An ad can be
 * shown once. Showing before a load, twice, or without an activity calls onError.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.PlaceholderAds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD extends LiteAbstractAD {
    /** Length of the placeholder "video". */
    private static final long VIDEO_MILLIS = 5000;
    /** RewardAdType: 0 is a reward for watching a video. */
    private static final int REWARD_TYPE_VIDEO = 0;

    private final Context context;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions verificationOptions;
    private boolean loaded;
    private boolean shown;
    private Runnable countdown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener, volumeOn, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        super(posId);
        this.context = context;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.verificationOptions = options;
    }

    public void loadAD() {
        loaded = false;
        shown = false;
        PlaceholderAds.post(() -> {
            AdError error = PlaceholderAds.loadError(posId, 1);
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public int getRewardAdType() {
        return REWARD_TYPE_VIDEO;
    }

    public void showAD() {
        if (!isValid() || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            PlaceholderAds.post(() -> listener.onError(new AdError(4014, "广告未加载、已展示或没有可展示的Activity")));
            return;
        }
        shown = true;
        Activity activity = (Activity) context;
        FrameLayout content = new FrameLayout(activity);
        TextView body = PlaceholderAds.adView(activity, 0);
        body.setOnClickListener(v -> listener.onADClick());
        content.addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView timer = PlaceholderAds.closeButton(activity);
        content.addView(timer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        TextView close = PlaceholderAds.closeButton(activity);
        content.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> {
            if (countdown != null) PlaceholderAds.cancel(countdown);
            listener.onADClose();
        });
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        listener.onADShow();
        listener.onADExpose();
        tick(timer, VIDEO_MILLIS);
    }

    private void tick(TextView timer, long left) {
        if (left <= 0) {
            timer.setText("");
            listener.onVideoComplete();
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", UUID.randomUUID().toString());
            if (verificationOptions != null) {
                reward.put("customData", verificationOptions.getCustomData());
                reward.put("userId", verificationOptions.getUserId());
            }
            listener.onReward(reward);
            return;
        }
        timer.setText(String.valueOf(left / 1000));
        countdown = () -> tick(timer, left - 1000);
        PlaceholderAds.postDelayed(countdown, 1000);
    }
}

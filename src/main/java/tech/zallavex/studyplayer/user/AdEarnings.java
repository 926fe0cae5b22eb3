/*
 * Gson-mapped record of ad earnings for one device: its id, device id, amount earned and when an
 * ad was last viewed.
 */
package tech.zallavex.studyplayer.user;

import java.time.LocalDateTime;

import com.google.gson.annotations.SerializedName;

/**
 * 广告收益记录
 */
public class AdEarnings {
    @SerializedName("id")
    private Long id;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("earnedAmount")
    private float earnedAmount;

    @SerializedName("lastAdViewDate")
    private LocalDateTime lastAdViewDate;
}

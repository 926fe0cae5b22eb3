/*
 * Gson-mapped per-user reward quotas: total and remaining counts for image-to-text, translation
 * and audio conversion, plus a minutes quota with its used amount and a reset date. Only the
 * minutes quota, the reset date and the user id have setters; the counts have only getters, and
 * the record id has no accessor.
 */
package tech.zallavex.studyplayer.user;

import com.google.gson.annotations.SerializedName;

/**
 * 奖励实体类
 */
public class Reward {
    @SerializedName("id")
    private Long id;

    @SerializedName("userId")
    private Long userId;

    /**
     * Each feature pairs a total with a remaining count; no used amount is stored for them, unlike
     * the minutes quota.
     */
    @SerializedName("imageToTextTotal")
    private int imageToTextTotal;

    @SerializedName("imageToTextRemain")
    private int imageToTextRemain;

    @SerializedName("translateTotal")
    private int translateTotal;

    @SerializedName("translateRemain")
    private int translateRemain;

    @SerializedName("toAudioTotal")
    private int toAudioTotal;

    @SerializedName("toAudioRemain")
    private int toAudioRemain;

    @SerializedName("quotaMinutes")
    private float quotaMinutes;

    @SerializedName("quotaUsed")
    private float quotaUsed;

    /**
     * Kept as raw text, unlike the LocalDateTime field in AdEarnings, so no date parsing applies
     * to it.
     */
    @SerializedName("quotaResetDate")
    private String quotaResetDate;

    public int getImageToTextRemain() {
        return imageToTextRemain;
    }

    public int getImageToTextTotal() {
        return imageToTextTotal;
    }

    public float getQuotaMinutes() {
        return quotaMinutes;
    }

    public String getQuotaResetDate() {
        return quotaResetDate;
    }

    public float getQuotaUsed() {
        return quotaUsed;
    }

    public int getToAudioRemain() {
        return toAudioRemain;
    }

    public int getToAudioTotal() {
        return toAudioTotal;
    }

    public int getTranslateRemain() {
        return translateRemain;
    }

    public int getTranslateTotal() {
        return translateTotal;
    }

    public void setQuotaMinutes(float quotaMinutes) {
        this.quotaMinutes = quotaMinutes;
    }

    public void setQuotaUsed(float quotaUsed) {
        this.quotaUsed = quotaUsed;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setQuotaResetDate(String quotaResetDate) {
        this.quotaResetDate = quotaResetDate;
    }

    public Long getUserId() {
        return userId;
    }
}

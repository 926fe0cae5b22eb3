/*
 * Request body for updating a user's quota, with two constructors that fill different fields. The
 * float constructor sets the quota minutes and quota used. The int constructor stores one
 * remaining count in the remain field that matches the usage type. Fields not set by the chosen
 * constructor keep Java defaults, 0 for numbers and null for usageType. Gson still writes the
 * primitive ones as 0.
 */
package tech.zallavex.studyplayer.data.server;

import tech.zallavex.studyplayer.utils.UsageType;

import com.google.gson.annotations.SerializedName;

public class RewardRequest {
    @SerializedName("userId")
    private Long userId;

    @SerializedName("quotaMinutes")
    private float quotaMinutes;

    @SerializedName("quotaUsed")
    private float quotaUsed;

    @SerializedName("usageType")
    private UsageType usageType;

    @SerializedName("toAudioRemain")
    private int toAudioRemain;
    @SerializedName("imageToTextRemain")
    private int imageToTextRemain;
    @SerializedName("translateRemain")
    private int translateRemain;

    @SerializedName("toAudioTotal")
    private int toAudioTotal;
    @SerializedName("imageToTextTotal")
    private int imageToTextTotal;
    @SerializedName("translateTotal")
    private int translateTotal;
    /**
     * Leaves usageType null, so Gson omits it, and leaves every remain field at 0.
     */
    public RewardRequest(Long userId, float quotaMinutes, float quotaUsed) {
        this.userId = userId;
        this.quotaMinutes = quotaMinutes;
        this.quotaUsed = quotaUsed;
    }

    /**
     * A null usageType makes the switch throw a NullPointerException. For example, (5L, 3,
     * IMAGETOTEXT) gives imageToTextRemain 3 and leaves the other two at 0. AUDIOTOTEXT has no
     * case here, so it falls to default and sets no remain field.
     */
    public RewardRequest(Long userId, int _remain, UsageType usageType){
        this.userId = userId;
        this.usageType = usageType;

        switch (this.usageType){
            case TEXTTOAUDIO:
                this.toAudioRemain = _remain;
                break;
            case IMAGETOTEXT:
                this.imageToTextRemain = _remain;
                break;
            case TRANSLATE:
                this.translateRemain = _remain;
                break;
            default:
                break;
        }
    }

    public int getImageToTextRemain() {
        return imageToTextRemain;
    }

    public float getQuotaMinutes() {
        return quotaMinutes;
    }

    public float getQuotaUsed() {
        return quotaUsed;
    }

    public UsageType getUsageType() {
        return usageType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUsageType(UsageType usageType) {
        this.usageType = usageType;
    }
}

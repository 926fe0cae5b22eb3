/*
 * Plain data holder that Gson fills from JSON keyed by the SerializedName values: a device id, two
 * float amounts and a reset date kept as an unparsed string. Fields missing from the JSON keep
 * Java defaults, 0 for the floats and null for the rest.
 */
package tech.zallavex.studyplayer.user;

import com.google.gson.annotations.SerializedName;

public class TempUsers {
    /**
     * No accessors for id, so it is set only through the JSON mapping.
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("quotaMinutes")
    private float quotaMinutes;

    @SerializedName("quotaUsed")
    private float quotaUsed;

    @SerializedName("quotaResetDate")
    private String quotaResetDate;

    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public float getQuotaMinutes() { return quotaMinutes; }
    public void setQuotaMinutes(float quotaMinutes) { this.quotaMinutes = quotaMinutes; }
    public float getQuotaUsed() { return quotaUsed; }
    public void setQuotaUsed(float quotaUsed) { this.quotaUsed = quotaUsed; }
    public String getQuotaResetDate() { return quotaResetDate; }
    public void setQuotaResetDate(String quotaResetDate) { this.quotaResetDate = quotaResetDate; }
}

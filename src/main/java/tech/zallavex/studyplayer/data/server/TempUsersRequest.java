/*
 * Request body for a device's quota, sending the device id with the quota minutes and quota used.
 * Values are fixed at construction and read through getters only.
 * QuotaAndRevenueApi.updateQuotaRemain posts it as its body.
 */
package tech.zallavex.studyplayer.data.server;

import com.google.gson.annotations.SerializedName;

public class TempUsersRequest {
    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("quotaMinutes")
    private float quotaMinutes;

    @SerializedName("quotaUsed")
    private float quotaUsed;
    public TempUsersRequest(String deviceId, float quotaMinutes, float quotaUsed) {
        this.deviceId = deviceId;
        this.quotaMinutes = quotaMinutes;
        this.quotaUsed = quotaUsed;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public float getQuotaMinutes() {
        return quotaMinutes;
    }

    public float getQuotaUsed() {
        return quotaUsed;
    }
}

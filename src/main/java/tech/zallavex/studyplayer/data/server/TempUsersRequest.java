package tech.zallavex.studyplayer.data.server;

import unnamed.yt3;

/**
 * Both quota values are floats, so fractional minutes such as 2.5 used of 10 are possible.
 */
public class TempUsersRequest {
    @yt3("deviceId")
    private String deviceId;

    @yt3("quotaMinutes")
    private float quotaMinutes;

    @yt3("quotaUsed")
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

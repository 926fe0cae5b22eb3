/*
 * Request body for a login call with no setters: Gson writes the three fields under their
 * SerializedName keys, and the getters only read them back.
 */
package tech.zallavex.studyplayer.data.server;

import com.google.gson.annotations.SerializedName;

public class WxLoginRequest {
    @SerializedName("code")
    private String code;

    // 设备标识
    @SerializedName("deviceId")
    private String deviceId;

    // 微信标识
    @SerializedName("wechatOpenId")
    private String wechatOpenId;

    // 构造方法
    public WxLoginRequest(String code, String wechatOpenId, String deviceId) {
        // Parameters arrive as code, open id, device id, unlike the field order, so swapping the
        // last two strings at a call site still compiles.
        this.code = code;
        this.wechatOpenId = wechatOpenId;
        this.deviceId = deviceId;
    }

    // Getter
    public String getCode() {
        return code;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getWechatOpenId() {
        return wechatOpenId;
    }
}

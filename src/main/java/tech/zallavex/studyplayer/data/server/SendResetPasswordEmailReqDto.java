/*
 * Request body pairing an email address with the device id for a reset-password email. Both are
 * set by the constructor and can be replaced through setters before the object is serialized.
 */
package tech.zallavex.studyplayer.data.server;

import com.google.gson.annotations.SerializedName;

public class SendResetPasswordEmailReqDto {
    @SerializedName("email")
    private String email;
    @SerializedName("deviceId")
    private String deviceId;

    public SendResetPasswordEmailReqDto(String email, String deviceId) {
        this.email = email;
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getEmail() {
        return email;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}

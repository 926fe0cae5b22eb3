package tech.zallavex.studyplayer.data.server;

import unnamed.yt3;

public class SendResetPasswordEmailReqDto {
    @yt3("email")
    private String email;
    @yt3("deviceId")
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

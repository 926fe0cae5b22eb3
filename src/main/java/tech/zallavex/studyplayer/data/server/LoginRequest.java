package tech.zallavex.studyplayer.data.server;

import unnamed.yt3;

/**
 * No setters exist. All three values, including deviceId, must be supplied when the object is
 * built.
 */
public class LoginRequest {
    @yt3("userIdentifier")
    private String userIdentifier;

    @yt3("password")
    private String password;

    @yt3("deviceId")
    private String deviceId;

    public LoginRequest(String userIdentifier, String password, String deviceId) {
        this.userIdentifier = userIdentifier;
        this.password = password;
        this.deviceId = deviceId;
    }
    public String getDeviceId() {
        return deviceId;
    }

    public String getPassword() {
        return password;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }
}

/*
 * Gson request body for login carrying a user identifier, a password and a device id. All three
 * are set only through the constructor and read through getters. With no setters, a different
 * login needs a new instance.
 */
package tech.zallavex.studyplayer.data.server;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {
    @SerializedName("userIdentifier")
    private String userIdentifier;

    @SerializedName("password")
    private String password;

    @SerializedName("deviceId")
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

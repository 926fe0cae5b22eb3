package tech.zallavex.studyplayer.data.server;

import com.google.gson.annotations.SerializedName;

/**
 * Register body: user name, phone and password, fixed at construction.
 */
public class RegisterRequest {
    @SerializedName("userName")
    private final String userName;

    @SerializedName("phone")
    private final String phone;

    @SerializedName("password")
    private final String password;

    public RegisterRequest(String userName, String phone, String password) {
        this.userName = userName;
        this.phone = phone;
        this.password = password;
    }
}

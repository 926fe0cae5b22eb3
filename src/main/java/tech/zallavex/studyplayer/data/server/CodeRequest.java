package tech.zallavex.studyplayer.data.server;

import com.google.gson.annotations.SerializedName;

/**
 * Asks the server to send a verification code to a phone. The type names the flow the code is
 * for: "register", "login" or "resetPassword".
 */
public class CodeRequest {
    @SerializedName("phone")
    private final String phone;

    @SerializedName("type")
    private final String type;

    public CodeRequest(String phone, String type) {
        this.phone = phone;
        this.type = type;
    }
}

package tech.zallavex.studyplayer.data.server;

import com.google.gson.annotations.SerializedName;

/**
 * The code the server sent and the phone it went to. The code reads "LIMIT" when the phone has
 * reached its sending limit.
 */
public class CodeResponse {
    @SerializedName("phone")
    private String phone;

    @SerializedName("code")
    private String code;

    public String getCode() {
        return code;
    }

    public String getPhone() {
        return phone;
    }
}

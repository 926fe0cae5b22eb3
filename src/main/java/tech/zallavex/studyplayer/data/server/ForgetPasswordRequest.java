/*
 * Immutable Gson request body pairing a phone number with the new password; both final fields are
 * set once in the constructor, and there are no setters.
 */
package tech.zallavex.studyplayer.data.server;

import com.google.gson.annotations.SerializedName;

public class ForgetPasswordRequest {
    @SerializedName("phone")
    private final String phone;

    @SerializedName("newPassword")
    private final String newPassword;

    public ForgetPasswordRequest(String phone, String newPassword) {
        this.phone = phone;
        this.newPassword = newPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getPhone() {
        return phone;
    }
}

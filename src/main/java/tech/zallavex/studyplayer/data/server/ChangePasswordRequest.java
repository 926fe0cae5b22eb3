package tech.zallavex.studyplayer.data.server;

import com.google.gson.annotations.SerializedName;

/**
 * Change-password body for the logged-in user: the old password and the new one.
 */
public class ChangePasswordRequest {
    @SerializedName("oldPassword")
    private final String oldPassword;

    @SerializedName("newPassword")
    private final String newPassword;

    public ChangePasswordRequest(String oldPassword, String newPassword) {
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }
}

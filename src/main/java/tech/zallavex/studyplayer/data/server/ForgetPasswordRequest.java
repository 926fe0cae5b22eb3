package tech.zallavex.studyplayer.data.server;

import unnamed.yt3;

/**
 * Both fields are final with no setters, so values are fixed at construction.
 */
public class ForgetPasswordRequest {
    @yt3("phone")
    private final String phone;

    @yt3("newPassword")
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

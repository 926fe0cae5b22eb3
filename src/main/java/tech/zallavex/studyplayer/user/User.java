/*
 * Mutable profile record, used both as a Gson-mapped payload and as the value that
 * SessionManager.getUser builds from preferences and setUser writes back. Each field maps to the
 * JSON key in its SerializedName. Accessors mostly read and write fields directly, while phone and
 * socialType are exposed through differently shaped methods.
 */
package tech.zallavex.studyplayer.user;

import com.google.gson.annotations.SerializedName;

import java.time.LocalDateTime;

import tech.zallavex.studyplayer.domain.LoginType;
import tech.zallavex.studyplayer.paymanager.PayPlan;

/**
 * 用户信息类
 * 包含用户基本信息和认证信息
 */
public class User {

    /**
     * Boxed, so it is null when absent from JSON; SessionManager.setUser unboxes it and needs a
     * value.
     */
    @SerializedName("id")
        private Long id;

    @SerializedName("username")
                    private String username;

    @SerializedName("email")
                    private String email;

    /**
     * No plain accessors; getPhoneNumber and setPhoneNumber below expose the field, while the
     * JSON name stays "phone".
     */
    @SerializedName("phone")
        private String phone;

    @SerializedName("avatar")
                    private String avatar;

    @SerializedName("socialId")
                    private String socialId;

    /**
     * Only a plain setter; the getter is the one-argument method below.
     */
    @SerializedName("socialType")
                    private String socialType;

    @SerializedName("wechatOpenId")
                    private String wechatOpenId;

    /**
     * Holds the raw token. SessionManager adds the "Bearer " prefix when storing it, and getUser
     * does not fill this field back in.
     */
    @SerializedName("token")
        private String token;

    /**
     * Both enums are stored by name() in SessionManager, so they must be set before setUser is
     * called.
     */
    @SerializedName("loginType")
        private LoginType loginType;

    @SerializedName("payPlan")
        private PayPlan payPlan;

    @SerializedName("createdAt")
                private LocalDateTime createdAt;

    @SerializedName("updatedAt")
                private LocalDateTime updatedAt;

    /**
     * Primitive, so false when the key is missing; the SerializedName keeps the JSON key identical
     * to the field name.
     */
    @SerializedName("isEmailVerified")
                    private boolean isEmailVerified;

    @SerializedName("isPhoneVerified")
                    private boolean isPhoneVerified;

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getSocialId() { return socialId; }
    public void setSocialId(String socialId) { this.socialId = socialId; }
    public void setSocialType(String socialType) { this.socialType = socialType; }
    public String getWechatOpenId() { return wechatOpenId; }
    public void setWechatOpenId(String wechatOpenId) { this.wechatOpenId = wechatOpenId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public LoginType getLoginType() { return loginType; }
    public void setLoginType(LoginType loginType) { this.loginType = loginType; }
    public PayPlan getPayPlan() { return payPlan; }
    public void setPayPlan(PayPlan payPlan) { this.payPlan = payPlan; }
    public LocalDateTime getCreatedAt() { return createdAt; }
    public void setCreatedAt(LocalDateTime createdAt) { this.createdAt = createdAt; }
    public LocalDateTime getUpdatedAt() { return updatedAt; }
    public void setUpdatedAt(LocalDateTime updatedAt) { this.updatedAt = updatedAt; }
    public boolean isEmailVerified() { return isEmailVerified; }
    public void setEmailVerified(boolean emailVerified) { this.isEmailVerified = emailVerified; }
    public boolean isPhoneVerified() { return isPhoneVerified; }
    public void setPhoneVerified(boolean phoneVerified) { this.isPhoneVerified = phoneVerified; }

    public String getPhoneNumber() {
        return phone;
    }

    public void setPhoneNumber(String phone) {
        this.phone = phone;
    }

    // The argument is not used; the stored social type is returned as is.
    public String getSocialType(String socialType) {
        return this.socialType;
    }

    /**
     * Lists only id, username, email and the two timestamps, leaving out token, phone and the
     * other fields.
     */
    @Override
    public String toString() {
        return "User{id=" + id + ", username='" + username + "', email='" + email + "', createdAt=" + createdAt
                + ", updatedAt=" + updatedAt + "}";
    }
}

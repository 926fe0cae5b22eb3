/*
 * Gson model of the account reply shared by the login, registration and password endpoints. It
 * holds identity, contact details, verification flags, the pay plan, the ad flag and the token.
 * Values are filled by the SerializedName keys and read through getters, and every field has a
 * setter.
 */
package tech.zallavex.studyplayer.data.server;

import tech.zallavex.studyplayer.domain.LoginType;
import tech.zallavex.studyplayer.paymanager.PayPlan;

import com.google.gson.annotations.SerializedName;

public class AuthResponse {

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("email")
    private String email;

    /**
     * Primitive boolean: a reply without this key leaves it false, unlike the boxed
     * isForeverFreeAd.
     */
    @SerializedName("emailVerified")
    private boolean emailVerified;

    /**
     * The boxed id stays null when the reply omits it, so unboxing it without a check can throw.
     */
    @SerializedName("id")
    private Long id;

    @SerializedName("loginType")
    private LoginType loginType;

    @SerializedName("phone")
    private String phone;

    @SerializedName("phoneVerified")
    private boolean phoneVerified;

    /**
     * The token from login or refresh is returned as is; nothing here checks or parses it.
     */
    @SerializedName("token")
    private String token;

    @SerializedName("userName")
    private String userName;

    @SerializedName("wechatOpenId")
    private String wechatOpenId;

    /**
     * Boxed Boolean gives three states: true, false, or null when the key is absent.
     */
    @SerializedName("isForeverFreeAd")
    private Boolean isForeverFreeAd;

    @SerializedName("payPlan")
    private PayPlan payPlan;

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public Long getId() {
        return id;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public PayPlan getPayPlan() {return payPlan;}

    public void setPayPlan(PayPlan payPlan) {this.payPlan = payPlan;}

    public String getPhone() {
        return phone;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getWechatOpenId() {
        return wechatOpenId;
    }

    /**
     * Returns the boxed value; callers testing it in an if must handle null first.
     */
    public Boolean getIsForeverFreeAd() {return isForeverFreeAd;}

    public void setIsForeverFreeAd(Boolean isForeverFreeAd) {this.isForeverFreeAd = isForeverFreeAd;}

    public boolean isEmailVerified() {
        return emailVerified;
    }

    /**
     * phoneVerified follows the same default-false rule as emailVerified.
     */
    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLoginType(LoginType loginType) {
        this.loginType = loginType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWechatOpenId(String wechatOpenId) {
        this.wechatOpenId = wechatOpenId;
    }
}

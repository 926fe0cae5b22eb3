package tech.zallavex.studyplayer.data.server;

import tech.zallavex.studyplayer.domain.LoginType;
import tech.zallavex.studyplayer.paymanager.PayPlan;

import unnamed.yt3;

/**
 * emailVerified and phoneVerified are primitives, so they read as false when absent. id and
 * isForeverFreeAd are boxed and can be null, so check them before unboxing.
 */
public class AuthResponse {

    @yt3("avatar")
    private String avatar;

    @yt3("email")
    private String email;

    @yt3("emailVerified")
    private boolean emailVerified;

    @yt3("id")
    private Long id;

    @yt3("loginType")
    private LoginType loginType;

    @yt3("phone")
    private String phone;

    @yt3("phoneVerified")
    private boolean phoneVerified;

    @yt3("token")
    private String token;

    @yt3("userName")
    private String userName;

    @yt3("wechatOpenId")
    private String wechatOpenId;

    @yt3("isForeverFreeAd")
    private Boolean isForeverFreeAd;

    @yt3("payPlan")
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
     * Returns null when isForeverFreeAd was never set.
     */
    public Boolean getIsForeverFreeAd() {return isForeverFreeAd;}

    public void setIsForeverFreeAd(Boolean isForeverFreeAd) {this.isForeverFreeAd = isForeverFreeAd;}

    public boolean isEmailVerified() {
        return emailVerified;
    }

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

package tech.zallavex.studyplayer.user;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import tech.zallavex.studyplayer.domain.LoginType;
import tech.zallavex.studyplayer.paymanager.PayPlan;

import unnamed.DateTime;
import unnamed.JsonField;

/**
 * 用户信息类
 * 包含用户基本信息和认证信息
 */
@Getter
@Setter
public class User {

    @JsonField("id")
        private Long id;

    @JsonField("username")
                    private String username;

    @JsonField("email")
                    private String email;

    /**
     * No generated accessors; getPhoneNumber and setPhoneNumber below expose the field, while the
     * JSON name stays "phone".
     */
    @Getter(AccessLevel.NONE)
    @Setter(AccessLevel.NONE)
    @JsonField("phone")
        private String phone;

    @JsonField("avatar")
                    private String avatar;

    @JsonField("socialId")
                    private String socialId;

    /**
     * Only the setter is generated; the getter is the one-argument method below.
     */
    @Getter(AccessLevel.NONE)
    @JsonField("socialType")
                    private String socialType;

    @JsonField("wechatOpenId")
                    private String wechatOpenId;

    @JsonField("token")
        private String token;

    @JsonField("loginType")
        private LoginType loginType;

    @JsonField("payPlan")
        private PayPlan payPlan;

    @JsonField("createdAt")
                private DateTime createdAt;

    @JsonField("updatedAt")
                private DateTime updatedAt;

    @JsonField("isEmailVerified")
                    private boolean isEmailVerified;

    @JsonField("isPhoneVerified")
                    private boolean isPhoneVerified;

    /**
     * SessionManager reads and writes the phone through this name pair.
     */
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
     * Lists only id, username, email and timestamps; the token, phone and social fields are not
     * printed.
     */
    @Override
    public String toString() {
        return "User{id=" + id + ", username='" + username + "', email='" + email + "', createdAt=" + createdAt
                + ", updatedAt=" + updatedAt + "}";
    }
}

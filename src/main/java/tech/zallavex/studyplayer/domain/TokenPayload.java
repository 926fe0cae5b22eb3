/*
 * Carries a user name, login type and expiry date, and checks that expiry against the current
 * clock.
 */
package tech.zallavex.studyplayer.domain;

import java.util.Date;

public class TokenPayload {


    private String userName;
    private LoginType loginType;
private Date expiredDate;


    public TokenPayload(String userName, LoginType loginType, Date expiredDate) {
        this.userName=userName;
        this.loginType=loginType;
        this.expiredDate=expiredDate;
    }

    public Date getExpiredDate() {
        return expiredDate;
    }

    public LoginType getLoginType() {
        return loginType;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isExpired() {
        return new Date().after(expiredDate);
    }

    /**
     * timeBefore is in milliseconds; the result is true once expiry is that close or already past,
     * e.g. 60000 ms left with timeBefore 300000 gives true.
     */
    public boolean needRefresh(int timeBefore) {

        return (expiredDate.getTime() - new Date().getTime()) <= timeBefore;

    }


}

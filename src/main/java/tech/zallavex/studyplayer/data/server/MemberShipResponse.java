package tech.zallavex.studyplayer.data.server;

import tech.zallavex.studyplayer.paymanager.PayPlan;

import unnamed.yt3;

/**
 * isForeverFreeAd is a Boolean and may be null. Unboxing it to boolean would then throw
 * NullPointerException. Times are unparsed strings.
 */
public class MemberShipResponse {
    @yt3("id")
    private Long id;
    @yt3("userId")
    private Long userId;
    @yt3("membershipType")
    private PayPlan membershipType;
    @yt3("membershipStatus")
    private MembershipStatus membershipStatus;
    @yt3("isForeverFreeAd")
    private Boolean isForeverFreeAd;
    @yt3("startTime")
    private String startTime;
    @yt3("expireTime")
    private String expireTime;
    @yt3("createdAt")
    private String createdAt;
    @yt3("updatedAt")
    private String updatedAt;

    public MemberShipResponse() {

    }

    public String getExpireTime() {
        return expireTime;
    }

    public Boolean getIsForeverFreeAd() {
        return isForeverFreeAd;
    }

    public MembershipStatus getMembershipStatus() {
        return membershipStatus;
    }

    public PayPlan getMembershipType() {
        return membershipType;
    }

}

/*
 * Membership record that Gson fills from JSON through the no-argument constructor. Only expiry
 * time, ad flag, status and plan type have getters. The id, user id, start time and timestamps are
 * read in but not exposed. Times stay unparsed strings.
 */
package tech.zallavex.studyplayer.data.server;

import tech.zallavex.studyplayer.paymanager.PayPlan;

import com.google.gson.annotations.SerializedName;

public class MemberShipResponse {
    @SerializedName("id")
    private Long id;
    @SerializedName("userId")
    private Long userId;
    @SerializedName("membershipType")
    private PayPlan membershipType;
    /**
     * Gson matches the JSON value to a constant name; an unknown value yields null.
     */
    @SerializedName("membershipStatus")
    private MembershipStatus membershipStatus;
    /**
     * A boxed Boolean, so it is null when the key is absent; unboxing it without a check throws.
     */
    @SerializedName("isForeverFreeAd")
    private Boolean isForeverFreeAd;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("expireTime")
    private String expireTime;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("updatedAt")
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

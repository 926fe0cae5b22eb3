/*
 * Stand-in for the GDT ad SDK's com.qq.e.ads.rewardvideo.ServerSideVerificationOptions (the SDK
 * is not served by any registry here): the custom data and user id the ad server passes on to the
 * app's server when it verifies a reward. RewardVideoAD hands them back in onReward.
 */
package com.qq.e.ads.rewardvideo;

public class ServerSideVerificationOptions {
    private final String customData;
    private final String userId;

    private ServerSideVerificationOptions(Builder builder) {
        this.customData = builder.customData;
        this.userId = builder.userId;
    }

    String getCustomData() {
        return customData;
    }

    String getUserId() {
        return userId;
    }

    public static class Builder {
        private String customData;
        private String userId;

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}

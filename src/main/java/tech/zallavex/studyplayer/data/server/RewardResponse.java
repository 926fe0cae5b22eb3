/*
 * Gson target whose reward key holds the Reward record; updateUserQuotaAndRevenue returns it
 * wrapped.
 */
package tech.zallavex.studyplayer.data.server;

import tech.zallavex.studyplayer.user.Reward;

import com.google.gson.annotations.SerializedName;

public class RewardResponse {

    @SerializedName("reward")
    private Reward reward;

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }
}

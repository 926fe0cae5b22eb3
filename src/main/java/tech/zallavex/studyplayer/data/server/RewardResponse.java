package tech.zallavex.studyplayer.data.server;

import tech.zallavex.studyplayer.user.Reward;

import unnamed.yt3;

/**
 * Nests the Reward under the "reward" key instead of returning it directly.
 */
public class RewardResponse {

    @yt3("reward")
    private Reward reward;

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }
}

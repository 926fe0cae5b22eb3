package tech.zallavex.studyplayer.ai;

import unnamed.yt3;

/**
 * One completion choice. The services read only the first choice's message content.
 */
public class Choice {
    @yt3("finish_reason")
    private FinishReason finishReason;
    @yt3("message")
    private Message message;

    public FinishReason getFinishReason() {
        return finishReason;
    }

    public Message getMessage() {
        return message;
    }

    public void setFinishReason(FinishReason finishReason) {
        this.finishReason = finishReason;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

}

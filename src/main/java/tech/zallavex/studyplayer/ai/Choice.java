/*
 * One entry of a chat-completions response's choices list, as read by Gson: the reply message and
 * the reason generation stopped.
 */
package tech.zallavex.studyplayer.ai;

import com.google.gson.annotations.SerializedName;

public class Choice {
    @SerializedName("finish_reason")
    private FinishReason finishReason;
    @SerializedName("message")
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

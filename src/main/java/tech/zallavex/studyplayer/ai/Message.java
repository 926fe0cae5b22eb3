package tech.zallavex.studyplayer.ai;

import com.google.gson.annotations.SerializedName;

/**
 * One chat message: a role ("user", "assistant", ...) and its text. Sent in requests and read
 * back from a choice.
 */
public class Message {
    @SerializedName("role")
    private final String role;
    @SerializedName("content")
    private final String content;

    public Message(String role, String content) {
        this.role = role;
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

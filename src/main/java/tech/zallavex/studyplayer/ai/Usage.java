package tech.zallavex.studyplayer.ai;

import com.google.gson.annotations.SerializedName;

/**
 * Token counts a chat completion reports. The services add these up over the chunks of a job.
 */
public class Usage {
    @SerializedName("prompt_tokens")
    private final int promptTokens;
    @SerializedName("completion_tokens")
    private final int completionTokens;
    @SerializedName("total_tokens")
    private final int totalTokens;

    public Usage(int promptTokens, int completionTokens, int totalTokens) {
        this.promptTokens = promptTokens;
        this.completionTokens = completionTokens;
        this.totalTokens = totalTokens;
    }

    public int getCompletionTokens() {
        return completionTokens;
    }

    public int getPromptTokens() {
        return promptTokens;
    }

    public int getTotalTokens() {
        return totalTokens;
    }
}

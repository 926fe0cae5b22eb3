package tech.zallavex.studyplayer.ai;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A whole (not streamed) chat completion: the services read the first choice's message and the
 * token usage.
 */
public class ChatCompletionResponse {
    @SerializedName("id")
    private String id;
    @SerializedName("model")
    private String model;
    @SerializedName("choices")
    private List<Choice> choices;
    @SerializedName("usage")
    private Usage usage;

    public String getId() {
        return id;
    }

    public String getModel() {
        return model;
    }

    public List<Choice> getChoices() {
        return choices;
    }

    public Usage getUsage() {
        return usage;
    }
}

/*
 * Gson-serialized body for a chat-completions call. It is generic over the message type, so plain
 * text messages and visual messages share it, and SerializedName maps each field to its JSON key.
 */
package tech.zallavex.studyplayer.ai;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class ChatCompletionRequest<T> {
    @SerializedName("model")
    private String model;
    @SerializedName("messages")
    private List<T> messages;
    @SerializedName("temperature")
    private Double temperature;
    @SerializedName("stream")
    private Boolean stream;
    @SerializedName("enable_thinking")
    private Boolean enableThinking;
    /**
     * Public, yet also set through setTranslationOptions; it is not included in toString.
     */
    @SerializedName("translation_options")
    public TranslationOptions translationOptions;

    /**
     * This getter and those for stream and temperature return false, false and 0.0 for a null
     * field, so callers never unbox null, but the stored fields stay null.
     */
    public Boolean getEnableThinking() {
        if (enableThinking == null) {
            return false;
        }
        return enableThinking;
    }

    public List<T> getMessages() {
        return messages;
    }

    public String getModel() {
        return model;
    }

    public Boolean getStream() {
        if (stream == null) {
            return false;
        }
        return stream;
    }

    public Double getTemperature() {
        if (temperature == null) {
            return Double.valueOf(0);
        }

        return temperature;
    }

    public TranslationOptions getTranslationOptions() {
        return translationOptions;
    }

    public void setEnableThinking(Boolean enableThinking) {
        this.enableThinking = enableThinking;
    }

    public void setMessages(List<T> messages) {
        this.messages = messages;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setStream(Boolean stream) {
        this.stream = stream;
    }

    public void setTemperature(Double temperature) {
        this.temperature = temperature;
    }

    public void setTranslationOptions(TranslationOptions translationOptions) {
        this.translationOptions = translationOptions;
    }

    /**
     * Prints the raw fields, so unset values show as null rather than as the getter defaults.
     */
    @Override
    public String toString() {
        ToStringBuilder builder = new ToStringBuilder(this);
        builder.append("model", model);
        builder.append("messages", messages);
        builder.append("temperature", temperature);
        builder.append("stream", stream);
        builder.append("enableThinking", enableThinking);
        return builder.toString();
    }
}

package tech.zallavex.studyplayer.ai;

import java.util.List;

import unnamed.ab4;
import unnamed.yt3;

/**
 * T is the message element type. The flag and temperature getters report false or 0.0 when unset,
 * while the fields themselves stay null.
 */
public class ChatCompletionRequest<T> {
    @yt3("model")
    private String model;
    @yt3("messages")
    private List<T> messages;
    @yt3("temperature")
    private Double temperature;
    @yt3("stream")
    private Boolean stream;
    @yt3("enable_thinking")
    private Boolean enableThinking;
    /**
     * Public, unlike the other fields.
     */
    @yt3("translation_options")
    public TranslationOptions translationOptions;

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
     * Uses the raw fields, not the defaulting getters, and leaves out translationOptions.
     */
    @Override
    public String toString() {
        ab4 builder = new ab4(this);
        builder.a(model, "model");
        builder.a(messages, "messages");
        builder.a(temperature, "temperature");
        builder.a(stream, "stream");
        builder.a(enableThinking, "enableThinking");
        return builder.toString();
    }
}

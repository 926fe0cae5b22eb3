package tech.zallavex.studyplayer.ai.visual_model;

import com.google.gson.annotations.SerializedName;

/**
 * Text part of a message: a "text" type tag plus the text itself.
 */
public class VisualModelMessageTextContent extends AbstractViewModelMessageContent {
    @SerializedName("text")
    private final String text;

    public VisualModelMessageTextContent(String text) {
        super("text");
        this.text = text;
    }
}

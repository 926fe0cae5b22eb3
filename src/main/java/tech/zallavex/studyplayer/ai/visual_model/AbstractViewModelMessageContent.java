package tech.zallavex.studyplayer.ai.visual_model;

import com.google.gson.annotations.SerializedName;

/**
 * One part of a visual-model message. The type tag ("text", "image_url") tells the model which
 * field of the subclass carries the part.
 */
public abstract class AbstractViewModelMessageContent {
    @SerializedName("type")
    private final String type;

    protected AbstractViewModelMessageContent(String type) {
        this.type = type;
    }
}

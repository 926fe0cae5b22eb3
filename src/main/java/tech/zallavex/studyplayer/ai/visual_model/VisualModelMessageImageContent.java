/*
 * Image part of a visual-model message: it passes the type tag "image_url" to the parent and
 * serializes its ImageUrl under the same key, so Gson writes it as {"image_url": {"url": ...}}
 * next to whatever the parent serializes.
 */
package tech.zallavex.studyplayer.ai.visual_model;

import com.google.common.base.MoreObjects;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.builder.ToStringBuilder;

public class VisualModelMessageImageContent extends AbstractViewModelMessageContent {
    public VisualModelMessageImageContent(ImageUrl imageUrl) {
        super("image_url");
        this.imageUrl = imageUrl;
    }
    /**
     * Wrapper holding only the url string under "url"; this class is what adds the extra object
     * level in the JSON.
     */
    public static class ImageUrl {
        @SerializedName("url")
        private final String url;


        public ImageUrl(String url) {
            this.url = url;
        }
        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            final ToStringBuilder builder = new ToStringBuilder(this);
            builder.append("url", this.url);
            return builder.toString();
        }
    }
    @SerializedName("image_url")
    private final ImageUrl imageUrl;

    public ImageUrl getImageUrl() {
        return imageUrl;
    }


    /**
     * The outer toString uses Guava's helper and the nested ImageUrl uses the commons-lang
     * builder, so the two parts print in different formats.
     */
    @Override
    public String toString() {
        final MoreObjects.ToStringHelper builder = MoreObjects.toStringHelper(this);
        builder.add("imageUrl", this.imageUrl);
        return builder.toString();
    }
}

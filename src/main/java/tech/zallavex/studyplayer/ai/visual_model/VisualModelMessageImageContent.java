package tech.zallavex.studyplayer.ai.visual_model;

import unnamed.ab4;
import unnamed.ij2;
import unnamed.rb1;
import unnamed.yt3;

/**
 * Image part of a message: a "image_url" type tag plus a nested object that carries the url.
 */
public class VisualModelMessageImageContent extends AbstractViewModelMessageContent {
    public VisualModelMessageImageContent(ImageUrl imageUrl) {
        // The type tag matches the serialized field name of imageUrl below.
        super("image_url");
        this.imageUrl = imageUrl;
    }
    public static class ImageUrl {
        @yt3("url")
        private final String url;


        public ImageUrl(String url) {
            this.url = url;
        }
        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            final ab4 builder = new ab4(this);
            builder.a(this.url, "url");
            return builder.toString();
        }
    }
    @yt3("image_url")
    private final ImageUrl imageUrl;

    public ImageUrl getImageUrl() {
        return imageUrl;
    }


    @Override
    public String toString() {
        final ij2 builder = rb1.C(this);
        builder.d(this.imageUrl, "imageUrl");
        return builder.toString();
    }
}

package tech.zallavex.studyplayer.data.server;

import androidx.annotation.Nullable;

/**
 * A generic class that describes a data with a status.
 *
 * @param <T> type of the carried data
 */

public class ResourceV2<T> {
    public final Status status;
    @Nullable
    public final T data;
    public final String message;


    /**
     * ERROR always carries null data; SUCCESS always carries a null message, and its data may
     * still be null.
     */
    private ResourceV2(Status status, @Nullable T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> ResourceV2<T> error(String msg) {
        return (new ResourceV2<>(Status.ERROR, null, msg));
    }

    public static <T> ResourceV2<T> success(@Nullable T data) {
        return (new ResourceV2<>(Status.SUCCESS, data, null));
    }

    public enum Status {SUCCESS, ERROR}
}

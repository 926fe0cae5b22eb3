/*
 * Immutable outcome holder for results passed on from server calls. A success carries data with a
 * null message, and an error carries a message with null data.
 */
package tech.zallavex.studyplayer.data.server;

public class ViewModelResult<T> {

    public enum Status {
        SUCCESS,
        ERROR
    }

    public final Status status;
    public final T data;
    public final String message;

    /**
     * Private, so the two factories are the only way to build one and the status always matches
     * which payload is set.
     */
    private ViewModelResult(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> ViewModelResult<T> success(T data) {
        return new ViewModelResult<>(Status.SUCCESS, data, null);
    }

    public static <T> ViewModelResult<T> error(String message) {
        return new ViewModelResult<>(Status.ERROR, null, message);
    }

    /**
     * Checks status alone, so a success built with null data still counts as success.
     */
    public boolean isSuccess() {
        return status == Status.SUCCESS;
    }
}

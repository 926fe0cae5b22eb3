package tech.zallavex.studyplayer.data.server;

/**
 * What the viewmodels post to their LiveData after a server call: either a Success with the data
 * or an Error with a message to show. Observers tell them apart with instanceof.
 *
 * @param <T> type of the carried data
 */
public abstract class Resource<T> {

    private Resource() {
    }

    public static <T> Resource<T> success(T data) {
        return new Success<>(data);
    }

    public static <T> Resource<T> error(String message) {
        return new Error<>(message);
    }

    public static final class Success<T> extends Resource<T> {
        private final T data;

        public Success(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    public static final class Error<T> extends Resource<T> {
        private final String message;

        public Error(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}

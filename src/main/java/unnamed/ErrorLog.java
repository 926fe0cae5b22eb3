package unnamed;

/**
 * R8 outlined throws; each always throws.
 */
public final class ErrorLog {

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void reportUnknown(Object value, String prefix) {
        throw new IllegalArgumentException(prefix + value);
    }

    public static void reportNull(String message) {
        throw new IllegalArgumentException(message);
    }
}

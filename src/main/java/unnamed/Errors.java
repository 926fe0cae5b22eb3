package unnamed;

/**
 * R8 outlined throws; each always throws.
 */
public final class Errors {
    private Errors() {}

    public static void reportUnknown(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String msg) {
        throw new NullPointerException(msg);
    }
}

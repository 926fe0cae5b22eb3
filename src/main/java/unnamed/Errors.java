package unnamed;

/**
 * R8 outlined throws; each always throws.
 */
public final class Errors {

    public static void reportUnknown(String message) {
        throw new IllegalArgumentException(message);
    }
}

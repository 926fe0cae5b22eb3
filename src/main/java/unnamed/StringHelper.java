package unnamed;

/**
 * R8 outlined string helpers.
 */
public final class StringHelper {

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder begin(String s) {
        return new StringBuilder(s);
    }
}

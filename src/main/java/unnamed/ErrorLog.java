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

    /** Not a throw: VibrationUtil's "not initialized" notice, which only logs (VibrationUtil's own doc). */
    public static void log(String message) {
        android.util.Log.e("VibrationUtil", message);
    }

    public static void reportNull(String message) {
        throw new IllegalArgumentException(message);
    }
}

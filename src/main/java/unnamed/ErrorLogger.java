package unnamed;

import android.util.Log;

/**
 * R8 outlined exception logging.
 */
public final class ErrorLogger {

    public static void log(Throwable t) {
        t.printStackTrace();
    }

    public static void logError(String msg, Throwable t) {
        Log.e("ErrorLogger", msg, t);
    }
}

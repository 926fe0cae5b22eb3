package unnamed;

import android.util.Log;

/** R8 outline: logs a caught exception. */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(Throwable t) {
        Log.e("ErrorLogger", String.valueOf(t.getMessage()), t);
    }
}

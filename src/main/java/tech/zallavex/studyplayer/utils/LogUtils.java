/*
 * Routes log messages to the Android log, either under one fixed tag or under a tag the caller
 * gives, with one shared static debug flag that most methods check before writing. setDebugMode
 * changes that flag for every caller at once. The two v methods skip the flag and always write at
 * debug level.
 */
package tech.zallavex.studyplayer.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "KW_LOG";

    /**
     * Starts true, so logging is on until setDebugMode(false) is called; being static, one call
     * affects every caller in the process.
     */
    private static boolean debug = true;

    private LogUtils() {
    }

    /**
     * Formats each byte in turn into the buffer and logs the result at info level after a length
     * prefix; for example, a 3-byte array logs "size(3)" followed by the formatted bytes. A null
     * array throws NullPointerException when debugging is on.
     */
    public static void b(byte[] bytes) {
        if (debug) {
            StringBuffer buffer = new StringBuffer(bytes.length);
            for (byte b : bytes) {
                buffer.append(String.format("", b));
            }
            Log.i(TAG, "size(" + bytes.length + ")" + buffer.toString());
        }
    }

    public static void d(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (debug) {
            Log.e(TAG, msg);
        }
    }

    public static void i(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    public static void it(int[] ints) {
        if (debug) {
            // The capacity of four characters per value is only a starting size; the buffer grows
            // if needed.
            StringBuffer buffer = new StringBuffer(ints.length * 4);
            for (int i : ints) {
                buffer.append(String.format("", i));
            }
            Log.i(TAG, " " + buffer.toString());
        }
    }

    public static void println(String msg) {
        if (debug) {
            // Writes to standard output rather than the Android log, so no tag is attached.
            System.out.println(msg);
        }
    }

    public static void setDebugMode(boolean isDebug) {
        LogUtils.debug = isDebug;
    }

    public static void v(String msg) {
        // Unlike the other level methods, this ignores the debug flag and writes at debug level,
        // not verbose level.
        Log.d(TAG, msg);
    }

    public static void w(String msg) {
        if (debug) {
            Log.w(TAG, msg);
        }
    }

    // ======================
    // 以下为可自定义TAG的方法
    // ======================

    public static void v(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (debug) {
            Log.w(tag, msg);
        }
    }

    public static void b(String tag, byte[] bytes) {
        if (debug) {
            StringBuffer buffer = new StringBuffer(bytes.length);
            for (byte b : bytes) {
                buffer.append(String.format("", b));
            }
            Log.i(tag, "size(" + bytes.length + ")" + buffer.toString());
        }
    }
}

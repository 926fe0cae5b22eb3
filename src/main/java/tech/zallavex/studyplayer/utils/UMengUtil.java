package tech.zallavex.studyplayer.utils;

import android.content.Context;
import android.util.Log;

/**
 * Start-up of usage analytics, only after the user has agreed to the privacy policy:
 * InitApplication calls preInit once consent is given, and StartActivity / PrivacyPolicyActivity
 * call init. The app links no analytics SDK, so this keeps the start-up state in the process and
 * sends nothing anywhere.
 */
public class UMengUtil {
    private static final String TAG = "UMengUtil";

    private static volatile boolean preInitialized;
    private static volatile boolean initialized;

    /** Prepares analytics; safe to call more than once. */
    public static void preInit(Context context) {
        if (preInitialized) return;
        preInitialized = true;
        Log.d(TAG, "analytics pre-initialised for " + context.getPackageName());
    }

    /** Starts analytics, preparing it first if preInit has not run in this process. */
    public static void init(Context context) {
        if (initialized) return;
        preInit(context);
        initialized = true;
        Log.d(TAG, "analytics started");
    }
}

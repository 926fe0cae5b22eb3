package tech.zallavex.studyplayer.Ads.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler is created lazily and without locking.
 */
public class MainHandler {
    private static final Looper mainLooper = Looper.getMainLooper();
    private static Handler mainHandler;

    private static Handler getMain() {
        if (mainHandler == null) {
            mainHandler = new Handler(mainLooper);
        }
        return mainHandler;
    }

    public static boolean post(Runnable r) {
        return getMain().post(r);
    }

    /**
     * On the main thread, r runs before this returns. Otherwise it is queued. A null r returns
     * false.
     */
    public static boolean postIfNotMain(Runnable r) {
        if (r == null) {
            return false;
        }
        if (Thread.currentThread() == mainLooper.getThread()) {
            r.run();
            return true;
        }
        return post(r);
    }
}

package tech.zallavex.studyplayer.Ads.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import tech.zallavex.studyplayer.InitApplication;

/**
 * Toasts are shown on the main thread, either directly or by posting. They use the application
 * context, so InitApplication must already hold it.
 */
public class ToastUtil {
    private static final Looper sMainLooper = Looper.getMainLooper();
    private static final Handler sMainHandler = new Handler(sMainLooper);

    public static void l(String string) {
        if (Thread.currentThread() == sMainLooper.getThread()) {
            showToast(string, Toast.LENGTH_LONG);
        } else {
            sMainHandler.post(() -> showToast(string, Toast.LENGTH_LONG));
        }
    }

    public static void s(String string) {
        if (Thread.currentThread() == sMainLooper.getThread()) {
            showToast(string, Toast.LENGTH_SHORT);
        } else {
            sMainHandler.post(() -> showToast(string, Toast.LENGTH_SHORT));
        }
    }

    private static void showToast(String string, int duration) {
        Context applicationContext = InitApplication.getAppContext();
        Toast.makeText(applicationContext, string, duration).show();
    }
}

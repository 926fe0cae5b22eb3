/*
 * Gives short haptic feedback through one shared system Vibrator that is fetched on first use.
 * startVibrator and touchMoveVibrator call init with their Context themselves, then vibrate only
 * when a vibrator is present and the InitApplication instance reports vibration as on. vibrate and
 * vibratePattern use whatever init stored earlier and log an error when nothing was stored.
 */
package tech.zallavex.studyplayer.utils;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

import tech.zallavex.studyplayer.InitApplication;

import unnamed.ErrorLog;

public class VibrationUtil {
    /**
     * Null until init runs; once set it is never replaced, so a Context passed to a later init
     * call is ignored.
     */
    private static Vibrator vibrator;

    public static void cancel() {
        if (vibrator != null)
            vibrator.cancel();
    }

    public static boolean hasVibrator() {
        return vibrator != null && vibrator.hasVibrator();
    }

    public static void init(Context context) {
        if(vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    public static void startVibrator(Context context){
        init(context);

        if(hasVibrator()) {
            InitApplication instapp = InitApplication.getInstance();
            if (instapp != null && instapp.isVibrate()) {
                vibrate(20);
            }
        }
    }

    public static void touchMoveVibrator(Context context){
        init(context);

        if(!hasVibrator()) {
            return;
        }

        InitApplication instapp = InitApplication.getInstance();

        if(instapp.isVibrate()){
            // A 10 ms one-shot at the default amplitude, half the 20 ms pulse that startVibrator
            // gives.
            vibrator.vibrate(VibrationEffect.createOneShot(10,VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    public static void vibrate(long milliseconds) {
        if (vibrator != null) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds,VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            ErrorLog.log("VibrationUtil is not initialized. Call init() first.");
        }
    }

    /**
     * repeat goes straight to createWaveform: -1 plays the pattern once, and an index into pattern
     * loops from that element until cancel is called.
     */
    public static void vibratePattern(long[] pattern, int repeat) {
        if (vibrator != null) {
            vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat));
        } else {
            ErrorLog.log("VibrationUtil is not initialized. Call init() first.");
        }
    }
}

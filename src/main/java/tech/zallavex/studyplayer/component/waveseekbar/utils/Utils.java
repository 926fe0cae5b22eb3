/*
 * Converts density-independent sizes to pixels and formats millisecond durations as zero-padded
 * clock text for display.
 */
package tech.zallavex.studyplayer.component.waveseekbar.utils;

import android.content.Context;
import android.util.TypedValue;

import java.util.Arrays;

public final class Utils {
   public static final Utils INSTANCE = new Utils();

   private Utils() {
   }

   public static final float dp(Context context, int dp) {
      // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the result is dp scaled by the display density,
      // in pixels.
      return TypedValue.applyDimension(1, (float)dp, context.getResources().getDisplayMetrics());
   }

   public static final String formatMillis(long millis) {
      long clamped = millis;
      // Negative durations display as 00:00.
      if (millis < 0L) {
         clamped = 0L;
      }

      long totalSeconds = clamped / 1000L;
      long hours = totalSeconds / 3600L;
      long remainder = totalSeconds % 3600L;
      long minutes = remainder / 60L;
      long seconds = remainder % 60L;
      String formatted;
      // Hours appear only when nonzero: 3725000 ms gives 01:02:05, while 65000 ms gives 01:05.
      if (hours > 0L) {
         formatted = String.format("%02d:%02d:%02d", Arrays.copyOf(new Object[]{hours, minutes, seconds}, 3));
      } else {
         formatted = String.format("%02d:%02d", Arrays.copyOf(new Object[]{minutes, seconds}, 2));
      }

      return formatted;
   }
}

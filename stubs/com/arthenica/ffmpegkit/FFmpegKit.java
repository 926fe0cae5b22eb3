/*
 * Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.FFmpegKit (ffmpeg-kit is retired and not
 * served by any registry here). It runs the system's ffmpeg (Debian's `ffmpeg` package) with the
 * same arguments; see FFmpegSession.
 */
package com.arthenica.ffmpegkit;

public class FFmpegKit {
    private FFmpegKit() {
    }

    /**
     * Splits the command as ffmpeg-kit does (spaces, with single or double quotes grouping) and
     * runs it on a background thread. The callbacks are called on that thread.
     */
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = FFmpegSession.create(FFmpegKitConfig.parseArguments(command), completeCallback,
                logCallback, statisticsCallback, FFmpegKitConfig.getLogRedirectionStrategy());
        FFmpegKitConfig.asyncFFmpegExecute(session);
        return session;
    }
}

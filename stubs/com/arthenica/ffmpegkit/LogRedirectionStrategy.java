/*
 * Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.LogRedirectionStrategy (ffmpeg-kit is retired
 * and not served by any registry here): when ffmpeg's output also goes to logcat.
 */
package com.arthenica.ffmpegkit;

public enum LogRedirectionStrategy {
    ALWAYS_PRINT_LOGS,
    PRINT_LOGS_WHEN_NO_CALLBACKS_DEFINED,
    PRINT_LOGS_WHEN_GLOBAL_CALLBACK_NOT_DEFINED,
    PRINT_LOGS_WHEN_SESSION_CALLBACK_NOT_DEFINED,
    NEVER_PRINT_LOGS
}

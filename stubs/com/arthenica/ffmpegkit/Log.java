/*
 * Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.Log (ffmpeg-kit is retired and not served by
 * any registry here): one line of ffmpeg's output.
 */
package com.arthenica.ffmpegkit;

public class Log {
    private final String message;

    Log(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.LogCallback (ffmpeg-kit is retired and not
 * served by any registry here): called with each line ffmpeg writes.
 */
package com.arthenica.ffmpegkit;

@FunctionalInterface
public interface LogCallback {
    void apply(Log log);
}

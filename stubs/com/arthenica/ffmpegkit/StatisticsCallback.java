/*
 * Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.StatisticsCallback (ffmpeg-kit is retired and
 * not served by any registry here). The stand-in reports no encoding statistics, so it is never
 * called.
 */
package com.arthenica.ffmpegkit;

@FunctionalInterface
public interface StatisticsCallback {
    void apply(Statistics statistics);
}

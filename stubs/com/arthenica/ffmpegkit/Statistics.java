/*
 * Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.Statistics (ffmpeg-kit is retired and not
 * served by any registry here): encoding progress. The stand-in reports none.
 */
package com.arthenica.ffmpegkit;

public class Statistics {
    private Statistics() {
    }
}

/*
 * Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.FFmpegSession (ffmpeg-kit is retired and not
 * served by any registry here). A session runs the system's ffmpeg (Debian's `ffmpeg` package,
 * found on PATH) with the session's arguments, stdin empty. Every line ffmpeg writes goes to the
 * log callback (or to logcat when there is none); the exit code becomes the ReturnCode, and a
 * failure to start ffmpeg at all becomes the fail stack trace with no return code. The complete
 * callback is called last, on the thread that ran ffmpeg.
 */
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class FFmpegSession {
    private final String[] arguments;
    private final FFmpegSessionCompleteCallback completeCallback;
    private final LogCallback logCallback;
    private final LogRedirectionStrategy logRedirectionStrategy;
    private volatile ReturnCode returnCode;
    private volatile String failStackTrace;

    private FFmpegSession(String[] arguments, FFmpegSessionCompleteCallback completeCallback, LogCallback logCallback,
                          LogRedirectionStrategy logRedirectionStrategy) {
        this.arguments = arguments;
        this.completeCallback = completeCallback;
        this.logCallback = logCallback;
        this.logRedirectionStrategy = logRedirectionStrategy;
    }

    public static FFmpegSession create(String[] arguments, FFmpegSessionCompleteCallback completeCallback,
                                       LogCallback logCallback, StatisticsCallback statisticsCallback,
                                       LogRedirectionStrategy logRedirectionStrategy) {
        return new FFmpegSession(arguments, completeCallback, logCallback, logRedirectionStrategy);
    }

    /** Null until the run ends, and when ffmpeg could not be started. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getFailStackTrace() {
        return failStackTrace;
    }

    void run() {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        for (String argument : arguments) command.add(argument);
        try {
            Process process = new ProcessBuilder(command)
                    .redirectErrorStream(true)
                    .redirectInput(new File("/dev/null"))
                    .start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    log(line);
                }
            }
            returnCode = new ReturnCode(process.waitFor());
        } catch (Exception e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            failStackTrace = trace.toString();
        }
        if (completeCallback != null) {
            completeCallback.apply(this);
        }
    }

    private void log(String line) {
        if (logCallback != null) {
            logCallback.apply(new Log(line));
        }
        boolean print = logRedirectionStrategy == LogRedirectionStrategy.ALWAYS_PRINT_LOGS
                || (logCallback == null && logRedirectionStrategy != LogRedirectionStrategy.NEVER_PRINT_LOGS);
        if (print) {
            android.util.Log.d("ffmpeg-kit", line);
        }
    }
}

/*
 * Stand-in for ffmpeg-kit's com.arthenica.ffmpegkit.FFmpegKitConfig (ffmpeg-kit is retired and
 * not served by any registry here): command parsing and the background executor that runs
 * sessions with the system's ffmpeg.
 */
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpegKitConfig {
    private static final ExecutorService asyncExecutorService = Executors.newFixedThreadPool(10, r -> {
        Thread t = new Thread(r, "ffmpeg-kit");
        t.setDaemon(true);
        return t;
    });

    private FFmpegKitConfig() {
    }

    /**
     * Splits a command into arguments at spaces; text between single or double quotes stays one
     * argument (the quotes are dropped), and a quote preceded by a backslash is kept as text.
     */
    public static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean singleQuote = false;
        boolean doubleQuote = false;
        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);
            boolean escaped = i > 0 && command.charAt(i - 1) == '\\';
            if (c == ' ' && !singleQuote && !doubleQuote) {
                if (current.length() > 0) {
                    arguments.add(current.toString());
                    current = new StringBuilder();
                }
            } else if (c == '\'' && !escaped && !doubleQuote) {
                singleQuote = !singleQuote;
            } else if (c == '"' && !escaped && !singleQuote) {
                doubleQuote = !doubleQuote;
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }

    public static LogRedirectionStrategy getLogRedirectionStrategy() {
        return LogRedirectionStrategy.PRINT_LOGS_WHEN_NO_CALLBACKS_DEFINED;
    }

    /** Runs the session on a background thread and returns at once. */
    public static void asyncFFmpegExecute(FFmpegSession session) {
        asyncExecutorService.submit(session::run);
    }
}

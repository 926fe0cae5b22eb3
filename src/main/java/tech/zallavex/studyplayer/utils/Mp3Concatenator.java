/*
 * Joins two audio files into one MP3 with FFmpegKit. It first tries a lossless stream copy and, if
 * that session fails, re-encodes both inputs through a concat filter. Work runs asynchronously,
 * and every outcome reaches the Callback through postToMain. The copy attempt writes a temporary
 * concat list file, which is deleted once its session completes. Log lines from each session are
 * gathered into a buffer that becomes part of any error message, so a final failure shows both
 * attempts.
 */
package tech.zallavex.studyplayer.utils;

import android.os.Handler;
import android.os.Looper;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class Mp3Concatenator {
    public interface Callback {
        void onSuccess(String outputPath);
        void onError(String message);
    }

    // 异步执行拼接，并通过主线程回调结果
    public static void concatAsync(String path1, String path2, Callback cb) {
        // A null callback stops the call before any file check or FFmpeg run, since there is
        // nowhere to report a result.
        if (cb == null) return;
        File f1 = new File(path1), f2 = new File(path2);
        if (!f1.exists() || !f2.exists()) {
            postToMain(() -> notifyMissingInput(cb, path1, path2));
            return;
        }
        // The output sits beside the second input, with concat.mp3 appended to that file's full
        // name: /m/b.mp3 gives /m/b.mp3concat.mp3. The -y flag later overwrites an existing file
        // of that name.
        File dir = f2.getParentFile();
        String baseName = f2.getName();
        File out = new File(dir, baseName + "concat.mp3");

        final StringBuilder logs = new StringBuilder();

        File listFile = null;
        try {
            // The list file goes in the default temp directory. Each entry is single-quoted, so
            // embedded quotes are escaped by esc.
            listFile = File.createTempFile("ffconcat_", ".txt");
            try (BufferedWriter bw = new BufferedWriter(new FileWriter(listFile))) {
                bw.write("file '" + esc(path1) + "'\n");
                bw.write("file '" + esc(path2) + "'\n");
            }
        } catch (IOException e) {
            postToMain(() -> reportTempListError(cb, e));
            return;
        }

        // -f concat reads inputs from the list, and -safe 0 lets it accept absolute paths. -c copy
        // joins packets without re-encoding, which needs streams with compatible parameters.
        String cmd = "-hide_banner -loglevel warning "
                   + "-f concat -safe 0 "
                   + "-i '" + listFile.getAbsolutePath() + "' "
                   + "-c copy -y '" + out.getAbsolutePath() + "'";

        final File finalListFile = listFile;
        final StringBuilder finalLogs = logs;
        FFmpegKit.executeAsync(cmd,
                s -> {
                    ReturnCode rc = s.getReturnCode();
                    // The list is deleted before branching because the fallback passes the two
                    // inputs directly and never reads it.
                    finalListFile.delete();
                    if (rc != null && rc.isValueSuccess()) {
                        postToMain(() -> notifyConcatSuccess(cb, out));
                    } else {
                        // The failed session's return code and logs become the prefix of the
                        // fallback's buffer, so a later error message carries both attempts.
                        runReencodeFallback(path1, path2, out, cb, "无损拼接失败(" + rc + "):\n" + finalLogs);
                    }
                },
                l -> appendConcatLog(finalLogs, l),
                stat -> ignoreConcatStatistics(stat));
    }

    private static void appendConcatLog(StringBuilder logs, Log l) {
        if (l != null) logs.append(l.getMessage()).append('\n');
    }
    private static void ignoreConcatStatistics(Statistics stat) { /* no-op */ }

    /**
     * In the re-encode path, the two files are separate inputs. concat=n=2:v=0:a=1 joins their
     * audio streams into a single audio output with no video.
     */
    private static void runReencodeFallback(String path1, String path2, File out, Callback cb, String prefixLog) {
        StringBuilder sb = new StringBuilder(prefixLog).append("\n[转码拼接日志]\n");
        String cmd = "-hide_banner -loglevel warning "
                   + "-i '" + path1 + "' -i '" + path2 + "' "
                   + "-filter_complex [0:a][1:a]concat=n=2:v=0:a=1 -y '"
                   + out.getAbsolutePath() + "'";

        FFmpegKit.executeAsync(cmd,
                s -> onReencodeFinished(cb, out, sb, s),
                l -> appendReencodeLog(sb, l),
                stat -> ignoreReencodeStatistics(stat));
    }

    private static void ignoreReencodeStatistics(Statistics stat) { /* no-op */ }

    /**
     * Only a non-null return code that reports success counts. A null code is reported the same
     * way as a failure.
     */
    private static void onReencodeFinished(Callback cb, File out, StringBuilder sb, FFmpegSession s) {
        ReturnCode rc = s.getReturnCode();
        if (rc != null && rc.isValueSuccess()) {
            postToMain(() -> notifyReencodeSuccess(cb, out));
        } else {
            String msg = "转码拼接失败(" + rc + "):\n" + sb;
            postToMain(() -> notifyFallbackError(cb, msg));
        }
    }

    private static void appendReencodeLog(StringBuilder sb, Log l) {
        if (l != null) sb.append(l.getMessage()).append('\n');
    }

    private static void notifyMissingInput(Callback cb, String p1, String p2) {
        cb.onError("输入文件不存在:\n" + p1 + "\n" + p2);
    }

    private static void reportTempListError(Callback cb, IOException e) {
        cb.onError("创建临时列表文件失败: " + e.getMessage());
    }

    private static void notifyConcatSuccess(Callback cb, File out) {
        cb.onSuccess(out.getAbsolutePath());
    }

    private static void notifyReencodeSuccess(Callback cb, File out) {
        cb.onSuccess(out.getAbsolutePath());
    }

    private static void notifyFallbackError(Callback cb, String m) {
        cb.onError(m);
    }

    /**
     * If creating the main-looper Handler or posting to it throws, the runnable runs on the
     * current thread instead, so the callback still fires.
     */
    private static void postToMain(Runnable r) {
        try { new Handler(Looper.getMainLooper()).post(r); } catch (Throwable t) { r.run(); }
    }


    /**
     * Uses the shell-style quote escape. it's.mp3 becomes it'\''s.mp3, which closes the quote,
     * adds an escaped quote and reopens the quote, so the path reads back as one quoted value.
     */
    private static String esc(String p) {
        // 处理单引号，兼容常见路径
        return p.replace("'", "'\\''");
    }
}

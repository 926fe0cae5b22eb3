/*
 * Converts a WAV file to MP3 with FFmpegKit's libmp3lame encoder, asynchronously, and reports the
 * outcome through ConvertCallback.
 */
package tech.zallavex.studyplayer.utils;

import android.util.Log;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;

public class AudioConverter {

    private static final String TAG = "AudioConverter";

    /**
     * 转换回调接口
     */
    public interface ConvertCallback {
        void onSuccess(String outputPath);
        void onFailure(String error);
    }

    /**
     * WAV转MP3 (异步)
     * @param inputWavPath 输入的WAV文件路径
     * @param outputMp3Path 输出的MP3文件路径
     * @param quality 质量等级（-q:a 参数）
     * @param callback 回调接口
     */
    public static void wavToMp3(String inputWavPath, String outputMp3Path, int quality, ConvertCallback callback) {
        // -y overwrites an existing output file; quality is passed unchanged as the -q:a value.
        String command = String.format("-y -i %s -codec:a libmp3lame -q:a %d %s", inputWavPath, quality, outputMp3Path);

        String[] arguments = FFmpegKitConfig.parseArguments(command);
        FFmpegSession session = FFmpegSession.create(arguments, session1 -> handleConvertResult(callback, outputMp3Path, session1), null, null, FFmpegKitConfig.getLogRedirectionStrategy());
        // Returns at once; the result arrives later through handleConvertResult when the session
        // completes.
        FFmpegKitConfig.asyncFFmpegExecute(session);
    }

    private static void handleConvertResult(ConvertCallback callback, String outputMp3Path, FFmpegSession session1) {
        ReturnCode returnCode = session1.getReturnCode();

        // Success requires a return code of exactly 0. A null code, for example a session that
        // never finished, is treated as failure. A null callback just suppresses notification.
        if (returnCode != null && returnCode.getValue() == 0) {
            if (callback != null) {
                callback.onSuccess(outputMp3Path);
            }
        } else {
            String errorMessage = session1.getFailStackTrace();
            Log.e(TAG, "转换失败: " + errorMessage);
            if (callback != null) {
                callback.onFailure(errorMessage);
            }
        }
    }
}

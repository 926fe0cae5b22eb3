package tech.zallavex.studyplayer.tts;

import android.util.Log;

import com.alibaba.dashscope.api.SynchronizeHalfDuplexApi;
import com.alibaba.dashscope.audio.tts.SpeechSynthesisAudioFormat;
import com.alibaba.dashscope.audio.tts.SpeechSynthesisParam;
import com.alibaba.dashscope.common.DashScopeResult;
import com.alibaba.dashscope.common.OutputMode;
import com.alibaba.dashscope.protocol.ApiServiceOption;
import com.alibaba.dashscope.protocol.HttpMethod;
import com.alibaba.dashscope.protocol.Protocol;
import com.alibaba.dashscope.protocol.StreamingMode;
import com.alibaba.dashscope.utils.Constants;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.CountDownLatch;

import tech.zallavex.studyplayer.data.file.AiSetting;
import tech.zallavex.studyplayer.data.server.AiConfigResponse;
import tech.zallavex.studyplayer.utils.AudioConverter;
import tech.zallavex.studyplayer.utils.RetrofitClient;

/**
 * Speaks an Audio's content into outpath/name.mp3 and returns once that file is written: the stored
 * AI config's key and text-to-speech model drive DashScope's speech synthesis (a WAV, with the
 * Audio's voice), and AudioConverter turns the WAV into the MP3. Every step blocks, so this runs
 * off the main thread. A failure is logged and leaves no MP3.
 */
public class TTSUtils {
    private static final String TAG = "TTSUtils";
    private static final String DASHSCOPE_HTTP_API = "https://dashscope.aliyuncs.com/api/v1/";

    public static void CreateMP3(Audio audio) {
        AiConfigResponse config = new AiSetting(audio.getContext()).getAiConfig();
        if (config == null || audio.getContent() == null) {
            Log.e(TAG, "no AI config or no text to speak");
            return;
        }
        String wavPath = audio.getOutpath() + "/" + audio.getName() + ".wav";
        String mp3Path = audio.getOutpath() + "/" + audio.getName() + ".mp3";
        try {
            Constants.baseHttpApiUrl = RetrofitClient.url(DASHSCOPE_HTTP_API);
            SpeechSynthesisParam param = new SpeechSynthesisHttpParam(SpeechSynthesisParam.builder()
                    .model(config.getTextToSpeakModel()).apiKey(config.getApiKey())
                    .text(audio.getContent()).parameter("voice", audio.getVoice())
                    .format(SpeechSynthesisAudioFormat.WAV).sampleRate(24000));
            ApiServiceOption options = ApiServiceOption.builder()
                    .protocol(Protocol.HTTP).httpMethod(HttpMethod.POST)
                    .streamingMode(StreamingMode.NONE).outputMode(OutputMode.ACCUMULATE)
                    .taskGroup("audio").task("tts").function("SpeechSynthesizer").isAsyncTask(false)
                    .build();
            DashScopeResult result = new SynchronizeHalfDuplexApi<SpeechSynthesisParam>(options).call(param);
            new File(audio.getOutpath()).mkdirs();
            try (InputStream in = new URL(((JsonObject) result.getOutput()).get("url").getAsString()).openStream()) {
                Files.copy(in, new File(wavPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) {
            Log.e(TAG, "speech synthesis failed", e);
            return;
        }
        CountDownLatch converted = new CountDownLatch(1);
        AudioConverter.wavToMp3(wavPath, mp3Path, 2, new AudioConverter.ConvertCallback() {
            @Override
            public void onSuccess(String outputPath) {
                converted.countDown();
            }

            @Override
            public void onFailure(String error) {
                Log.e(TAG, "wav to mp3 failed: " + error);
                converted.countDown();
            }
        });
        try {
            converted.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        new File(wavPath).delete();
    }
}

package tech.zallavex.studyplayer.ai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.linc.amplituda.Amplituda;
import com.linc.amplituda.AmplitudaResult;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import tech.zallavex.stub.ai.ChatCompletionsServer;
import tech.zallavex.stub.ai.DashScopeServer;
import tech.zallavex.stub.backend.BackendServer;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.audio.Mp3AigcMarker;
import tech.zallavex.studyplayer.data.file.AiSetting;
import tech.zallavex.studyplayer.data.server.AiApi;
import tech.zallavex.studyplayer.data.server.AiConfigResponse;
import tech.zallavex.studyplayer.data.server.audio_to_text.AudioToTextListener;
import tech.zallavex.studyplayer.data.server.audio_to_text.AudioToTextService;
import tech.zallavex.studyplayer.tts.Audio;
import tech.zallavex.studyplayer.tts.TTSUtils;
import tech.zallavex.studyplayer.utils.Mp3Concatenator;
import tech.zallavex.studyplayer.utils.MyFileUtils;
import tech.zallavex.studyplayer.utils.RetrofitClient;

/**
 * The AI jobs against the local stand-ins (backend, chat completions, DashScope), with the AI config
 * fetched from the backend as the app stores it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0);
        ChatCompletionsServer.install(server);
        DashScopeServer.install(server);
        server.start();
        System.setProperty(RetrofitClient.HOST_PROPERTY, server.origin());
        app = RuntimeEnvironment.getApplication();
        AiConfigResponse config = RetrofitClient.getClientOnChildThread().create(AiApi.class)
                .getAiConfig(false).execute().body().getData();
        new AiSetting(app).saveAiConfig(config);
    }

    @After
    public void tearDown() {
        System.clearProperty(RetrofitClient.HOST_PROPERTY);
        server.stop();
    }

    /** The decoded length (mp3agic's own length is unreliable for 22/24 kHz MP3s). */
    private long durationMs(File audio) {
        return new Amplituda(app).processAudio(audio.getPath()).get(e -> { throw new AssertionError(e); })
                .getAudioDuration(AmplitudaResult.DurationUnit.MILLIS);
    }

    /** Runs the main looper until the latch opens (callbacks are posted there), at most 60 s. */
    private static void awaitOnMain(CountDownLatch latch) throws InterruptedException {
        long end = System.currentTimeMillis() + 60_000;
        while (latch.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("timed out", 0, latch.getCount());
    }

    /**
     * Text to audio as TranslateActivity finishes it: the text is spoken (DashScope synthesis, the
     * stand-in's espeak-ng) and made an MP3 by AudioConverter (ffmpeg), ai_morse is joined in front
     * (Mp3Concatenator), and the result carries the AIGC ID3 frame.
     */
    @Test
    public void textBecomesAnAigcMarkedMp3WithTheMorseSignal() throws Exception {
        Audio audio = new Audio(app);
        audio.setContent("Good morning. Today we read a short story about a small cat.");
        audio.setVoice("longanhuan_v3");
        audio.setOutpath(tmp.getRoot() + "/CreateAudio");
        audio.setName("story");
        TTSUtils.CreateMP3(audio);

        File mp3 = new File(audio.getOutpath(), "story.mp3");
        assertTrue("the MP3 is written", mp3.isFile());
        assertFalse("the intermediate WAV is removed", new File(audio.getOutpath(), "story.wav").exists());
        long spokenMs = durationMs(mp3);
        assertTrue("a dozen words take seconds to say, not " + spokenMs + " ms", spokenMs > 2000);

        File morse = tmp.newFile("ai_morse.mp3");
        try (InputStream in = app.getResources().openRawResource(R.raw.ai_morse)) {
            Files.copy(in, morse.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        long morseMs = durationMs(morse);
        CountDownLatch joined = new CountDownLatch(1);
        AtomicReference<String> joinedPath = new AtomicReference<>();
        Mp3Concatenator.concatAsync(morse.getPath(), mp3.getPath(), new Mp3Concatenator.Callback() {
            @Override
            public void onSuccess(String outputPath) {
                joinedPath.set(outputPath);
                joined.countDown();
            }

            @Override
            public void onError(String message) {
                joinedPath.set("error: " + message);
                joined.countDown();
            }
        });
        awaitOnMain(joined);
        assertTrue(joinedPath.get(), new File(joinedPath.get()).isFile());
        assertTrue(mp3.delete());
        assertTrue(new File(joinedPath.get()).renameTo(mp3));
        long joinedMs = durationMs(mp3);
        assertEquals(spokenMs + morseMs, joinedMs, 300);

        assertTrue(Mp3AigcMarker.addAigcMarker(mp3.getPath(), Mp3AigcMarker.generateAIGCValue("req-42")));
        JSONObject aigc = Mp3AigcMarker.readAigcMarker(mp3.getPath());
        assertNotNull("the TXXX AIGC frame is there", aigc);
        assertEquals("1", aigc.getString("Label"));
        assertEquals("req-42", aigc.getString("ProducedID"));
        assertEquals(joinedMs, durationMs(mp3), 200);
    }

    /**
     * AiFacade (vendor QWEN from the stored config) translates a two-sentence transcript through the
     * chat-completions stand-in, one sentence per request, and writes the _chinese.json that the
     * player reads (numbered lines, in order); the token usage reaches the backend.
     */
    @Test
    public void aiFacadeTranslatesATranscriptIntoTheChineseFile() throws Exception {
        String first = "Good morning, everyone.";
        String second = "Let us begin today's lesson.";
        File stt = new File(tmp.getRoot(), "lesson.json");
        Files.write(stt.toPath(), ("[{\"alternatives\":[{\"confidence\":0.9,\"text\":\"" + first + "\",\"result\":[]}]},"
                + "{\"alternatives\":[{\"confidence\":0.8,\"text\":\"" + second + "\",\"result\":[]}]}]").getBytes(StandardCharsets.UTF_8));
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> failure = new AtomicReference<>();
        new AiFacade(app).translateSttFile(stt.getPath(), new OnAiResult() {
            @Override
            public void onSuccess(String result) {
                done.countDown();
            }

            @Override
            public void onFailure(String message) {
                failure.set(message);
                done.countDown();
            }
        });
        awaitOnMain(done);
        assertNull(failure.get());

        File chinese = new File(tmp.getRoot(), "lesson_chinese.json");
        List<String> lines = MyFileUtils.parseJsonUsingGson(MyFileUtils.readFile(chinese));
        assertEquals(List.of("1. " + ChatCompletionsServer.translate(first), "2. " + ChatCompletionsServer.translate(second)), lines);
        long end = System.currentTimeMillis() + 10_000;
        while (server.records("tokenUsage").isEmpty() && System.currentTimeMillis() < end) Thread.sleep(20);
        JsonObject usage = server.records("tokenUsage").get(0);
        assertEquals("AI_TEXT_TRANSLATION", usage.get("aiTokenType").getAsString());
        assertTrue(usage.get("totalTokens").getAsInt() > 0);
    }

    /**
     * AudioToTextService uploads the audio to the OSS stand-in, creates the task on the backend and
     * polls it to the end; the transcript it points at is downloaded to a file, and it describes
     * the uploaded audio. The OSS copy is removed afterwards.
     */
    @Test
    public void audioFileGoesThroughAudioToTextToATranscriptFile() throws Exception {
        File audio = tmp.newFile("talk.mp3");
        try (InputStream in = app.getResources().openRawResource(R.raw.ai_morse)) {
            Files.copy(in, audio.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        String[] result = audioToText(audio);
        assertEquals(3, result.length);

        okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(result[0]).build()).execute();
        File transcript = new File(tmp.getRoot(), "talk_transcription.json");
        MyFileUtils.writeTxtToFile(response.body().string(), tmp.getRoot().getPath() + "/", transcript.getName());
        JsonObject info = JsonParser.parseString(new String(Files.readAllBytes(transcript.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("Transcription").getAsJsonObject("AudioInfo");
        assertEquals("talk.mp3", info.get("FileName").getAsString());
        assertEquals(audio.length(), info.get("Size").getAsLong());
        long end = System.currentTimeMillis() + 10_000;
        while (server.blob("oss/" + BackendServer.BUCKET + "/talk.mp3") != null && System.currentTimeMillis() < end) Thread.sleep(20);
        assertNull("the uploaded copy is deleted", server.blob("oss/" + BackendServer.BUCKET + "/talk.mp3"));

        // A task that ends with a transcript and no translation link still hands on the transcript.
        server.setTranscriber((file, bytes) -> new String[]{"{\"Transcription\":{}}", null});
        File untranslated = tmp.newFile("untranslated.mp3");
        Files.copy(audio.toPath(), untranslated.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        result = audioToText(untranslated);
        assertEquals(3, result.length);
        assertTrue(result[0].endsWith("/transcription.json"));
        assertNull(result[1]);
    }

    /** What AudioToTextService hands its listener: the two links and the task id, or the failure. */
    private String[] audioToText(File audio) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String[]> result = new AtomicReference<>();
        new AudioToTextService(app, new AudioToTextListener() {
            @Override
            public void onSuccess(String transcriptionUrl, String translationUrl, String taskId) {
                result.set(new String[]{transcriptionUrl, translationUrl, taskId});
                done.countDown();
            }

            @Override
            public void onFailed(String errorMessage) {
                result.set(new String[]{"failed: " + errorMessage});
                done.countDown();
            }
        }).audioToText(audio.getPath());
        awaitOnMain(done);
        return result.get();
    }
}

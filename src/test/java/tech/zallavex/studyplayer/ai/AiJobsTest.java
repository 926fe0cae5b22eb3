package tech.zallavex.studyplayer.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.linc.amplituda.Amplituda;
import com.linc.amplituda.AmplitudaResult;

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
import java.nio.file.Files;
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
import tech.zallavex.studyplayer.tts.Audio;
import tech.zallavex.studyplayer.tts.TTSUtils;
import tech.zallavex.studyplayer.utils.Mp3Concatenator;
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
}

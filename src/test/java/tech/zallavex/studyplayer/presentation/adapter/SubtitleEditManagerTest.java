package tech.zallavex.studyplayer.presentation.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import tech.zallavex.studyplayer.words.Transcription;

/** Editing a subtitle line rewrites the file with realigned words; restoring brings the line back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubtitleEditManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String STT = "[{\"alternatives\":[{\"confidence\":1.0,\"text\":\"the cat sat down\",\"result\":["
            + "{\"word\":\"the\",\"start\":1.0,\"end\":1.2},{\"word\":\"cat\",\"start\":1.3,\"end\":1.6},"
            + "{\"word\":\"sat\",\"start\":1.8,\"end\":2.0},{\"word\":\"down\",\"start\":2.1,\"end\":2.5}]}]},"
            + "{\"alternatives\":[{\"confidence\":1.0,\"text\":\"hello\",\"result\":[{\"word\":\"hello\",\"start\":3.0,\"end\":3.4}]}]}]";

    private static Transcription[] read(File file) throws Exception {
        return new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Transcription[].class);
    }

    private static String[] words(Transcription.Alternative alternative) {
        Transcription.Word[] result = alternative.getResult();
        String[] words = new String[result.length];
        for (int i = 0; i < result.length; i++) words[i] = result[i].getWord();
        return words;
    }

    @Test
    public void editsALineKeepingMatchedTimingsAndRestoresIt() throws Exception {
        File stt = tmp.newFile("stt.json");
        Files.write(stt.toPath(), STT.getBytes(StandardCharsets.UTF_8));
        SubtitleEditManager manager = new SubtitleEditManager(RuntimeEnvironment.getApplication());
        Transcription[] history = read(stt);

        assertTrue(manager.updateSubtitleText(history, 0, "the big cat sat down", stt.getPath()));
        assertTrue(manager.hasBackup(stt.getPath()));
        assertTrue(manager.isModified(0));
        Transcription.Alternative edited = read(stt)[0].getAlternatives()[0];
        assertEquals("the big cat sat down", edited.getText());
        assertArrayEquals(new String[]{"the", "big", "cat", "sat", "down"}, words(edited));
        // Matched words keep their times; the new one sits in the gap between "the" and "cat".
        assertEquals(1.3f, edited.getResult()[2].getStart(), 1e-6);
        assertTrue(edited.getResult()[1].getStart() >= 1.2f && edited.getResult()[1].getEnd() <= 1.3f);
        assertEquals("hello", read(stt)[1].getAlternatives()[0].getText());

        Transcription.Alternative[] restored = manager.restoreFromBackup(history, 0, stt.getPath());
        assertNotNull(restored);
        assertEquals("the cat sat down", restored[0].getText());
        Transcription.Alternative back = read(stt)[0].getAlternatives()[0];
        assertEquals("the cat sat down", back.getText());
        assertArrayEquals(new String[]{"the", "cat", "sat", "down"}, words(back));
        assertFalse(manager.isModified(0));
    }
}

package tech.zallavex.studyplayer.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.linc.amplituda.Amplituda;
import com.linc.amplituda.AmplitudaResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** The Amplituda stand-in gives real amplitudes from the decoded audio. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioStandInsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** One second of a 440 Hz tone at peak 0.05, then one second at peak 0.8; 16-bit mono 16 kHz. */
    private File quietThenLoudWav() throws IOException {
        int rate = 16000;
        File wav = tmp.newFile("quiet_then_loud.wav");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(wav))) {
            int dataBytes = 2 * rate * 2;
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + dataBytes));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(rate));
            out.writeInt(Integer.reverseBytes(rate * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(dataBytes));
            for (int i = 0; i < 2 * rate; i++) {
                double peak = i < rate ? 0.05 : 0.8;
                short sample = (short) (peak * 32767 * Math.sin(2 * Math.PI * 440 * i / rate));
                out.writeShort(Short.reverseBytes(sample));
            }
        }
        return wav;
    }

    @Test
    public void amplitudaGivesALouderSecondHalf() throws IOException {
        File wav = quietThenLoudWav();
        AmplitudaResult<String> result = new Amplituda(RuntimeEnvironment.getApplication())
                .processAudio(wav.getAbsolutePath())
                .get(e -> { throw new AssertionError(e); });
        List<Integer> amplitudes = result.amplitudesAsList();
        int half = amplitudes.size() / 2;
        double first = amplitudes.subList(0, half).stream().mapToInt(Integer::intValue).average().orElse(0);
        double second = amplitudes.subList(half, amplitudes.size()).stream().mapToInt(Integer::intValue).average().orElse(0);
        assertTrue("first half " + first + ", second half " + second, second > 8 * first && first > 0);
        assertEquals(2000, result.getAudioDuration(AmplitudaResult.DurationUnit.MILLIS), 30);
    }
}

package tech.zallavex.studyplayer.component.waveseekbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.MotionEvent;
import android.view.View;

import com.linc.amplituda.Amplituda;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Dispatchers;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.component.waveseekbar.data.AudioData;
import tech.zallavex.studyplayer.component.waveseekbar.data.AudioManager;
import tech.zallavex.studyplayer.component.waveseekbar.data.AudioRepository;
import tech.zallavex.studyplayer.component.waveseekbar.waveform.AudioWaveformViewModel;

/** The player's waveform path: a real file through Amplituda, the view model and the seek bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaveformSeekBarTest {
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
                out.writeShort(Short.reverseBytes((short) (peak * 32767 * Math.sin(2 * Math.PI * 440 * i / rate))));
            }
        }
        return wav;
    }

    /** Painted pixels in the columns [from, to) of the bitmap. */
    private static int painted(Bitmap bmp, int from, int to) {
        int n = 0;
        for (int x = from; x < to; x++) {
            for (int y = 0; y < bmp.getHeight(); y++) {
                if ((bmp.getPixel(x, y) >>> 24) != 0) n++;
            }
        }
        return n;
    }

    @Test
    public void seekBarDrawsTheFilesAmplitudesAndMapsTouchesToTime() throws Exception {
        File wav = quietThenLoudWav();
        Application app = RuntimeEnvironment.getApplication();
        // As CustomPlayerActivity builds it: Amplituda -> AudioManager -> AudioRepository -> view model.
        AudioManager audioManager = new AudioManager(new Amplituda(app), Dispatchers.getIO());
        AudioWaveformViewModel viewModel = new AudioWaveformViewModel(new AudioRepository(audioManager, Dispatchers.getIO()));
        WaveformSeekBar bar = new WaveformSeekBar(new ContextThemeWrapper(app, R.style.AppTheme));
        List<AudioData> loaded = new ArrayList<>();
        viewModel.getAudioData().observeForever(loaded::add);

        bar.setSampleFrom(viewModel, wav.getAbsolutePath());
        long deadline = System.currentTimeMillis() + 30_000;
        while (loaded.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("audio data delivered", 1, loaded.size());
        AudioData data = loaded.get(0);
        // CustomPlayerActivity.updateWaveform
        bar.setFrequency(64);
        bar.setSample(data.getAmplitudes());
        bar.setDuration(data.getDuration());

        assertEquals(2000, data.getDuration(), 30);
        assertEquals(data.getDuration() / 64f, bar.getMaxProgress(), 0.01f);
        assertEquals(1500, bar.progressPosToMills(bar.millsToProgressPos(1500)), 64);

        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 100);
        Bitmap bmp = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bmp));
        int quiet = painted(bmp, 60, 190);
        int loud = painted(bmp, 210, 340);
        assertTrue("quiet half " + quiet + ", loud half " + loud, quiet > 0 && loud > 4 * quiet);

        // A tap at three quarters of the width seeks there, reported as a user change.
        float[] reported = new float[1];
        boolean[] byUser = new boolean[1];
        bar.setOnProgressChanged((seekBar, progress, isDragged) -> {
            reported[0] = progress;
            byUser[0] = isDragged;
        });
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 50, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 300, 50, 0));
        assertTrue(byUser[0]);
        assertEquals(0.75f * bar.getMaxProgress(), reported[0], 0.5f);
        assertEquals(1500, bar.progressPosToMills(reported[0]), 40);
    }
}

package tech.zallavex.studyplayer.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.domain.Movie;

/** With Settings' play mode on, a tap in Main opens the plain full-screen player, which plays the file. */
@RunWith(RobolectricTestRunner.class)
public class CommonActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private final AtomicLong played = new AtomicLong();
    private final ShadowAudioTrack.OnAudioDataWrittenListener sound = (track, data, format) -> played.addAndGet(data.length);

    @After
    public void quiet() {
        ShadowAudioTrack.removeAudioDataListener(sound);
    }

    @Test
    public void playModeOpensThePlainPlayerThatPlaysTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A file already in the playlist (as DisplayActivity adds it): 3 s of 16-bit mono 44.1 kHz.
        File wav = BackendRule.tone(new File(app.getExternalFilesDir(null), "talk.wav"), 3);
        new PlaylistManager(app).add(List.of(new Movie("talk.wav", wav.getPath(), wav.getParent() + "/pcm/audio.pcm",
                wav.getParent() + "/stt/stt.json", "content://media/external/audio/media/9", "audio")));

        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.play_mode).performClick();

        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        BackendRule.awaitUi(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent open = Screens.next(main, CommonActivity.class);

        // What the player writes to the audio output is the sound heard.
        ShadowAudioTrack.addAudioDataListener(sound);
        Activity common = Robolectric.buildActivity(CommonActivity.class, open).setup().get();
        TextView total = common.findViewById(R.id.total_time);
        BackendRule.awaitUi(() -> "00:03".equals(total.getText().toString()) && played.get() >= 3 * 44100 * 2);
        PlayerView view = common.findViewById(R.id.player_view);
        assertEquals(wav.getPath(), view.getPlayer().getCurrentMediaItem().localConfiguration.uri.getPath());
        assertTrue(view.getPlayer().getPlayWhenReady());
    }
}

package tech.zallavex.studyplayer.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.media3.session.MediaController;
import androidx.media3.session.MediaSessionService;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import tech.zallavex.stub.dict.YouDaoServer;
import tech.zallavex.studyplayer.AppStart;
import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.PacedAudioTrack;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.component.PlayListDialogFragment;
import tech.zallavex.studyplayer.component.waveseekbar.WaveformSeekBar;
import tech.zallavex.studyplayer.data.db.resource.ResourceSource;
import tech.zallavex.studyplayer.presentation.service.PlayMediaService;
import tech.zallavex.studyplayer.presentation.ui.dialog.FloatingSubtitleDialog;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.MyFileUtils;
import tech.zallavex.studyplayer.words.SentenceInfo;
import tech.zallavex.studyplayer.words.SubtitleLine;

/**
 * The study player on a spoken lesson (espeak-ng, a video with three sentences) whose transcript
 * lies where the speech-to-text download writes it, started as MainActivity starts it, against the
 * PlayMediaService session, for a non-member past the consent screen (a feed ad among the lines).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A phone's height: on Robolectric's default 320 x 470 dp screen the video (220 dp tall) and the
// controls leave the transcript list no room.
@Config(shadows = PacedAudioTrack.class, qualifiers = "w320dp-h800dp")
public class CustomPlayerActivityTest {
    @Rule public BackendRule backend = new BackendRule();

    private CustomPlayerActivity player;

    @Test
    public void studyALesson() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        YouDaoServer.install(backend.server);
        // The settings, the study board and the interval are for a logged-in user with a verified
        // phone: the session the login screen stores after an accepted login (the app's JwtUtil
        // refuses the stand-in's tokens, see UserLoginViewModelTest).
        new SessionManager(app).saveUserInfo(backend.register("amy", "13800000000", "Secret123"));
        File lesson = new File(app.getFilesDir(), "lesson.mkv"), other = new File(app.getFilesDir(), "other.wav");
        PlaylistManager playlist = new PlaylistManager(app);
        ActivityUtil.addResource(app, playlist, "lesson.mkv", lesson.getPath(), ResourceSource.TRANSLATE, null);
        ActivityUtil.addResource(app, playlist, "other.wav", other.getPath(), ResourceSource.TRANSLATE, null);
        File stt = new File(playlist.getPlaylist().get(0).getSTTfile());
        BackendRule.spokenLesson(lesson, stt, "The quick brown fox jumps.", "It lands on the lazy dog.", "Then they both sleep.");
        BackendRule.spokenLesson(other, new File(app.getCacheDir(), "unused.json"), "Another lesson.");
        // As the app is started: the terms agreed to on the consent screen (the ad SDK starts), by
        // a non-member, whose transcript list holds a feed-ad row.
        BackendRule.agreedAtLaunch();

        // PlayMediaService is bound as Android binds it for the controller's SessionToken.
        ComponentName name = new ComponentName(app, PlayMediaService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, Robolectric.buildService(PlayMediaService.class).create().get()
                .onBind(new Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(name)));
        ActivityController<CustomPlayerActivity> screen = Robolectric.buildActivity(CustomPlayerActivity.class,
                new Intent(app, CustomPlayerActivity.class).putExtra("index", 0)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup();
        player = screen.get();
        play(() -> lines().size() == 3 && controller() != null && controller().getCurrentPosition() > 300);
        // The feed ad sits in row 1, above the second line.
        play(() -> rows().get(1) instanceof NativeUnifiedADData);
        // The screen, for a person to look at: target/screens/CustomPlayerActivity.png.
        AppStart.screenshot(player.getWindow().getDecorView(), "CustomPlayerActivity");

        // Step sentences: auto break on, then ffwd / rew move between the transcript's sentences.
        click(R.id.setting);
        Dialog settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.switch_auto_break).performClick();
        settings.findViewById(R.id.confirm).performClick();
        SentenceInfo second = CustomPlayerActivity.getSentenceInfoList(player).get(1);
        click(R.id.ffwd);
        play(() -> controller().getCurrentPosition() > second.getStarttime() + 100);
        assertEquals((long) second.getStarttime(), CustomPlayerActivity.getPlayStartMsec(player));
        click(R.id.rew);
        play(() -> controller().getCurrentPosition() < second.getStarttime() && CustomPlayerActivity.isPlaying(player));
        assertEquals(0, CustomPlayerActivity.getPlayStartMsec(player), 300);

        // A/B loop: manual break with episode loop plays the marked range again and again.
        click(R.id.setting);
        settings = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.switch_manual_break).performClick();
        settings.findViewById(R.id.episode_loop).performClick();
        settings.findViewById(R.id.confirm).performClick();
        // B: the end marker dragged onto A, then a second's width to the right.
        WaveformSeekBar bar = CustomPlayerActivity.getWaveformSeekBar(player);
        View end = player.findViewById(R.id.endmarker);
        // The markers show once the manual break has set its range.
        play(() -> end.isShown() && bar.getAvailableWidthForExternal() > 0);
        drag(end, -10 * bar.getAvailableWidthForExternal());
        drag(end, 1000f / bar.getFrequency() * bar.getAvailableWidthForExternal() / bar.getVisibleProgress() + 1);
        // A and B as the markers hold them, read before playback can move anything: a drag moves a
        // marker by whole waveform units (frequency ms each), so B lies within one unit of A + 1 s.
        long a = bar.progressPosToMills(CustomPlayerActivity.getStartPos(player)), b = bar.progressPosToMills(CustomPlayerActivity.getEndPos(player));
        assertTrue(a + ".." + b, Math.abs(b - a - 1000) < bar.getFrequency());
        // Play runs to B, from A or from the paused position when that lies between A and B.
        click(R.id.play);
        long from = CustomPlayerActivity.getPlayStartMsec(player);
        assertEquals(b, CustomPlayerActivity.getPlayEndMsec(player));
        assertTrue(a + "<=" + from + "<" + b, a <= from && from < b);
        play(() -> controller().getCurrentPosition() > b - 200);
        play(() -> controller().getCurrentPosition() < b - 400 && CustomPlayerActivity.isPlaying(player));

        // Tap (long-press) a word: its definition from the dictionary.
        RecyclerView list = player.findViewById(R.id.words_display);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        TextView line = row.findViewById(R.id.words);
        longPress(row, line, line.getText().toString().indexOf("fox") + 1);
        play(() -> wordDialog() != null && ((TextView) wordDialog().findViewById(R.id.word_definition)).getText().toString().contains("carnivorous"));
        wordDialog().dismiss();

        // Edit a subtitle line (double tap), saved to the transcript file: the line below the ad
        // row (row 2, the second line) changes, not the next one.
        play(() -> list.findViewHolderForAdapterPosition(2) != null);
        doubleTap(list.findViewHolderForAdapterPosition(2).itemView);
        DialogFragment edit = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("subtitleEditDialog");
        ((EditText) edit.getDialog().findViewById(R.id.edit_subtitle)).setText("It lands on the sleepy dog.");
        edit.getDialog().findViewById(R.id.btn_save).performClick();
        play(() -> lines().stream().anyMatch(l -> l.text.equals("It lands on the sleepy dog.")));
        assertEquals("It lands on the sleepy dog.", transcript(stt, 1));
        assertEquals("Then they both sleep.", transcript(stt, 2));
        // Away to the next file and back: the lesson's list holds the ad row again. Restoring the
        // line below it brings that line back, and the next stays as it was.
        click(R.id.media_next);
        play(() -> CustomPlayerActivity.getSttfile(player).equals(playlist.getPlaylist().get(1).getSTTfile()));
        click(R.id.media_previous);
        play(() -> CustomPlayerActivity.getSttfile(player).equals(playlist.getPlaylist().get(0).getSTTfile()) && lines().size() == 3 && rows().get(1) instanceof NativeUnifiedADData);
        assertEquals("It lands on the sleepy dog.", ((SubtitleLine) rows().get(2)).text);
        play(() -> list.findViewHolderForAdapterPosition(2) != null);
        doubleTap(list.findViewHolderForAdapterPosition(2).itemView);
        DialogFragment restore = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("subtitleEditDialog");
        restore.getDialog().findViewById(R.id.btn_restore).performClick();
        play(() -> lines().stream().noneMatch(l -> l.text.equals("It lands on the sleepy dog.")));
        assertEquals("It lands on the lazy dog.", transcript(stt, 1));
        assertEquals("Then they both sleep.", transcript(stt, 2));

        // Floating subtitle: the video in landscape shows the line over the picture.
        Configuration land = new Configuration(app.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screen.configurationChange(land);
        play(() -> ShadowDialog.getLatestDialog() instanceof FloatingSubtitleDialog && ShadowDialog.getLatestDialog().isShowing());
        String floating = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.subtitle_text)).getText().toString();
        assertTrue(floating, lines().stream().anyMatch(l -> l.text.equals(floating)));
        land.orientation = Configuration.ORIENTATION_PORTRAIT;
        screen.configurationChange(land);

        // Follow-along study (the user lets it use the microphone): listen, recall, then speak into
        // the recorder until the sentence's time is up.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(R.id.study);
        DialogFragment study = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("study_dialog");
        study.getDialog().findViewById(R.id.follow_speak).performClick();
        TextView tips = study.getDialog().findViewById(R.id.study_tips);
        play(() -> tips.getText().toString().equals("尝试说出"));
        play(() -> tips.getText().toString().equals("录制完成"));
        study.dismiss();

        // Playlist sheet: both items are listed; choosing the second plays it.
        click(R.id.play_list);
        DialogFragment sheet = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("playListDialog");
        RecyclerView items = sheet.getDialog().findViewById(R.id.play_list);
        assertEquals(2, items.getAdapter().getItemCount());
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        play(() -> controller().getCurrentMediaItemIndex() == 1 && CustomPlayerActivity.getSttfile(player).equals(playlist.getPlaylist().get(1).getSTTfile()));
        // The sheet as the fragment manager rebuilds it after the process was stopped: from its
        // class name and saved arguments. Choosing the first item plays it.
        sheet.dismiss();
        click(R.id.play_list);
        DialogFragment shown = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("playListDialog");
        shown.dismiss();
        DialogFragment restored = (DialogFragment) player.getSupportFragmentManager().getFragmentFactory()
                .instantiate(player.getClassLoader(), PlayListDialogFragment.class.getName());
        restored.setArguments(shown.getArguments());
        restored.show(player.getSupportFragmentManager(), "playListDialog");
        play(() -> restored.getDialog() != null);
        ((RecyclerView) restored.getDialog().findViewById(R.id.play_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        play(() -> controller().getCurrentMediaItemIndex() == 0);
        screen.pause().stop().destroy();
    }

    /** The transcript list's rows: its lines with any feed ads among them. */
    private List<?> rows() {
        return CustomPlayerActivity.getSubtitleLines(player);
    }

    /** The transcript's lines as the list shows them, without the ad rows. */
    private List<SubtitleLine> lines() {
        return rows().stream().filter(r -> r instanceof SubtitleLine).map(r -> (SubtitleLine) r).collect(Collectors.toList());
    }

    /** Line i of the transcript file as it is now. */
    private static String transcript(File stt, int i) {
        return MyFileUtils.readJsonFromFile(stt)[i].getAlternatives()[0].getText();
    }

    private MediaController controller() {
        return CustomPlayerActivity.getMediaController(player);
    }

    /** The latest shown word-definition dialog (the loop's timer dialog may have come after it). */
    private static Dialog wordDialog() {
        Dialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.word_definition) != null) found = d;
        }
        return found;
    }

    private void click(int id) throws InterruptedException {
        player.findViewById(id).performClick();
        play(() -> true);
    }

    /** Runs the main looper and the player's clock (10 ms steps) until the condition holds. */
    private static void play(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Holds a finger on the character at offset of the line until the long press fires. */
    private static void longPress(View row, TextView text, int offset) throws InterruptedException {
        Layout layout = text.getLayout();
        int[] at = new int[2];
        text.getLocationOnScreen(at);
        int ln = layout.getLineForOffset(offset);
        float x = at[0] + text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset);
        float y = at[1] + text.getTotalPaddingTop() + (layout.getLineTop(ln) + layout.getLineBottom(ln)) / 2f;
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        play(() -> SystemClock.uptimeMillis() > down + 1000);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void drag(View marker, float dx) {
        long t = SystemClock.uptimeMillis();
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 5, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, dx, 5, 0));
        marker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, dx, 5, 0));
    }

    /**
     * Two taps 100 ms apart by their event times (a double tap needs 40..300 ms from the first up to
     * the second down). The clock isn't idled in between: the player's threads move it by varying
     * amounts, which made the gap fall under 40 ms or the single-tap timeout fire.
     */
    private static void doubleTap(View view) throws InterruptedException {
        long first = SystemClock.uptimeMillis();
        for (long down = first; down <= first + 100; down += 100) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        play(() -> true);
    }
}

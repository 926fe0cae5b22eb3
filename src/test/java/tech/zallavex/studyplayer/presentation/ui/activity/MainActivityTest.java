package tech.zallavex.studyplayer.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.domain.MediaFile;
import tech.zallavex.studyplayer.domain.Movie;
import tech.zallavex.studyplayer.presentation.adapter.PlayListAdapter;

/**
 * Main: a device audio file is added through DisplayActivity ("+" sheet), listed, opened in the
 * player on tap and deleted from its row; a newer app on the server brings the update prompt. A
 * listed file deleted from the device is dropped on tap without leaving a non-member's feed ad in
 * the playlist.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void localFileIsAddedListedPlayedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendRule.plusAllowed();
        Uri row = BackendRule.mediaStoreAudio("lesson.wav", 3);
        backend.server.setLatestApp("3.10.0", "新功能", "apk".getBytes()); // newer than 3.6.1 by number, not by letters

        Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        // The update prompt: "前往更新" opens VersionUpdateActivity.
        BackendRule.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Screens.next(main, VersionUpdateActivity.class);

        // "+" then "add local file": DisplayActivity lists the device's file; tapping it adds it.
        // (The bottom sheet slides: the clock runs a second for each move.) The sheet's entries
        // are off screen until "+" expands it.
        int[] entries = {R.id.add_local_source, R.id.input_text, R.id.input_camera};
        for (int id : entries) assertFalse(BackendRule.onScreen(main.findViewById(id)));
        assertTrue(BackendRule.onScreen(main.findViewById(R.id.click_button)));
        main.findViewById(R.id.click_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int id : entries) assertTrue(BackendRule.onScreen(main.findViewById(id)));
        main.findViewById(R.id.add_local_source).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity display = Robolectric.buildActivity(DisplayActivity.class, Screens.next(main, DisplayActivity.class)).setup().get();
        RecyclerView files = display.findViewById(R.id.listView);
        PlayListAdapter found = (PlayListAdapter) files.getAdapter();
        int audio = BackendRule.audioRow(files, "lesson.wav");
        // Robolectric's media provider answers the video collection with every row too, so the
        // file is listed twice; the audio row is tapped.
        assertEquals(2, found.getMediaFiles().stream().filter(MediaFile.class::isInstance).count());
        files.findViewHolderForAdapterPosition(audio).itemView.performClick();
        assertTrue(display.isFinishing());

        Activity listed = Robolectric.buildActivity(MainActivity.class, Screens.next(display, MainActivity.class)).setup().get();
        RecyclerView list = listed.findViewById(R.id.recycler_view);
        BackendRule.awaitUi(() -> list.getChildCount() == 1);
        assertEquals("lesson.wav", ((TextView) list.getChildAt(0).findViewById(R.id.moviename)).getText().toString());
        assertEquals(row, new PlaylistManager(app).getPlaylist().get(0).getContenturi());

        // A tap plays it in the study player (Settings' play mode is off).
        list.getChildAt(0).performClick();
        assertEquals(0, Screens.next(listed, CustomPlayerActivity.class).getIntExtra("index", -1));

        // Swiping the row left opens its delete button, which removes it from the list and the playlist.
        SwipeMenuLayout item = (SwipeMenuLayout) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        float y = item.getHeight() / 2f;
        item.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, item.getWidth() - 20, y, 0));
        for (int i = 1; i <= 10; i++) {
            item.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, item.getWidth() - 20 - 60 * i, y, 0));
        }
        item.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, item.getWidth() - 620, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(item.isRightMenuOpen());
        item.findViewById(R.id.delete).performClick();
        BackendRule.awaitUi(() -> list.getChildCount() == 0);
        assertTrue(new PlaylistManager(app).getPlaylist().isEmpty());
    }

    @Test
    public void fileGoneFromTheDeviceLeavesNoAdInThePlaylist() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two listed files; the first has since been deleted from the device.
        File gone = new File(app.getExternalFilesDir(null), "gone.wav");
        File kept = BackendRule.tone(new File(app.getExternalFilesDir(null), "kept.wav"), 1);
        new PlaylistManager(app).add(List.of(movie(gone), movie(kept)));
        // Settings' play mode: a tap in Main opens the plain player.
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.play_mode).performClick();
        // A non-member agrees to the terms (the ad SDK starts); Main's list holds a feed-ad row.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, Screens.next(BackendRule.agreedAtLaunch(), MainActivity.class)).setup();
        RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        BackendRule.awaitUi(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        assertEquals(1, list.getAdapter().getItemViewType(1));

        // Tapping the deleted file: the player opens at once, Main finds the file missing and
        // drops it from the playlist, which then holds the other file alone (no ad, no empty entry).
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Screens.next(controller.get(), CommonActivity.class);
        BackendRule.await(() -> "文件无法找到或已被删除，移出播放列表！".equals(ShadowToast.getTextOfLatestToast()));
        List<Movie> saved = new PlaylistManager(app).getPlaylist();
        assertEquals(1, saved.size());
        assertEquals(kept.getPath(), saved.get(0).getMovieuri());

        // Back in Main, the next tap plays the remaining file.
        controller.pause().resume();
        BackendRule.awaitUi(() -> list.getChildCount() >= 1);
        int row = 0;
        while (list.getAdapter().getItemViewType(row) != 0) row++;
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent open = Screens.next(controller.get(), CommonActivity.class);
        assertEquals(0, open.getIntExtra("index", -1));
        Robolectric.buildActivity(CommonActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Movie movie(File file) {
        return new Movie(file.getName(), file.getPath(), file.getPath() + ".pcm", file.getPath() + ".json", Uri.fromFile(file).toString(), "audio");
    }
}

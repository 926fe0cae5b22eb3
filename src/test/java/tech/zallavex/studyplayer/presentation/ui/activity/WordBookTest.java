package tech.zallavex.studyplayer.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import tech.zallavex.stub.dict.YouDaoServer;
import tech.zallavex.studyplayer.AppStart;
import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.file.GlobalSetting;
import tech.zallavex.studyplayer.presentation.ui.dialog.WordDefinitionDialog;

/**
 * The word book: a word long-pressed in the player's transcript opens its definition (the YouDao
 * stand-in gives the phonetics) and is added; the WordBook tab lists it flat and by day; opened
 * from there, the definition removes it again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordBookTest {
    @Rule public BackendRule backend = new BackendRule();

    /**
     * The open definition dialog, once its lookup has shown the UK phonetics (its screen goes to
     * target/screens/WordDefinitionDialog.png); taps its word-book icon.
     */
    private static void toggleInWordBook() throws Exception {
        BackendRule.awaitStepping(() -> ShadowDialog.getLatestDialog() instanceof WordDefinitionDialog
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.uk_phonetic)).getText().toString().equals("mˈɔːnɪŋ"), 10);
        AppStart.screenshot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "WordDefinitionDialog");
        ShadowDialog.getLatestDialog().findViewById(R.id.wordbook_icon).performClick();
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Puts a finger down on the word in the transcript row; held, it opens the word's definition. */
    private static void press(View row, String word) {
        TextView line = row.findViewById(R.id.words);
        int[] at = new int[2];
        line.getLocationOnScreen(at);
        float x = at[0] + line.getTotalPaddingLeft() + line.getLayout().getPrimaryHorizontal(line.getText().toString().indexOf(word) + 3);
        float y = at[1] + line.getTotalPaddingTop() + line.getLayout().getLineBaseline(0) - 5;
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void wordAddedInThePlayerIsListedFlatAndByDayThenRemoved() throws Exception {
        YouDaoServer.install(backend.server);
        ActivityController<MainActivity> main = backend.signedInMain("amy", "13800000000");
        backend.transcriptIs(new String[]{"Good morning zorblax"}, new String[]{"早上好"});
        ActivityController<CustomPlayerActivity> playing = backend.playerOn(main, BackendRule.spokenDownload("hello.wav", "Good morning zorblax"));
        CustomPlayerActivity player = playing.get();
        RecyclerView lines = player.findViewById(R.id.words_display);
        player.findViewById(R.id.showButton).performClick(); // speech to text gives the transcript
        BackendRule.awaitStepping(() -> lines.findViewHolderForAdapterPosition(0) != null, 30);
        View row = lines.findViewHolderForAdapterPosition(0).itemView;
        press(row, "zorblax"); // a word the dictionary doesn't know: the dialog stays empty
        BackendRule.awaitStepping(() -> ShadowDialog.getLatestDialog() instanceof WordDefinitionDialog
                && InitApplication.getAppDatabase().vocabularyDao().queryByWord("zorblax") != null, 10);
        shadowOf(Looper.getMainLooper()).idle(); // the lookup's "未找到任何结果" lands
        assertEquals("", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.uk_phonetic)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        press(row, "morning");
        toggleInWordBook(); // held past the long-press time, the word's definition opens
        assertTrue(InitApplication.getAppDatabase().wordbookDao().existByWord("morning"));
        player.getOnBackPressedDispatcher().onBackPressed(); // back to Main, the player finishes
        assertTrue(player.isFinishing());
        playing.pause().stop().destroy();

        main.get().findViewById(R.id.wordbook).performClick();
        WordBookActivity book = Robolectric.buildActivity(WordBookActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        BackendRule.await(() -> ((RecyclerView) book.findViewById(R.id.word_list)).findViewHolderForAdapterPosition(0) != null);
        View item = ((RecyclerView) book.findViewById(R.id.word_list)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("morning", ((TextView) item.findViewById(R.id.word)).getText().toString());
        assertEquals("0天前", ((TextView) item.findViewById(R.id.time)).getText().toString());

        book.findViewById(R.id.btn_view_mode).performClick();
        PopupWindow menu = shadowOf(book.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView()).performItemClick(null, 1, 1); // 分组模式
        assertEquals("GROUP_MODEL", new GlobalSetting(book).getWordbookListModel());
        ExpandableListView byDay = book.findViewById(R.id.grouped_word_list);
        assertEquals(View.VISIBLE, byDay.getVisibility());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), byDay.getExpandableListAdapter().getGroup(0));
        byDay.performItemClick(byDay.getChildAt(0), 0, 0); // the day opens
        BackendRule.await(() -> byDay.getChildCount() == 2);
        assertEquals("morning", ((TextView) byDay.getChildAt(1).findViewById(R.id.tv_word)).getText().toString());
        byDay.getChildAt(1).performClick();
        toggleInWordBook();
        BackendRule.await(() -> book.findViewById(R.id.tv_prompt).getVisibility() == View.VISIBLE);
        assertFalse(InitApplication.getAppDatabase().wordbookDao().existByWord("morning"));
    }
}

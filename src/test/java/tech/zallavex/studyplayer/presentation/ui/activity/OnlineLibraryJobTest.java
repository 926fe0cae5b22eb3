package tech.zallavex.studyplayer.presentation.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tech.zallavex.stub.backend.BackendServer;
import tech.zallavex.stub.bilibili.BilibiliStub;
import tech.zallavex.studyplayer.AppForeground;
import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.db.AppDatabase;
import tech.zallavex.studyplayer.domain.Movie;
import tech.zallavex.studyplayer.utils.WorkUtil;

/**
 * The online library from Main's bottom bar, on the stand-ins: the foreground sync fills Room, a
 * recommended OSS resource is downloaded (after the mobile-data dialog) into the playlist, a
 * recommended group is opened and favourited and shows under My's favourites, and a Bilibili
 * resource reached through its category downloads into Download.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineLibraryJobTest {
    @Rule public BackendRule backend = new BackendRule();
    @Rule public AppForeground process = new AppForeground();

    @Test
    public void browseFavouriteAndDownload() throws Exception {
        BackendServer server = backend.server;
        byte[] audio = "ID3 unit one".getBytes();
        long listening = server.addResourceGroup("Listening", "英语广播");
        long unit = server.addResource(listening, "Unit 1", "unit1.mp3", audio);
        server.update(listening, "isRecommend", true);
        server.update(unit, "isRecommend", true);
        File video = File.createTempFile("lesson", ".mp4");
        Files.write(video.toPath(), "bilibili lesson video".getBytes());
        new BilibiliStub(server).addVideo("BV1xx411c7mD", "Lesson", 1001, video);
        long lessons = server.addResourceGroup("Lessons", "BiliBili");
        long lesson = server.addResource(lessons, "Lesson", "lesson.mp4", new byte[0]);
        server.update(lessons, "resourceSource", "BILIBILI");
        server.update(lesson, "resourceSource", "BILIBILI", "url", "https://www.bilibili.com/video/BV1xx411c7mD");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        process.enter();
        process.runWork(WorkUtil.SYNC_RESOURCE_GROUP_WORK_TAG, WorkUtil.SYNC_RESOURCE_WORK_TAG, WorkUtil.SYNC_RESOURCE_RECOMMEND_WORK_TAG);
        main.findViewById(R.id.online_resouce).performClick();
        OnlineResourceActivity online = next(main, OnlineResourceActivity.class);
        AppDatabase db = InitApplication.getAppDatabase();

        // a recommended OSS resource: mobile-data dialog, then download-url -> file -> Room and playlist
        row(online, R.id.rv_resource_recommend, "Unit 1").findViewById(R.id.iv_download).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        BackendRule.await(() -> db.resourceDao().queryById(unit).getDownloaded());
        Movie added = new PlaylistManager(online).getPlaylist().get(0);
        assertEquals("Unit 1.mp3", added.getMoviename());
        assertArrayEquals(audio, Files.readAllBytes(new File(added.getMovieuri()).toPath()));

        // a recommended group: open it and favourite it
        row(online, R.id.rv_resource_recommend, "Listening").performClick();
        ResourceGroupActivity group = next(online, ResourceGroupActivity.class);
        group.findViewById(R.id.iv_favorite).performClick();
        assertTrue(db.resourceGroupDao().isFavorite(listening));

        // a category: the Bilibili group, its video page and its download into Download
        row(online, R.id.gv_resource_category, "BiliBili").performClick();
        ResourceCategoryActivity category = next(online, ResourceCategoryActivity.class);
        row(category, R.id.recyclerView, "Lessons").performClick();
        ResourceGroupActivity bili = next(category, ResourceGroupActivity.class);
        row(bili, R.id.rv_resource, "Lesson").performClick();
        BiliVideoActivity page = next(bili, BiliVideoActivity.class);
        assertEquals("https://www.bilibili.com/video/BV1xx411c7mD", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        row(bili, R.id.rv_resource, "Lesson").findViewById(R.id.iv_download).performClick();
        BackendRule.await(() -> db.resourceDao().queryById(lesson).getDownloaded());
        File downloaded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Lesson.mp4");
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(downloaded.toPath()));

        // My -> favourites lists the group
        online.findViewById(R.id.my_button).performClick();
        MyActivity my = next(online, MyActivity.class);
        my.findViewById(R.id.my_collector).performClick();
        CollectorActivity favourites = next(my, CollectorActivity.class);
        row(favourites, R.id.rv_favorite_resource_groups, "Listening");
    }

    /** Builds the activity the given one started last, with the intent it sent. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, Screens.next(from, type)).setup().get();
    }

    /** The row of a list or grid that shows the text, scrolled into view. */
    private static View row(Activity activity, int listId, String text) throws Exception {
        for (int tries = 0; tries < 100; tries++, Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup list = activity.findViewById(listId);
            RecyclerView.Adapter<?> adapter = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter() : null;
            int items = list == null ? 0 : adapter != null ? adapter.getItemCount() : list instanceof AdapterView ? ((AdapterView<?>) list).getCount() : 0;
            for (int p = 0; p < items; p++) {
                if (list instanceof RecyclerView) ((RecyclerView) list).scrollToPosition(p);
                else ((AdapterView<?>) list).setSelection(p);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                for (int i = 0; i < list.getChildCount(); i++) {
                    ArrayList<View> found = new ArrayList<>();
                    list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                    if (!found.isEmpty()) return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row showing " + text);
    }
}

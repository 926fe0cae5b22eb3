package tech.zallavex.studyplayer.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.domain.MediaFile;

/**
 * DisplayActivity's listing and search of the device's media, started together as a search
 * submitted while the list loads starts them: each query waits on its own sub-queries in the
 * shared pool, and both finish with the file's full path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaQueryHelperTest {
    @Test
    public void listingAndSearchAtOnceBothFinish() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String path = BackendRule.pathOf(BackendRule.mediaStoreRow("lesson.wav")).getPath();
        CountDownLatch done = new CountDownLatch(2);
        MediaQueryHelper.QueryCallback callback = new MediaQueryHelper.QueryCallback() {
            @Override
            public void onComplete(List<MediaFile> mediaFiles) {
                assertEquals("lesson.wav", mediaFiles.get(0).getDisplayName());
                // The file's full path, not only its folder.
                assertEquals(path, mediaFiles.get(0).getPath());
                done.countDown();
            }

            @Override
            public void onError(Throwable error) {
                throw new AssertionError(error);
            }
        };
        MediaQueryHelper.getAllMediaAsync(app, callback);
        MediaQueryHelper.searchMediaAsync(app, "lesson", callback);
        BackendRule.await(() -> done.getCount() == 0);
    }
}

package tech.zallavex.studyplayer.OnlineVideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import tech.zallavex.stub.bilibili.BilibiliStub;
import tech.zallavex.studyplayer.BackendRule;

/** A Bilibili share link (b23.tv, part 2) is parsed and its video downloaded through the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OnlineDownloadTest {
    @Rule public BackendRule backend = new BackendRule();

    @Test
    public void shortLinkIsParsedAndItsVideoDownloadedIntoDownload() throws Exception {
        File media = File.createTempFile("part2", ".mp4");
        Process ff = new ProcessBuilder("ffmpeg", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=64x36:rate=10", "-t", "1",
                "-pix_fmt", "yuv420p", media.getPath()).inheritIO().start();
        assertEquals(0, ff.waitFor());
        BilibiliStub bilibili = new BilibiliStub(backend.server);
        bilibili.addVideo("BV1xx411c7mD", "Lesson", 1001, File.createTempFile("part1", ".mp4"));
        bilibili.addVideo("BV1xx411c7mD", "Lesson", 1002, media);

        String videoUrl = BiliVideoParser.parseVideoUrl(bilibili.shortLink("BV1xx411c7mD", 2));
        assertTrue(videoUrl, videoUrl.startsWith(BilibiliStub.CDN + "/upgcxcode/1002/"));

        File download = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        assertTrue(download.isDirectory() || download.mkdirs());
        File output = new File(download, "Lesson.mp4");
        List<String> events = new ArrayList<>();
        new BilibiliVideoDownloader(RuntimeEnvironment.getApplication()).bilibiliDownload(videoUrl, output, "https://www.bilibili.com/",
                new BilibiliVideoDownloader.DownloadCallback() {
                    public void onDownloadProgress(long id, int progress) { events.add("progress " + progress); }
                    public void onDownloadComplete(long id) { events.add("complete"); }
                    public void onDownloadFailed(long id, String message) { events.add("failed " + message); }
                    public void onDownloadCancelled(long id) { events.add("cancelled"); }
                });
        awaitComplete(events);
        assertTrue(events.toString(), events.contains("progress 100"));
        assertArrayEquals(Files.readAllBytes(media.toPath()), Files.readAllBytes(output.toPath()));
    }

    private static void awaitComplete(List<String> events) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !events.contains("complete") && !String.valueOf(events).contains("failed") && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(events.toString(), "complete", events.get(events.size() - 1));
    }
}

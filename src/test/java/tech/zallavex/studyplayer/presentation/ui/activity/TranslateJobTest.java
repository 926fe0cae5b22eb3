package tech.zallavex.studyplayer.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.audio.Mp3AigcMarker;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.domain.Movie;
import tech.zallavex.studyplayer.presentation.viewmodel.QuotaViewModel;
import tech.zallavex.studyplayer.user.Reward;

/**
 * Main's "+" sheet, signed in on the free plan: text to audio and image to text to audio
 * (TranslateActivity), and the image reads' daily quota topped up by a reward ad.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateJobTest {
    @Rule public BackendRule backend = new BackendRule();

    /** A picture with one line of English, saved where the gallery keeps pictures. */
    private static File picture() throws Exception {
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "note.png");
        picture.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(900, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.fillRect(0, 0, 900, 200);
        g.setColor(java.awt.Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 48));
        g.drawString("Reading is fun today", 40, 120);
        ImageIO.write(image, "png", picture);
        return picture;
    }

    /** "+" > image to audio > gallery, answered with the picture. */
    private static void pickImage(MainActivity main, File picture) {
        BackendRule.fromPlusSheet(main, R.id.input_camera);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent gallery = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /** Taps convert and waits for the MP3 in the playlist; the screen then returns to Main. */
    private static Movie convert(TranslateActivity screen) throws Exception {
        int before = new PlaylistManager(screen).getPlaylist().size();
        screen.findViewById(R.id.translate_add_Btn).performClick();
        BackendRule.await(() -> new PlaylistManager(screen).getPlaylist().size() > before, 60);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        List<Movie> playlist = new PlaylistManager(screen).getPlaylist();
        Movie movie = playlist.get(playlist.size() - 1);
        assertEquals("1", Mp3AigcMarker.readAigcMarker(movie.getMovieuri()).getString("Label"));
        return movie;
    }

    @Test
    public void textAndImageBecomeListedAigcMp3s() throws Exception {
        MainActivity main = backend.signedInMain("amy", "13800000000").get();
        BackendRule.plusAllowed();
        BackendRule.fromPlusSheet(main, R.id.input_text);
        TranslateActivity text = Robolectric.buildActivity(TranslateActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        EditText input = text.findViewById(R.id.translate_edit_view);
        input.setText("Good morning 早上好");
        text.findViewById(R.id.translate_add_Btn).performClick();
        assertEquals("输入的文本中包含中文，请修改后转化！", ShadowToast.getTextOfLatestToast());
        Thread.sleep(5100); // the screen ignores a second tap within 5 s
        input.setText(String.join(" ", Collections.nCopies(320, "word")));
        ((EditText) text.findViewById(R.id.input_title)).setText("long");
        assertEquals("long.mp3", convert(text).getMoviename());
        assertTrue(ShadowToast.showedToast("输入的文本过长，仅截取前300个单词！"));

        File picture = picture();
        pickImage(main, picture);
        Intent withImage = shadowOf(main).getNextStartedActivity();
        assertEquals(picture.getPath(), withImage.getStringExtra("imagePath"));
        TranslateActivity fromImage = Robolectric.buildActivity(TranslateActivity.class, withImage).setup().get();
        EditText read = fromImage.findViewById(R.id.translate_edit_view);
        BackendRule.await(() -> read.getText().toString().equals("Reading is fun today(AI生成)"), 60);
        convert(fromImage);
    }

    /** The image reads left as Main's quota model last heard from the stand-in. */
    private static int imageReadsLeft(MainActivity main) {
        Resource<?> r = new ViewModelProvider(main).get(QuotaViewModel.class).getQuotaAndRevenue().getValue();
        return r instanceof Resource.Success ? ((Reward) ((Resource.Success<?>) r).getData()).getImageToTextRemain() : -1;
    }

    @Test
    public void usedUpImageQuotaIsToppedUpByARewardAd() throws Exception {
        MainActivity main = backend.signedInMain("bob", "13700000000").get();
        BackendRule.plusAllowed();
        File picture = picture();
        for (int left = 3; left > 0; left--) { // the free plan's three image reads a day
            int expected = left;
            BackendRule.await(() -> imageReadsLeft(main) == expected);
            pickImage(main, picture);
            assertEquals(picture.getPath(), shadowOf(main).getNextStartedActivity().getStringExtra("imagePath"));
        }
        BackendRule.await(() -> imageReadsLeft(main) == 0);
        pickImage(main, picture);
        assertNull("no read without quota", shadowOf(main).getNextStartedActivity());

        ShadowDialog.getLatestDialog().findViewById(R.id.lookAd).performClick();
        BackendRule.rewardVideoWatched(main);
        assertEquals("获取了1次配额次数", ShadowToast.getTextOfLatestToast());
        BackendRule.await(() -> imageReadsLeft(main) == 1);
        pickImage(main, picture);
        assertEquals(picture.getPath(), shadowOf(main).getNextStartedActivity().getStringExtra("imagePath"));
    }
}

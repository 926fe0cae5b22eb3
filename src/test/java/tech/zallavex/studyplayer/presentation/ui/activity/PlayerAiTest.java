package tech.zallavex.studyplayer.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.File;
import java.util.stream.IntStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tech.zallavex.stub.ai.ChatCompletionsServer;
import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.server.QuotaAndRevenueApi;
import tech.zallavex.studyplayer.data.server.RewardRequest;
import tech.zallavex.studyplayer.user.Reward;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.RetrofitClient;

/**
 * The study player's AI buttons for a signed-in free-plan user (phone verified, as the stand-in
 * registers by phone): speech to text of a device file added through Main's "+" sheet (OSS upload
 * and the backend's task; the stand-in's task yields the transcript and translation the test gives
 * it), the translation of the transcript, and the AI explanation of a sentence (study dialog, chat stand-in) exported as a PDF
 * with the AIGC metadata. Both quotas are charged on the backend. Once the day's minutes are
 * used up, the reward video adds the 10 minutes the player announces.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerAiTest {
    @Rule public BackendRule backend = new BackendRule();

    @Test
    public void speechToTextTranslateAndExplainToPdf() throws Exception {
        backend.transcriptIs(new String[]{"Good morning", "Read a story"}, new String[]{"早上好", "读一个故事"});
        BackendRule.plusAllowed();
        BackendRule.spokenLesson(BackendRule.pathOf(BackendRule.mediaStoreRow("morning_talk_at_the_bakery.wav")), File.createTempFile("none", ".json"), "Good morning.", "Read a story.");
        ActivityController<MainActivity> main = backend.signedInMain("amy", "13800000000");
        CustomPlayerActivity player = backend.playerFromList(backend.listedThroughPlus(main.get(), "morning_talk_at_the_bakery.wav")).get();
        RecyclerView lines = player.findViewById(R.id.words_display);
        player.findViewById(R.id.showButton).performClick();
        // the transcript's two lines (rows of view type 0), beside a non-member's feed ad
        BackendRule.awaitStepping(() -> IntStream.range(0, lines.getAdapter().getItemCount())
                .filter(row -> lines.getAdapter().getItemViewType(row) == 0).count() == 2, 30);

        player.findViewById(R.id.translate).performClick();
        BackendRule.awaitStepping(() -> player.findViewById(R.id.translate).getVisibility() == View.GONE
                && player.findViewById(R.id.progress_circle).getVisibility() == View.GONE, 40);
        TextView title = player.findViewById(R.id.tvmovename);
        assertTrue("the name is wider than the title's room, so the title ends in …", title.getLayout().getEllipsisCount(0) > 0);
        TextView first = lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.words);
        assertEquals("Good morning\n早上好", first.getText().toString());

        shadowOf(player.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        player.findViewById(R.id.study).performClick();
        BackendRule.awaitStepping(() -> player.getSupportFragmentManager().findFragmentByTag("study_dialog") != null, 10);
        DialogFragment study = (DialogFragment) player.getSupportFragmentManager().findFragmentByTag("study_dialog");
        String sentence = ((TextView) study.getDialog().findViewById(R.id.words)).getText().toString(); // the line playing now
        study.getDialog().findViewById(R.id.explain).performClick();
        BackendRule.awaitStepping(() -> {
            Fragment top = player.getSupportFragmentManager().findFragmentByTag("topDialogFragment");
            return top != null && top.getView() != null && top.getView().findViewById(R.id.explain_exportBtn).getVisibility() == View.VISIBLE;
        }, 30);
        View top = player.getSupportFragmentManager().findFragmentByTag("topDialogFragment").getView();
        assertTrue(((TextView) top.findViewById(R.id.content_text)).getText().toString().contains(ChatCompletionsServer.translate(sentence)));
        top.findViewById(R.id.explain_exportBtn).performClick();
        BackendRule.awaitStepping(() -> "PDF文件已保存/Download/英语耳朵PDFs".equals(ShadowToast.getTextOfLatestToast()), 30);
        File pdfFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "英语耳朵PDFs").listFiles()[0];
        try (PDDocument pdf = PDDocument.load(pdfFile)) {
            assertTrue(new PDFTextStripper().getText(pdf).contains(sentence));
            assertTrue(pdf.getDocumentInformation().getCustomMetadataValue("AIGC").contains("\"Label\":\"1\""));
        }

        Reward quota = BackendRule.userQuota(new SessionManager(player).getUserId());
        assertEquals(2, quota.getTranslateRemain());
        assertTrue(quota.getQuotaUsed() > 0);
    }

    @Test
    public void rewardVideoAddsTheTenMinutesItAnnounces() throws Exception {
        ActivityController<MainActivity> main = backend.signedInMain("cal", "13900000000");
        long id = new SessionManager(main.get()).getUserId();
        RetrofitClient.getClientOnChildThread().create(QuotaAndRevenueApi.class)
                .updateUserQuotaRemain(new RewardRequest(id, 0f, 10f)).execute(); // today's minutes used up
        assertEquals(0f, BackendRule.userQuota(id).getQuotaMinutes(), 0f);
        CustomPlayerActivity player = backend.playerOn(main, BackendRule.tone(new File(main.get().getFilesDir(), "long.mp3"), 300)).get();
        // the player knows the file's length: its media is ready, as the quota check reads the length from it
        BackendRule.awaitStepping(() -> CustomPlayerActivity.triggerGetValidDuration(player) > 0, 20);
        player.findViewById(R.id.showButton).performClick();
        BackendRule.awaitStepping(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lookAd) != null, 20); // the quota is fetched
        ShadowDialog.getLatestDialog().findViewById(R.id.lookAd).performClick();
        BackendRule.rewardVideoWatched(player);
        assertEquals("获取了10分钟配额时长", ShadowToast.getTextOfLatestToast());
        BackendRule.await(() -> BackendRule.userQuota(id).getQuotaMinutes() == 10f);
    }
}

package tech.zallavex.studyplayer.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.WorkManager;

import java.util.Collections;
import java.util.Date;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tech.zallavex.studyplayer.AppForeground;
import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.data.db.WordBookEntity;
import tech.zallavex.studyplayer.data.server.wordbook.WordbookApi;
import tech.zallavex.studyplayer.data.server.wordbook.WordbookItemDto;
import tech.zallavex.studyplayer.data.server.wordbook.WordbookSyncRequest;
import tech.zallavex.studyplayer.data.server.wordbook.WordbookUpdateReqDto;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.RetrofitClient;

/**
 * The word-book work (WorkUtil on each foreground: DownloadWordbookWorker, UpdateWordbookWorker)
 * needs a token the app's JwtUtil accepts. The stand-in signs with its own key, so a session stored
 * as the login screen stores it after an accepted login holds no valid token: no word-book work is
 * queued, nothing reaches the server's word book and nothing of it reaches Room.
 */
@RunWith(RobolectricTestRunner.class)
public class WordbookWorkTest {
    @Rule public BackendRule backend = new BackendRule();
    @Rule public AppForeground process = new AppForeground();

    private static WordBookEntity word(String text) {
        WordBookEntity entity = new WordBookEntity();
        entity.setWord(text);
        entity.setCreateTime(new Date());
        entity.setUpdateTime(new Date());
        entity.setDeleted(false);
        return entity;
    }

    @Test
    public void withoutAValidTokenNoWordbookWorkRuns() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new SessionManager(app).saveUserInfo(backend.register("reader", "13800000007", "Passw0rd!"));
        WordbookApi api = RetrofitClient.getClientOnChildThread().create(WordbookApi.class);
        api.updateWordbook(new WordbookUpdateReqDto(Collections.singletonList(WordbookItemDto.from(word("elsewhere"))), Collections.emptySet())).execute();
        InitApplication.getAppDatabase().wordbookDao().add(word("here"));

        process.enter();
        process.runWork("download_wordbook_work_tag");

        assertFalse(InitApplication.getAppDatabase().wordbookDao().existByWord("elsewhere"));
        assertEquals(Collections.singletonList("elsewhere"), api.syncWords(new WordbookSyncRequest(new Date(0), 500)).execute()
                .body().getData().stream().map(WordbookItemDto::getWord).collect(Collectors.toList()));
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag("download_wordbook_work_tag").get().isEmpty());
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag("update_wordbook_work_tag").get().isEmpty());
    }
}

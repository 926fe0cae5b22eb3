/*
 * Downloads the logged-in user's wordbook words from the server in pages and stores them in the
 * local database. doWork sends the saved sync time and a page size. It maps each returned item to
 * an entity, batch-inserts the entities, then either marks the download finished in SessionManager
 * or saves the newest createdAt as the next cursor. Every success path ends in completeWithFlag,
 * whose output flag tells whether more pages may remain. Request or parsing failures return
 * failure without touching the stored cursor.
 */
package tech.zallavex.studyplayer.work;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kotlin.coroutines.Continuation;
import retrofit2.Response;

import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.data.db.WordBookEntity;
import tech.zallavex.studyplayer.data.db.WordbookDao;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.data.server.wordbook.WordbookApi;
import tech.zallavex.studyplayer.data.server.wordbook.WordbookItemDto;
import tech.zallavex.studyplayer.data.server.wordbook.WordbookSyncRequest;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.CollectionUtil;
import tech.zallavex.studyplayer.utils.RetrofitClient;

/**
 * 下载全部待学习单词, 来自用户的单词本, todo 用户从其他设备上删除单词本的单词后, 单词表不会删除, 添加时使用createTime和updateTime作为标识, 可能需要人工删除
 */
public final class DownloadWordbookWorker extends CoroutineWorker {

    private static final String TAG = "DownloadWordbookWorker";
    public static final String KEY_WORDBOOK_SYNC_COMPLETED = "wordbook_sync_completed";

    private final WordbookApi wordbookApi;
    private final WordbookDao wordbookDao;
    private final SessionManager sessionManager;

    /**
     * Page size sent with each request, and also the full-page threshold: a page of 500 or more
     * items means another run is needed to fetch the rest.
     */
    private static final int LIMIT = 500;

    /**
     * Builds the Retrofit API, takes the DAO from the application's database, and creates a
     * SessionManager on the worker's context, which doWork uses for login state and the sync
     * cursor.
     */
    public DownloadWordbookWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        wordbookApi = RetrofitClient.getClient().create(WordbookApi.class);
        wordbookDao = InitApplication.getAppDatabase().wordbookDao();
        sessionManager = new SessionManager(context);
    }

    @Override
    @NonNull
    public Object doWork(@NonNull Continuation<? super Result> $completion) {
        // Nothing is fetched when the user is logged out or an earlier run already reached the
        // last page; both cases report completed, so no further page is expected.
        if (!sessionManager.isLoggedIn() || sessionManager.isWordbookDownloadFinished()) {
            return completeWithFlag(true);
        }

        long wordbookSyncTime = sessionManager.getWordbookDownloadSyncTime();
        try {
            WordbookSyncRequest request = new WordbookSyncRequest(new Date(wordbookSyncTime), LIMIT);
            Response<ResponseWrapper<List<WordbookItemDto>>> body = wordbookApi.syncWords(request).execute();
            if (!body.isSuccessful() || body.body() == null || !body.body().isSuccess()) {
                Log.e(TAG, "Failed to fetch words: " + body);
                return Result.failure();
            }

            List<WordbookItemDto> wordbookDtos = body.body().getData();
            // An empty page reports completion but, unlike a short page, does not set the finished
            // flag, so a later run asks again from the same cursor.
            if (CollectionUtil.isEmpty(wordbookDtos)) {
                return completeWithFlag(true);
            }

            List<WordBookEntity> wordBookEntities = wordbookDtos.stream().map(DownloadWordbookWorker::buildWordBookEntity).collect(Collectors.toList());
            wordbookDao.batchInsert(wordBookEntities);

            // The cursor is the largest createdAt in the page; the list is non-empty here, so
            // orElse never applies, and a null createdAt throws, which the catch below turns into
            // failure.
            long latestUpdateTime = wordbookDtos.stream().mapToLong(DownloadWordbookWorker::getCreatedAtMillis).max().orElse(0L);
            // Example: 500 items saves the cursor and reports completed false; 320 items sets the
            // finished flag and reports completed true, leaving the old cursor in place.
            boolean reachLimit = wordbookDtos.size() >= LIMIT;
            if (!reachLimit) {
                sessionManager.setWordbookDownloadFinished();
            } else {
                sessionManager.setWordbookDownloadSyncTime(latestUpdateTime);
            }
            return completeWithFlag(!reachLimit);
        } catch (Exception e) {
            Log.e(TAG, "Failed to fetch words: " + e.getMessage(), e);
            return Result.failure();
        }
    }

    /**
     * Both timestamps take the server's createdAt, and every downloaded word starts as not
     * deleted.
     */
    private static WordBookEntity buildWordBookEntity(WordbookItemDto wordbookItemDto) {
        WordBookEntity wordBookEntity = new WordBookEntity();
        wordBookEntity.setWord(wordbookItemDto.getWord());
        wordBookEntity.setCreateTime(wordbookItemDto.getCreatedAt());
        wordBookEntity.setUpdateTime(wordbookItemDto.getCreatedAt());
        wordBookEntity.setDeleted(false);
        return wordBookEntity;
    }

    private static long getCreatedAtMillis(WordbookItemDto wordbookItemDto) {
        return wordbookItemDto.getCreatedAt().getTime();
    }

    /**
     * Wraps the single completion flag into WorkManager output data under
     * KEY_WORDBOOK_SYNC_COMPLETED and returns it as a success result.
     */
    private Result completeWithFlag(boolean completed) {
        Map<String, Boolean> output = new LinkedHashMap<>();
        output.put(KEY_WORDBOOK_SYNC_COMPLETED, completed);
        Data outputData = new Data(output);
        Data.toByteArrayInternal(outputData);
        return Result.success(outputData);
    }

}

/*
 * Uploads wordbook entries changed locally since the last successful upload, then hard-deletes the
 * words that were marked deleted. doWork requires a logged-in session and reads the last upload
 * time from SessionManager. It fixes the current time as the upper bound and queries the entries
 * updated in that window. Live entries and deleted words go to the server in one request. Only on
 * success does it advance the stored time and purge the marked rows, so a failed run leaves both
 * for the next attempt.
 */
package tech.zallavex.studyplayer.work;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.data.db.WordBookEntity;
import tech.zallavex.studyplayer.data.db.WordbookDao;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.data.server.wordbook.WordbookApi;
import tech.zallavex.studyplayer.data.server.wordbook.WordbookItemDto;
import tech.zallavex.studyplayer.data.server.wordbook.WordbookUpdateReqDto;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.CollectionUtil;
import tech.zallavex.studyplayer.utils.RetrofitClient;

public final class UpdateWordbookWorker extends CoroutineWorker {

    private static final String TAG = "UpdateWordbookWorker";

    private final WordbookApi wordbookApi;
    private final WordbookDao wordbookDao;
    private final SessionManager sessionManager;

    public UpdateWordbookWorker(Context context, WorkerParameters params) {
        super(context, params);
        wordbookApi = RetrofitClient.getClientOnChildThread().create(WordbookApi.class);
        wordbookDao = InitApplication.getAppDatabase().wordbookDao();
        sessionManager = new SessionManager(context);
    }

    @Nullable
    @Override
    public Object doWork(@NonNull Continuation<? super Result> $completion) {
        // Without a session the upload cannot run, so Retry asks WorkManager to reschedule the
        // work instead of failing it.
        if (!sessionManager.isLoggedIn()) {
            return new Result.Retry();
        }
        // 选择最近更新时间到当前时间间隔内的单词本词条
        long latestUpdateTime = sessionManager.getWordbookLatestUpdateTime();
        // Captured once, so the same instant bounds this query and becomes the next run's lower
        // bound; entries changed after it fall into the next window.
        long updateTime = System.currentTimeMillis();
        try {
            Collection<WordBookEntity> entities = wordbookDao.queryByUpdateTime(latestUpdateTime, updateTime);
            // Nothing changed in the window: success without moving the stored time.
            if (CollectionUtil.isEmpty(entities)) {
                // 如果没有需要更新的单词本数据，直接返回成功
                return new Result.Success(Data.EMPTY);
            }
            // 上传数据库中记录的有时间边界的词条，或者已删除词条的单词
            Set<String> deletedWords = entities.stream().filter(WordBookEntity::hasDeleted)
                    .map(WordBookEntity::getWord).collect(Collectors.toSet());
            // Deleted entries are sent only as word strings, while live entries are sent as full
            // DTOs.
            List<WordbookItemDto> activeItems = entities.stream().filter(entity -> !entity.hasDeleted())
                    .map(WordbookItemDto::from).collect(Collectors.toList());
            WordbookUpdateReqDto reqDto = new WordbookUpdateReqDto(activeItems, deletedWords);
            Response<ResponseWrapper<Void>> response = wordbookApi.updateWordbook(reqDto)
                    .execute();
            if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                // 更新时间时间戳，方便下次上传本次请求之后新添加的词条
                sessionManager.updateWordbookLatestUpdateTime(updateTime);
                // 真删除数据库中已被标记的单词本
                wordbookDao.realDeleteByWords(deletedWords);
                return new Result.Success(Data.EMPTY);
            } else {
                Log.i(TAG, "update wordbook failed, response=" + response);
            }
        } catch (IOException e) {
            // Only IOException is caught here; any other exception, for example from the DAO,
            // propagates out of doWork.
            Log.e(TAG, "update wordbook failed", e);
        }
        // Unlike the Retry used when no session exists, Failure is not rescheduled by WorkManager.
        return new Result.Failure();
    }
}

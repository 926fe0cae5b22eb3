/*
 * Reads the recommended resources from the local Room DAO and passes that same list back to its
 * batchInsert, with no network call. The result is a success whose single output flag is true when
 * the list is empty or shorter than LIMIT. Any exception returns failure.
 */
package tech.zallavex.studyplayer.work;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.data.db.resource.ResourceRecommendDao;
import tech.zallavex.studyplayer.data.db.resource.ResourceRecommendEntity;
import tech.zallavex.studyplayer.utils.CollectionUtil;

public final class SyncResourceRecommendWorker extends CoroutineWorker {
    private static final String TAG = "SyncResourceRecommendWorker";
    public static final String KEY_RESOURCE_RECOMMEND_SYNC_COMPLETED = "resourceRecommendSyncCompleted";


    private final ResourceRecommendDao resourceRecommendDao;


    /**
     * Used only as the completion threshold; the query itself is not given a limit here.
     */
    private static final int LIMIT = 100;


    public SyncResourceRecommendWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        resourceRecommendDao = InitApplication.getAppDatabase().resourceRecommendDao();
    }


    @Override
    @NonNull
    public Object doWork(@NonNull Continuation<? super Result> $completion) {
        try {

            List<ResourceRecommendEntity> recommendResources = resourceRecommendDao.selectRecommendedResources();
            if (CollectionUtil.isEmpty(recommendResources)) {
                return completeWithFlag(true);
            }

            // The list is non-empty at this point, because the empty case returned above.
            if (CollectionUtil.isNotEmpty(recommendResources)) {
                resourceRecommendDao.batchInsert(recommendResources);
            }

            // Example: 40 rows reports completed true, and 100 or more rows reports completed
            // false.
            return completeWithFlag(recommendResources.size() < LIMIT);
        } catch (Exception e) {
            Log.e(TAG, "Failed to join select resource", e);
        }
        return Result.failure();
    }

    /**
     * Wraps the flag under KEY_RESOURCE_RECOMMEND_SYNC_COMPLETED in a success result.
     */
    private Result completeWithFlag(boolean completed) {
        Map<String, Boolean> output = new LinkedHashMap<>();
        output.put(KEY_RESOURCE_RECOMMEND_SYNC_COMPLETED, completed);
        Data outputData = new Data(output);
        Data.toByteArrayInternal(outputData);
        return Result.success(outputData);
    }

}

/*
 * Pulls one page of cloud resource changes newer than the stored sync time and applies them to the
 * local resource table. doWork reads the timestamp from GlobalSetting and asks the server for at
 * most LIMIT changes after it. It deletes rows the server flags as deleted, batch-inserts the
 * rest, then stores the newest updatedAt as the next starting point. The
 * KEY_RESOURCE_SYNC_COMPLETED output tells the caller whether another page is needed. A bad
 * response or an exception ends in Failure.
 */
package tech.zallavex.studyplayer.work;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.CoroutineWorker;
import androidx.work.Data;
import androidx.work.WorkerParameters;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kotlin.coroutines.Continuation;
import retrofit2.Response;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.data.db.resource.ResourceDao;
import tech.zallavex.studyplayer.data.db.resource.ResourceEntity;
import tech.zallavex.studyplayer.data.file.GlobalSetting;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.data.server.resource.OnlineResourceApi;
import tech.zallavex.studyplayer.data.server.resource.ResourceSyncRequest;
import tech.zallavex.studyplayer.data.server.resource.ResourceSyncResponse;
import tech.zallavex.studyplayer.utils.CollectionUtil;
import tech.zallavex.studyplayer.utils.RetrofitClient;

/**
 * 云端资源库同步
 */
public final class SyncResourceWorker extends CoroutineWorker {

    private static final String TAG = "SyncResourceWorker";

    /**
     * Boolean output key: true when the server returned an empty or short page, false when the
     * page was full or the insert came back short.
     */
    public static final String KEY_RESOURCE_SYNC_COMPLETED = "resourceSyncCompleted";

    /**
     * 单次数据资源同步上限
     */
    private static final int LIMIT = 500;

    private final OnlineResourceApi onlineResourceApi;
    private final GlobalSetting globalSetting;
    private final ResourceDao resourceDao;

    public SyncResourceWorker(Context context, WorkerParameters params) {
        super(context, params);
        onlineResourceApi = RetrofitClient.getClient().create(OnlineResourceApi.class);
        globalSetting = new GlobalSetting(Objects.requireNonNull(getApplicationContext()));
        resourceDao = InitApplication.getAppDatabase().resourceDao();
    }

    @Nullable
    @Override
    public Object doWork(@NonNull Continuation<? super Result> $completion) {
        // Time of the newest change applied so far; it becomes the lower bound of the request.
        long latestSynTime = globalSetting.getResourceSyncTime();
        try {
            Log.i(TAG, "SyncResourceWorker: latestSynTime: " + latestSynTime);
            ResourceSyncRequest request = new ResourceSyncRequest(new Date(latestSynTime), LIMIT);
            // Synchronous Retrofit call on the worker's thread; an IOException from it lands in
            // the catch below and ends in Failure.
            Response<ResponseWrapper<List<ResourceSyncResponse>>> response = onlineResourceApi.getResource(request).execute();
            if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                List<ResourceSyncResponse> responses = response.body().getData();
                // An empty page means nothing is newer than latestSynTime, so the run reports
                // completion without changing the stored time.
                if (CollectionUtil.isEmpty(responses)) {
                    // empty, then terminate work
                    LinkedHashMap<String, Object> values = new LinkedHashMap<>();
                    values.put(KEY_RESOURCE_SYNC_COMPLETED, Boolean.TRUE);
                    Data data = new Data(values);
                    Data.toByteArrayInternal(data);
                    return new Result.Success(data);
                }
                // 判断资源是否被删除或新增更新
                Set<Long> deletedResourceIds = responses.stream()
                        .filter(ResourceSyncResponse::isDeleted)
                        .map(ResourceSyncResponse::getId)
                        .collect(Collectors.toSet());
                // Deleted items are removed by server id through deleteByOriginalId, while new and
                // updated items both go through the same batchInsert.
                List<ResourceEntity> newOrUpdatedResources = responses.stream()
                        .filter(item -> !item.isDeleted())
                        .map(ResourceSyncResponse::toResourceEntity)
                        .collect(Collectors.toList());
                Log.i(TAG, "deletedResourceIds: " + deletedResourceIds.size());
                if (CollectionUtil.isNotEmpty(deletedResourceIds)) {
                    resourceDao.deleteByOriginalId(deletedResourceIds);
                }
                Log.i(TAG, "newOrUpdatedResources: " + newOrUpdatedResources.size());
                if (CollectionUtil.isNotEmpty(newOrUpdatedResources)) {
                    List<Long> insertIds = resourceDao.batchInsert(newOrUpdatedResources);
                    // batchInsert returns one row id per inserted entity. A count mismatch ends
                    // the run with completed=false before the sync time is saved, so the next run
                    // asks for the same page again.
                    if (insertIds.size() != newOrUpdatedResources.size()) {
                        // 插入出错，应该终止任务
                        Log.e(TAG, "resource insert error, expected size: " + newOrUpdatedResources.size() + ", real size: "  + insertIds.size());
                        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
                        values.put(KEY_RESOURCE_SYNC_COMPLETED, Boolean.FALSE);
                        Data data = new Data(values);
                        Data.toByteArrayInternal(data);
                        return new Result.Success(data);
                    }
                }
                // 记录最后更新时间，作为下次请求的请求参数
                long latestUpdateTime = responses.stream()
                        .mapToLong(item -> {
                            // Items with a null updatedAt count as 0 and so never raise the
                            // maximum; for example, updatedAt values 1000, null and 2500 give
                            // 2500.
                            Date updatedAt = item.getUpdatedAt();
                            if (updatedAt != null) {
                                return updatedAt.getTime();
                            }
                            return 0L;
                        })
                        .max().orElse(0L);
                Log.i(TAG, "latestUpdateTime: "  + latestUpdateTime);
                globalSetting.setResourceSyncTime(latestUpdateTime);
                LinkedHashMap<String, Object> values = new LinkedHashMap<>();
                // True only when the page holds fewer than LIMIT items; a full page of 500 gives
                // false, since more changes may follow latestUpdateTime.
                values.put(KEY_RESOURCE_SYNC_COMPLETED, responses.size() < LIMIT);
                Data data = new Data(values);
                Data.toByteArrayInternal(data);
                return new Result.Success(data);
            } else {
                // A non-success response falls through to Failure with the stored sync time
                // untouched.
                Log.e(TAG, "Failed to fetch resource: " + response.errorBody());
            }

        } catch (Exception e) {
            Log.e(TAG, "Failed to fetch resource", e);
        }
        // Reached after a non-success response or any exception; the stored sync time is never
        // written on these paths.
        return new Result.Failure();
    }
}

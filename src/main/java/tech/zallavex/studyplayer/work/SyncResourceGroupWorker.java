/*
 * Pulls resource groups changed on the server since a stored time and mirrors them into the local
 * Room table. doWork sends the cursor from GlobalSetting with a page size of 100. It splits the
 * returned page into deleted ids and live groups, deletes the former by original id, batch-inserts
 * the latter, then stores the newest updatedAt as the next cursor. The output flag reports
 * completion when the page was short. A mismatch in insert results reports not completed without
 * moving the cursor, and any request failure or exception returns failure.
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
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kotlin.coroutines.Continuation;
import retrofit2.Response;

import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.data.db.resource.ResourceGroupDao;
import tech.zallavex.studyplayer.data.db.resource.ResourceGroupEntity;
import tech.zallavex.studyplayer.data.file.GlobalSetting;
import tech.zallavex.studyplayer.data.server.ResponseWrapper;
import tech.zallavex.studyplayer.data.server.resource.OnlineResourceApi;
import tech.zallavex.studyplayer.data.server.resource.ResourceGroupSyncResponse;
import tech.zallavex.studyplayer.data.server.resource.ResourceSyncRequest;
import tech.zallavex.studyplayer.utils.CollectionUtil;
import tech.zallavex.studyplayer.utils.RetrofitClient;

/**
 * 拉取全部资源分组
 */

public final class SyncResourceGroupWorker extends CoroutineWorker {

    private static final String TAG = "SyncResourceGroupWorker";
    public static final String KEY_RESOURCE_GROUP_SYNC_COMPLETED = "resourceGroupSyncCompleted";

    private final OnlineResourceApi onlineResourceApi;
    private final ResourceGroupDao resourceGroupDao;
    private final GlobalSetting globalSetting;

    /**
     * Page size per request; a page of fewer than 100 groups is taken as the last one.
     */
    private static final int LIMIT = 100;

    public SyncResourceGroupWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        onlineResourceApi = RetrofitClient.getClient().create(OnlineResourceApi.class);
        globalSetting = new GlobalSetting(Objects.requireNonNull(getApplicationContext()));
        resourceGroupDao = InitApplication.getAppDatabase().resourceGroupDao();
    }


    @Override
    @NonNull
    public Object doWork(@NonNull Continuation<? super Result> $completion) {
        long latestSynTime = globalSetting.getResourceGroupSyncTime();
        Log.i(TAG, "SyncResourceGroupWorker: latestSynTime: " + latestSynTime);
        try {

            ResourceSyncRequest syncRequest = new ResourceSyncRequest(new Date(latestSynTime), LIMIT);
            Response<ResponseWrapper<List<ResourceGroupSyncResponse>>> body = onlineResourceApi.getResourceGroup(syncRequest).execute();
            if (!body.isSuccessful() || body.body() == null || !body.body().isSuccess()) {
                Log.e(TAG, "Failed to fetch resource group, error body: " + body.errorBody());
                return Result.failure();
            }

            List<ResourceGroupSyncResponse> syncResponses = body.body().getData();
            if (CollectionUtil.isEmpty(syncResponses)) {
                return completeWithFlag(true);
            }

            // 分别获取删除ID, 和有数据的实体
            Set<Long> deletedResourceGroupIds = syncResponses.stream().filter(ResourceGroupSyncResponse::isDeleted).map(ResourceGroupSyncResponse::getId).collect(Collectors.toSet());

            List<ResourceGroupEntity> newOrUpdatedResourceGroups = syncResponses.stream().filter(v -> !v.isDeleted()).map(ResourceGroupSyncResponse::toResourceGroupEntity).collect(Collectors.toList());

            // 执行数据库操作
            Log.i(TAG, "deletedResourceGroupIds: " + deletedResourceGroupIds.size());
            // Deletions run before inserts, and each step is skipped when its collection is empty,
            // so the DAO is never called with an empty collection.
            if (CollectionUtil.isNotEmpty(deletedResourceGroupIds)) {
                resourceGroupDao.deleteByOriginalId(deletedResourceGroupIds);
            }
            Log.i(TAG, "newOrUpdatedResourceGroups: " + newOrUpdatedResourceGroups.size());
            if (CollectionUtil.isNotEmpty(newOrUpdatedResourceGroups)) {
                // The list returned by batchInsert is compared in size with the input; on a
                // mismatch the run returns not completed before the cursor is saved, so the next
                // run re-fetches the same page.
                List<Long> orxSyncResourceGroups = resourceGroupDao.batchInsert(newOrUpdatedResourceGroups);
                if (orxSyncResourceGroups.size() != newOrUpdatedResourceGroups.size()) {
                    Log.e(TAG, "resource group insert error, expected size: " + newOrUpdatedResourceGroups.size() + ", real size: " + orxSyncResourceGroups.size());
                    return completeWithFlag(false);
                }
            }

            // Items without updatedAt count as 0, so the cursor is the largest non-null updatedAt;
            // if no item has one, the cursor becomes 0.
            long latestUpdateTime = syncResponses.stream().mapToLong(SyncResourceGroupWorker::getUpdatedAtMillis).max().orElse(0L);
            Log.i(TAG, "latestUpdateTime: " + latestUpdateTime);
            this.globalSetting.setResourceGroupSyncTime(latestUpdateTime);

            // Example: 100 items saves the cursor and reports completed false, while 37 items
            // reports completed true; the cursor is saved in both cases.
            return completeWithFlag(syncResponses.size() < LIMIT);
        } catch (Exception e) {
            Log.e(TAG, "Failed to fetch resource group", e);
        }

        // Reached only after an exception, since every other path returns inside the try.
        return Result.failure();
    }

    private static long getUpdatedAtMillis(ResourceGroupSyncResponse syncResponse) {
        return syncResponse.getUpdatedAt() != null ? syncResponse.getUpdatedAt().getTime() : 0;
    }

    /**
     * Same output shape as the other workers: one boolean under KEY_RESOURCE_GROUP_SYNC_COMPLETED,
     * wrapped in a success result.
     */
    private Result completeWithFlag(boolean completed) {
        Map<String, Boolean> output = new LinkedHashMap<>();
        output.put(KEY_RESOURCE_GROUP_SYNC_COMPLETED, completed);
        Data outputData = new Data(output);
        Data.toByteArrayInternal(outputData);
        return Result.success(outputData);
    }

}

package tech.zallavex.studyplayer.utils;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashSet;

import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.work.DownloadWordbookWorker;
import tech.zallavex.studyplayer.work.SyncResourceGroupWorker;
import tech.zallavex.studyplayer.work.SyncResourceRecommendWorker;
import tech.zallavex.studyplayer.work.SyncResourceWorker;
import tech.zallavex.studyplayer.work.UpdateWordbookWorker;

import unnamed.Constraints;
import unnamed.Logger;
import unnamed.NetworkRequirements;
import unnamed.OneTimeWorkRequest;
import unnamed.PeriodicWorkRequest;
import unnamed.RangeUtils;
import unnamed.SetUtils;
import unnamed.TypedWorkRequestBuilder;
import unnamed.WorkInfo;
import unnamed.WorkManager;
import unnamed.WorkManagerProvider;
import unnamed.WorkRequestBuilder;
import unnamed.WorkSpec;

/**
 * Queues the sync and wordbook workers; each one-time request is passed to c together with its tag
 * string, so the tag constants also name the work.
 */
public final class WorkUtil {

    private static final String DOWNLOAD_WORDBOOK_WORK_TAG = "download_wordbook_work_tag";

    public static final String SYNC_RESOURCE_GROUP_WORK_TAG = "sync_resource_group_work_tag";

    public static final String SYNC_RESOURCE_RECOMMEND_WORK_TAG = "sync_resource_recommend_work_tag";

    public static final String SYNC_RESOURCE_WORK_TAG = "sync_resource_work_tag";

    private static final String UPDATE_WORDBOOK_WORK_TAG = "update_wordbook_work_tag";

    /**
     * Cancels the periodic update and the one-time download work by tag, leaving the resource sync
     * work alone.
     */
    public static void cancelAllWordbookWork(Context context) {
        WorkManager.getInstance(context).cancelAllWorkByTag(UPDATE_WORDBOOK_WORK_TAG);
        WorkManagerProvider.getInstance(context).cancelAllWorkByTag(DOWNLOAD_WORDBOOK_WORK_TAG);
    }

    private static void enqueueDownloadWordbookWorker(Context context) {
        // All enqueue methods build identical constraints; a change here should be made in each of
        // them.
        Constraints constraints = new Constraints(new NetworkRequirements(null),1,false,false,true,false,-1L,-1L, SetUtils.toSet(new LinkedHashSet<>()));

        // 0 builds a one-time request
        final WorkRequestBuilder builder = new TypedWorkRequestBuilder(0, DownloadWordbookWorker.class);
        ((WorkSpec) builder.workSpec).constraints = constraints;
        ((LinkedHashSet) builder.tags).add(DOWNLOAD_WORDBOOK_WORK_TAG);
        final OneTimeWorkRequest downloadWordbookRequest = (OneTimeWorkRequest) builder.build();

        WorkManager.getInstance(context)
                .c(DOWNLOAD_WORDBOOK_WORK_TAG, downloadWordbookRequest)
                .a();
    }

    public static void enqueueSyncResourceGroupWork(Context context) {
        Constraints constraints = new Constraints(new NetworkRequirements(null),1,false,false,true,false,-1L,-1L, SetUtils.toSet(new LinkedHashSet<>()));

        final WorkRequestBuilder builder = new TypedWorkRequestBuilder(0, SyncResourceGroupWorker.class);
        ((LinkedHashSet) builder.tags).add(SYNC_RESOURCE_GROUP_WORK_TAG);
        ((WorkSpec) builder.workSpec).constraints = constraints;
        final OneTimeWorkRequest request = (OneTimeWorkRequest) builder.build();

        WorkManager.getInstance(context)
                .c(SYNC_RESOURCE_GROUP_WORK_TAG, request)
                .a();
    }

    public static void enqueueSyncResourceRecommendWorker(Context context) {
        Constraints constraints = new Constraints(new NetworkRequirements(null),1,false,false,true,false,-1L,-1L, SetUtils.toSet(new LinkedHashSet<>()));

        final WorkRequestBuilder builder = new TypedWorkRequestBuilder(0, SyncResourceRecommendWorker.class);
        ((LinkedHashSet) builder.tags).add(SYNC_RESOURCE_RECOMMEND_WORK_TAG);
        ((WorkSpec) builder.workSpec).constraints = constraints;
        final OneTimeWorkRequest request = (OneTimeWorkRequest) builder.build();

        WorkManager.getInstance(context)
                .c(SYNC_RESOURCE_RECOMMEND_WORK_TAG, request)
                .a();
    }

    public static void enqueueSyncResourceWorker(Context context) {
        Constraints constraints = new Constraints(new NetworkRequirements(null),1,false,false,true,false,-1L,-1L, SetUtils.toSet(new LinkedHashSet<>()));

        final WorkRequestBuilder builder = new TypedWorkRequestBuilder(0, SyncResourceWorker.class);
        ((LinkedHashSet) builder.tags).add(SYNC_RESOURCE_WORK_TAG);
        ((WorkSpec) builder.workSpec).constraints = constraints;
        final OneTimeWorkRequest request = (OneTimeWorkRequest) builder.build();

        WorkManager.getInstance(context)
                .c(SYNC_RESOURCE_WORK_TAG, request)
                .a();
    }

    private static void enqueueUpdateWordbookWorker(Context context) {
        Constraints constraints = new Constraints(new NetworkRequirements(null),1,false,false,true,false,-1L,-1L, SetUtils.toSet(new LinkedHashSet<>()));

        // 1 builds a periodic request
        final WorkRequestBuilder builder = new TypedWorkRequestBuilder(1, UpdateWordbookWorker.class);
        WorkSpec workSpec = (WorkSpec) builder.workSpec;
        // the period is raised to the 15 minute minimum
        Logger.get().g(WorkSpec.TAG, "Interval duration lesser than minimum allowed value; Changed to 900000");
        // 900000 ms is 15 minutes.
        workSpec.intervalDuration = 900000L;
        // Flex is clamped to the range 300000 to 900000 ms; 900000 stays 900000, so flex equals
        // the whole period.
        workSpec.flexDuration = RangeUtils.coerceIn(900000L, 300000L, 900000L);
        ((WorkSpec) builder.workSpec).constraints = constraints;
        ((LinkedHashSet) builder.tags).add(UPDATE_WORDBOOK_WORK_TAG);
        final PeriodicWorkRequest updateWordbookRequest = (PeriodicWorkRequest) builder.build();

        // Passed to enqueue without a name, unlike the others; cancelAllWordbookWork reaches it
        // through UPDATE_WORDBOOK_WORK_TAG.
        WorkManager.getInstance(context)
                .enqueue(updateWordbookRequest);
    }

    /**
     * Does nothing without a usable token. Otherwise always queues the periodic update, and queues
     * the download only while the session says it has not finished.
     */
    public static void enqueueWordbookWork(Context context,
                                           LifecycleOwner owner) {
        final SessionManager sessionManager = new SessionManager(context);
        final String token = sessionManager.getToken();
        if (!isTokenValid(token))
            return;

        enqueueUpdateWordbookWorker(context);
        if (!sessionManager.isWordbookDownloadFinished()) {
            enqueueDownloadWordbookWorker(context);
            WorkManager.getInstance(context)
                    .getWorkInfosByTagLiveData(DOWNLOAD_WORDBOOK_WORK_TAG)
                    .observe(owner, list -> {
                        if (CollectionUtil.isEmpty(list))
                            return;
                        // Only the first entry under the tag is checked; any other requests with
                        // the same tag are ignored.
                        WorkInfo workInfo = (WorkInfo) list.get(0);
                        int state = workInfo.state;
                        // queue the download again unless the run reported the sync as completed
                        if (state == 3 &&
                                !workInfo.outputData.b("wordbook_sync_completed") ||
                            state == 4) {
                            // Runs for state 3 without the wordbook_sync_completed flag, or for
                            // state 4 whatever the output; && binds before ||.
                            enqueueDownloadWordbookWorker(context);
                        }
                    });
        }
    }

    /**
     * Checks only that the token is not blank and that JwtUtil yields a payload.
     */
    private static boolean isTokenValid(String token) {
        return StringUtil.isNotBlank(token) && JwtUtil.getTokenPayload(token).isPresent();
    }
}

/*
 * Schedules background sync and wordbook work through WorkManager. Each one-time request is begun
 * as unique work with the KEEP policy, so a call made while work of that name is pending or
 * running leaves the existing work in place. enqueueWordbookWork drives the wordbook work: it
 * needs a non-blank token with a readable payload, sets up a periodic update and, while the
 * session marks the download unfinished, queues a download and watches it through LiveData to
 * queue it again. cancelAllWordbookWork stops both wordbook kinds by tag.
 */
package tech.zallavex.studyplayer.utils;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.work.DownloadWordbookWorker;
import tech.zallavex.studyplayer.work.SyncResourceGroupWorker;
import tech.zallavex.studyplayer.work.SyncResourceRecommendWorker;
import tech.zallavex.studyplayer.work.SyncResourceWorker;
import tech.zallavex.studyplayer.work.UpdateWordbookWorker;

/**
 * Queues the sync and wordbook workers; each one-time request is begun as unique work under its tag
 * string, so the tag constants also name the work.
 */
public final class WorkUtil {

    /**
     * Serves as the tag, as the unique work name, and as the tag that enqueueWordbookWork
     * observes.
     */
    private static final String DOWNLOAD_WORDBOOK_WORK_TAG = "download_wordbook_work_tag";

    public static final String SYNC_RESOURCE_GROUP_WORK_TAG = "sync_resource_group_work_tag";

    public static final String SYNC_RESOURCE_RECOMMEND_WORK_TAG = "sync_resource_recommend_work_tag";

    public static final String SYNC_RESOURCE_WORK_TAG = "sync_resource_work_tag";

    private static final String UPDATE_WORDBOOK_WORK_TAG = "update_wordbook_work_tag";

    /**
     * Cancels by tag, which stops the periodic update and any queued or running download and
     * leaves sync work alone. The session's download flag is not touched, so a later
     * enqueueWordbookWork call can schedule both again.
     */
    public static void cancelAllWordbookWork(Context context) {
        WorkManager.getInstance(context).cancelAllWorkByTag(UPDATE_WORDBOOK_WORK_TAG);
        WorkManager.getInstance(context).cancelAllWorkByTag(DOWNLOAD_WORDBOOK_WORK_TAG);
    }

    private static void enqueueDownloadWordbookWorker(Context context) {
        // All enqueue methods build identical constraints; a change here should be made in each of
        // them. The network type was the unboxed enum 1 (ordinal + 1, as the work states 3 and 4
        // below), that is NOT_REQUIRED; only a battery that is not low is required.
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).setRequiresBatteryNotLow(true).build();

        final OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DownloadWordbookWorker.class);
        builder.setConstraints(constraints);
        builder.addTag(DOWNLOAD_WORDBOOK_WORK_TAG);
        final OneTimeWorkRequest downloadWordbookRequest = builder.build();

        // With KEEP a request is dropped while unique work of this name is still enqueued or
        // running, but it is accepted once that work has finished, which is what lets the observer
        // in enqueueWordbookWork queue a new run.
        WorkManager.getInstance(context)
                .beginUniqueWork(DOWNLOAD_WORDBOOK_WORK_TAG, ExistingWorkPolicy.KEEP, downloadWordbookRequest)
                .enqueue();
    }

    /**
     * Same pattern as the download: one run of SyncResourceGroupWorker that needs only a battery
     * that is not low, and is kept out if one is already pending.
     */
    public static void enqueueSyncResourceGroupWork(Context context) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).setRequiresBatteryNotLow(true).build();

        final OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(SyncResourceGroupWorker.class);
        builder.addTag(SYNC_RESOURCE_GROUP_WORK_TAG);
        builder.setConstraints(constraints);
        final OneTimeWorkRequest request = builder.build();

        WorkManager.getInstance(context)
                .beginUniqueWork(SYNC_RESOURCE_GROUP_WORK_TAG, ExistingWorkPolicy.KEEP, request)
                .enqueue();
    }

    /**
     * One run of SyncResourceRecommendWorker, named and tagged by
     * SYNC_RESOURCE_RECOMMEND_WORK_TAG.
     */
    public static void enqueueSyncResourceRecommendWorker(Context context) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).setRequiresBatteryNotLow(true).build();

        final OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(SyncResourceRecommendWorker.class);
        builder.addTag(SYNC_RESOURCE_RECOMMEND_WORK_TAG);
        builder.setConstraints(constraints);
        final OneTimeWorkRequest request = builder.build();

        WorkManager.getInstance(context)
                .beginUniqueWork(SYNC_RESOURCE_RECOMMEND_WORK_TAG, ExistingWorkPolicy.KEEP, request)
                .enqueue();
    }

    /**
     * One run of SyncResourceWorker, named and tagged by SYNC_RESOURCE_WORK_TAG.
     */
    public static void enqueueSyncResourceWorker(Context context) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).setRequiresBatteryNotLow(true).build();

        final OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(SyncResourceWorker.class);
        builder.addTag(SYNC_RESOURCE_WORK_TAG);
        builder.setConstraints(constraints);
        final OneTimeWorkRequest request = builder.build();

        WorkManager.getInstance(context)
                .beginUniqueWork(SYNC_RESOURCE_WORK_TAG, ExistingWorkPolicy.KEEP, request)
                .enqueue();
    }

    /**
     * KEEP leaves an existing periodic schedule running, so repeated calls do not restart the
     * 15-minute cycle.
     */
    private static void enqueueUpdateWordbookWorker(Context context) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).setRequiresBatteryNotLow(true).build();

        // A periodic request every 15 minutes (900000 ms, the minimum); its flex equals the whole
        // period.
        final PeriodicWorkRequest.Builder builder = new PeriodicWorkRequest.Builder(UpdateWordbookWorker.class, 15, TimeUnit.MINUTES);
        builder.setConstraints(constraints);
        builder.addTag(UPDATE_WORDBOOK_WORK_TAG);
        final PeriodicWorkRequest updateWordbookRequest = builder.build();

        // Queued as unique periodic work named by its tag; cancelAllWordbookWork reaches it
        // through UPDATE_WORDBOOK_WORK_TAG.
        WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(UPDATE_WORDBOOK_WORK_TAG, ExistingPeriodicWorkPolicy.KEEP, updateWordbookRequest);
    }

    /**
     * owner scopes the observer, so LiveData delivers state changes only while owner is active and
     * removes the observer when owner is destroyed.
     */
    public static void enqueueWordbookWork(Context context,
                                           LifecycleOwner owner) {
        final SessionManager sessionManager = new SessionManager(context);
        final String token = sessionManager.getToken();
        // Without a usable token nothing is scheduled, neither the update nor the download.
        if (!isTokenValid(token))
            return;

        // The periodic update is queued whenever the token passes, even after the download has
        // finished.
        enqueueUpdateWordbookWorker(context);
        if (!sessionManager.isWordbookDownloadFinished()) {
            enqueueDownloadWordbookWorker(context);
            WorkManager.getInstance(context)
                    .getWorkInfosByTagLiveData(DOWNLOAD_WORDBOOK_WORK_TAG)
                    .observe(owner, list -> {
                        // An empty list is skipped, so only a recorded work item is examined.
                        if (CollectionUtil.isEmpty(list))
                            return;
                        // Only the first WorkInfo returned for the tag is checked.
                        WorkInfo workInfo = list.get(0);
                        // ENQUEUED, RUNNING, BLOCKED and CANCELLED fall through without action. A
                        // new run queued here carries the same tag, so its states reach this
                        // observer too, and the download repeats until a run reports completion.
                        WorkInfo.State state = workInfo.getState();
                        // queue the download again unless the run reported the sync as completed
                        if (state == WorkInfo.State.SUCCEEDED &&
                                !workInfo.getOutputData().getBoolean("wordbook_sync_completed", false) ||
                            state == WorkInfo.State.FAILED) {
                            // Runs for SUCCEEDED without the wordbook_sync_completed flag, or for
                            // FAILED whatever the output; && binds before ||.
                            enqueueDownloadWordbookWorker(context);
                        }
                    });
        }
    }

    /**
     * Blank tokens short-circuit before JwtUtil parses anything; otherwise the token must yield a
     * payload.
     */
    private static boolean isTokenValid(String token) {
        return StringUtil.isNotBlank(token) && JwtUtil.getTokenPayload(token).isPresent();
    }
}

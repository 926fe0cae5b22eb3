package tech.zallavex.studyplayer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.testing.WorkManagerTestInitHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * What the manifest's androidx.startup provider sets up at process start on Android and Robolectric
 * leaves out (robolectric#8461): WorkManager (here work-testing's, where work with constraints waits
 * until {@link #runWork} says they are met) and the process lifecycle that InitApplication observes
 * (ads, sync and word-book work on each foreground). ProcessLifecycleOwner is process-wide state,
 * so the test moves it ({@link #enter}) and the rule moves it back.
 */
public class AppForeground extends ExternalResource {

    @Override
    protected void before() {
        WorkManagerTestInitHelper.initializeTestWorkManager(RuntimeEnvironment.getApplication());
    }

    @Override
    protected void after() {
        if (process().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            process().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        WorkManagerTestInitHelper.closeWorkDatabase();
        WorkManagerImpl.setDelegate(null);
    }

    private static LifecycleRegistry process() {
        return (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
    }

    /** The app comes to the foreground over the screen that is up, as ProcessLifecycleOwner reports it. */
    public void enter() {
        process().handleLifecycleEvent(Lifecycle.Event.ON_START);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app goes to the background. */
    public void leave() {
        process().handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the work enqueued under these tags, one tag after the other (and what it enqueues again), with its constraints met. */
    public void runWork(String... tags) throws Exception {
        WorkManager work = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        for (String tag : tags) {
            for (int round = 0; round < 5 && !finished(work, tag); round++) {
                for (WorkInfo info : work.getWorkInfosByTag(tag).get()) {
                    if (!info.getState().isFinished()) {
                        WorkManagerTestInitHelper.getTestDriver(RuntimeEnvironment.getApplication()).setAllConstraintsMet(info.getId());
                    }
                }
                BackendRule.await(() -> finished(work, tag));
            }
        }
    }

    private static boolean finished(WorkManager work, String tag) {
        try {
            return work.getWorkInfosByTag(tag).get().stream().allMatch(i -> i.getState().isFinished());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

/*
 * Static one-line wrappers around newer Android platform calls, each making a single method or
 * constructor call with any name, namespace or mode fixed inside the wrapper rather than passed in
 * by the caller.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.job.JobScheduler;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Gainmap;
import android.media.AudioTrack;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;

public abstract class ApiCompat {
    public static JobScheduler withNamespace(JobScheduler jobScheduler) {
        // The returned scheduler sees and schedules only jobs in this fixed namespace, so jobs
        // scheduled through it stay apart from jobs in other namespaces.
        return jobScheduler.forNamespace("androidx.work.systemjobscheduler");
    }

    public static SurfaceSyncGroup createSyncGroup() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }

    public static void allowBackgroundStart(ActivityOptions activityOptions) {
        activityOptions.setPendingIntentBackgroundActivityStartMode(1);
    }

    public static void setBuilderContext(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }

    public static void setSurfaceLifecycle(SurfaceView surfaceView) {
        surfaceView.setSurfaceLifecycle(2);
    }

    public static Gainmap createGainmap(Bitmap bitmap) {
        return new Gainmap(bitmap);
    }
}

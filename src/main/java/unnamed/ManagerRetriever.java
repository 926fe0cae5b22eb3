/*
 * Hands out a RequestManager for a Context. On the main thread, a non-Application context that is
 * a LifecycleOwner2 gets one manager per Lifecycle, kept in managerCache's map and started unless
 * its activity is finishing. A plain ContextWrapper there is unwrapped to its base context and
 * retried. A null context returns null after logging. Every other case, including calls from
 * background threads, shares one application-wide manager created lazily under a lock.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

import java.util.HashMap;

public final class ManagerRetriever implements Handler.Callback {

    /**
     * Static, so every retriever's cache shares this one factory instance.
     */
    public static final AlphabetCodec defaultFactory = new AlphabetCodec();
    public final LifecycleHolder managerCache;
    public volatile @Nullable RequestManager applicationManager;
    public final LifecycleListener lifecycleListener;

    public ManagerRetriever() {
        managerCache =
                new LifecycleHolder(
                        defaultFactory);
        // Which listener registers activities depends on both Config2 flags being set.
        lifecycleListener = Config2.lifecycleEnabled && Config2.frameworkEnabled ? new LifecycleRegistry() : new Factory(15);
    }

    /**
     * Walks the ContextWrapper chain through base contexts, so a wrapper around an activity yields
     * that activity. Returns null once a context is neither an Activity nor a ContextWrapper.
     */
    public static @Nullable Activity findActivity(@NonNull Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }

    public final @Nullable RequestManager get(@Nullable Context context) {

        if (context == null) {
            ErrorLog.logError("You cannot start a load on a null Context");
            return null;
        }
        else {

            if(Looper.myLooper() == Looper.getMainLooper() && !(context instanceof Application)) {

                if(context instanceof LifecycleOwner2) {

                    Activity activity;
                    LifecycleOwner2 activityContext = (LifecycleOwner2) context;

                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        return get(activityContext.getApplicationContext());
                    }
                    if (activityContext.isDestroyed()) {
                        ErrorLog.logError("You cannot start a load for a destroyed activity");
                        return null;
                    }

                    lifecycleListener.register(activityContext);
                    activity = findActivity(activityContext);

                    // A context with no Activity in its chain counts as visible. A finishing
                    // activity still gets a manager, but one that is not started.
                    boolean isActivityVisible = activity == null || !activity.isFinishing();
                    com.bumptech.glide.a glide =
                            com.bumptech.glide.a.a(activityContext.getApplicationContext());

                    LifecycleHolder holder = managerCache;
                    Lifecycle lifecycle = activityContext.getLifecycle();
                    activityContext.getSupportFragmentManager();
                    ThreadChecks.assertMainThread();
                    ThreadChecks.assertMainThread();

                    // reuse the manager cached for this lifecycle, or create and cache one
                    RequestManager manager = (RequestManager) ((HashMap) holder.managers).get(lifecycle);
                    if (manager == null) {
                        // The adapter wraps this lifecycle for the new manager, and the cleanup
                        // listener is given the same holder and lifecycle key.
                        LifecycleAdapter lifecycleAdapter = new LifecycleAdapter(lifecycle);
                        RequestManager newManager =
                                new RequestManager(glide, lifecycleAdapter, new AlphabetCodec(), activityContext);
                        ((HashMap) holder.managers).put(lifecycle, newManager);
                        lifecycleAdapter.addListener(new LifecycleCleanupListener(holder, lifecycle));
                        if (isActivityVisible) {
                            newManager.onStart();
                        }
                        return newManager;
                    }
                    return manager;
                }
                else if(context instanceof ContextWrapper) {
                    ContextWrapper contextWrapper = (ContextWrapper) context;
                    // Unwraps only when the base context has an application context; otherwise
                    // control falls through to the application-wide manager.
                    if(contextWrapper.getBaseContext().getApplicationContext() != null)
                        return get(contextWrapper.getBaseContext());
                }
            }
        }

        // Otherwise generate and return an application context manager.
        if (applicationManager == null) {
            // Double-checked locking: the volatile field lets the unlocked first check see a
            // manager published by another thread. The second check inside the lock stops two
            // threads from both creating one.
            synchronized (this) {
                if (applicationManager == null) {

                    com.bumptech.glide.a glide =
                            com.bumptech.glide.a.a(context.getApplicationContext());
                    // Is given only the application context, never the context passed in.
                    applicationManager =
                            new RequestManager(
                                    glide, new Factory(7),
                                    new Factory(16),
                                    context.getApplicationContext());
                }
            }
        }

        return applicationManager;
    }

    /**
     * Handles no messages; returning false leaves every message to the Handler's own handling.
     */
    @Override
    public final boolean handleMessage(@NonNull Message message) {

        return false;

    }

}

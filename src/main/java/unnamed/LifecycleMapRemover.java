/*
 * Observer that ignores start and stop and, on destroy, removes its lifecycle's entry from the
 * holder's map, which the cast requires to be a HashMap.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

import java.util.HashMap;

public final class LifecycleMapRemover implements LifecycleObserver {
    public final LifecycleHolder holder;
    public final Lifecycle lifecycle;

    public LifecycleMapRemover(LifecycleHolder holder, Lifecycle lifecycle) {
        this.holder = holder;
        this.lifecycle = lifecycle;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
        ((HashMap) this.holder.lifecycleMap).remove(this.lifecycle);
    }
}

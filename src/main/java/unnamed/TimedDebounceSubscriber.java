/*
 * Forwards each item downstream at once and then restarts a timer on the worker, tagging a
 * TimeoutTask with the item's sequence number. The inherited AtomicLong value holds that sequence,
 * and Long.MAX_VALUE marks the stream as finished, so only one terminal signal goes downstream.
 * Demand requested before the upstream handle arrives is parked in requested and passed on once in
 * onSubscribe.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class TimedDebounceSubscriber extends AtomicLong implements Observer2, RequestHandle {
    public final Observer2 downstream;
    public final long timeout;
    public final TimeUnit unit;
    public final DelayScheduler worker;
    public final SwappableDisposable timer;
    public final AtomicReference upstream;
    public final AtomicLong requested;

    public TimedDebounceSubscriber(final Observer2 downstream, final long timeout, final TimeUnit unit, final DelayScheduler worker) {
        this.downstream = downstream;
        this.timeout = timeout;
        this.unit = unit;
        this.worker = worker;
        this.timer = new SwappableDisposable();
        this.upstream = new AtomicReference();
        this.requested = new AtomicLong();
    }

    @Override // unnamed.Observer2
    public final void onNext(final Object o) {
        final long get = this.get();
        if (get != Long.MAX_VALUE) {
            final long next = 1L + get;
            // A failed compare-and-set means another thread changed the sequence first, and this
            // item is dropped rather than retried; e.g. with get 3, the item goes out and the new
            // timer carries 4.
            if (this.compareAndSet(get, next)) {
                final SwappableDisposable timer = this.timer;
                ((DisposableResource) timer.get()).dispose();
                this.downstream.onNext(o);
                final TimeoutTask task = new TimeoutTask(next, this);
                final long timeout = this.timeout;
                final TimeUnit unit = this.unit;
                timer.replace(this.worker.schedule(task, timeout, unit));
            }
        }
    }

    @Override // unnamed.RequestHandle
    public final void cancel() {
        SubscriptionSupport.cancelRef(this.upstream);
        this.worker.dispose();
    }

    @Override // unnamed.RequestHandle
    public final void request(final long n) {
        final AtomicReference upstream = this.upstream;
        final RequestHandle handle = (RequestHandle) upstream.get();
        if (handle != null) {
            handle.request(n);
        }
        else if (SubscriptionSupport.isValidRequest(n)) {
            final AtomicLong requested = this.requested;
            StreamUtil.addRequested(requested, n);
            // Re-reads the handle in case onSubscribe ran after the first check and its drain
            // missed this amount; getAndSet(0) lets only one side forward the parked demand.
            final RequestHandle current = (RequestHandle) upstream.get();
            if (current != null) {
                final long andSet = requested.getAndSet(0L);
                if (andSet != 0L) {
                    current.request(andSet);
                }
            }
        }
    }

    @Override // unnamed.Observer2
    public final void onComplete() {
        // The first terminal signal wins; later ones find MAX_VALUE already set.
        if (this.getAndSet(Long.MAX_VALUE) != Long.MAX_VALUE) {
            final SwappableDisposable timer = this.timer;
            DisposeSupport.disposeRef(timer);
            this.downstream.onComplete();
            this.worker.dispose();
        }
    }

    @Override // unnamed.Observer2
    public final void onError(final Throwable t) {
        if (this.getAndSet(Long.MAX_VALUE) != Long.MAX_VALUE) {
            final SwappableDisposable timer = this.timer;
            DisposeSupport.disposeRef(timer);
            this.downstream.onError(t);
            this.worker.dispose();
        }
        else {
            // An error after termination cannot go downstream, so it is handed to the global error
            // reporter.
            StreamUtil.reportError(t);
        }
    }

    @Override // unnamed.Observer2
    public final void onSubscribe(final RequestHandle handle) {
        // setOnce accepts only the first handle; any demand parked by request is then forwarded in
        // one call.
        if (SubscriptionSupport.setOnce(this.upstream, handle)) {
            final long andSet = this.requested.getAndSet(0L);
            if (andSet != 0L) {
                handle.request(andSet);
            }
        }
    }
}

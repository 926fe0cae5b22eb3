/*
 * Adapts ItemObserver signals to an Observer2, handing itself to the downstream as the
 * RequestHandle and relaying onNext, onComplete and onError unchanged.
 */
package unnamed;

public final class SubscriptionBridge implements ItemObserver, RequestHandle {

    public DisposableResource upstream;

    public final Observer2 downstream;

    public SubscriptionBridge(Observer2 observer2) {
        this.downstream = observer2;
    }

    @Override // unnamed.ItemObserver
    public final void onNext(Object obj) {
        downstream.onNext(obj);
    }

    /**
     * Relies on onSubscribe having stored upstream first.
     */
    @Override // unnamed.RequestHandle
    public final void cancel() {
        upstream.dispose();
    }

    /**
     * Demand is ignored, so items flow whatever the downstream requests.
     */
    @Override // unnamed.RequestHandle
    public final void request(long j) {
    }

    @Override // unnamed.ItemObserver
    public final void onComplete() {
        downstream.onComplete();
    }

    @Override // unnamed.ItemObserver
    public final void onError(Throwable th) {
        downstream.onError(th);
    }

    @Override // unnamed.ItemObserver
    public final void onSubscribe(DisposableResource disposable) {
        upstream = disposable;
        downstream.onSubscribe(this);
    }
}

/*
 * Listener that forwards every dispatch call to its router, adding a payload fixed at
 * construction.
 */
package unnamed;

public final class BoundDispatcher implements EventListener {
    public final EventRouter router;
    public final Object payload;

    public BoundDispatcher(EventRouter router, Object payload) {
        this.router = router;
        this.payload = payload;
    }

    @Override
    public final void dispatch(EventSink sink, EventContext context) {
        this.router.route(this.payload, sink, context);
    }
}

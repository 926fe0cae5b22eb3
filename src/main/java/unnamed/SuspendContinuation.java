/*
 * Continuation with a fixed coroutine context that caches the result of intercepting itself.
 * intercepted looks up the interceptor in the context once and stores what it returns, or this if
 * there is none. releaseIntercepted returns a cached wrapper to that interceptor and then stores
 * dz.b in the field, which intercepted afterwards returns without another lookup.
 */
package unnamed;

public abstract class SuspendContinuation extends ContinuationBase {
    private transient Continuation<Object> intercepted;
    private final CoroutineContext _context;

    public SuspendContinuation(Continuation continuation, CoroutineContext coroutineContext) {
        super(continuation);
        this._context = coroutineContext;
    }

    public SuspendContinuation(Continuation continuation) {
        // With a null continuation the context is null, and getContext will then throw.
        this(continuation, continuation != null ? continuation.getContext() : null);
    }

    @Override
    public CoroutineContext getContext() {
        CoroutineContext coroutineContext = this._context;
        // getClass serves as a null check: it throws NullPointerException when no context was
        // given.
        coroutineContext.getClass();
        return coroutineContext;
    }

    public final Continuation<Object> intercepted() {
        Continuation continuation = this.intercepted;
        if (continuation == null) {
            ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor) getContext().get(AlphabetCodec.interceptorKey);
            // Falls back to this when there is no interceptor or it returns null, so the field is
            // non-null after the first call.
            if (continuationInterceptor == null || (continuation = continuationInterceptor.interceptContinuation(this)) == null) {
                continuation = this;
            }
            this.intercepted = continuation;
        }
        return continuation;
    }

    @Override
    public void releaseIntercepted() {
        Continuation continuation = this.intercepted;
        // Nothing is released when the cache is empty or holds this itself, since no wrapper was
        // made.
        if (continuation != null && continuation != this) {
            ContextElement element = getContext().get(AlphabetCodec.interceptorKey);
            // Null check: a cached wrapper implies an interceptor, so a missing one throws here.
            element.getClass();
            ((ContinuationInterceptor) element).releaseInterceptedContinuation(continuation);
        }
        this.intercepted = dz.b;
    }
}

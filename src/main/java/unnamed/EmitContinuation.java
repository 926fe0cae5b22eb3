/*
 * Holds the state of a suspended FlowEmitter.emit call, including its resume label, result and
 * saved locals, and on resumption re-enters emit with itself as the continuation.
 */
package unnamed;

public final class EmitContinuation extends SuspendContinuation {

    public Object result;

    public int label;

    public Object lastValue;

    public CollectorHandle pendingSource;

    public final FlowEmitter flow;

    public EmitContinuation(FlowEmitter flow, SuspendContinuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sign bit marks the continuation as resumed.
        label |= Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}

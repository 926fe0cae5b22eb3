/*
 * Passes the begin, chunk and end callbacks on to a SinkDelegate, wrapping each Buffer2 in a new
 * BufferWrapper for every call.
 */
package unnamed;

public final class DelegatingSink extends BaseSink {
    public final SinkDelegate delegate;

    public DelegatingSink(SinkDelegate delegate, int initialCapacity) {
        super(initialCapacity, 4);
        this.delegate = delegate;
    }

    @Override
    public final void onBegin(Buffer2 buffer) {
        BufferWrapper bufferWrapper = new BufferWrapper(buffer);
        SinkDelegate sinkDelegate = this.delegate;
        sinkDelegate.begin(bufferWrapper);
    }

    @Override
    public final void onChunk(Buffer2 buffer, int i, int i2) {
        BufferWrapper bufferWrapper = new BufferWrapper(buffer);
        SinkDelegate sinkDelegate = this.delegate;
        sinkDelegate.chunk(bufferWrapper, i, i2);
    }

    @Override
    public final void onEnd(Buffer2 buffer) {
        BufferWrapper bufferWrapper = new BufferWrapper(buffer);
        SinkDelegate sinkDelegate = this.delegate;
        sinkDelegate.end(bufferWrapper);
        // Stores the unwrapped buffer only after the delegate's end returns, so lastBuffer stays
        // unchanged if end throws.
        sinkDelegate.lastBuffer = buffer;
    }

    @Override
    public final void onRange(Buffer2 buffer, int i, int i2) {
        // Range callbacks are treated exactly like chunks, with the same bounds passed through.
        onChunk(buffer, i, i2);
    }
}

/*
 * Supplier that builds a new, unstarted HandlerThread on every get call, naming it from one of two
 * fixed prefixes plus the stored id; kind 0 picks the first prefix and every other kind the
 * second.
 */
package unnamed;

import android.os.HandlerThread;

public final class HandlerThreadFactory implements ValueSupplier {
    public final int kind;
    public final int threadId;

    /**
     * The first argument is the id and the second the kind, the reverse of the field order.
     */
    public HandlerThreadFactory(int i, int i2) {
        this.kind = i2;
        this.threadId = i;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        int id = this.threadId;
        switch (i) {
            case 0:
                return new HandlerThread(TextConcat.concat(id, "ExoPlayer:MediaCodecAsyncAdapter:"));
            default:
                return new HandlerThread(TextConcat.concat(id, "ExoPlayer:MediaCodecQueueingThread:"));
        }
    }
}

/*
 * Result holding a throwable; toString prints its message and throws if it is null.
 */
package unnamed;

public final class FailureResult extends Result {
    public final Throwable throwable;

    public FailureResult(Throwable th) {
        this.throwable = th;
    }

    @Override
    public final String toString() {
        return "FAILURE (" + this.throwable.getMessage() + ")";
    }
}

package unnamed;

/** R8 throw outline: report(msg) throws RuntimeException(msg). */
public final class StateChecks {
    private StateChecks() {}

    public static void report(String msg) {
        throw new RuntimeException(msg);
    }
}

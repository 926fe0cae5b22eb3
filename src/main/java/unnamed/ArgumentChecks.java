package unnamed;

/** R8 throw outline: reportInvalid(msg) throws IllegalArgumentException(msg). */
public final class ArgumentChecks {
    private ArgumentChecks() {}

    public static void reportInvalid(String msg) {
        throw new IllegalArgumentException(msg);
    }
}

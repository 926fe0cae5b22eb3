package unnamed;

/** R8 throw outline: report(msg) throws NullPointerException(msg). */
public final class ErrorReporter {
    private ErrorReporter() {}

    public static void report(String msg) {
        throw new NullPointerException(msg);
    }
}

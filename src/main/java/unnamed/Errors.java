package unnamed;

/** R8 throw outline: fail(msg) throws NullPointerException(msg). */
public final class Errors {
    private Errors() {}

    public static void fail(String msg) {
        throw new NullPointerException(msg);
    }
}

package unnamed;

/** R8 throw outline: h(msg) always throws NullPointerException(msg). */
public final class bs1 {
    private bs1() {}

    public static void h(String msg) {
        throw new NullPointerException(msg);
    }
}

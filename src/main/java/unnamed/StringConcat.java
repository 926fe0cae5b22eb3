package unnamed;

/** R8 string-concat outline: concat(a, b) is "" + a + b. */
public final class StringConcat {
    private StringConcat() {}

    public static String concat(Object a, Object b) {
        return "" + a + b;
    }

    /** join(a, b) is new StringBuilder(a).append(b), for further appends. */
    public static StringBuilder join(String a, String b) {
        return new StringBuilder(a).append(b);
    }
}

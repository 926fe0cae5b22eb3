package unnamed;

/** R8 string-concat outline: concat(a, b) is "" + a + b. */
public final class StringConcat {
    private StringConcat() {}

    public static String concat(Object a, Object b) {
        return "" + a + b;
    }
}

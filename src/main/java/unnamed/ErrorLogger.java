package unnamed;

/**
 * R8 outlined exception logging.
 */
public final class ErrorLogger {

    public static void log(Throwable t) {
        t.printStackTrace();
    }
}

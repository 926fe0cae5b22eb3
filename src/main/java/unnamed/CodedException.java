/*
 * Final exception wrapping a cause and an integer code, optionally with a message.
 */
package unnamed;

public final class CodedException extends BaseCodedException {
    public CodedException(Exception cause, int code) {
        super(cause, code);
    }

    public CodedException(String message, Exception cause, int code) {
        super(message, cause, code);
    }
}

/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package tech.zallavex.studyplayer.exception;

public class UnsupportedImageFormatException extends RuntimeException {
    public UnsupportedImageFormatException(String msg) {
        super(msg);
    }
}

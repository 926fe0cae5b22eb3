/*
 * Stand-in for Amplituda's com.linc.amplituda.exceptions.AmplitudaException (Amplituda is not
 * served by any registry here): why an audio could not be processed.
 */
package com.linc.amplituda.exceptions;

public class AmplitudaException extends Exception {
    public AmplitudaException(String message) {
        super(message);
    }
}

/*
 * Stand-in for Amplituda's com.linc.amplituda.AmplitudaProcessingOutput (Amplituda is not served
 * by any registry here): the outcome of processAudio, a result or the exception that stopped it.
 */
package com.linc.amplituda;

import com.linc.amplituda.callback.AmplitudaErrorListener;
import com.linc.amplituda.exceptions.AmplitudaException;

public final class AmplitudaProcessingOutput<T> {
    private final AmplitudaResult<T> result;
    private final AmplitudaException exception;

    AmplitudaProcessingOutput(AmplitudaResult<T> result, AmplitudaException exception) {
        this.result = result;
        this.exception = exception;
    }

    /** The result; on failure the listener gets the exception and null is returned. */
    public AmplitudaResult<T> get(AmplitudaErrorListener errorListener) {
        if (exception != null) {
            if (errorListener != null) errorListener.onError(exception);
            return null;
        }
        return result;
    }
}

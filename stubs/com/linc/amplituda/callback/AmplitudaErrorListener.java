/*
 * Stand-in for Amplituda's com.linc.amplituda.callback.AmplitudaErrorListener (Amplituda is not
 * served by any registry here).
 */
package com.linc.amplituda.callback;

import com.linc.amplituda.exceptions.AmplitudaException;

public interface AmplitudaErrorListener {
    void onError(AmplitudaException exception);
}

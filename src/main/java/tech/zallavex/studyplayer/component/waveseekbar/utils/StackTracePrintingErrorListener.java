package tech.zallavex.studyplayer.component.waveseekbar.utils;

import com.linc.amplituda.callback.AmplitudaErrorListener;
import com.linc.amplituda.exceptions.AmplitudaException;

/**
 * Used by {@link WaveformOptions} as error handler when
 * it needs to create a listener.
 */
public final class StackTracePrintingErrorListener implements AmplitudaErrorListener {

    /**
     * One shared instance. Errors are printed, never rethrown, so WaveformOptions callers learn of
     * a failure only by getting no callback.
     */
    public static final StackTracePrintingErrorListener INSTANCE = new StackTracePrintingErrorListener();

    @Override
    public final void onError(AmplitudaException e) {
        e.printStackTrace();
    }
}

package tech.zallavex.studyplayer.component.waveseekbar.data;

import com.linc.amplituda.callback.AmplitudaErrorListener;
import com.linc.amplituda.exceptions.AmplitudaException;

/**
 * Forwards each Amplituda error unchanged to AudioManager$getAmplitudes$2.onError.
 */
public final class AmplitudaErrorHandler implements AmplitudaErrorListener {

    @Override
    public final void onError(AmplitudaException ex) {
        AudioManager$getAmplitudes$2.onError(ex);
    }
}

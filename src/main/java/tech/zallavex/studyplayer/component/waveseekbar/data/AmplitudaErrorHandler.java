package tech.zallavex.studyplayer.component.waveseekbar.data;

import com.linc.amplituda.callback.AmplitudaErrorListener;
import com.linc.amplituda.exceptions.AmplitudaException;

/**
 * Does for each Amplituda error what AudioManager.getAmplitudes' error lambda does: prints it.
 */
public final class AmplitudaErrorHandler implements AmplitudaErrorListener {

    @Override
    public final void onError(AmplitudaException ex) {
        ex.printStackTrace();
    }
}

package unnamed;

import androidx.lifecycle.Observer;

import tech.zallavex.studyplayer.component.waveseekbar.data.AudioData;
import tech.zallavex.studyplayer.presentation.ui.activity.CustomPlayerActivity;

/**
 * R8 merged-lambda class: the waveform data observer of the player screen (kind 1).
 */
public final class AudioDataObserver implements Observer<AudioData> {
    private final CustomPlayerActivity activity;
    private final int kind;

    public AudioDataObserver(CustomPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(AudioData data) {
        if (kind != 1) throw new IllegalStateException("Unknown observer kind " + kind);
        CustomPlayerActivity.callUpdateWaveform(activity, data);
    }
}

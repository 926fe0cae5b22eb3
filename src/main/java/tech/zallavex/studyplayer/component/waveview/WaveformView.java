package tech.zallavex.studyplayer.component.waveview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The waveform area that UnifiedInterstitialAdLoader shows again and brings to the front after an
 * interstitial ad; only View's own members are called on it.
 */
public class WaveformView extends View {

    public WaveformView(Context context) {
        super(context);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

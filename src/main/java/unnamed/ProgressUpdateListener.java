package unnamed;

import android.animation.ValueAnimator;

import tech.zallavex.studyplayer.presentation.ui.activity.CustomPlayerActivity;

/**
 * R8 merged-lambda class: the animator listener that drives the translate progress bar (kind 0).
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final CustomPlayerActivity activity;
    private final int kind;

    public ProgressUpdateListener(CustomPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind != 0) throw new IllegalStateException("Unknown animator kind " + kind);
        CustomPlayerActivity.callUpdateSimulatedProgress(activity, animation);
    }
}

package unnamed;

import android.view.MotionEvent;
import android.view.View;

import tech.zallavex.studyplayer.presentation.ui.activity.CustomPlayerActivity;

/**
 * R8 merged-lambda class: ends the auto-repeat of the pause interval -/+ when the press ends.
 */
public final class StepTouchListener implements View.OnTouchListener {
    private final CustomPlayerActivity activity;
    private final int kind;

    public StepTouchListener(CustomPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0: return CustomPlayerActivity.callInternalDialogTouch(activity, view, event);
            case 1: return CustomPlayerActivity.callHandleSpaceIncreaseTouch(activity, view, event);
            default: throw new IllegalStateException("Unknown touch kind " + kind);
        }
    }
}

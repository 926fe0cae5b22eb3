package unnamed;

import android.view.View;
import android.widget.TextView;

import tech.zallavex.studyplayer.presentation.ui.activity.CustomPlayerActivity;

/**
 * R8 merged-lambda class: the -/+ steppers of the loop count (0, 1) and the pause interval (2, 3).
 */
public final class StepClickListener implements View.OnClickListener {
    private final CustomPlayerActivity activity;
    private final TextView valueView;
    private final int kind;

    public StepClickListener(CustomPlayerActivity activity, TextView valueView, int kind) {
        this.activity = activity;
        this.valueView = valueView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: CustomPlayerActivity.onSettingDialogClick(activity, valueView, view); break;
            case 1: CustomPlayerActivity.callOnSettingIncrementClick(activity, valueView, view); break;
            case 2: CustomPlayerActivity.callHandleSpaceDecreaseAction(activity, valueView, view); break;
            case 3: CustomPlayerActivity.callHandleSpaceIncreaseAction(activity, valueView, view); break;
            default: throw new IllegalStateException("Unknown step kind " + kind);
        }
    }
}

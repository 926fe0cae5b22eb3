package unnamed;

import android.view.View;
import android.widget.TextView;

import tech.zallavex.studyplayer.presentation.ui.activity.CustomPlayerActivity;

/**
 * R8 merged-lambda class: the auto-repeating -/+ of the pause interval on long press.
 */
public final class StepLongClickListener implements View.OnLongClickListener {
    private final CustomPlayerActivity activity;
    private final TextView valueView;
    private final int kind;

    public StepLongClickListener(CustomPlayerActivity activity, TextView valueView, int kind) {
        this.activity = activity;
        this.valueView = valueView;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (kind) {
            case 0: return CustomPlayerActivity.callInternalDialogEditor(activity, valueView, view);
            case 1: return CustomPlayerActivity.callLongClickIncreaseAction(activity, valueView, view);
            default: throw new IllegalStateException("Unknown long-click kind " + kind);
        }
    }
}

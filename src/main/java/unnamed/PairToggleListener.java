package unnamed;

import android.widget.CompoundButton;
import android.widget.Switch;

import tech.zallavex.studyplayer.presentation.ui.activity.CustomPlayerActivity;

/**
 * R8 merged-lambda class: a setting switch that may only be on while another one is.
 */
public final class PairToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final CustomPlayerActivity activity;
    private final Switch first;
    private final Switch second;
    private final int kind;

    public PairToggleListener(CustomPlayerActivity activity, Switch first, Switch second, int kind) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0: CustomPlayerActivity.callInvokeSettingSwitchPair(activity, first, second, button, isChecked); break;
            case 1: CustomPlayerActivity.callOnAutoBreakSwitchChanged(activity, first, second, button, isChecked); break;
            default: throw new IllegalStateException("Unknown toggle kind " + kind);
        }
    }
}

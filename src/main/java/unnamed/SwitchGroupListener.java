package unnamed;

import android.widget.CompoundButton;
import android.widget.Switch;

import tech.zallavex.studyplayer.presentation.ui.activity.CustomPlayerActivity;

/**
 * R8 merged-lambda class: a break-mode switch that keeps the other switches of its group
 * exclusive.
 */
public final class SwitchGroupListener implements CompoundButton.OnCheckedChangeListener {
    private final CustomPlayerActivity activity;
    private final Switch first;
    private final Switch second;
    private final Switch third;
    private final int kind;

    public SwitchGroupListener(CustomPlayerActivity activity, Switch first, Switch second, Switch third, int kind) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0: CustomPlayerActivity.callOnManualSwitchGroupChanged(activity, first, second, third, button, isChecked); break;
            case 1: CustomPlayerActivity.callOnSettingSwitchChanged(activity, first, second, third, button, isChecked); break;
            default: throw new IllegalStateException("Unknown switch kind " + kind);
        }
    }
}

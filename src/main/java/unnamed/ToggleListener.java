package unnamed;

import android.widget.CompoundButton;

import tech.zallavex.studyplayer.presentation.ui.activity.CustomPlayerActivity;

/**
 * R8 merged-lambda class: the listening and translate switches of the player settings.
 */
public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final CustomPlayerActivity activity;
    private final int kind;

    public ToggleListener(CustomPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (kind) {
            case 0: CustomPlayerActivity.callInvokeSettingDialogListener(activity, button, isChecked); break;
            case 1: CustomPlayerActivity.callOnTranslateSwitchChanged(activity, button, isChecked); break;
            default: throw new IllegalStateException("Unknown toggle kind " + kind);
        }
    }
}

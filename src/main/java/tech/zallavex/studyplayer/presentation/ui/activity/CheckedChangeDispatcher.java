package tech.zallavex.studyplayer.presentation.ui.activity;

import android.widget.CompoundButton;

/**
 * SettingActivity's switch listeners, one class picked by kind: 0 download by mobile data,
 * 1 personalised ad recommendation, 2 play mode, 3 vibration. (Imported as unnamed.CheckedChangeDispatcher
 * in the first commit; it sits beside SettingActivity, like ClickDispatcher, and compiles with it.)
 */
public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final SettingActivity activity;

    public CheckedChangeDispatcher(SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                SettingActivity.handleDataSwitchToggle(activity, buttonView, isChecked);
                return;
            case 1:
                SettingActivity.handleAdRecommendToggle(activity, buttonView, isChecked);
                return;
            case 2:
                SettingActivity.handlePlayModeToggle(activity, buttonView, isChecked);
                return;
            default:
                SettingActivity.handleVibrateToggle(activity, buttonView, isChecked);
        }
    }
}

package tech.zallavex.studyplayer.presentation.ui.activity;

import android.view.View;

/**
 * SettingActivity's click listeners, one class picked by kind: 0 user agreement, 1 feedback,
 * 2 privacy policy, 3 version update, 4 back, 5 account, 6 ICP (beian) info, 7 copy QQ number,
 * 8 copy email address.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final SettingActivity activity;

    public ClickDispatcher(SettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                SettingActivity.openUserAgreement(activity, v);
                return;
            case 1:
                SettingActivity.openFeedback(activity, v);
                return;
            case 2:
                SettingActivity.openPrivacyPolicy(activity, v);
                return;
            case 3:
                SettingActivity.openVersionUpdate(activity, v);
                return;
            case 4:
                SettingActivity.handleBackClick(activity, v);
                return;
            case 5:
                SettingActivity.handleAccountClick(activity, v);
                return;
            case 6:
                SettingActivity.openBeianInfo(activity, v);
                return;
            case 7:
                SettingActivity.copyQqNumber(activity, v);
                return;
            default:
                SettingActivity.copyEmailAddress(activity, v);
        }
    }
}

package tech.zallavex.studyplayer.presentation.ui.activity;

import android.view.View;

import tech.zallavex.studyplayer.utils.VibrationUtil;

class CustomPlayerActivity$22 implements View.OnClickListener {
    final CustomPlayerActivity activity;

    public CustomPlayerActivity$22(CustomPlayerActivity activity) {
        this.activity = activity;
    }

    private void invokeClickAction() {
        CustomPlayerActivity.invokeShowInternalDialog(this.activity);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        VibrationUtil.startVibrator(this.activity.getApplicationContext());
        // Every tap vibrates. The internal dialog action is handed to StatusProcess together with
        // the member, phone and network check result.
        CustomPlayerHelper.StatusProcess(CustomPlayerHelper.MemberAndPhoneVerifyAndNetworkCheck(CustomPlayerActivity.getSessionManager(this.activity)), this::invokeClickAction);
    }
}

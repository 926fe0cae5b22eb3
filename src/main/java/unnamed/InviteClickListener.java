package unnamed;

import android.view.View;

import tech.zallavex.studyplayer.presentation.ui.activity.InviteActivity;

/**
 * R8-merged click lambdas of InviteActivity, picked by kind: 0 = invite button, 1 = back,
 * 2 = WeChat friend, 3 = WeChat moments, 4 = invite code.
 */
public final class InviteClickListener implements View.OnClickListener {
    private final InviteActivity activity;
    private final int kind;

    public InviteClickListener(InviteActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                InviteActivity.dispatchInviteClick(activity, v);
                return;
            case 1:
                InviteActivity.dispatchBackClick(activity, v);
                return;
            case 2:
                InviteActivity.dispatchWxFriendClick(activity, v);
                return;
            case 3:
                InviteActivity.dispatchWxFriendRoundClick(activity, v);
                return;
            default:
                InviteActivity.dispatchInviteCodeClick(activity, v);
        }
    }
}

package unnamed;

import android.view.View;

import tech.zallavex.studyplayer.presentation.ui.activity.InviteCodeShareActivity;

/**
 * R8-merged click lambdas of InviteCodeShareActivity, picked by kind: 0 = copy the code,
 * 1 = copy the invitation text, 2 = back.
 */
public final class CodeShareClickListener implements View.OnClickListener {
    private final InviteCodeShareActivity activity;
    private final int kind;

    public CodeShareClickListener(InviteCodeShareActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                InviteCodeShareActivity.dispatchCopyCodeClick(activity, v);
                return;
            case 1:
                InviteCodeShareActivity.dispatchCopyContentClick(activity, v);
                return;
            default:
                InviteCodeShareActivity.dispatchBackClick(activity, v);
        }
    }
}

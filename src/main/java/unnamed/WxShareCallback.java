package unnamed;

import tech.zallavex.studyplayer.presentation.ui.activity.InviteActivity;
import tech.zallavex.wxlogin.callback.WxFail;
import tech.zallavex.wxlogin.callback.WxNoInstalled;
import tech.zallavex.wxlogin.callback.WxUserCancel;

/** R8-merged WeChat share callbacks of InviteActivity: WeChat missing, cancelled, failed. */
public final class WxShareCallback implements WxNoInstalled, WxUserCancel, WxFail {
    private final InviteActivity activity;

    public WxShareCallback(InviteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void noInstalled() {
        InviteActivity.dispatchWeChatNotInstalled(activity);
    }

    @Override
    public void userCancel() {
        InviteActivity.dispatchShareCancelled(activity);
    }

    @Override
    public void fail(int type, String msg) {
        InviteActivity.dispatchShareError(activity, type, msg);
    }
}

package tech.zallavex.studyplayer.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static tech.zallavex.studyplayer.presentation.ui.activity.Screens.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.R;

/**
 * Invite list and WeChat share (WeChat missing), the invite-code share screen, and entering an
 * invite code. Sessions are stored as LoginActivity stores an accepted login (BackendRule.signIn):
 * the UI login is refused by the app's embedded JWT key.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    @Rule public BackendRule backend = new BackendRule();

    private static String clipboard() {
        ClipboardManager c = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return c.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void shareTheCodeEnterItAndSeeTheInvitee() throws Exception {
        backend.register("fay", "13300000000", "Secret#123");
        backend.register("gus", "13200000000", "Secret#123");
        backend.signIn("fay", "Secret#123");
        MyActivity my = open(intent(MyActivity.class));
        click(my, R.id.invite_btn);
        InviteActivity invite = open(next(my, InviteActivity.class));
        BackendRule.await(() -> invite.findViewById(R.id.no_date_prompt).getVisibility() == View.VISIBLE);
        // WeChat friend and moments: WeChat is missing here; moments also copies the code.
        for (int share : new int[]{R.id.wechat_friend, R.id.wechat_friend_round}) {
            click(invite, R.id.invite_button);
            click(invite, share);
            toast("您的设备没有安装微信！");
        }
        String code = clipboard().replace("邀请码：", "");
        click(invite, R.id.invite_button);
        click(invite, R.id.invite_code);
        InviteCodeShareActivity codeShare = open(next(invite, InviteCodeShareActivity.class));
        assertEquals(code, text(codeShare.getWindow().getDecorView(), R.id.invite_code_data));
        click(codeShare, R.id.invite_content_button);
        toast("邀请内容已复制到剪贴板上");

        backend.signIn("gus", "Secret#123");
        click(my, R.id.input_invite_code);
        InputInviteCodeActivity input = open(next(my, InputInviteCodeActivity.class));
        type(input, R.id.inviteCode, code);
        click(input, R.id.btnConfirm);
        toast("邀请成功");

        backend.signIn("fay", "Secret#123");
        InviteActivity again = open(intent(InviteActivity.class));
        BackendRule.await(() -> ((RecyclerView) again.findViewById(R.id.invite_record)).getAdapter() != null);
        assertEquals("gus", text(row(again, R.id.invite_record, 0), R.id.user_name));
    }
}

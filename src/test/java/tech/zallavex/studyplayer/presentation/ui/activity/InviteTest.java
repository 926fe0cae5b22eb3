package tech.zallavex.studyplayer.presentation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tech.zallavex.studyplayer.presentation.ui.activity.Screens.*;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tech.zallavex.studyplayer.BackendRule;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.server.checkin.CheckinPointApi;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.RetrofitClient;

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

    /** The signed-in user's current points on the server. */
    private static int points() throws Exception {
        return RetrofitClient.getClientOnChildThread().create(CheckinPointApi.class).getPoint(new SessionManager(RuntimeEnvironment.getApplication()).getUserId()).execute().body().getData().getCurrentPoints();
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
        assertTrue(Screens.onScreen(invite, R.id.no_date_prompt));
        // The share options are in the share sheet: out of sight until the share button opens it.
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(invite.findViewById(R.id.share_bottom_sheet));
        for (int option : new int[]{R.id.wechat_friend, R.id.wechat_friend_round, R.id.invite_code}) assertFalse(Screens.onScreen(invite, option));
        // WeChat friend and moments: WeChat is missing here; moments also copies the code.
        for (int share : new int[]{R.id.wechat_friend, R.id.wechat_friend_round}) {
            click(invite, R.id.invite_button);
            BackendRule.awaitUi(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
            assertTrue(Screens.onScreen(invite, share));
            click(invite, share);
            toast("您的设备没有安装微信！");
            BackendRule.awaitUi(() -> sheet.getState() == BottomSheetBehavior.STATE_HIDDEN);
            assertFalse(Screens.onScreen(invite, share));
        }
        String code = clipboard().replace("邀请码：", "");
        click(invite, R.id.invite_button);
        BackendRule.awaitUi(() -> sheet.getState() == BottomSheetBehavior.STATE_EXPANDED);
        assertTrue(Screens.onScreen(invite, R.id.invite_code));
        click(invite, R.id.invite_code);
        InviteCodeShareActivity codeShare = open(next(invite, InviteCodeShareActivity.class));
        assertEquals(code, text(codeShare.getWindow().getDecorView(), R.id.invite_code_data));
        click(codeShare, R.id.invite_content_button);
        toast("邀请内容已复制到剪贴板上");

        backend.signIn("gus", "Secret#123");
        click(my, R.id.input_invite_code);
        InputInviteCodeActivity input = open(next(my, InputInviteCodeActivity.class));
        type(input, R.id.inviteCode, code);
        assertEquals(0, points());
        click(input, R.id.btnConfirm);
        toast("邀请成功");
        // "每邀请1位好友双方均可获得 100 积分": the invitee and the inviter.
        assertEquals(100, points());

        backend.signIn("fay", "Secret#123");
        assertEquals(100, points());
        InviteActivity again = open(intent(InviteActivity.class));
        BackendRule.await(() -> ((RecyclerView) again.findViewById(R.id.invite_record)).getAdapter() != null);
        assertEquals("gus", text(row(again, R.id.invite_record, 0), R.id.user_name));
        // With an invitee the list shows and the empty-list prompt stays gone.
        assertTrue(Screens.onScreen(again, R.id.invite_record_container));
        assertEquals(View.GONE, again.findViewById(R.id.no_date_prompt).getVisibility());
    }
}

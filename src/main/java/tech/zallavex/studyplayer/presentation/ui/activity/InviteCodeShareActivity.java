/*
 * Shows the user's invite code and a ready-made invitation text, with buttons to copy either one
 * to the clipboard and a back button. onCreate derives the code from the session user id, fills
 * both text views and wires three listeners. The copy handlers read the text back from those
 * views, so they copy what is displayed, and the public static dispatch methods forward to the
 * private handlers.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.CodeShareClickListener;

public class InviteCodeShareActivity extends AppCompatActivity {


    private TextView codeTextView;
    private TextView contentTextView;
    private SessionManager sessionManager;

    private final View.OnClickListener copyCodeListener = new CodeShareClickListener(this, 0);
    private final View.OnClickListener copyContentBtnListener = new CodeShareClickListener(this, 1);
    private final View.OnClickListener inviteBackListener = new CodeShareClickListener(this, 2);

    // 以下静态方法供外部监听器类回调本页面
    public static void dispatchCopyCodeClick(InviteCodeShareActivity activity, View view) {
        activity.copyInviteCode(view);
    }

    public static void dispatchCopyContentClick(InviteCodeShareActivity activity, View view) {
        activity.copyInviteContent(view);
    }

    public static void dispatchBackClick(InviteCodeShareActivity activity, View view) {
        activity.backToInvite(view);
    }

    private void inviteBack() {
        // Starts a new InviteActivity and finishes this one. The new instance runs onCreate again
        // and so fetches the invite records again.
        startActivity(new Intent(this, InviteActivity.class));
        finish();
    }

    private void copyInviteCode(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        // The code is read from the view, so it matches what onCreate displayed. A label prefix is
        // added only to the copied text.
        String code = codeTextView.getText().toString();

        ActivityUtil.copyToClipboard(this, "邀请码：" + code, "邀请码已复制到剪贴板上");
    }

    private void copyInviteContent(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        String content = contentTextView.getText().toString();
        ActivityUtil.copyToClipboard(this, content, "邀请内容已复制到剪贴板上");
    }

    private void backToInvite(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        inviteBack();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);

        Toolbar toolbar = findViewById(R.id.invite_code_toolbar);

        ActivityUtil.setStatusBarColor(this, toolbar);

        int whiteColor = getResources().getColor(android.R.color.white, getTheme());

        ActivityUtil.NavigationBarColor(this, whiteColor);

        sessionManager = new SessionManager(this);

        ImageButton inviteCodeBackBtn = findViewById(R.id.invite_code_back);
        Button copyBtn = findViewById(R.id.invite_code_button);
        Button contentBtn = findViewById(R.id.invite_content_button);

        codeTextView = findViewById(R.id.invite_code_data);
        contentTextView = findViewById(R.id.invite_content);

        // Uses the same ActivityUtil.getInviteCode call with the session user id as the invite
        // page does.
        String invitationCode = ActivityUtil.getInviteCode(sessionManager.getUserId());
        // The code is embedded in the content text, so copying the content also carries the code.
        String invitationContent = "邀请你试用英语学习APP[英语耳朵],可自定义播放本地媒体资源，提供在线学习音频资源，AI提取播放内容字幕，AI讲解学习。\n在应用市场下载APP后注册账户，在设置中输入我的邀请码:" + invitationCode + ",可获得100积分。";

        codeTextView.setText(invitationCode);
        contentTextView.setText(invitationContent);

        inviteCodeBackBtn.setOnClickListener(inviteBackListener);
        copyBtn.setOnClickListener(copyCodeListener);
        contentBtn.setOnClickListener(copyContentBtnListener);

    }
}

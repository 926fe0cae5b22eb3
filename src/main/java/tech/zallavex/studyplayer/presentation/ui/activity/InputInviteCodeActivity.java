/*
 * Lets a user type an invite code and submit it as an UpdateInviteCodeRequest through
 * InviteRecodViewModel. Blank input only shows a toast and sends nothing. The confirm and back
 * buttons both vibrate first, and back opens MyActivity and finishes this screen.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.button.MaterialButton;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.server.user.UpdateInviteCodeRequest;
import tech.zallavex.studyplayer.databinding.ActivityInputInviteCodeBinding;
import tech.zallavex.studyplayer.presentation.viewmodel.InviteRecodViewModel;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.StringUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

public class InputInviteCodeActivity extends AppCompatActivity {
    private static final String TAG="InputInviteCodeActivity";
    private ActivityInputInviteCodeBinding binding;
    private ImageButton inviteCodeBackImgBtn;
    private InviteRecodViewModel inviteRecodViewModel;
    private MaterialButton confirmBtn;
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setTheme(R.style.NewButtonTheme);
        // The binding's getInviteCodeData getter is the source of the typed code read in
        // getInviteCode.
        binding= DataBindingUtil.setContentView(this, R.layout.activity_input_invite_code);
        /*设置状态栏颜色*/
        Toolbar toolbar = findViewById(R.id.input_invitecode_toolbar);
        ActivityUtil.setStatusBarColor(this, toolbar);
        ActivityUtil.NavigationBarColor(this, getResources().getColor(android.R.color.white, getTheme()));

        initViewModel();
        inviteCodeBackImgBtn=binding.back;
        confirmBtn=binding.btnConfirm;
        inviteCodeBackImgBtn.setOnClickListener(inviteCodeBackListener);
        setupConfirmButtion();
    }
    private void initViewModel() {
        // The null check fetches the view model once; ViewModelProvider returns the same instance
        // for this activity.
        if (inviteRecodViewModel == null) {
            inviteRecodViewModel = new ViewModelProvider(this).get(InviteRecodViewModel.class);
        }
    }
    private void setupConfirmButtion() {
        confirmBtn.setOnClickListener(this::onConfirmClicked);
    }
    private void getInviteCode(){
        String inviteCode = binding.getInviteCodeData();
        // A blank code, e.g. only spaces if StringUtil.isBlank treats them as blank, stops here
        // before any request is built.
        if (StringUtil.isBlank(inviteCode)){
            Toast.makeText(this, "邀请码为空", Toast.LENGTH_SHORT).show();
            return;
        }
        UpdateInviteCodeRequest updateInviteCodeRequest=new UpdateInviteCodeRequest(inviteCode);
        inviteRecodViewModel.updateInviteCode(updateInviteCodeRequest);
    }
    /**
     * Held as a field so the same listener instance is attached to the back button.
     */
    private final View.OnClickListener inviteCodeBackListener =v -> {
        VibrationUtil.startVibrator(getApplicationContext());
        inviteCodeBack();
    };
    private void inviteCodeBack() {
        // Starts MyActivity explicitly rather than popping the back stack, then finishes this
        // screen.
        startActivity(new Intent(InputInviteCodeActivity.this, MyActivity.class));
        finish();
    }
    private void onConfirmClicked(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        getInviteCode();
    }

}

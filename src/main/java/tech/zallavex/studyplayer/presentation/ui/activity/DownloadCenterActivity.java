/*
 * Download-center screen whose toolbar back button and system back press both go through
 * returnBack, which opens MyActivity and finishes this one. onCreate binds the layout, colours the
 * status and navigation bars and registers a back callback tied to this activity; onDestroy
 * removes it.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.databinding.ActivityDownloadCenterBinding;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;

/**
 * 下载中心
 */
public class DownloadCenterActivity extends AppCompatActivity {

    private static final String TAG = "DownloadCenterActivity";
    private ActivityDownloadCenterBinding binding;
    private OnBackPressedCallback callback;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_download_center);
        toolbar = findViewById(R.id.download_center_toolbar);
        ActivityUtil.setStatusBarColor(this, toolbar);
        ActivityUtil.NavigationBarColor(this , getResources().getColor(android.R.color.white, getTheme()));

        binding.downloadCenterBack.setOnClickListener(this::onBackClicked);

        pressCallback();
    }

    private void onBackClicked(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        returnBack();
    }

    private void returnBack() {
        // Starts MyActivity before finishing, so back navigation always lands on that screen,
        // whatever opened this one.
        Intent returnIntent = new Intent(this, MyActivity.class);
        startActivity(returnIntent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing to remove if pressCallback never ran.
        if (null == callback) {
            return;
        }
        callback.remove();
        callback = null;
    }

    /**
     * 回退操作
     */
    private void pressCallback() {
        // Enabled from the start, so system back always goes to returnBack instead of the default
        // finish.
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                returnBack();
            }
        };

        getOnBackPressedDispatcher().addCallback(this, callback);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}

/*
 * Splash screen: it shows the logo layout full screen, hiding the status bar through
 * WindowInsetsController on API 30 and above or through FLAG_FULLSCREEN on older versions. After a
 * one-second delay on the main looper, it opens MainActivity and finishes itself.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import tech.zallavex.studyplayer.R;

public class LogoActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);

        // setDecorFitsSystemWindows(false) lets the layout extend under the hidden status bar
        // area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);
            WindowInsetsController insetsController = getWindow().getInsetsController();
            insetsController.hide(WindowInsets.Type.statusBars());
        } else {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
            );
        }

        next();
    }

    private void next() {
        // 延迟1秒
        new Handler(Looper.getMainLooper()).postDelayed(this::navigateToMain, 1000);
    }



    private void navigateToMain() {
        // 启动新的 Activity，并跳转到主页
        startActivity(new Intent(LogoActivity.this, MainActivity.class));
        finish(); // 结束当前的启动页面
    }
}

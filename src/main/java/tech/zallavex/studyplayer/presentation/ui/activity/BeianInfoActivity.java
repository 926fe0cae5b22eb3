/*
 * Shows the registration lookup page in a WebView with JavaScript and DOM storage enabled, and
 * takes over the back key. Back steps through the page history first and, once none is left,
 * returns to SettingActivity and closes this screen. The back callback is registered in onCreate
 * and removed again in onDestroy.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.utils.RetrofitClient;

/**
 * 备案信息
 */
public class BeianInfoActivity extends AppCompatActivity {
    private WebView webView;
    private OnBackPressedCallback callback;




    // 主页面样式初始化（resource）
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beianinfo);

        webView = findViewById(R.id.beianinfoview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 启用JS（必须开启）
        webSettings.setDomStorageEnabled(true); // 启用本地存储
        webView.setWebViewClient(new WebViewClient());

        // 加载工信部备案查询页面
        webView.loadUrl(RetrofitClient.url("https://beian.miit.gov.cn"));

        // Passing true enables the callback at once, so it replaces the default back handling for
        // as long as this activity is alive.
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    Intent intent = new Intent(BeianInfoActivity.this, SettingActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a SettingActivity already in the task and
                    // drops the screens above it, instead of stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * 销毁页面，释放相关资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(callback != null){
            callback.remove();
            callback = null;
        }
    }
}

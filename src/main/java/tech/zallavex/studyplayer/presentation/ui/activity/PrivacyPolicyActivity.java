/*
 * Shows the privacy policy page in a WebView and, until the user agrees, offers agree and disagree
 * buttons. Agreement is stored as a boolean under "privacy_policy_agreed" in the private
 * "AppPrefs" preferences, and that flag decides on each launch whether the buttons appear.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.utils.RetrofitClient;
import tech.zallavex.studyplayer.utils.UMengUtil;

public class PrivacyPolicyActivity extends AppCompatActivity {
    private WebView webView;
    private Button agreeButton;
    private Button disagreeButton;
    private SharedPreferences sharedPreferences;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        // 初始化 SharedPreferences
        sharedPreferences = getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);

        // 初始化 UI 组件
        webView = findViewById(R.id.privacy_policy_webview);
        agreeButton = findViewById(R.id.agree_button);
        disagreeButton = findViewById(R.id.disagree_button);

        // 加载隐私政策页面
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are both turned on for the loaded policy page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true); // 启用 DOM 存储支持
        // Default client: SSL errors cancel the load
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(RetrofitClient.url("https://app.example:4443/api/v1/agreement/privacy_policy.html"));

        // 检查用户是否已同意隐私政策
        boolean hasAgreed = sharedPreferences.getBoolean("privacy_policy_agreed", false);
        // Once agreement is stored, the page is view-only: both buttons are hidden and no click
        // listeners are attached.
        if (hasAgreed) {
            // 如果用户已同意，隐藏同意和不同意按钮
            agreeButton.setVisibility(View.GONE);
            disagreeButton.setVisibility(View.GONE);
        } else {
            // 如果用户未同意，显示同意和不同意按钮
            agreeButton.setVisibility(View.VISIBLE);
            disagreeButton.setVisibility(View.VISIBLE);

            // 设置同意按钮的点击事件
            agreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // UMengUtil.init runs only from this consent click, before the flag is saved.
                    UMengUtil.init(PrivacyPolicyActivity.this);
                    // apply writes to disk in the background, but the in-memory preferences change
                    // at once, so later reads in this process already see true.
                    sharedPreferences.edit().putBoolean("privacy_policy_agreed", true).apply();
                    agreeButton.setVisibility(View.GONE);
                    disagreeButton.setVisibility(View.GONE);
                    finish(); // 关闭当前页面
                }
            });

            // 设置不同意按钮的点击事件
            disagreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refusal saves nothing, so the buttons appear again on the next visit.
                    // finishAffinity closes this activity together with the activities below it in
                    // the task that share its affinity.
                    finishAffinity(); // 退出应用
                }
            });
        }
    }
}

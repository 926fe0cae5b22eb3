package tech.zallavex.studyplayer.presentation.ui.activity;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tech.zallavex.studyplayer.R;

import unnamed.CompatActivity;

/**
 * Shows the user agreement page in a WebView with JavaScript and DOM storage enabled.
 */
public class UserAgreeMentActivity extends CompatActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useragreement);
        webView = findViewById(R.id.useragreement);
        WebSettings webSettings = webView.getSettings();

        // Enable JavaScript support
        webSettings.setJavaScriptEnabled(true);
        // Enable DOM storage
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Reject pages with certificate errors
                super.onReceivedSslError(view, handler, error);
            }
        });
        // Load the user agreement page
        webView.loadUrl("https://app.example:4443/api/v1/agreement/user_agreement.html");
    }
}

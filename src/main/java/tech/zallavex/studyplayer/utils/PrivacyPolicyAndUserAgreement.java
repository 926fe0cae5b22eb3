/*
 * Builds the consent text for the agreements. It tints the consent check box, turns the two
 * document titles inside a fixed sentence into blue clickable spans, and on a tap opens that
 * document in a WebView inside a dialog. When a page finishes loading, JavaScript appends a close
 * button to it. That button calls into Java through an interface registered as Android, which
 * dismisses the dialog. Generate serves the form with a check box, GenerateForStart the start-up
 * notice without one.
 */
package tech.zallavex.studyplayer.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import tech.zallavex.studyplayer.R;


public class PrivacyPolicyAndUserAgreement {
    private static final String TAG = "PrivacyPolicyAndUserAgreement";
    private Context context;
    private CheckBox agreementCheckBox;
    private TextView agreementTextView;

    public PrivacyPolicyAndUserAgreement(Context context, CheckBox agreementCheckBox, TextView agreementTextView) {
        this.context = context;
        this.agreementCheckBox = agreementCheckBox;
        this.agreementTextView = agreementTextView;
    }

    /**
     * Static pass-throughs that the anonymous callbacks below use to reach the private instance
     * methods.
     */
    public static void runInjectHtml(PrivacyPolicyAndUserAgreement agreement, WebView webView) {
        agreement.injectHtml(webView);
    }

    public static void runShowHtmlContent(PrivacyPolicyAndUserAgreement agreement, String url) {
        agreement.showHtmlContent(url);
    }

    /**
     * The markup uses single quotes in its attributes and sits inside a single-quoted JavaScript
     * string, so each ' is escaped first. Without that, the script literal would end early and no
     * button would be added. Android.closeDialog resolves only because showHtmlContent registers
     * that interface on the same WebView.
     */
    private void injectHtml(WebView webView) {
        String buttonHtml =
                "<div style='text-align: center; margin-top: 20px; margin-bottom: 20px;'>" +
                        "<button onclick='Android.closeDialog()' style='padding: 10px 20px; font-size: 16px;" +
                        "background-color: #0088FF;color: white;'>关闭</button></div>";

        // 将HTML按钮插入到页面的末尾
        webView.evaluateJavascript(
                "(function() { var div = document.createElement('div');" +
                        "div.innerHTML = '" + buttonHtml.replace("'", "\\'") + "'; " +
                        "document.body.appendChild(div); })()", null);
    }

    /**
     * Creates a new WebView and dialog on every call. JavaScript must stay enabled for both the
     * injected button and its close callback. The dialog is created before the interface is added
     * so that the callback can capture it.
     */
    private void showHtmlContent(String url) {
        // 使用自定义主题的对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.CustomDialogTheme);

        // 创建 WebView 用来显示 HTML 内容
        WebView webView = new WebView(context);
        webView.setBackgroundColor(Color.WHITE);

        // 允许 WebView 正常加载页面
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // 设置 WebViewClient，页面加载完成后插入关闭按钮
        webView.setWebViewClient(new WebViewClient() {
            // Forces a white body background, then appends the close button, so the button always
            // sits after whatever content the loaded page has.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.evaluateJavascript("document.body.style.backgroundColor = 'white';", null);

                runInjectHtml(PrivacyPolicyAndUserAgreement.this, view);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                webView.setBackgroundColor(Color.WHITE);
            }

            // An expired certificate is logged and the load is cancelled. Every other SSL error
            // goes to the default WebViewClient handling.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 如果是证书过期错误，记录日志并取消加载
                if (error.getPrimaryError() == SslError.SSL_EXPIRED) {
                    Log.w(TAG, "SSL certificate expired");
                    handler.cancel(); // 证书错误，取消加载页面
                    return;
                }
                super.onReceivedSslError(view, handler, error);
            }
        });

        // 加载网页
        webView.loadUrl(url);

        // 将 WebView 添加到对话框中
        builder.setView(webView);

        // 创建对话框并显示
        AlertDialog dialog = builder.create();

        // 页面中的关闭按钮调用此接口关闭对话框
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void closeDialog() {
                dialog.dismiss();
            }
        }, "Android");

        dialog.show();
    }

    /**
     * Tints the check box, then makes two ranges of the consent sentence clickable and blue.
     * LinkMovementMethod is what routes taps on the text to the ClickableSpans.
     */
    public void Generate() {
        int blueColor = context.getColor(R.color.blue);
        // 设置 CheckBox 的状态颜色
        int[] colors = new int[]{
                Color.GRAY, // 未选中的灰色
                blueColor    // 选中的蓝色
        };

        // 状态集设置，注意 -android.R.attr.state_checked 需加负号
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // 未选中状态
                new int[]{android.R.attr.state_checked}   // 选中状态
        };

        // ColorStateList takes the first entry whose state set matches, so the unchecked set pairs
        // with gray and the checked set with blue.
        ColorStateList colorStateList = new ColorStateList(states, colors);
        agreementCheckBox.setButtonTintList(colorStateList);
        // 创建富文本
        SpannableString spannableString = new SpannableString("我已阅读并同意《隐私政策》和《用户协议(含会员服务协议)》");

        // 为“《隐私政策》”部分设置点击事件和颜色
        ClickableSpan privacyPolicyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 显示隐私政策的网页
                runShowHtmlContent(PrivacyPolicyAndUserAgreement.this, RetrofitClient.url("https://app.example:4443/api/v1/agreement/privacy_policy.html"));
            }
        };

        // 为“《用户协议(含会员服务协议)》”部分设置点击事件和颜色
        ClickableSpan userAgreementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 显示用户协议的网页
                runShowHtmlContent(PrivacyPolicyAndUserAgreement.this, RetrofitClient.url("https://app.example:4443/api/v1/agreement/user_agreement.html"));
            }
        };

        // 设置点击事件
        spannableString.setSpan(privacyPolicyClickableSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets index the literal with an exclusive end. 7 to 13 covers the privacy-policy title
        // with its book-title marks, and 14 to 29 runs to the end of the 29-character string.
        // Changing the sentence means recounting both ranges, or setSpan may throw or mark the
        // wrong text.
        spannableString.setSpan(userAgreementClickableSpan, 14, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置颜色 (blue)
        spannableString.setSpan(new ForegroundColorSpan(blueColor), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(blueColor), 14, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置文本和点击事件
        agreementTextView.setText(spannableString);
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Same span pattern for the start-up notice. It never touches the check box, so it also works
     * on instances made with the two-argument constructor.
     */
    public void GenerateForStart() {
        int blueColor = context.getColor(R.color.blue);

        // 创建富文本
        SpannableString spannableString = new SpannableString("英语耳朵重视您的个人信息安全和隐私保护。我们在《隐私政策》、《用户服务协议》中详细披露了APP对个人数据的处理和使用方式，请您仔细阅读并理解。若选择不同意，将无法使用我们的产品和服务。");

        // 为“《隐私政策》”部分设置点击事件和颜色
        ClickableSpan privacyPolicyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 显示隐私政策的网页
                runShowHtmlContent(PrivacyPolicyAndUserAgreement.this, RetrofitClient.url("https://app.example:4443/api/v1/agreement/privacy_policy.html"));
            }
        };

        // 为“《用户服务协议》”部分设置点击事件和颜色
        ClickableSpan userAgreementClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 显示用户协议的网页
                runShowHtmlContent(PrivacyPolicyAndUserAgreement.this, RetrofitClient.url("https://app.example:4443/api/v1/agreement/user_agreement.html"));
            }
        };

        // 设置点击事件
        spannableString.setSpan(privacyPolicyClickableSpan, 23, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These offsets (23 to 28 and 30 to 37, end exclusive) index the longer notice literal and
        // must be recounted whenever that text changes.
        spannableString.setSpan(userAgreementClickableSpan, 30, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置颜色 (blue)
        spannableString.setSpan(new ForegroundColorSpan(blueColor), 23, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(blueColor), 30, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置文本和点击事件
        agreementTextView.setText(spannableString);
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }


    public boolean isAgreementChecked() {
        return agreementCheckBox.isChecked();
    }

    /**
     * Form for the start-up notice. agreementCheckBox stays null here, so Generate and
     * isAgreementChecked need the three-argument constructor instead.
     */
    public PrivacyPolicyAndUserAgreement(Context context, TextView agreementTextView) {
        this.context = context;
        this.agreementTextView = agreementTextView;
    }

}

package tech.zallavex.studyplayer.Ads.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import tech.zallavex.studyplayer.databinding.DownloadConfirmDialogBinding;

/**
 * The user's second confirmation before an ad starts downloading an app: the app's own dialog
 * (download_confirm_dialog) shows the app's details page from the SDK's info URL, with a reload
 * button when the page fails, a confirm button and a close button.
 */
public class DownloadConfirmHelper {

    /** Ads ask through the app's own dialog rather than the SDK's. */
    public static boolean USE_CUSTOM_DIALOG = true;

    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity context, int scenes, String infoUrl, DownloadConfirmCallBack callBack) {
            showConfirmDialog(context, infoUrl, callBack);
        }
    };

    /** Confirm answers onConfirm; close, back or touching outside answers onCancel. */
    private static void showConfirmDialog(Activity activity, String infoUrl, DownloadConfirmCallBack callBack) {
        DownloadConfirmDialogBinding binding = DownloadConfirmDialogBinding.inflate(activity.getLayoutInflater());
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());

        WebView webView = new WebView(activity);
        // The details page takes half the screen height.
        binding.downloadConfirmHolder.addView(webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, activity.getResources().getDisplayMetrics().heightPixels / 2));
        webView.setWebViewClient(new WebViewClient() {
            private boolean failed;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                failed = false;
                binding.downloadConfirmProgressBar.setVisibility(View.VISIBLE);
                binding.downloadConfirmReloadButton.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                failed = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                binding.downloadConfirmProgressBar.setVisibility(View.GONE);
                binding.downloadConfirmReloadButton.setVisibility(failed ? View.VISIBLE : View.GONE);
            }
        });
        binding.downloadConfirmReloadButton.setVisibility(View.GONE);
        binding.downloadConfirmReloadButton.setOnClickListener(v -> webView.reload());

        boolean[] confirmed = {false};
        binding.downloadConfirmConfirm.setOnClickListener(v -> {
            confirmed[0] = true;
            dialog.dismiss();
        });
        binding.downloadConfirmClose.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            webView.destroy();
            if (callBack == null) return;
            if (confirmed[0]) {
                callBack.onConfirm();
            } else {
                callBack.onCancel();
            }
        });
        dialog.show();
        webView.loadUrl(infoUrl);
    }
}

/*
 * Shows a titled dialog that the user cannot dismiss, with a progress bar, a percentage line, an
 * error line and an optional cancel button. updateProgress converts a raw count into a whole
 * percentage of maxProgress, which is 100 unless setMaxProgress changes it. The cancel button only
 * reports clicks to an OnCancelledListener, so closing the dialog is left to the caller.
 */
package tech.zallavex.studyplayer.presentation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tech.zallavex.studyplayer.R;

public class DownloadDialog extends Dialog {
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView errorText;
    private TextView cancelButton;

    private OnCancelledListener onCancelListener;
    private int maxProgress = 100;

    public DownloadDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The no-title feature has to be requested before setContentView, or the window rejects
        // the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.download_progress_dialog);

        titleView = findViewById(R.id.title);
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);
        errorText = findViewById(R.id.errorText);
        cancelButton = findViewById(R.id.cancelButton);

        Window window = getWindow();
        if(window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is 80% of the screen, for example 864 px on a screen 1080 px wide.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setBackgroundDrawableResource(R.drawable.settings_card_bg);
            window.setAttributes(params);
        }

        // Back press and outside taps are blocked, so the dialog closes only when the caller
        // dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        progressBar.setMax(maxProgress);
        progressBar.setProgressTintList(ColorStateList.valueOf(Color.BLUE));

        // 添加取消按钮点击事件
        cancelButton.setOnClickListener((v)-> onCancelClick(v));
    }
    private void onCancelClick(View v) {
        // With no listener set the click is ignored, and the dialog never dismisses itself here.
        if (onCancelListener != null) {
            onCancelListener.onCancelled();
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        // 计算百分比
        int percentage = (int) (progress * 100f / maxProgress);
        progressText.setText(String.format("下载进度：%d%%", percentage));
    }

    public void setProgressText(String text) {
        progressText.setText(text);
    }

    /**
     * Call this before updateProgress, because the percentage uses the stored maximum.
     */
    public void setMaxProgress(int max) {
        this.maxProgress = max;
        progressBar.setMax(max);
    }

    public void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }

    public void hideError() {
        errorText.setVisibility(View.GONE);
    }

    public void setCancelButtonEnabled(boolean enabled) {
        cancelButton.setEnabled(enabled);
    }

    public void setCancelButtonText(String text) {
        cancelButton.setText(text);
    }

    public void showCancelButton(OnCancelledListener listener) {
        this.onCancelListener = listener;
        cancelButton.setVisibility(View.VISIBLE);
    }

    public void hideCancelButton() {
        // Only hides the button; the stored listener is kept.
        cancelButton.setVisibility(View.GONE);
    }
}

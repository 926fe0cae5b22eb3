/*
 * Shows a titled progress dialog with a percentage line and an optional info line, sized to 80% of
 * the screen width. Back press can close it, but outside taps cannot. updateProgress posts its
 * view updates to the views' message queue, so it may be called off the UI thread, while the other
 * setters change views directly.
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

public class MediaProcessDialog extends Dialog {
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView infoText;

    private int maxProgress = 100;

    public MediaProcessDialog(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Like any Dialog feature request, this has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.media_progress_dialog);

        titleView = findViewById(R.id.title);
        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.progressText);
        infoText = findViewById(R.id.infoText);

        Window window = getWindow();
        if(window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setBackgroundDrawableResource(R.drawable.settings_card_bg);
            window.setAttributes(params);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(false);

        progressBar.setMax(maxProgress);
        progressBar.setProgressTintList(ColorStateList.valueOf(Color.BLUE));
    }

    private void setBarProgress(int progress) {
        progressBar.setProgress(progress);
    }

    private void setPercentText(int percentage) {
        progressText.setText(String.format("%d%%", percentage));
    }

    /**
     * The new maximum applies to the bar at once and to percentages from the next updateProgress
     * call.
     */
    public void setMaxProgress(int max) {
        this.maxProgress = max;
        progressBar.setMax(max);
    }

    public void setProgressText(String text) {
        progressText.setText(text);
    }

    public void updateProgress(int progress) {
        // Example: progress 45 with maxProgress 200 sets the bar to 45 and posts the text 22%. The
        // percentage is computed on the calling thread from the maxProgress stored at that moment.
        progressBar.post(()-> setBarProgress(progress));
        // 计算百分比
        int percentage = (int) (progress * 100f / maxProgress);
        progressText.post(()-> setPercentText(percentage));
    }

    /**
     * Changes the views directly, so call it on the UI thread.
     */
    public void showInfo(String text) {
        infoText.setText(text);
        infoText.setVisibility(View.VISIBLE);
    }

    public void hideinfo() {
        infoText.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}

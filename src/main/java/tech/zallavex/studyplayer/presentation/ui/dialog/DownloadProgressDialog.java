package tech.zallavex.studyplayer.presentation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import tech.zallavex.studyplayer.databinding.DownloadProgressDialogBinding;

/**
 * The APK download progress of VersionUpdateActivity. setProgress may be called from the download
 * thread; the views are updated on the main thread. Cancel tells the listener (which cancels the
 * request) and closes the dialog.
 */
public class DownloadProgressDialog extends Dialog {
    private final DownloadProgressDialogBinding binding;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnCancelledListener cancelledListener;

    public DownloadProgressDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DownloadProgressDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        binding.title.setText("正在下载");
        binding.errorText.setVisibility(View.GONE);
        binding.cancelButton.setText("取消");
        binding.progressBar.setMax(100);
        binding.cancelButton.setOnClickListener(v -> {
            if (cancelledListener != null) {
                cancelledListener.onCancelled();
            }
            dismiss();
        });
        setProgress(0);
    }

    public void setCancelledListener(OnCancelledListener listener) {
        this.cancelledListener = listener;
    }

    /** progress is a percentage, 0..100. */
    public void setProgress(int progress) {
        mainHandler.post(() -> {
            binding.progressBar.setProgress(progress);
            binding.progressText.setText(String.format("下载进度：%d%%", progress));
        });
    }
}

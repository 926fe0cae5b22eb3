/*
 * Shows a modal, transparent dialog in which a circular progress view fills over a given duration
 * while a text line counts down the remaining seconds. startTimer shows the dialog and drives a
 * CountDownTimer that ticks every 100 ms. The finish listener fires and the dialog closes either
 * when the time runs out or when the user taps the root layout mid-run. dismiss cancels and clears
 * the timer, so the cancel path, the tap handler and the timer's own finish all end through it.
 */
package tech.zallavex.studyplayer.presentation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.component.CircleProgressView;

public class CircleTimerDialog extends Dialog {
    private CircleProgressView mCircleView;
    private TextView mTextView;
    private View mRootView;
    private CountDownTimer mTimer;
    private OnTimerFinishListener mListener;
    public interface OnTimerFinishListener {
        void onFinish();
    }
    public CircleTimerDialog(@NonNull Context context) {
        super(context, R.style.TransparentDialog);
        init();
    }
    private void init() {
        setContentView(R.layout.dialog_circle_timer);

        mRootView = findViewById(R.id.root_layout);
        mCircleView = findViewById(R.id.circle_progress);
        mTextView = findViewById(R.id.text_time);

        // 清理默认边距
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // 根布局点击监听
        mRootView.setOnClickListener(v -> onRootClick());

        // Outside taps and back press are blocked, so a tap on the root layout is the only user
        // exit.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void onRootClick() {
        // 在根布局点击时终止计时并关闭对话框
        if (mTimer != null) {
            mTimer.cancel();
            if (mListener != null) {
                mListener.onFinish(); // 触发完成监听器
            }
            dismiss();
        }
    }
    public void setOnTimerFinishListener(OnTimerFinishListener listener) {
        mListener = listener;
    }
    @Override
    public void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        if (mTimer != null) {
            mTimer.cancel();
            // Clearing the reference makes later root taps no-ops.
            mTimer = null;
        }
        super.dismiss();
    }

    /**
     * 开始计时动画
     * @param durationMillis 持续时间（毫秒）
     */
    public void startTimer(long durationMillis) {
        // A timer still running is cancelled first so two timers never update the same views.
        if (mTimer != null) {
            mTimer.cancel();
        }

        // 显示对话框
        show();

        // 创建倒计时
        mTimer = new CountDownTimer(durationMillis, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 计算进度
                float progress = (float) (durationMillis - millisUntilFinished) / durationMillis;
                mCircleView.setProgress(progress);

                // 更新文本
                mTextView.setText(String.format("%.1f秒", millisUntilFinished / 1000f));
            }

            @Override
            public void onFinish() {
                // The last tick arrives before zero remains, so the circle is filled explicitly
                // before the listener runs and the dialog closes.
                mCircleView.setProgress(1.0f);
                if (mListener != null) {
                    mListener.onFinish(); // 触发完成监听器
                }
                dismiss();
            }
        };
        mTimer.start();
    }
}

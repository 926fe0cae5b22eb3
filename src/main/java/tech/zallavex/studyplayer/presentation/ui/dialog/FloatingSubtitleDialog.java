/*
 * Shows the current subtitle line in a floating window that takes no focus, does not dim the
 * screen and can be dragged by the user, and highlights the word being spoken as playback
 * advances. The window starts pinned to the bottom center, raised by a height that depends on
 * isToolSetBoxShow. The first drag converts that bottom-based offset into a top-left one, and each
 * move adds the finger's travel to the start point. updateContent stores the line and shows its
 * plain text, and each updateFloatingDialogPlayerPosition call rebuilds the text from that line's
 * words with the word under the playback position highlighted.
 */
package tech.zallavex.studyplayer.presentation.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.words.SubtitleLine;
import tech.zallavex.studyplayer.words.Word;

public class FloatingSubtitleDialog extends Dialog {
    private TextView subtitleTextView;
    private SubtitleLine currentLine;

    private WindowManager.LayoutParams layoutParams;
    private float initialTouchX;
    private float initialTouchY;
    private int initialX;
    private int initialY;

    /**
     * Chooses the bottom offset: 180 dp when true, 120 dp when false.
     */
    private boolean isToolSetBoxShow;

    public FloatingSubtitleDialog(@NonNull Context context,boolean isOpen) {
        super(context, R.style.FloatingSubtitleDialogStyle);
        this.isToolSetBoxShow = isOpen;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_floating_subtitle);
        subtitleTextView = findViewById(R.id.subtitle_text);

        // This call is what assigns layoutParams, which the touch handler below reads and writes.
        setFloatDialogLocation();
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        View contentView = findViewById(R.id.dialog_root);
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // 记录初始位置
                        if ((layoutParams.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                            int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
                            layoutParams.y = screenHeight - v.getRootView().getHeight() - layoutParams.y;
                        }
                        // Once gravity is switched, later presses skip the conversion above. x
                        // needs no conversion: the window spans the full width, so an x of 0 means
                        // the same under centered and start gravity.
                        layoutParams.gravity = Gravity.TOP | Gravity.START; // 切换到自由定位
                        initialX = layoutParams.x;
                        initialY = layoutParams.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        // Consuming the down event is what lets this view receive the move events
                        // that follow.
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // 计算移动距离
                        int dx = (int) (event.getRawX() - initialTouchX);
                        int dy = (int) (event.getRawY() - initialTouchY);

                        // 更新窗口位置
                        layoutParams.x = initialX + dx;
                        layoutParams.y = initialY + dy;

                        Window window = getWindow();
                        if (window != null) {
                            window.setAttributes(layoutParams);
                        }
                        return true;
                }
                // Up and other actions are not consumed.
                return false;
            }
        });

    }

    public void setFloatDialogLocation() {
        Window window = getWindow();
        if (window != null) {
            layoutParams = window.getAttributes();
            Context context = getContext();
            float scale = context.getResources().getDisplayMetrics().density;
            // Example: at density 2.75, 180 dp becomes 495 px and 120 dp becomes 330 px.
            int dialogHeight = isToolSetBoxShow? (int) (180 * scale) : (int) (120 * scale); // 根据具体情况可调整

            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            layoutParams.x = 0; // 水平居中
            layoutParams.y = dialogHeight;

            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // Without focus, key input goes to the window behind instead of to this dialog.
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            layoutParams.dimAmount = 0;
            window.setAttributes(layoutParams);
        }
    }

    /**
     * Only stores the flag; the offset changes on the next setFloatDialogLocation call.
     */
    public void setIsToolSetBoxShow(boolean isToolSetBoxShow) {
        this.isToolSetBoxShow = isToolSetBoxShow;
    }


    public void updateContent(SubtitleLine subtitleLine) {
        // A null line is ignored, so the previous line stays in use for highlighting.
        if (subtitleTextView != null && subtitleLine != null) {
            currentLine = subtitleLine;
            subtitleTextView.setText(subtitleLine.text);
        }
    }
    public void updateFloatingDialogPlayerPosition(long position) {
        if (subtitleTextView != null && currentLine != null) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder();

            // Words are joined with single spaces, so the shown text is rebuilt from words and
            // replaces the text that updateContent set.
            for (int i = 0; i < currentLine.words.size(); i++) {
                Word word = currentLine.words.get(i);
                if (i > 0) {
                    spannableString.append(" ");
                }

                int start = spannableString.length();
                spannableString.append(word.text);
                int end = spannableString.length();

                // The range is half-open. With word times 1000 to 1500, position 1500 no longer
                // highlights that word, so at a shared boundary only the next word is highlighted.
                if (position >= word.startTime && position < word.endTime) {
                    int softGreen = getContext().getResources().getColor(R.color.soft_green, getContext().getTheme());
                    spannableString.setSpan(new BackgroundColorSpan(softGreen),
                            start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.WHITE),
                            start, end, android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            subtitleTextView.setText(spannableString);
        }
    }
}

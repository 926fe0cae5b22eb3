/*
 * Shows a top-anchored, non-modal dialog that renders Markdown explanation text as it arrives,
 * shows a loading indicator while completeStatus is true, and offers PDF export once it is false.
 * The window height comes from the screen height: half of it in landscape, or in portrait the
 * screen minus the height passed to newInstance. That height is reapplied in onStart, onResume and
 * on configuration changes. Dragging the handle moves the window down through its y offset, and an
 * upward fling on the root view dismisses it. The two public update methods may be called before
 * the view exists; they re-post themselves to the main-thread handler until it does, or until the
 * fragment is destroyed. Export writes the PDF on a worker thread and reports the result on the UI
 * thread.
 */
package tech.zallavex.studyplayer.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Objects;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.ai.AiResultContent;
import tech.zallavex.studyplayer.utils.AIGCPDFMetadataAdder;
import tech.zallavex.studyplayer.utils.PdfExportUtils;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.DialogFragment;

import io.noties.markwon.Markwon;
import io.noties.markwon.SoftBreakAddsNewLinePlugin;
import io.noties.markwon.movement.MovementMethodPlugin;

public class TopDialogFragment extends DialogFragment {

    /**
     * Set on ACTION_DOWN near the handle and cleared on UP or CANCEL;
     * SwipeGestureListener.onScroll reads it as well.
     */
    private boolean isDraggingHandle = false;
    /**
     * Raw screen Y of the last handled drag event; it is updated after each move, so each move
     * applies only the new increment.
     */
    private float dragStartY;
    private GestureDetectorCompat gestureDetector;
    private View dialogView;
    private boolean isLandscape = false;
    private static final String ARG_DIALOG_A_HEIGHT = "dialog_a_height";
    /**
     * Pixels subtracted from the screen height in portrait; stays 0 when the fragment has no
     * arguments.
     */
    private int originalDialogAHeight;
    private Markwon markwon;
    private TextView contentText;
    private AiResultContent aiContent;
    /**
     * True shows the loading view and hides the export button; export runs only while it is false,
     * and aiContent is stored only while it is true.
     */
    private boolean completeStatus;
    private DotLoadingView loadingView;
    private ImageButton exportBtn;
    /**
     * Main-looper handler used to retry updates that arrive before the view exists; its queue is
     * cleared in onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Once set, stops the update methods from queueing more retries.
     */
    private boolean destroyed = false;

    /**
     * The height travels in the arguments bundle, so onCreate reads it back even when the
     * framework re-creates the fragment.
     */
    public static TopDialogFragment newInstance(int dialogAHeight) {
        TopDialogFragment fragment = new TopDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DIALOG_A_HEIGHT, dialogAHeight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Fullscreen flags change only when the orientation actually flips, but the height is always
     * recomputed because the screen height may have changed.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean newIsLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (newIsLandscape != isLandscape) {
            isLandscape = newIsLandscape;
            setupFullScreen(isLandscape);
        }
        adjustDialogHeight();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.TopDialogFragmentStyle);
        isLandscape = getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
        if (getArguments() != null) {
            originalDialogAHeight = getArguments().getInt(ARG_DIALOG_A_HEIGHT, 0);
        }
    }

    /**
     * The dialog is made non-cancelable, so back presses and outside taps do not close it; it
     * closes through a handle drag or an upward fling. FLAG_NOT_TOUCH_MODAL lets touches outside
     * the window reach the windows behind it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            // 监听窗口外部的触摸事件
            window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        }
        // If the window is null, requireNonNull throws; the exception is caught and logged so that
        // the dialog is still returned.
        try {
            Objects.requireNonNull(dialog.getWindow()).setWindowAnimations(
                    R.style.TopDialogFragmentAnimation);
            isLandscape = getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE;
            setupFullScreen(isLandscape);
        } catch (Exception e) {
            Log.e("TopDialogFragment", "Error setting animations", e);
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        adjustDialogHeight();
    }

    /**
     * Must run while the dialog exists, because getDialog() is used without a null check. In
     * portrait, a 2400px screen with 800 passed in gives 2400 - 800 - 5 = 1595; if the passed
     * height reaches the screen height, the result floors at 100. In landscape, a 1080px screen
     * gives 540. The y offset is also reset to 0.
     */
    private void adjustDialogHeight() {
        Window window = getDialog().getWindow();
        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenHeight = metrics.heightPixels;
            int height;
            if (isLandscape) {
                height = screenHeight / 2;
            } else {
                height = Math.max(screenHeight - originalDialogAHeight -
                        5, 100);
            }
            WindowManager.LayoutParams params = window.getAttributes();
            params.height = height;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.TOP;
            params.y = 0;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(params);
            window.setWindowAnimations(R.style.TopDialogFragmentAnimation);
        }
    }

    /**
     * The parameter shadows the field. Landscape hides the status bar with sticky immersive mode;
     * portrait clears both settings. Nothing happens when no dialog exists yet.
     */
    private void setupFullScreen(boolean isLandscape) {
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            if (isLandscape) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.top_sheet, container, false);

        // 构建 Markdown 渲染器: the core plugin, soft breaks as new lines, and no movement method
        // from Markwon (the text view keeps its own scrolling one).
        Context context = requireContext();
        // The renderer is built once per view and reused by updateExplainContent for every content
        // update.
        markwon = Markwon.builder(context)
                .usePlugin(SoftBreakAddsNewLinePlugin.create())
                .usePlugin(MovementMethodPlugin.none())
                .build();

        View dragHandle = view.findViewById(R.id.drag_handle);
        // The initial state matches completeStatus = true: the loading view is visible, the export
        // button is hidden, and no content is stored.
        aiContent = null;
        completeStatus = true;
        loadingView = view.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);
        exportBtn = view.findViewById(R.id.explain_exportBtn);
        exportBtn.setVisibility(View.GONE);
        exportBtn();
        contentText = view.findViewById(R.id.content_text);
        contentText.setMovementMethod(new ScrollingMovementMethod());
        // Selection is off, so a long press reaches the copy listener below rather than starting
        // text selection.
        contentText.setTextIsSelectable(false);
        contentText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        // A long press copies the whole displayed text, not a selection, and consumes the event
        // even when the text is empty.
        contentText.setOnLongClickListener(v -> {
            CharSequence content = contentText.getText();
            // 如果文本存在，复制到剪贴板
            if (content != null && content.length() > 0) {
                ClipboardManager clipboard = (ClipboardManager)
                        requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("content", content);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(requireContext(), "已复制到剪贴板",
                        Toast.LENGTH_SHORT).show();
            }
            return true;
        });
        dialogView = view;
        gestureDetector = new GestureDetectorCompat(requireContext(),
                new SwipeGestureListener());

        // The handle gets an 8dp margin; at density 3.0 that is 24px, so a down event from 24px
        // above the handle's top to 24px below its bottom starts a drag.
        final float handleTouchAreaDp = 8f;
        final float handleTouchAreaPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, handleTouchAreaDp,
                getResources().getDisplayMetrics());
        dragHandle.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    int handleTop = location[1];
                    int touchArea = (int) handleTouchAreaPx;
                    int handleBottom = handleTop + v.getHeight();
                    float touchY = event.getRawY();
                    if (touchY >= handleTop - touchArea &&
                            touchY <= handleBottom + touchArea) {
                        isDraggingHandle = true;
                        dragStartY = event.getRawY();
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (isDraggingHandle) {
                        float curY = event.getRawY();
                        // The delta is measured from the previous event: raw Y 500 and then 530
                        // moves the window down 30px.
                        updateDialogPosition(curY - dragStartY);
                        dragStartY = curY;
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isDraggingHandle) {
                        isDraggingHandle = false;
                        // On release the dialog is dismissed if it was dragged past a third of the
                        // screen; otherwise it snaps back to the top.
                        if (shouldDismissOnRelease()) {
                            dismiss();
                        } else {
                            resetDialogPosition();
                        }
                        return true;
                    }
                    return false;
            }
            return false;
        });
        // Touches on the root view feed the fling detector; ACTION_UP is always reported as
        // consumed.
        view.setOnTouchListener((v, event) -> {
            boolean handled = gestureDetector.onTouchEvent(event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                return true;
            }
            return handled;
        });
        view.setOnClickListener(clicked -> focusView(view, clicked));
        return view;
    }

    private static void focusView(View v, View view) {
        v.requestFocus();
    }

    /**
     * Puts the window back at the top edge after a drag that did not pass the dismiss threshold.
     */
    private void resetDialogPosition() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.y = 0;
            window.setAttributes(params);
        }
    }

    /**
     * The offset is clamped at 0, so the window cannot move above the top: with y = 10 and a delta
     * of -30, the result is 0.
     */
    private void updateDialogPosition(float deltaY) {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            int newY = params.y + (int) deltaY;
            if (newY < 0) {
                newY = 0;
            }
            params.y = newY;
            window.setAttributes(params);
        }
    }

    /**
     * On a 2400px screen the threshold is 800, so y = 801 dismisses and y = 800 snaps back.
     */
    private boolean shouldDismissOnRelease() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenHeight = metrics.heightPixels;
            int threshold = screenHeight / 3;
            return params.y > threshold;
        }
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies fullscreen and height, because orientation or screen size may have changed
        // while the fragment was paused.
        setupFullScreen(isLandscape);
        adjustDialogHeight();
    }



    @Override
    public void onStop() {
        super.onStop();
        // Fullscreen is cleared when the fragment stops; onResume turns it back on for landscape.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingView != null) {
            loadingView = null;
        }
        if (dialogView != null) {
            dialogView = null;
        }
        destroyed = true;
        // Drops any retry posts still queued, so no retry runs against a fragment whose view has
        // gone.
        handler.removeCallbacksAndMessages(null);
    }

    // 内部类：滑动手势监听器
    public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Distance is in pixels and velocity in pixels per second.
         */
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        private SwipeGestureListener() {}

        /**
         * Returning true on down lets the detector receive the rest of the gesture, so onFling can
         * fire.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * Only an upward swipe that beats both thresholds dismisses: a move of -150px at -800px/s
         * dismisses, while any downward swipe is ignored.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            if (e1 == null || e2 == null) return false;
            float diffY = e2.getY() - e1.getY();
            boolean result = false;
            if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) >
                    SWIPE_VELOCITY_THRESHOLD) {
                if (diffY < 0) {
                    dismiss();
                    result = true;
                }
            }
            return result;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // Moves the window only while a handle drag is active; otherwise the scroll is left to
            // other handlers.
            if (isDraggingHandle) {
                float deltaY = e2.getY() - dragStartY;
                updateDialogPosition(deltaY);
                return true;
            }
            return false;
        }
    }

    private void exportBtn() {
        if (exportBtn == null) {
            return;
        }
        // Each tap on the button starts a new vibration and a new export thread.
        exportBtn.setOnClickListener(this::startExportWithVibration);
    }

    /**
     * If the view is not created yet, the call re-posts itself to the main handler and retries on
     * each pass until the view exists or the fragment is destroyed. The field is updated only once
     * the view exists. Views cleared in onDestroy are looked up again.
     */
    public void updateLoadingViewStatus(boolean completeStatus) {
        if (getView() == null) {
            if (!destroyed) {
                handler.post(() -> updateLoadingViewStatus(completeStatus));
            }
            return;
        }
        this.completeStatus = completeStatus;
        if (loadingView == null) {
            loadingView = getView().findViewById(R.id.loadingView);
        }
        if (exportBtn == null) {
            exportBtn = getView().findViewById(R.id.explain_exportBtn);
        }
        if (loadingView == null || exportBtn == null) {
            return;
        }
        loadingView.setVisibility(completeStatus ? View.VISIBLE : View.GONE);
        exportBtn.setVisibility(completeStatus ? View.GONE : View.VISIBLE);

    }

    /**
     * Replaces the whole text with the full content each time rather than appending to it. While
     * the view is missing, the call retries like updateLoadingViewStatus.
     */
    public void updateExplainContent(AiResultContent aiContent) {
        String content = aiContent.getContent();
        StringBuilder builder = new StringBuilder(content);
        if (getView() == null) {
            if (!destroyed) {
                handler.post(() -> updateExplainContent(aiContent));
            }
            return;
        }
        // Falls back to a lookup in the stored root view when the field is empty.
        if (contentText == null) {
            contentText = dialogView.findViewById(R.id.content_text);
        }
        // 获取ScrollView父容器
        ScrollView scrollView = findScrollView();
        // The scroll position and content height are captured before rendering, so the code can
        // tell whether the user was reading at the bottom.
        int scrollViewOriginalScrollY = 0;
        if (scrollView != null) {
            scrollViewOriginalScrollY = scrollView.getScrollY();
        }
        int originalHeight = contentText.getHeight();

        // 解析 Markdown 并渲染到文本控件
        String markdown = builder.toString();
        // Lines end at \n, \r or \r\n. If rendering produces no text but the input had some,
        // toMarkdown gives the raw Markdown instead of a blank view.
        Spanned spanned = markwon.toMarkdown(markdown);
        // Each plugin's beforeSetText runs on the spanned text before setText, and its
        // afterSetText after it.
        markwon.setParsedMarkdown(contentText, spanned);

        // Only content delivered while completeStatus is true is kept; export later uses the last
        // content kept this way.
        if (completeStatus) {
            this.aiContent = aiContent;
        }
        // 使用contentText的post方法确保在布局完成后执行滚动
        // 使用final变量保存需要在lambda中使用的值
        final ScrollView finalScrollView = scrollView;
        final int finalScrollViewOriginalScrollY = scrollViewOriginalScrollY;
        final int finalOriginalHeight = originalHeight;
        if (finalScrollView != null) {
            // Runs after layout so that the new text height is known. With a 1000px viewport,
            // scrollY of 500 and an old height of 1500, 1500 >= 1498, so the view follows to the
            // new bottom; otherwise the old position is restored.
            contentText.post(() -> {
                int newHeight = contentText.getHeight();
                // 检查滚动视图是否已经滚动到底部
                boolean hasReachedBottom = finalScrollView.getHeight() +
                        finalScrollViewOriginalScrollY >= finalOriginalHeight - 2;
                if (hasReachedBottom) {
                    finalScrollView.smoothScrollTo(0, newHeight);
                } else {
                    finalScrollView.scrollTo(0, finalScrollViewOriginalScrollY);
                }
            });
        }
    }

    /**
     * Walks up the ancestors and returns the nearest ScrollView, or null; with null,
     * updateExplainContent skips scroll handling.
     */
    private ScrollView findScrollView() {
        ViewParent parent = contentText.getParent();
        while (parent != null) {
            if (parent instanceof ScrollView) {
                return (ScrollView) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    /**
     * Runs on the worker thread started by startExportWithVibration. It does nothing when the
     * activity is gone or finishing, when completeStatus is true, or when no content is stored.
     * The resulting path goes back to the UI thread.
     */
    private void runPdfExport() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || completeStatus) {
            return;
        }
        if (aiContent != null) {
            String exportText = aiContent.getContent();
            String fileTitle = "learning to explain";
            String exportPdfPath = PdfExportUtils.exportTextToPdf(activity, exportText, fileTitle);
            activity.runOnUiThread(() -> onPdfExported(exportPdfPath, activity));
        }
    }

    /**
     * A null path means the export failed and only a failure toast is shown; otherwise metadata
     * carrying part of the request id is added to the file first.
     */
    private void onPdfExported(String exportPdfPath, Activity activity) {
        if (exportPdfPath != null) {
            String requestId = aiContent.getRequestId().substring(9);
            AIGCPDFMetadataAdder.addMetaData(exportPdfPath, requestId);
            Toast.makeText(activity, "PDF文件已保存/Download/英语耳朵PDFs",
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "PDF导出失败，请检查权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void startExportWithVibration(View view) {
        VibrationUtil.startVibrator (requireActivity().getApplicationContext ());
        // The PDF is written off the main thread so that the UI is not blocked during the write.
        new Thread(this::runPdfExport).start();
    }
}

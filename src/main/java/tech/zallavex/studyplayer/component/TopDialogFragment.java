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
import android.text.SpannableStringBuilder;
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

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.ai.AiResultContent;
import tech.zallavex.studyplayer.utils.AIGCPDFMetadataAdder;
import tech.zallavex.studyplayer.utils.PdfExportUtils;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import unnamed.ab1;
import unnamed.ac1;
import unnamed.ax2;
import unnamed.da0;
import unnamed.e62;
import unnamed.f2;
import unnamed.f62;
import unnamed.fm1;
import unnamed.g62;
import unnamed.h62;
import unnamed.hl0;
import unnamed.ij2;
import unnamed.jp2;
import unnamed.k64;
import unnamed.mj0;
import unnamed.o0;
import unnamed.og1;
import unnamed.py3;
import unnamed.qy3;
import unnamed.r50;
import unnamed.rk1;
import unnamed.sw2;
import unnamed.sy3;
import unnamed.ui0;
import unnamed.ur4;
import unnamed.v64;
import unnamed.vq1;
import unnamed.wd;
import unnamed.wr4;
import unnamed.z02;
import unnamed.zw2;

/**
 * A dialog anchored to the top that renders Markdown content with a loading or export state. It
 * closes by dragging its handle down past a third of the screen or by flinging upward.
 */
public class TopDialogFragment extends mj0 {

    private boolean isDraggingHandle = false;
    private float dragStartY;
    private ab1 gestureDetector;
    private View dialogView;
    private boolean isLandscape = false;
    private static final String ARG_DIALOG_A_HEIGHT = "dialog_a_height";
    private int originalDialogAHeight;
    private e62 markwon;
    private TextView contentText;
    private AiResultContent aiContent;
    private boolean completeStatus;
    private DotLoadingView loadingView;
    private ImageButton exportBtn;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * dialogAHeight is in pixels and is subtracted from the screen height in portrait. It defaults
     * to 0 when no arguments are set.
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean newIsLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (newIsLandscape != isLandscape) {
            isLandscape = newIsLandscape;
            setupFullScreen(isLandscape);
        }
        // Height is recomputed on every configuration change. The fullscreen flags are toggled
        // only when the orientation itself flips.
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

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        if (window != null) {
            // NOT_TOUCH_MODAL passes touches outside the window to the activity beneath. Together
            // with the non-cancelable settings, outside touches never close the dialog.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            // 监听窗口外部的触摸事件
            window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        }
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
     * Portrait height leaves room for the view below: screen minus originalDialogAHeight minus 5,
     * and never less than 100. For example, 2400 - 1000 - 5 = 1395. Landscape takes half the
     * screen. The window is pinned to the top with y reset to 0.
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

        // 构建 Markdown 渲染器
        Context context = requireContext();
        ArrayList plugins = new ArrayList<>(3);
        plugins.add(new r50());
        plugins.add(new rk1());
        plugins.add(new z02());
        if (plugins.isEmpty()) {
            jp2.s("No plugins were added to this builder. Use #usePlugin method to add them");
            return null;
        }
        ij2 registry = new ij2(6, plugins);
        int pluginCount = plugins.size();
        for (int i = 0; i < pluginCount; i++) {
            registry.j((f2) plugins.get(i));
        }
        ArrayList orderedPlugins = (ArrayList) registry.c;
        wr4 parserBuilder = new wr4(6);
        float density = context.getResources().getDisplayMetrics().density;
        h62 themeBuilder = new h62();
        // Converts dp to px, rounding to nearest. At density 3, 8dp gives (int)(24 + 0.5) = 24. e
        // reuses c and f reuses b.
        themeBuilder.d = (int) (8.0F * density + 0.5F);
        themeBuilder.a = (int) (24.0F * density + 0.5F);
        themeBuilder.b = (int) (4.0F * density + 0.5F);
        themeBuilder.c = (int) (1.0F * density + 0.5F);
        themeBuilder.e = themeBuilder.c;
        themeBuilder.f = themeBuilder.b;
        f62 configBuilder = new f62();
        da0 visitorBuilder = new da0(4);
        da0 spansBuilder = new da0(3);
        int orderedCount = orderedPlugins.size();
        for (int i = 0; i < orderedCount; i++) {
            f2 plugin = (f2) orderedPlugins.get(i);
            plugin.d(configBuilder);
            plugin.f(visitorBuilder);
            plugin.e(spansBuilder);
        }
        h62 theme = new h62();
        theme.a = themeBuilder.a;
        theme.b = themeBuilder.b;
        theme.c = themeBuilder.c;
        theme.d = themeBuilder.d;
        theme.e = themeBuilder.e;
        theme.f = themeBuilder.f;
        Map spans = Collections.unmodifiableMap(spansBuilder.a);
        configBuilder.a = theme;
        configBuilder.g = new ac1(spans);
        // Only slots left null by the plugins' d calls get these defaults. Plugin-supplied values
        // win.
        if (configBuilder.b == null) {
            configBuilder.b = new wd(4);
        }
        if (configBuilder.c == null) {
            configBuilder.c = new k64();
        }
        if (configBuilder.d == null) {
            configBuilder.d = new sw2(23);
        }
        if (configBuilder.e == null) {
            configBuilder.e = new sw2(22);
        }
        if (configBuilder.f == null) {
            configBuilder.f = new zw2(22);
        }
        f62 configuration = new f62();
        configuration.a = configBuilder.a;
        configuration.b = configBuilder.b;
        configuration.c = configBuilder.c;
        configuration.d = configBuilder.d;
        configuration.e = configBuilder.e;
        configuration.f = configBuilder.f;
        configuration.g = configBuilder.g;
        ur4 visitorFactory = new ur4(visitorBuilder, configuration);
        v64 parser = new v64();
        ArrayList blockParserFactories = (ArrayList) parserBuilder.a;
        Set enabledBlockTypes = (LinkedHashSet) parserBuilder.d;
        ArrayList factories = new ArrayList<>();
        factories.addAll(blockParserFactories);
        for (Class type : (Set<Class>) enabledBlockTypes) {
            factories.add(hl0.q.get(type));
        }
        parser.a = factories;
        parser.c = new ax2(26);
        parser.d = (ArrayList) parserBuilder.c;
        ArrayList inlineParserFactories = (ArrayList) parserBuilder.b;
        parser.b = inlineParserFactories;
        ui0 inlineContext = new ui0(inlineParserFactories, 11, Collections.EMPTY_MAP);
        new fm1(inlineContext);
        List pluginList = Collections.unmodifiableList(orderedPlugins);
        markwon = new g62(parser, visitorFactory, pluginList);

        View dragHandle = view.findViewById(R.id.drag_handle);
        aiContent = null;
        completeStatus = true;
        loadingView = view.findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);
        exportBtn = view.findViewById(R.id.explain_exportBtn);
        exportBtn.setVisibility(View.GONE);
        exportBtn();
        contentText = view.findViewById(R.id.content_text);
        contentText.setMovementMethod(new ScrollingMovementMethod());
        // The text is not selectable, so long-press is the only copy path. It copies the whole
        // displayed text as plain text and consumes the press even when the text is empty.
        contentText.setTextIsSelectable(false);
        contentText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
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
        gestureDetector = new ab1(requireContext(),
                new SwipeGestureListener());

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
                    // The touch is accepted within 8dp above or below the handle bounds. At
                    // density 3 that is 24px on each side, which makes a thin handle easier to
                    // grab.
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
                        // Deltas are incremental: dragStartY moves to the current point after each
                        // step, so the offset accumulates in params.y.
                        updateDialogPosition(curY - dragStartY);
                        dragStartY = curY;
                        return true;
                    }
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isDraggingHandle) {
                        isDraggingHandle = false;
                        // Releasing farther than a third of the screen down dismisses the dialog;
                        // otherwise it snaps back to the top.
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
        // ACTION_UP is always consumed, even when the detector did not handle it.
        view.setOnTouchListener((v, event) -> {
            boolean handled = gestureDetector.a.onTouchEvent(event);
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

    private void resetDialogPosition() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.y = 0;
            window.setAttributes(params);
        }
    }

    private void updateDialogPosition(float deltaY) {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            int newY = params.y + (int) deltaY;
            // y is clamped at 0, so the sheet can only be pulled down from its top anchor, never
            // above it.
            if (newY < 0) {
                newY = 0;
            }
            params.y = newY;
            window.setAttributes(params);
        }
    }

    private boolean shouldDismissOnRelease() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenHeight = metrics.heightPixels;
            // With a 2400px-high display the threshold is 800px of downward offset.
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
        // The fullscreen state cleared in onStop is reapplied here, along with the height.
        setupFullScreen(isLandscape);
        adjustDialogHeight();
    }



    @Override
    public void onStop() {
        super.onStop();
        Window window = getDialog().getWindow();
        if (window != null) {
            // FLAG_FULLSCREEN is dropped while stopped so it does not linger on the window.
            // onResume sets it again for landscape.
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
        handler.removeCallbacksAndMessages(null);
    }

    // 内部类：滑动手势监听器
    public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        private SwipeGestureListener() {}

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // e1 can be null when the detector lost the down event, so the fling is not handled.
            if (e1 == null || e2 == null) return false;
            float diffY = e2.getY() - e1.getY();
            boolean result = false;
            // Only an upward fling dismisses: more than 100px of travel and more than 100 px/s of
            // speed. Downward flings are ignored; dismissing downward is done by dragging the
            // handle.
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
        exportBtn.setOnClickListener(this::startExportWithVibration);
    }

    /**
     * completeStatus true shows the loading dots and hides export; false does the reverse. Before
     * the view exists, the call is reposted on the main handler each turn until it does. onDestroy
     * clears those pending posts.
     */
    public void updateLoadingViewStatus(boolean completeStatus) {
        if (getView() == null) {
            handler.post(() -> updateLoadingViewStatus(completeStatus));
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

    public void updateExplainContent(AiResultContent aiContent) {
        String content = aiContent.getContent();
        StringBuilder builder = new StringBuilder(content);
        // Early calls are retried through the handler rather than dropped, so content sent before
        // onCreateView is still shown.
        if (getView() == null) {
            handler.post(() -> updateExplainContent(aiContent));
            return;
        }
        if (contentText == null) {
            contentText = dialogView.findViewById(R.id.content_text);
        }
        // 获取ScrollView父容器
        ScrollView scrollView = findScrollView();
        int scrollViewOriginalScrollY = 0;
        if (scrollView != null) {
            scrollViewOriginalScrollY = scrollView.getScrollY();
        }
        int originalHeight = contentText.getHeight();

        // 解析 Markdown 并渲染到文本控件
        String markdown = builder.toString();
        g62 markwonImpl = (g62) markwon;
        List plugins = markwonImpl.c;
        v64 parser = markwonImpl.a;
        hl0 documentParser = new hl0((ArrayList) parser.a, (ax2) parser.c, (ArrayList) parser.b);
        // 逐行送入解析器，支持 \n、\r 和 \r\n 换行
        int lineStart = 0;
        // Splits on \n, \r or \r\n. "a\r\nb" feeds "a" then "b", because a \r followed by \n skips
        // both characters and yields no empty line between them.
        while (true) {
            int lineBreak = -1;
            for (int i = lineStart; i < markdown.length(); i++) {
                char ch = markdown.charAt(i);
                if (ch == '\n' || ch == '\r') {
                    lineBreak = i;
                    break;
                }
            }
            if (lineBreak == -1) {
                break;
            }
            documentParser.i(markdown.substring(lineStart, lineBreak));
            lineStart = lineBreak + 1;
            if (lineStart < markdown.length() && markdown.charAt(lineBreak) == '\r'
                    && markdown.charAt(lineStart) == '\n') {
                lineStart = lineBreak + 2;
            }
        }
        // Text after the last line break is fed only when it is non-empty, or when there was no
        // break at all. "a\n" feeds just "a"; an empty string feeds nothing.
        if (markdown.length() > 0 && (lineStart == 0 || lineStart < markdown.length())) {
            documentParser.i(markdown.substring(lineStart));
        }
        documentParser.f(documentParser.n);
        ui0 inlineContext = new ui0(documentParser.k, 11, documentParser.m);
        fm1 inlineParser = new fm1(inlineContext);
        Iterator blockParsers = documentParser.o.iterator();
        while (blockParsers.hasNext()) {
            ((o0) blockParsers.next()).f(inlineParser);
        }
        og1 document = (og1) documentParser.l.b;
        Iterator postProcessors = ((ArrayList) parser.d).iterator();
        if (postProcessors.hasNext()) {
            throw vq1.h(postProcessors);
        }
        ur4 visitorFactory = markwonImpl.b;
        da0 visitorBuilder = (da0) visitorFactory.a;
        f62 configuration = (f62) visitorFactory.b;
        da0 renderProps = new da0(5);
        new sw2(9);
        sy3 spannableBuilder = new sy3();
        Map nodeVisitors = Collections.unmodifiableMap(visitorBuilder.a);
        v64 visitor = new v64();
        visitor.a = configuration;
        visitor.b = renderProps;
        visitor.c = spannableBuilder;
        visitor.d = nodeVisitors;
        visitor.N(document);
        sy3 rendered = (sy3) visitor.c;
        SpannableStringBuilder spanned = new qy3(rendered.a);
        for (py3 span : (ArrayDeque<py3>) rendered.b) {
            spanned.setSpan(span.a, span.b, span.c, span.d);
        }
        // If rendering produced no text but the input had some, the raw Markdown is shown instead
        // of a blank view.
        if (TextUtils.isEmpty(spanned) && !TextUtils.isEmpty(markdown)) {
            spanned = new SpannableStringBuilder(markdown);
        }
        // Each plugin's b runs on the spanned text before setText, and its a runs after it. Keep
        // this order.
        for (f2 plugin : (List<f2>) plugins) {
            plugin.b(contentText, spanned);
        }
        contentText.setText(spanned, TextView.BufferType.SPANNABLE);
        for (f2 plugin : (List<f2>) plugins) {
            plugin.a(contentText);
        }

        // aiContent is kept only while completeStatus is true, so export uses the last content
        // received in that state.
        if (completeStatus) {
            this.aiContent = aiContent;
        }
        // 使用contentText的post方法确保在布局完成后执行滚动
        // 使用final变量保存需要在lambda中使用的值
        final ScrollView finalScrollView = scrollView;
        final int finalScrollViewOriginalScrollY = scrollViewOriginalScrollY;
        final int finalOriginalHeight = originalHeight;
        if (finalScrollView != null) {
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
     * Walks up to the nearest ScrollView ancestor. It returns null if there is none, and then no
     * scroll position is kept or restored.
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

    private void runPdfExport() {
        Activity activity = getActivity();
        // Export is skipped while completeStatus is true or the activity is finishing. It does
        // nothing if no content has been stored.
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

    private void onPdfExported(String exportPdfPath, Activity activity) {
        if (exportPdfPath != null) {
            // getRequestId() must hold at least 9 characters, or substring throws.
            String requestId = aiContent.getRequestId().substring(9);
            AIGCPDFMetadataAdder.addMetaData(exportPdfPath, requestId);
            Toast.makeText(activity, "PDF文件已保存/Download/英语耳朵PDFs",
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "PDF导出失败，请检查权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The PDF is written on a new thread; the toast and metadata step return to the UI thread in
     * onPdfExported.
     */
    private void startExportWithVibration(View view) {
        VibrationUtil.startVibrator (requireActivity().getApplicationContext ());
        new Thread(this::runPdfExport).start();
    }
}

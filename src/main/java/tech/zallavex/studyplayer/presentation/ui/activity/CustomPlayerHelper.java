/*
 * A static helper for a player screen. Most methods reach toasts, dialogs, resources and window
 * flags through the one Activity stored by init, so init must run before any of them. Feature
 * gating works in two steps: MemberAndPhoneVerifyAndNetworkCheck turns network and session state
 * into a code, and StatusProcess either shows a message for that code or runs the supplied
 * callback. A long press flows from getSelectedWord, through touch-to-offset mapping and word
 * extraction, to a definition dialog. The rest covers a subtitle-timing binary search, a decoder
 * selector that prefers non-software decoders, and small layout, window and dialog utilities.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.audiofx.Visualizer;
import android.text.Layout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.domain.LoginType;
import tech.zallavex.studyplayer.presentation.adapter.SentenceAdapter;
import tech.zallavex.studyplayer.presentation.ui.activity.Interface.FunctionCheck;
import tech.zallavex.studyplayer.presentation.ui.dialog.WordDefinitionDialog;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.user.User;
import tech.zallavex.studyplayer.utils.MyFileUtils;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.VibrationUtil;
import tech.zallavex.studyplayer.words.SentenceInfo;
import tech.zallavex.studyplayer.words.SubtitleLine;
import tech.zallavex.studyplayer.words.Transcription;
import tech.zallavex.studyplayer.words.WordCounter;

import androidx.media3.common.C;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil.DecoderQueryException;
import androidx.recyclerview.widget.DividerItemDecoration;

import unnamed.Empty;
import unnamed.StringHelper;

public class CustomPlayerHelper {
    private final static String TAG = "CustomPlayerHelper";
    /**
     * Static slot shared by every method that calls getActivity(); it is written only by init and
     * holds the last Activity passed in until it is replaced.
     */
    private static Activity activity;

    /**
     * 网络与登录状态检查方法
     *
     * @param sessionManager 会话管理对象
     * @return 返回网络与登录状态结果码
     */
    public static int MemberAndPhoneVerifyAndNetworkCheck(SessionManager sessionManager) {
        // The checks run in a fixed order, so an offline user gets 0 even when not logged in; a
        // null username counts as logged out.
        User user = sessionManager.getUser();
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            return 0;  // 无网络
        } else if (user.getUsername() == null) {
            return 1;  // 未登录
        } else if (!user.isPhoneVerified() && sessionManager.getLoginType().equals(LoginType.USERNAME)) {
            return 4;  // 手机未验证
        } else {
            return 3; // 可进行下一步操作
        }
    }

    /**
     * 网络与登录状态处理方法
     *
     * @param networkState 网络与登录状态码
     */
    public static void StatusProcess(int networkState, FunctionCheck functionCheck) {
        // Only code 3 runs the callback; every other listed code shows a toast, and an unlisted
        // code does nothing.
        switch (networkState) {
            case 0:
                Toast.makeText(getActivity(), R.string.pls_connect_network, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                Toast.makeText(getActivity(), "此功能为会员功能，请先注册成为会员！", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(getActivity(), "邮箱未验证，请先前往注册邮箱验证！", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                functionCheck.execute();
                break;
            case 4:
                Toast.makeText(getActivity(), "手机未验证！", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public static List<MediaCodecInfo> getFilteredMediaList(String mimeType, boolean secure, boolean tunneling) throws DecoderQueryException {
        // The signature matches MediaCodecSelector's query method, which lets
        // getMediaCodecSelector pass this as a method reference.
        return filterMediaList(mimeType, secure, tunneling);
    }

    /**
     * 全局静态 Activity 获取方法
     */
    public static Activity getActivity() {
        return activity;
    }

    /**
     * 线程闭合方法
     */
    public static void closeThread(Thread thread) {
        // Blocks the caller until the thread ends; a null or already finished thread returns at
        // once, and an interrupt ends the wait after printing the stack trace.
        if (thread != null && thread.isAlive()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 进行文本显示适配器创建
     *
     * @return 返回创建的 SentenceAdapter 对象
     */
    public static SentenceAdapter createAdapter() {
        return new SentenceAdapter(activity);
    }

    /**
     * 创建RecyclerView项目分隔装饰
     *
     * @param recyclerView RecyclerView实例
     * @return 返回创建的装饰对象
     */
    public static RecyclerView.ItemDecoration createItemDecoration(RecyclerView recyclerView) {
        // Divider lines go between vertically stacked items, and requireNonNull turns a missing
        // drawable into an immediate exception rather than a divider with nothing to draw.
        DividerItemDecoration decoration = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        Drawable dividerDrawable = getActivity().getDrawable(R.drawable.divider);
        Objects.requireNonNull(dividerDrawable);
        decoration.setDrawable(dividerDrawable);  // R.drawable.divider是分隔线的资源
        return decoration;
    }

    /**
     * 创建线性布局管理器
     *
     * @return 返回创建的线性布局管理器
     */
    public static RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    /**
     * Returns the word around offset, or the nearest word when offset falls on a separator; ties
     * in distance go to the word before. For "hi  there" at offset 2 (a space), the backward scan
     * stops at 1 (distance 1) and the forward scan stops at 4 (distance 2), so offset becomes 1
     * and the expansion below yields "hi".
     */
    private static String extractWordAt(String text, int offset) {
        if (offset < 0 || offset >= text.length()) return "";

        // 如果当前字符不是单词字符，尝试查找最近的单词
        if (!isWordCharacter(text.charAt(offset))) {
            // 向前查找最近的单词字符
            int start = offset - 1;
            while (start >= 0 && !isWordCharacter(text.charAt(start))) {
                start--;
            }

            // 向后查找最近的单词字符
            int end = offset + 1;
            while (end < text.length() && !isWordCharacter(text.charAt(end))) {
                end++;
            }

            // If neither scan found a word character, the text near offset has no word and "" is
            // returned.
            if (start >= 0 && (end >= text.length() || offset - start <= end - offset)) {
                offset = start;
            } else if (end < text.length()) {
                offset = end;
            } else {
                return "";
            }
        }

        // 从确定的点向两边扩展找到完整单词
        int start = offset;
        // start walks left while the previous character belongs to the word; end walks right and
        // ends exclusive, which is the form substring expects.
        while (start > 0 && isWordCharacter(text.charAt(start - 1))) {
            start--;
        }

        int end = offset;
        while (end < text.length() && isWordCharacter(text.charAt(end))) {
            end++;
        }

        return text.substring(start, end);
    }

    public static int findLineRange(double currentTime, List<SentenceInfo> lines) {
        int left = 0;
        int right = lines.size() - 1;
        int ans = 0;

        while (left <= right) {
            int mid = left + (right - left) / 2;
            // 未找到时返回最后检查的位置
            ans = mid;
            SentenceInfo subtitle = lines.get(mid);
            if (subtitle.getStarttime() <= currentTime && currentTime <= subtitle.getEndtime()) {
                // 找到当前时间对应的字幕
                return ans;
            } else if (currentTime < subtitle.getStarttime()) {
                // 搜索左半部分
                right = mid - 1;
            } else {
                // 搜索右半部分
                left = mid + 1;
            }
        }

        ans = ans > lines.size() ? lines.size() : (ans < 0 ? 0 : ans);

        return ans;
    }

    /**
     * 从View图中获取Bitmap
     *
     * @param view 需要截取的View控件
     * @return 返回Bitmap
     */
    public static Bitmap getBitmapFromView(View view) {
        // 创建与 View 同样大小的 Bitmap
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // 创建 Canvas 对象，将 Bitmap 作为画布
        Canvas canvas = new Canvas(bitmap);
        // 将 View 的内容绘制到 Bitmap 上
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Builds parentDir + separator + the base name from Empty.getBaseName + "_chinese.json" as a
     * sibling of the given file, and returns null when the path is null or that file does not
     * exist.
     */
    public static File getChineseFile(String filePath) {
        if (filePath == null) {
            return null;
        }
        String parentDirectory = MyFileUtils.getParentDirectoryPath(filePath);
        String englishBaseName = Empty.getBaseName(filePath);
        File chineseFile = new File(StringHelper.newBuilder(parentDirectory).append(File.separator).append(englishBaseName).append("_chinese.json").toString());
        return chineseFile.exists() ? chineseFile : null;
    }


    /**
     * The player queries this selector per MIME type, so every decoder lookup goes through
     * filterMediaList.
     */
    public static MediaCodecSelector getMediaCodecSelector() {
        return CustomPlayerHelper::getFilteredMediaList;
    }

    public static int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics measures the full display, including areas covered by system bars, so
        // this can be wider than the app's window.
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    // 长按事件处理方法
    public static void getSelectedWord(TextView textView, float x, float y) {
        // Any failure here is logged and reported with a toast instead of propagating to the touch
        // handler.
        try {
            // 尝试获取当前选择区域
            int start = textView.getSelectionStart();
            int end = textView.getSelectionEnd();

            String selectedWord;

            // 如果已有选择区域，直接使用
            if (start != -1 && end != -1) {
                // An existing selection takes priority over the touch point; a collapsed selection
                // (start equal to end) yields "" and no dialog.
                String fullText = textView.getText().toString();
                selectedWord = fullText.substring(start, end);
            } else {
                // 否则尝试根据触摸坐标确定单词
                selectedWord = getWordAtTouchPosition(textView, x, y);
            }

            // 如果获取到单词，显示定义
            if (!TextUtils.isEmpty(selectedWord)) {
                // The trimmed word is passed on, and showWordDefinition locates it again in the
                // full text to get its span.
                showWordDefinition(selectedWord.trim(), textView);
            }
        } catch (Exception e) {
            Log.e("CustomPlayerActivity", "Error handling long click", e);
            Toast.makeText(getActivity(), "无法获取选中的文本", Toast.LENGTH_SHORT).show();
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status bar dimension by name; 0 is returned when the resource is
        // not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static int getTextCount(File speechRecognitionText) {
        int wordCount = 0;
        Transcription[] transcriptions = MyFileUtils.readJsonFromFile(speechRecognitionText);
        // Every alternative of every transcription is counted, not only the first one, so the
        // total sums WordCounter results across all of them.
        for (Transcription transcription : transcriptions) {
            Transcription.Alternative[] alternatives = transcription.getAlternatives();
            for (Transcription.Alternative alternative : alternatives) {
                wordCount += WordCounter.countWords(alternative.getText());
            }
        }
        return wordCount;
    }

    // 根据触摸位置确定单词
    private static String getWordAtTouchPosition(TextView textView, float x, float y) {
        // x and y are screen coordinates; they are converted first to view-relative and then to
        // text-layout coordinates before a character offset is looked up.
        try {
            // 获取视图在屏幕上的绝对位置
            int[] location = new int[2];
            textView.getLocationOnScreen(location);

            // 计算相对于视图的坐标
            int relativeX = (int) (x - location[0]);
            int relativeY = (int) (y - location[1]);

            // 使用TextView的Layout获取文本偏移
            Layout layout = textView.getLayout();
            // Before the TextView has been laid out there is no Layout, so no word can be
            // resolved.
            if (layout == null) return "";

            // 考虑padding和scroll
            int xInText = relativeX - textView.getTotalPaddingLeft() + textView.getScrollX();
            int yInText = relativeY - textView.getTotalPaddingTop() + textView.getScrollY();

            int line = layout.getLineForVertical(yInText);
            if (line < 0) return "";

            // getOffsetForHorizontal gives the character offset nearest xInText on that line,
            // which extractWordAt then expands to a whole word.
            int offset = layout.getOffsetForHorizontal(line, xInText);

            // 从偏移位置提取单词
            String text = textView.getText().toString();
            return extractWordAt(text, offset);
        } catch (Exception e) {
            Log.e("CustomPlayerActivity", "Error getting word at position", e);
            return "";
        }
    }

    public static void init(Activity activity) {
        // Must be called before any method that uses getActivity(), or those calls hit a null
        // Activity.
        CustomPlayerHelper.activity = activity;
    }

    public static boolean isAudioOnly(Tracks trackInfo) {
        // Returns true unless a video track group is present, including when there are no groups
        // at all.
        for (Tracks.Group group : trackInfo.getGroups()) {
            if (group.getType() == C.TRACK_TYPE_VIDEO) {
                return false;
            }
        }
        return true;
    }

    /**
     * 检查点击是否在View外部
     */
    public static boolean isPointOutsideView(float x, float y, View view) {
        // A null, INVISIBLE or GONE view counts as "outside", so a tap then acts as if it missed
        // the view.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return true; // View不可见，点击在外部
        }

        // 获取View的位置
        int[] location = new int[2];
        // Screen coordinates are compared against the view's on-screen rectangle; points exactly
        // on an edge count as inside.
        view.getLocationOnScreen(location);

        // 检查点击是否在View的边界外
        return x < location[0] ||
                x > location[0] + view.getWidth() ||
                y < location[1] ||
                y > location[1] + view.getHeight();
    }

    /**
     * 是否支持音频可视化效果显示
     *
     * @return 如果支持音频可视化，则返回true；否则返回false。
     */
    public static boolean isVisualizerSupported() {
        // Support is probed by constructing a Visualizer on a fixed session id and releasing it at
        // once; any RuntimeException during construction means unsupported.
        try {
            int mSessionId = 1;
            //创建Visualizer对象
            Visualizer mVisualizer = new Visualizer(mSessionId);
            mVisualizer.release();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean isWordCharacter(char c) {
        // Apostrophes and hyphens count as word characters, so "don't" and "well-known" come out
        // as single words.
        return Character.isLetterOrDigit(c) || c == '\'' || c == '-';
    }

    private static List<MediaCodecInfo> filterMediaList(String mimeType, boolean requireSecure, boolean requireTunneling) throws DecoderQueryException {
        // Keeps only decoders not marked softwareOnly, in the original order. If that leaves
        // nothing, the full list is returned so a decoder is still available. [hw, sw] becomes
        // [hw], while [sw] stays [sw].
        List<MediaCodecInfo> decoderInfos = MediaCodecUtil.getDecoderInfos(mimeType, requireSecure, requireTunneling);
        ArrayList<MediaCodecInfo> filteredInfos = new ArrayList<>();
        for (MediaCodecInfo decoderInfo : decoderInfos) {
            if (!decoderInfo.softwareOnly) {
                filteredInfos.add(decoderInfo);
            }
        }
        return filteredInfos.isEmpty() ? decoderInfos : filteredInfos;
    }

    public static float roundToTwoDecimals(float value) {
        // Going through String.valueOf rounds the float's short decimal form: 1.005f becomes
        // "1.005", which is rounded HALF_UP to 1.01. The result is converted back to float, so it
        // is only the nearest float to that two-place value.
        BigDecimal bd = new BigDecimal(String.valueOf(value));
        bd = bd.setScale(2, RoundingMode.HALF_UP);
        return bd.floatValue();
    }

    /**
     * 设置应用的全屏模式。
     *
     * @param fullscreen 如果为 true，则设置应用为全屏模式；如果为 false，则退出全屏模式。
     */
    public static void setFullscreen(boolean fullscreen) {
        // System UI flags and the window FLAG_FULLSCREEN are set or cleared together;
        // SYSTEM_UI_FLAG_VISIBLE clears every system UI flag on the decor view, not only the ones
        // set here.
        View decorView = getActivity().getWindow().getDecorView();
        if (fullscreen) {
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN // 隐藏状态栏
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Shows the text of subtitles[position] in a dialog; position must be a valid index into the
     * list.
     */
    public static void showCheckDialog(List<SubtitleLine> subtitles, int position) {
        // 构建自定义样式的AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);

        // 初始化视图
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_check, null);
        builder.setView(view);
        // The dialog is created before the listener is attached, so the button's handler can
        // capture it and dismiss it.
        AlertDialog dialog = builder.create();

        TextView textView = view.findViewById(R.id.text_view);
        Button button = view.findViewById(R.id.cancelButton);
        textView.setText(subtitles.get(position).text);

        // 设置点击事件
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 当按钮被点击时，关闭对话框
                VibrationUtil.startVibrator(CustomPlayerHelper.getActivity());
                dialog.dismiss();
            }
        });

        // 显示对话框
        dialog.show();

        // 调整对话框大小
        Window window = dialog.getWindow();
        // Only the width is stretched to the parent's width; the height keeps whatever the layout
        // gives it.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度与父布局相同
            window.setAttributes(params);
        }
    }

    private static void showFinalAlert(Exception e, CharSequence message) {
        CharSequence title;
        // A non-null exception means failure: it is logged, the failure title is used and the
        // result is set to RESULT_CANCELED; otherwise a success is logged at verbose level.
        if (e != null) {
            android.util.Log.e("CustomPlayerHelper", "" + message, e);
            title = getActivity().getResources().getText(R.string.alert_title_failure);
            getActivity().setResult(Activity.RESULT_CANCELED, new Intent());
        } else {
            android.util.Log.v("CustomPlayerHelper", "Success: " + message);
            title = getActivity().getResources().getText(R.string.alert_title_success);
        }
        // The dialog cannot be cancelled, so the only way out is OK, which finishes the Activity.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.alert_ok_button,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().finish();
                            }
                        })
                .setCancelable(false)
                .show();
    }

    private static void showWordDefinition(String word, TextView textView) {
        if (!TextUtils.isEmpty(word)) {
            Log.d("CustomPlayerActivity", "Selected word: " + word);
            // 获取选中的文本位置
            String fullText = textView.getText().toString();
            // start and end mark the first occurrence of the word in the text; because the word
            // came from this text, indexOf finds it.
            int start = fullText.indexOf(word);
            int end = start + word.length();

            // 显示定义对话框
            WordDefinitionDialog dialog = new WordDefinitionDialog(getActivity(), word, textView, start, end);
            dialog.show();
        }
    }

    public static void showFinalAlert(Exception e, int errorStringId) {
        // Resolves the string resource through the stored Activity and hands it to the private
        // overload.
        showFinalAlert(e, getActivity().getResources().getText(errorStringId));
    }
}

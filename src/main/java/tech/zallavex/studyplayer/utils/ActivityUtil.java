/*
 * Stateless static helpers used by the app's screens. They cover system-bar colouring, error state
 * on Material text inputs, dp/px conversion and dialog sizing, and sizing derived from the
 * display. They also build per-user storage paths, load banner ads for non-members, format date
 * strings and invite codes, and register a media file with PlaylistManager. Several methods cast
 * their Context to Activity, so those must be called with an Activity. The storage and resource
 * helpers build paths from UserUtil.getIdentityId, so files end up under one folder per identity.
 */
package tech.zallavex.studyplayer.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Objects;

import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.data.db.resource.ResourceSource;
import tech.zallavex.studyplayer.domain.Movie;
import tech.zallavex.studyplayer.user.SessionManager;

public class ActivityUtil {
    
    /**
     * 设置状态栏颜色
     * @param activity 目标Activity
     * @param color 状态栏颜色
     */
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        
        // 允许绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色
        window.setStatusBarColor(color);
        
        // 状态栏使用深色文字
        View decor = window.getDecorView();
        // The light-status-bar flag is OR-ed in whatever the colour is, so status-bar icons turn
        // dark even on a dark colour. The Toolbar overload below leaves this flag untouched.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 设置状态栏颜色
     * @param activity 目标Activity
     * @param toolbar 背景色
     */
    public static void setStatusBarColor(Activity activity, Toolbar toolbar) {
        Window window = activity.getWindow();

        // 允许绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色
        window.setStatusBarColor(getToolbarColor(toolbar));
    }

    /**
     * A toolbar's colour is its background's, when that is a plain colour.
     */
    public static int getToolbarColor(Toolbar toolbar) {
        // Only a ColorDrawable background yields a colour directly. Gradients, images or a missing
        // background fall back to getSolidColor.
        return toolbar.getBackground() instanceof ColorDrawable
                ? ((ColorDrawable) toolbar.getBackground()).getColor() : toolbar.getSolidColor();
    }


    /**
     * 设置导航栏颜色
     * @param activity 目标Activity
     * @param color 导航栏颜色
     */
    public static void NavigationBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.setNavigationBarColor(color);
    
        // 根据背景色深浅设置文字颜色（API 21+）
        View decor = window.getDecorView();
        // Starts from the current flags so that other system-UI bits survive; only the
        // light-navigation-bar bit is set or cleared.
        int flags = decor.getSystemUiVisibility();
        // 如果背景较亮，使用深色文字
        if (isLightBackground(color)) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
    
    /**
     * 判断颜色是否为浅色背景
     * @param color 颜色值
     * @return 是否为浅色
     */
    private static boolean isLightBackground(int color) {
        // Brightness is a weighted RGB sum scaled to 0..1, and darkness is its complement. White
        // gives darkness 0 and is light. Pure red gives 1 - 0.299 = 0.701 and is dark. Mid grey
        // 128 gives about 0.498, which is just under 0.5 and counts as light.
        double darkness = 1 - (0.299 * Color.red(color) + 
                             0.587 * Color.green(color) + 
                             0.114 * Color.blue(color)) / 255;
        return darkness < 0.5;
    }


    /**
     * 设置输入框的错误处理：点击输入框时若处于错误状态则重置
     *
     * @param inputLayout 输入布局
     * @param inputEditText 输入框
     */
    public static void setupErrorHandling(TextInputLayout inputLayout, TextInputEditText inputEditText) {
        inputEditText.setClickable(true);
        // On ACTION_UP, performClick runs the click listener set below, and that listener already
        // clears an active error. Returning false lets the EditText's own touch handling go on,
        // such as cursor placement.
        inputEditText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 添加视图点击行为
                v.performClick();
                if (inputLayout.isErrorEnabled()) { // 检查错误状态
                    resetToOriginalState(inputLayout, inputEditText);
                    return true; // 重置后消费触摸事件
                }
            }
            return false; // 继续正常行为
        });
        
        // 添加点击监听器，处于错误状态时重置
        inputEditText.setOnClickListener(v -> {
            if (inputLayout.isErrorEnabled()) { // 检查错误状态
                resetToOriginalState(inputLayout, inputEditText);
            }
        });
    }


    /**
     * 设置输入布局样式
     * @param context 目标Activity
     * @param inputLayout 输入布局
     */
    public static void setInputLayoutStyle(Context context, TextInputLayout inputLayout) {
        // 设置清除文本图标
        inputLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
        // 配置错误图标颜色
        inputLayout.setErrorIconTintList(ColorStateList.valueOf(context.getColor(R.color.error_color)));
        // Padding is 16 dp at the sides and 8 dp at the top and bottom, converted for the current
        // density by dpToPx.
        inputLayout.setPaddingRelative(dpToPx(context, 16), dpToPx(context, 8), dpToPx(context, 16), dpToPx(context, 8));
    }

    /**
     * 恢复输入框的初始状态
     *
     * @param inputLayout   输入布局
     * @param inputEditText 输入框
     */
    public static void resetToOriginalState(TextInputLayout inputLayout, TextInputEditText inputEditText) {
        inputLayout.setError(null);
        // Disabling the error, not just clearing its text, removes the space the error line takes
        // up. isErrorEnabled then reads false, so later taps do not reset again until showError is
        // called.
        inputLayout.setErrorEnabled(false);        // 完全关闭错误状态支持
        // The caret moves to the start of the text, not to where the user tapped.
        inputEditText.setSelection(0);             // 重置光标位置
        
    }

    /**
     * dp转px
     * @param context 目标Activity
     * @param dp 目标dp值
     * @return 转换后的px值
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates: 5 dp at density 2.625 is 13.125, which becomes 13 px.
        return (int) (dp * density);
    }

    /**
     * px转dp
     * @param context 目标Activity
     * @param px 目标px值
     * @return 转换后的dp值
     */
    public static float pxToDp(Context context, float px) {
        // A null context yields 0 instead of throwing, so callers get 0 dp when no context is
        // available.
        if (context == null) return 0;
        final float density = context.getResources().getDisplayMetrics().density;
        return px/density;
    }

    public static int pxToDpRound(Context context, float px) {
        return Math.round(pxToDp(context, px));
    }

    public static void showError(TextInputLayout layout, TextInputEditText editText, String errorMsg) {
        // setError can move the selection, so the selection end is captured before and restored
        // after. Any selected range becomes a caret at its end.
        int cursorPosition = editText.getSelectionEnd(); // 保存光标位置
        layout.setError(errorMsg);
        editText.setSelection(cursorPosition); // 恢复光标位置
    }

    /**
     * 设置弹出窗口参数
     * @param context 目标Activity
     * @param targetDialog 目标弹出窗口
     * @param margin 两边剩余宽度
     */
    public static void setWindowParams(Context context, Dialog targetDialog, int margin) {
        Window window = targetDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();

            int screenWidth = getScreenWidth(context);
            int screenPadding = dpToPx(context, margin); // 边距

            // The margin is given in dp and removed once from each side. For example, on a 1080 px
            // wide screen with margin 24 at density 3, the dialog is 1080 - 2*72 = 936 px wide.
            params.width = screenWidth - screenPadding * 2; // 设置宽度为屏幕宽度减去边距
            params.gravity = Gravity.CENTER_HORIZONTAL;
            window.setAttributes(params);
        }
    }

    private static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Reads the display metrics through the deprecated getDefaultDisplay, giving the width in
        // pixels for the current orientation.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
    
    /**
     * 获取当前屏幕宽度的DP值
     * @param context 目标Activity
     * @return 当前屏幕宽度的DP值
     */
    public static int getScreenWidthDpFromConfiguration(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.screenWidthDp;
    }


    /**
     * The context must be an Activity, otherwise the cast throws. The result uses the display's
     * height in landscape and its width in portrait: a 1080 px portrait width gives round(1080 /
     * 6.4) = 169.
     */
    public static int getUnifiedBannerLayoutParamsHeight(Context context) {
        Point point = new Point();
        Activity activity = (Activity) context;
        int orientation = activity.getResources().getConfiguration().orientation;
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return Math.round(point.y / 6.4f);
        } else {
            return Math.round(point.x / 6.4f);
        }
    }

    /**
     * Same computation as getUnifiedBannerLayoutParamsHeight, with the same Activity requirement.
     */
    public static int measureHeight(Context context) {
        Point point = new Point();
        Activity activity = (Activity) context;
        int orientation = activity.getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        if (isLandscape){
            return Math.round(point.y / 6.4f);
        }else {
            return Math.round(point.x / 6.4f);
        }
    }

    public static void setMediaItemParams(Context context, ShapeableImageView themeBackground) {
        int unifiedHeight = getUnifiedBannerLayoutParamsHeight(context);
        // The image is 70% of the banner height, and its width is that height divided by 0.56.
        // From 169: round(118.3) = 118 high, and round(118 / 0.56) = 211 wide. The view must
        // already have layout params, or the width assignment throws.
        unifiedHeight = Math.round(unifiedHeight * 0.7f);
        int unifiedWidth = Math.round(unifiedHeight / 0.56f);
        // 设置宽高
        ViewGroup.LayoutParams layoutParams = themeBackground.getLayoutParams();
        layoutParams.width = unifiedWidth;
        layoutParams.height = unifiedHeight;
        themeBackground.setLayoutParams(layoutParams);
    }

    /**
     * 将文本复制到剪贴板
     * @param context Context
     * @param text 要复制的文本
     * @param toastMessage 成功提示消息
     */
    public static void copyToClipboard(Context context, String text, String toastMessage) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
    }

    public static void animateButtonClick(MaterialButton button) {
        // The press shrinks to 95% over 100 ms, and the end action then restores full size over
        // another 100 ms, so the effect lasts about 200 ms.
        button.animate()
            .scaleX(0.95f)
            .scaleY(0.95f)
            .setDuration(100)
            .withEndAction(() -> {
                button.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(100)
                    .start();
            })
            .start();
    }

    /**
     * 获取App内部保存的目录名称
     */
    public static String createAppInternalSaveDirectory(Context context) {
        SessionManager sessionManager = new SessionManager(context);
        // The path is <filesDir>/<identityId>/mediafile, created if absent, so each identity gets
        // its own media folder.
        String mediaFileDirectory = Objects.requireNonNull(context.getApplicationContext().getFilesDir()).getAbsolutePath() + "/" + UserUtil.getIdentityId(context,sessionManager) +"/" + "mediafile";
        MyFileUtils.makeDirectory(mediaFileDirectory);
        return mediaFileDirectory;
    }

    public static String createAppExternalSaveDirectory(Context context) {
        SessionManager sessionManager = new SessionManager(context);
        // getExternalFilesDir can return null when external storage is unavailable; requireNonNull
        // then throws a NullPointerException instead of building a bogus path.
        String mediaFileDirectory = Objects.requireNonNull(context.getApplicationContext().getExternalFilesDir(null)).getAbsolutePath() + "/" + UserUtil.getIdentityId(context,sessionManager) + "/" + "mediafile";
        MyFileUtils.makeDirectory(mediaFileDirectory);
        return mediaFileDirectory;
    }

    public static String getAppCacheDirectory(Context context) {
        SessionManager sessionManager = new SessionManager(context);
        // Returns the external cache directory, which is not split per user; requireNonNull throws
        // if it is unavailable.
        String cacheDirectory = Objects.requireNonNull(context.getApplicationContext().getExternalCacheDir()).getAbsolutePath();
        return cacheDirectory;
    }


    /**
     * 加载横幅广告
     * @param application InitApplication实例
     * @param context 目标Activity
     * @param adContainer 广告容器
     * @param unitId 广告ID
     * @param unitName 广告名称
     */
    public static void loadBannerAd(InitApplication application, Context context, ViewGroup adContainer, String unitId, String unitName) {
        try {
            // 确保Banner广告已初始化
            if (application == null) {
                // Without an explicit application, it is taken from the context, which must then
                // be an Activity.
                application = (InitApplication) ((Activity) context).getApplication();
            }
            
            // Members are skipped completely, so the container keeps whatever visibility it had in
            // the layout.
            if (!application.getMember()){
                adContainer.setVisibility(View.VISIBLE);
                // Get Banner Ad and show.
                boolean isAdLoaded = application.checkAndGetBannerAd(context, unitId, unitName, adContainer);
                
                if (!isAdLoaded) {
                    // 如果广告未加载，隐藏广告容器
                    adContainer.setVisibility(View.GONE);
                }
            }
            
        } catch (Exception e) {
            // 发生错误时隐藏广告容器
            adContainer.setVisibility(View.GONE);
            // Any exception hides the container, so a failed ad never leaves an empty visible
            // slot.
            Log.e(context.getClass().getName(), "Failed to load banner ad", e);
        }
    }


    public static String getInviteCode(Long identityId) {
        return String.valueOf(getLast10Digits(identityId));
    }

    /**
     * Keeps only the last ten digits, and leading zeros are lost when they are parsed back.
     * 12345678901234 gives 5678901234, and 10000000000012 gives 0000000012, which becomes 12. A
     * null identity turns into the text null, which is short enough that the unboxing return
     * throws a NullPointerException.
     */
    private static long getLast10Digits(Long number) {
        String numStr = String.valueOf(number);

        // 如果长度不足10位，返回原数
        if (numStr.length() <= 10) {
            return number;
        }

        // 截取最后10位
        String last10Digits = numStr.substring(numStr.length() - 10);
        return Long.parseLong(last10Digits);
    }

    /**
     * 格式化日期时间 - 显示为"月/日 时:分"
     * @param dateTimeString ISO格式的日期时间字符串 (yyyy-MM-dd'T'HH:mm:ss)
     * @return 格式化后的日期时间字符串 (MM/dd HH:mm)
     */
    public static String formatDataTime(String dateTimeString) {
        // The input must match the pattern exactly: fractional seconds or a zone suffix cause a
        // DateTimeParseException. The same rule applies to the two formatters below.
        LocalDateTime dateTime = LocalDateTime.parse(dateTimeString, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        return dateTime.format(DateTimeFormatter.ofPattern("MM/dd HH:mm"));
    }

    /**
     * 格式化日期 - 显示为"年月日"
     * @param dateTimeString ISO格式的日期时间字符串 (yyyy-MM-dd'T'HH:mm:ss)
     * @return 格式化后的日期字符串 (yy年MM月dd日)
     */
    public static String formatDate(String dateTimeString) {
        LocalDateTime dateTime = LocalDateTime.parse(dateTimeString, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        return dateTime.format(DateTimeFormatter.ofPattern("yy年MM月dd日"));
    }

    /**
     * 格式化日期 - 显示为"年-月-日"
     * @param dateTimeString ISO格式的日期时间字符串 (yyyy-MM-dd'T'HH:mm:ss)
     * @return 格式化后的日期字符串 (yyyy-MM-dd)
     */
    public static String formatDateUseShortBar(String dateTimeString) {
        LocalDateTime dateTime = LocalDateTime.parse(dateTimeString, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        return dateTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
    }

    /**
     * The FileProvider authority is the package name plus .fileprovider, and getUriForFile throws
     * if the path is not covered by that provider's configured paths.
     */
    public static Uri getUriFromPublicDownloads(Context context, String filePath) {
        File mediaFolder = new File(filePath);
        return FileProvider.getUriForFile(
            context,
            context.getPackageName() + ".fileprovider",
            mediaFolder);
    }

    /**
     * Registers a media file with the playlist. It derives the PCM path
     * <externalFiles>/<identity>/audiopcm/<base>.pcm and the transcript path
     * <externalFiles>/<identity>/stt/<base>stt.json. For lecture.mp4 these end in lecture.pcm and
     * lecturestt.json. It ensures the user folders exist first and marks the entry as not
     * downloaded and without PCM.
     */
    public static void addResource(Context context, PlaylistManager playlistManager, SessionManager sessionManager, String mediaTitle, String mediaFolderAbsolutePath, ResourceSource resourceSource, Long resourceCuid){
        MyFileUtils.createFolderInExternalFilesDir(context, sessionManager);
        String mediaFolderName = UserUtil.getIdentityId(context,sessionManager);
        String mediaPcmAbsolutePath = Objects.requireNonNull(context.getApplicationContext().getExternalFilesDir(null)).getAbsolutePath() + "/" + mediaFolderName + "/" + "audiopcm" + "/" + MyFileUtils.getFileNameWithoutExtension(mediaTitle) + ".pcm";
        String mediaSttAbsolutePath = Objects.requireNonNull(context.getApplicationContext().getExternalFilesDir(null)).getAbsolutePath() + "/" + mediaFolderName + "/" + "stt" +"/"+ MyFileUtils.getFileNameWithoutExtension(mediaTitle) + "stt.json";
        File mediaStoreFile = new File(mediaFolderAbsolutePath);
        Uri mediaUri;
        // Files under the app's internal files directory get a plain file URI; any other path goes
        // through FileProvider.
        if (mediaFolderAbsolutePath.startsWith(context.getFilesDir().getAbsolutePath())) {
            // 文件在内部存储中，使用文件URI
            mediaUri = Uri.fromFile(mediaStoreFile);
        } else {
            // 文件在其他目录中，使用FileProvider URI
            mediaUri = ActivityUtil.getUriFromPublicDownloads(context, mediaFolderAbsolutePath);
        }
        // The first character of the extension is dropped before matching. A title with no
        // extension fails here when that extension comes back empty.
        String fileExtension = MyFileUtils.getFileExtension(mediaTitle).substring(1); // 去掉点号
        // The match is case-sensitive and anything not in the video list counts as audio: clip.MP4
        // and talk.mp3 are both classed as audio.
        String mediaType = Arrays.asList("mp4", "avi", "mkv", "webm", "mov", "flv", "ts").contains(fileExtension) ? "video" : "audio";

        Movie movie = new Movie(
                mediaTitle,
                mediaFolderAbsolutePath,
                mediaPcmAbsolutePath,
                mediaSttAbsolutePath,
                mediaUri.toString(),
                mediaType,
                resourceSource,
                resourceCuid
        );
        movie.setDownload(false);
        movie.setGeneratePCM(false);
        playlistManager.addVideo(movie);
    }

    /**
     * Convenience overload that takes the SessionManager from the PlaylistManager.
     */
    public static void addResource(Context context, PlaylistManager playlistManager, String mediaTitle, String mediaFolderAbsolutePath, ResourceSource generator, Long sourceCuid){
        addResource(context, playlistManager, playlistManager.getSessionManager(), mediaTitle, mediaFolderAbsolutePath, generator, sourceCuid);
    }
}

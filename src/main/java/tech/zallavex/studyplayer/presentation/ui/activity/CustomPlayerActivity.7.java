package tech.zallavex.studyplayer.presentation.ui.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.media3.ui.PlayerView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import tech.zallavex.studyplayer.Ads.NativeADUnifiedLoader;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.ai.AiResultContent;
import tech.zallavex.studyplayer.component.BlurView;
import tech.zallavex.studyplayer.component.PlayListDialogFragment;
import tech.zallavex.studyplayer.component.ScrollSelect.WheelPickerDialog;
import tech.zallavex.studyplayer.component.StudyDialogFragment;
import tech.zallavex.studyplayer.component.waveseekbar.WaveformSeekBar;
import tech.zallavex.studyplayer.data.file.PlayerSetting;
import tech.zallavex.studyplayer.presentation.adapter.SentenceAdapter;
import tech.zallavex.studyplayer.presentation.ui.dialog.FloatingSubtitleDialog;
import tech.zallavex.studyplayer.presentation.ui.dialog.MediaProcessDialog;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.CircleProgressBar;
import tech.zallavex.studyplayer.utils.CollectionUtil;
import tech.zallavex.studyplayer.utils.MyFileUtils;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.PermissionManager;
import tech.zallavex.studyplayer.words.SubtitleLine;

import unnamed.ActivityListener;
import unnamed.BackPressedCallback;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.ControllerFuture;
import unnamed.DialogTouchListener;
import unnamed.ErrorLog;
import unnamed.FragmentCompat;
import unnamed.FragmentManagerCompat;
import unnamed.FragmentTransactionCompat;
import unnamed.MediaPlaybackController;
import unnamed.PairToggleListener;
import unnamed.PathUtils;
import unnamed.PlayerEventListener;
import unnamed.PostRunnable;
import unnamed.ProgressUpdateListener;
import unnamed.StepClickListener;
import unnamed.StepLongClickListener;
import unnamed.StepTouchListener;
import unnamed.StringConcat;
import unnamed.StringHelper;
import unnamed.SwitchGroupListener;
import unnamed.ToggleListener;

public class CustomPlayerActivity extends BaseActivity implements SentenceAdapter.OnItemClickListener, SentenceAdapter.OnItemLongClickListener, PlayerEventListener, PlayListDialogFragment.OnMovieSelectListener, StudyDialogFragment.StudyDialogListener, PermissionManager.PermissionCallback {
    protected SentenceAdapter mdAdapter;
    private Button btnShowVideo;
    private MediaPlaybackController mediaController;
    private Thread mTranslationThread;
    private Thread audioToTextThread;
    private TextView tvvedioname;
    private Button mVeil;
    private Button mSpeed;
    /**
     * Tasks posted here run on the UI thread, even when posted from worker threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CircleProgressBar mSolidProgressBar;
    private ImageButton translateBtn;
    private CountDownLatch latch;
    private AlertDialog settingMenuDialog;
    private AlertDialog internalDialog;
    private WheelPickerDialog wheelPickerDialog;
    private PlayerView playerView;
    private WaveformSeekBar waveformSeekBar;
    private BlurView blurView;
    private String sttfile;
    private BackPressedCallback callback;
    private InitApplication app;
    private AiResultContent aiContent;
    private NativeADUnifiedLoader nativeADUnifiedLoader;
    private boolean isLandscape;
    private LinearLayout toolSetBox; // 示波器工具集合
    private FloatingSubtitleDialog floatingSubtitleDialog;  // 浮动字幕窗口
    private List<SubtitleLine> subtitleLines;
    private StudyDialogFragment studyDialogFragment;
    private SessionManager sessionManager;
    private float mStartPos = -1.0F;
    private float mEndPos = -1.0F;
    private boolean mIsPlaying = false;
    private float mStartMarkerPos = 0.0F;
    private float mEndMarkerPos = 0.0F;

    /**
     * Static bridges that give code outside this class access to private members and methods.
     */
    public static void callShowWheelPickerDialog(CustomPlayerActivity activity) {
        activity.showWheelPickerDialog();
    }

    public static void callOnSettingSwitchChanged(CustomPlayerActivity activity, Switch manualBreakSwitch, Switch autoBreakSwitch, Switch loopSwitch, android.widget.CompoundButton button, boolean isChecked) {
        activity.onSettingSwitchChanged(manualBreakSwitch, autoBreakSwitch, loopSwitch, button, isChecked);
    }

    public static AiResultContent getAiContent(CustomPlayerActivity activity) {
        return activity.aiContent;
    }

    public static WaveformSeekBar getWaveformSeekBar(CustomPlayerActivity activity) {
        return activity.waveformSeekBar;
    }

    public static void callStartProcessing(CustomPlayerActivity activity) {
        activity.startProcessing();
    }

    public static void callConnectToService(CustomPlayerActivity activity) {
        activity.connectToService();
    }

    public static String getAigcTaskId(CustomPlayerActivity activity) {
        return activity.aigcTaskId;
    }

    public static void setAiContent(CustomPlayerActivity activity, AiResultContent aiContent) {
        activity.aiContent = aiContent;
    }

    public static void callToggleControlPanelsVisibility(CustomPlayerActivity activity, View view) {
        activity.toggleControlPanelsVisibility(view);
    }

    public static void callHandleNewClick(CustomPlayerActivity activity, View view) {
        activity.handleNewClick(view);
    }

    public static Thread getAudioToTextThread(CustomPlayerActivity activity) {
        return activity.audioToTextThread;
    }

    public static void setAigcTaskId(CustomPlayerActivity activity, String aigcTaskId) {
        activity.aigcTaskId = aigcTaskId;
    }

    public static void callTranslateFinished(CustomPlayerActivity activity) {
        activity.translateFinished();
    }

    private void pressCallback() {
        // Passing true makes the callback active as soon as it is registered.
        callback = new BackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Order matters: the player view is detached and the service stopped before the
                // temp files are deleted and the activity finishes.
                invokeReleasePlayer(CustomPlayerActivity.this);
                callReleaseService(CustomPlayerActivity.this);
                MyFileUtils.deleteDirectory(getTempDir(CustomPlayerActivity.this) + "/tempdir");
                Intent intent = new Intent(CustomPlayerActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };
        // Registering with this as owner ties the callback to the activity lifecycle.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    private long mPlayStartMsec;
    private long mPlayEndMsec;
    private MediaProcessDialog mediaProcessDialog;
    private boolean isToolSetBoxShow = false;

    private ControllerFuture controllerFuture;

    private PlayerSetting playerSetting;
    private String aigcTaskId;
    private boolean isVideoManuallyHidden = false;
    private boolean isAudioManuallyHidden = false;
    private List<String> chineselist;
    private int currentLinePosition = 0;

    private void removeAddedFragment(String fragmentTag) {
        FragmentCompat existingFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (existingFragment != null) {
            FragmentManagerCompat supportFragmentManager = getSupportFragmentManager();
            FragmentTransactionCompat transaction = new FragmentTransactionCompat(supportFragmentManager);
            transaction.removeFragment(existingFragment);
            // The removal is only enqueued when this transaction has not been committed yet.
            if (!transaction.committed) {
                transaction.manager.enqueueTransaction(transaction, true);
            } else {
                ErrorLog.warn("This transaction is already being added to the back stack");
            }
        }
    }

    private void scheduleReconnect() {
        // Runs on the main looper after 2000 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new PostRunnable(this, 16), 2000L);
    }

    private void releaseService() {
        // stop() runs before release(). Each step is skipped when its object is null, so calling
        // this without a connection does nothing.
        if (mediaController != null) {
            mediaController.stop();
            mediaController.release();
        }
        if (controllerFuture != null) {
            // Cancels a controller connection that may still be pending.
            controllerFuture.cancel(true);
        }
    }

    private void releasePlayer() {
        if (playerView != null) {
            // Detaching the player first stops the view from holding it. After this playerView is
            // null, so later code must check for null.
            playerView.setPlayer(null);
            playerView = null;
        }
    }

    private void simulateProgress() {
        // The value runs 0 to 100 once every 4000 ms, about 25 units per second, and repeats until
        // the animator is stopped.
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        animator.addUpdateListener(new ProgressUpdateListener(this, 0));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(4000); // 4 seconds per full cycle
        animator.start();
    }

    private void showVideoShow() {
        if (isVideoManuallyHidden) {
            playerView.setVisibility(View.VISIBLE);
            btnShowVideo.setVisibility(View.GONE);
            isVideoManuallyHidden = false;

            // The veil button is restored only when it was disabled while the video was hidden.
            if (!mVeil.isEnabled()) {
                recoverVeilBtn();
                mVeil.invalidate();
            }
        }
        if (isAudioManuallyHidden) {
            btnShowVideo.setVisibility(View.GONE);
            isAudioManuallyHidden = false;
        }
    }

    private void showInternalDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_internal_time, null);
        builder.setView(dialogView);
        internalDialog = builder.create();
        internalDialog.show();
        // Window parameters are applied after show(), so the dialog's own layout at show time does
        // not override them.
        ActivityUtil.setWindowParams(this, internalDialog, 16);
        Button minusButton = dialogView.findViewById(R.id.minus_space);
        Button plusButton = dialogView.findViewById(R.id.plus_space);
        TextView valuespaceTimeView = dialogView.findViewById(R.id.value_space);
        Button confirmButton = dialogView.findViewById(R.id.confirm);
        Button cancelButton = dialogView.findViewById(R.id.cancel);
        SharedPreferences sharedPreferences = this.getSharedPreferences("setting_preferences", Context.MODE_PRIVATE);
        // The stored value, default 0, replaces the in-memory setting each time this dialog opens.
        playerSetting.mSpaceTime = sharedPreferences.getInt("spaceTime", 0);
        valuespaceTimeView.setText(String.valueOf(playerSetting.mSpaceTime));
        minusButton.setOnClickListener(new StepClickListener(this, valuespaceTimeView, 2));
        minusButton.setLongClickable(true);
        minusButton.setOnLongClickListener(new StepLongClickListener(this, valuespaceTimeView, 0));
        minusButton.setOnTouchListener(new StepTouchListener(this, 0));
        plusButton.setOnClickListener(new StepClickListener(this, valuespaceTimeView, 3));
        plusButton.setLongClickable(true);
        plusButton.setOnLongClickListener(new StepLongClickListener(this, valuespaceTimeView, 1));
        plusButton.setOnTouchListener(new StepTouchListener(this, 1));
        confirmButton.setOnClickListener(new ClickListener(this, 11));
        cancelButton.setOnClickListener(new ClickListener(this, 12));
    }

    private void showSettingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        View dialogView = getLayoutInflater().inflate(R.layout.setting_menu, null);
        builder.setView(dialogView);
        settingMenuDialog = builder.create();
        settingMenuDialog.show();
        ActivityUtil.setWindowParams(this, settingMenuDialog, 24);
        Switch manualBreakSwitch = dialogView.findViewById(R.id.switch_manual_break);
        Switch autoBreakSwitch = dialogView.findViewById(R.id.switch_auto_break);
        Switch loopSwitch = dialogView.findViewById(R.id.switch_loop);
        TextView loopCountView = dialogView.findViewById(R.id.value_text_view);
        Button minusButton = dialogView.findViewById(R.id.minus_button);
        Button plusButton = dialogView.findViewById(R.id.plus_button);
        Switch closeSubtitleSwitch = dialogView.findViewById(R.id.switch_close);
        Switch listeningSwitch = dialogView.findViewById(R.id.switch_listening);
        Switch translateSwitch = dialogView.findViewById(R.id.switch_translate);
        Switch episodeLoopSwitch = dialogView.findViewById(R.id.episode_loop);
        Button confirmButton = dialogView.findViewById(R.id.confirm);
        Button cancelButton = dialogView.findViewById(R.id.cancel);
        // 按当前设置初始化各开关
        loopSwitch.setChecked(playerSetting.isloopSwitchOn);
        manualBreakSwitch.setChecked(playerSetting.isManualBreak);
        autoBreakSwitch.setChecked(playerSetting.isAutoBreak);
        closeSubtitleSwitch.setChecked(playerSetting.isCloseSubtitle);
        listeningSwitch.setChecked(playerSetting.isListenModel);
        translateSwitch.setChecked(playerSetting.isTranslate);
        episodeLoopSwitch.setChecked(playerSetting.isEpisodeLoop);
        loopCountView.setText(String.valueOf(playerSetting.finalLoopCount));
        listeningSwitch.setOnCheckedChangeListener(new ToggleListener(this, 0));
        closeSubtitleSwitch.setOnCheckedChangeListener((button, isChecked) -> onCloseSubtitleSwitchChanged(closeSubtitleSwitch, button, isChecked));
        manualBreakSwitch.setOnCheckedChangeListener(new SwitchGroupListener(this, autoBreakSwitch, loopSwitch, episodeLoopSwitch, 0));
        autoBreakSwitch.setOnCheckedChangeListener(new SwitchGroupListener(this, manualBreakSwitch, episodeLoopSwitch, loopSwitch, 1));
        episodeLoopSwitch.setOnCheckedChangeListener(new PairToggleListener(this, manualBreakSwitch, episodeLoopSwitch, 0));
        loopSwitch.setOnCheckedChangeListener(new PairToggleListener(this, autoBreakSwitch, loopSwitch, 1));
        translateSwitch.setOnCheckedChangeListener(new ToggleListener(this, 1));
        minusButton.setOnClickListener(new StepClickListener(this, loopCountView, 0));
        plusButton.setOnClickListener(new StepClickListener(this, loopCountView, 1));
        confirmButton.setOnClickListener(v -> onSettingConfirm(loopSwitch, autoBreakSwitch, manualBreakSwitch, loopCountView,
                listeningSwitch, closeSubtitleSwitch, translateSwitch, episodeLoopSwitch, v));
        cancelButton.setOnClickListener(new ClickListener(this, 2));
    }

    private void showWheelPickerDialog() {
        wheelPickerDialog = new WheelPickerDialog(this);
        // 16 values from 0.5 to 2.0 in steps of 0.1. Index 5 is "1.0".
        List<String> speeds = Arrays.asList("0.5", "0.6", "0.7", "0.8", "0.9", "1.0", "1.1", "1.2", "1.3", "1.4",
                "1.5", "1.6", "1.7", "1.8", "1.9", "2.0");
        wheelPickerDialog.setItems(speeds);
        // A label such as "1.5x" or "1.5倍速" becomes "1.5" to match the wheel items.
        String currentSpeed = mSpeed.getText().toString().replace("x", "").replace("倍速", "");
        WindowManager.LayoutParams attributes = wheelPickerDialog.getWindow().getAttributes();
        attributes.x = 0;
        // Shifts the picker 100 px down from the center.
        attributes.y = 100;
        attributes.gravity = Gravity.CENTER;
        wheelPickerDialog.getWindow().setAttributes(attributes);
        wheelPickerDialog.show();
        ActivityUtil.setWindowParams(this, wheelPickerDialog, 16);
        String initialSpeed = currentSpeed.equals("1.0") ? speeds.get(5) : currentSpeed;
        wheelPickerDialog.setInitialSelectedItem(initialSpeed);
        wheelPickerDialog.setOnItemSelectedListener(new ActivityListener(this, 5));
    }

    private void startPlay() {
        // The flag is set before the calls below so they read the playing state.
        mIsPlaying = true;
        Play();
        updateDisplay();
        enableDisableButtons();
    }

    private void studyPlayPause() {
        // Does nothing when there is no controller or it is not playing, so the flag and icon
        // change only on a real pause.
        if (mediaController != null && mediaController.isPlaying()) {
            mediaController.pause();
            mIsPlaying = false;
            updateStudyDialogBtnIcon();
        }
    }

    private void setBlurRect() {
        // Heights are 0 until the views are laid out, so this only makes sense after layout.
        int videoViewHeight = playerView.getHeight();
        int videoViewWidth = playerView.getWidth();
        int blurViewHeight = blurView.getHeight();
        // 计算 playerView 底部 blurViewHeight 区域的矩形
        RectF bottomRect = new RectF(0, videoViewHeight - blurViewHeight, videoViewWidth, videoViewHeight);
        // 将 LayoutParams 转换为 FrameLayout.LayoutParams
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) blurView.getLayoutParams();
        // Raw pixels, not dp.
        int horizontalMargin = 50; // 水平边距
        layoutParams.leftMargin = horizontalMargin;  // 设置左边距
        layoutParams.rightMargin = horizontalMargin; // 设置右边距
        blurView.setLayoutParams(layoutParams);  // 更新 blurView 的布局
        blurView.setBlurRect(bottomRect);  // 更新模糊矩形
    }

    private void setPlayerViewHeight() {
        ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
        if (isLandscape) {
            // 横屏方向
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // 竖屏方向
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, getResources().getDisplayMetrics());
        }
        // 应用新的布局参数
        playerView.setLayoutParams(layoutParams);
    }

    private void setVideoName(String name) {
        tvvedioname.setText(name);
        // A marquee TextView only scrolls while it is selected.
        tvvedioname.setSelected(true);
        tvvedioname.setMarqueeRepeatLimit(-1); // 无限滚动
    }

    private void setToolSetBox() {
        // The toggle reads the real visibility, and the flag is kept in step so the floating
        // subtitle can be placed around the tool box.
        if (toolSetBox.getVisibility() == View.VISIBLE) {
            toolSetBox.setVisibility(View.GONE);
            isToolSetBoxShow = false;
        } else {
            toolSetBox.setVisibility(View.VISIBLE);
            isToolSetBoxShow = true;
        }
        if (floatingSubtitleDialog != null) {
            floatingSubtitleDialog.setIsToolSetBoxShow(isToolSetBoxShow);
            floatingSubtitleDialog.setFloatDialogLocation();
        }
    }

    private void showFloatingSubtitle() {
        // The dialog is created once and reused on later calls.
        if (floatingSubtitleDialog == null) {
            floatingSubtitleDialog = new FloatingSubtitleDialog(this, isToolSetBoxShow);
        }
        floatingSubtitleDialog.show();
        // 获取 Dialog 的 Window
        Window dialogWindow = floatingSubtitleDialog.getWindow();
        // getWindow() is read after show(), and requireNonNull fails fast if there is no window.
        Objects.requireNonNull(dialogWindow).getDecorView().setOnTouchListener(new DialogTouchListener(0));
        updateFloatingSubtitle();
    }

    private void showProgressDialog() {
        // Dismisses any earlier dialog so only one progress dialog is shown.
        if (mediaProcessDialog != null) {
            mediaProcessDialog.dismiss();
            mediaProcessDialog = null;
        }
        mediaProcessDialog = new MediaProcessDialog(this);
        mediaProcessDialog.setTitle("准备字幕文件");
        mediaProcessDialog.setMaxProgress(100);
        mediaProcessDialog.updateProgress(0);
        mediaProcessDialog.showInfo("准备中...");
        mediaProcessDialog.setOnDismissListener(dialog -> onProgressDismiss(dialog));
        mediaProcessDialog.show();
    }

    private void startProcessing() {
        translateBtn.setEnabled(false);
        translateBtn.setVisibility(View.GONE);
        // 启动加速旋转
        mSolidProgressBar.setVisibility(View.VISIBLE);
        // 初始化 latch
        latch = new CountDownLatch(1);
        File sttObj = new File(sttfile);
        // Throws NullPointerException if sttfile has no parent directory, so sttfile must be a
        // path with a folder.
        String folderPath = Objects.requireNonNull(sttObj.getParentFile()).getPath();
        String filePath = StringHelper.builderOf(folderPath).append(File.separator)
                .append(PathUtils.stripExtension(sttfile)).append("_chinese.json.bak").toString();
        File existingFile = new File(filePath);
        // The backup and the live translation file sit in the same folder as sttfile and differ
        // only in the "_chinese.json.bak" and "_chinese.json" suffixes.
        if (!existingFile.exists()) {
            // 执行转换和翻译任务
            handler.post(new PostRunnable(this, 9));
        } else {
            // 已有备份的翻译文件，直接恢复使用
            String newFilePath = StringConcat.join(folderPath, File.separator)
                    .append(PathUtils.stripExtension(sttfile)).append("_chinese.json").toString();
            // When a backup exists it is renamed into place instead of being translated again.
            existingFile.renameTo(new File(newFilePath));
            fakeCountTime();
        }
        // 开启一个新的线程来执行翻译任务
        mTranslationThread = new Thread(new PostRunnable(this, 13), "Translate-Worker-Thread");
        mTranslationThread.start(); // 启动线程
    }

    private void setChinese() {
        File chineseFile = CustomPlayerHelper.getChineseFile(this.sttfile);
        // With no translation file the adapter gets an empty list. If the file exists but
        // translation is off, the adapter is left as it is.
        if (chineseFile == null) {
            // 没有翻译文件的情况
            mdAdapter.setChinese(CollectionUtil.empytList());
        } else if (chineseFile.exists() && playerSetting.isTranslate) {
            String fileContent = MyFileUtils.readFile(chineseFile);
            this.chineselist = MyFileUtils.parseJsonUsingGson(fileContent);
            if (mdAdapter != null) {
                mdAdapter.setChinese(chineselist);
            }
        }
    }

    private void setAdInAdapter() {
        // Ads load only when the network is up and the user is not a member. The loader is created
        // once and refreshed after that.
        if (NetworkUtils.isNetworkAvailable(this) && !app.getMember()) {
            if (nativeADUnifiedLoader == null) {
                nativeADUnifiedLoader = new NativeADUnifiedLoader(this, "YOUR_NATIVE_AD_ID", mdAdapter);
                nativeADUnifiedLoader.initNativeADUnified();
            } else {
                nativeADUnifiedLoader.refreshAdsPostiong();
            }
        }
    }

    private void showStudyDialog() {
        // 删除已经添加的碎片
        removeAddedFragment("study_dialog");
        // 手动断句时记录当前的标记范围
        if (playerSetting.isManualBreak) {
            // The manual marker range is copied before mStartPos and mEndPos are overwritten from
            // the subtitle line below.
            mStartMarkerPos = mStartPos;
            mEndMarkerPos = mEndPos;
            // Clearing the flag means only the first opening after a manual break keeps that
            // range.
            playerSetting.isManualBreak = false;
        }
        // 创建DialogFragment实例
        studyDialogFragment = new StudyDialogFragment(currentLinePosition);
        //更新开始和结束时间到DialogFragment里的数据
        if (currentLinePosition >= 0 && currentLinePosition < subtitleLines.size()) {
            SubtitleLine subtitleLine = subtitleLines.get(currentLinePosition);
            // The cast drops any fractional part, so 1234.9 becomes 1234 ms.
            mPlayStartMsec = (long) subtitleLine.startTime;
            mPlayEndMsec = (long) subtitleLine.endTime;
            //更新开始和结束时间到波形里
            mStartPos = waveformSeekBar.millsToProgressPos(mPlayStartMsec);
            mEndPos = waveformSeekBar.millsToProgressPos(mPlayEndMsec);
        }
        // 将DialogFragment显示在Activity中
        studyDialogFragment.setStudyDialogListener(this);
        studyDialogFragment.setSubtitleLines(subtitleLines);
        studyDialogFragment.setIsPlaying(mIsPlaying); // 设置初始播放状态
        studyDialogFragment.show(getSupportFragmentManager(), "study_dialog");
    }

    // 满足特定条件时，将 view 设置为新的可见性
    private void safeUpdateViewVisibility(View view, int checkVisibility, int newVisibility) {
        if (view != null && view.getVisibility() == checkVisibility) {
            view.setVisibility(newVisibility);
        }
    }

    private void startStudy() {
        CustomPlayerHelper.StatusProcess(CustomPlayerHelper.MemberAndPhoneVerifyAndNetworkCheck(sessionManager),
                new ActivityListener(this, 2));
    }


}

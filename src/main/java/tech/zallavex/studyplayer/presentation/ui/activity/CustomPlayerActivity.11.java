package tech.zallavex.studyplayer.presentation.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.List;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.component.PlayListDialogFragment;
import tech.zallavex.studyplayer.component.StudyDialogFragment;
import tech.zallavex.studyplayer.component.waveseekbar.WaveformSeekBar;
import tech.zallavex.studyplayer.data.file.PlayListMode;
import tech.zallavex.studyplayer.data.file.PlayerSetting;
import tech.zallavex.studyplayer.presentation.adapter.SentenceAdapter;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.PermissionManager;
import tech.zallavex.studyplayer.utils.VibrationUtil;
import tech.zallavex.studyplayer.words.SubtitleLine;
import unnamed.BaseActivity;
import unnamed.EventContext;
import unnamed.MediaItem;
import unnamed.MetadataSet;
import unnamed.PlaybackException;
import unnamed.PlaybackMetadata;
import unnamed.PlaybackParameters;
import unnamed.PlayerController;
import unnamed.PlayerEventListener;
import unnamed.PositionInfo;
import unnamed.PostRunnable;
import unnamed.TrackSelectionParameters;
import unnamed.Tracks;
import unnamed.VideoSize;

/**
 * Player screen that keeps a subtitle list in step with playback. It handles taps on lines, the
 * playlist picker, the study dialog and the microphone permission, and receives player events.
 */
public class CustomPlayerActivity extends BaseActivity
        implements
            SentenceAdapter.OnItemClickListener,
            SentenceAdapter.OnItemLongClickListener,
            PlayerEventListener,
            PlayListDialogFragment.OnMovieSelectListener,
            StudyDialogFragment.StudyDialogListener,
            PermissionManager.PermissionCallback {
    // --- 核心控件与适配器 ---
    protected SentenceAdapter mdAdapter;
    protected RecyclerView recyclerView;
    private Button mVeil;
    private PlayerController mediaController;
    private PlaylistManager playlistManager;
    private List<SubtitleLine> subtitleLines;

    // --- 主线程 Handler ---
    private final Handler handler = new Handler(Looper.getMainLooper());

    // --- 数据与状态 ---
    private float playerDuration;
    private PlayListMode playListMode;
    private PlayerSetting playerSetting;
    private InitApplication app;

    // 播放状态控制
    private int itemIndex;
    @SuppressWarnings("unused")
    private float mMaxPos = 0f;
    private float mStartPos = -1f;
    private float mEndPos = -1f;
    @SuppressWarnings("unused")
    private long mPlayStartMsec;
    @SuppressWarnings("unused")
    private long mPlayEndMsec;

    private boolean isTransfer = false;

    // 当前媒体是否为纯音频
    @SuppressWarnings("unused")
    private boolean isCurrentItemAudio = false;

    @SuppressWarnings("unused")
    private Runnable mRunnable;
    @SuppressWarnings("unused")
    private float lastTouchX;
    @SuppressWarnings("unused")
    private float lastTouchY;

    private boolean fromMediaPanel = false; // 初始化为 false

    private WaveformSeekBar waveformSeekBar;
    private PermissionManager permissionManager;

    @Override
    public void onItemClick(int position) {
        VibrationUtil.startVibrator(getApplicationContext());

        // 判断当前点击的是否是标题 (itemType == 0)
        int itemType = mdAdapter.getItemViewType(position);
        // Only items of view type 0 react to a tap. Other item types still vibrate but do nothing
        // else.
        if (itemType == 0) {
            // In listen mode a tap opens the check dialog for that line instead of seeking, and no
            // play range is set.
            if (playerSetting.isListenModel) {
                // 显示听力检查弹窗，传入当前选中的位置
                CustomPlayerHelper.showCheckDialog(subtitleLines, position);
                return;
            } else {
                mPlayStartMsec = (int) subtitleLines.get(position).startTime;
                mStartPos = waveformSeekBar.millsToProgressPos(mPlayStartMsec);
                // The range stops at the line's end only when auto-break is on and isTransfer is
                // set. Otherwise it runs to the end of the media, using playerDuration in
                // milliseconds and mMaxPos as the progress position.
                if (playerSetting.isAutoBreak && isTransfer) {
                    mPlayEndMsec = (int) subtitleLines.get(position).endTime;
                    mEndPos = waveformSeekBar.millsToProgressPos(mPlayEndMsec);
                } else {
                    mPlayEndMsec = (long) playerDuration;
                    mEndPos = mMaxPos;
                }
                onPlay(mStartPos);
            }
        }

    }

    @Override
    public void onItemLongClick(View v, int pos, MotionEvent event) {
        // 长按取词
        VibrationUtil.startVibrator(this);

        TextView tv = v.findViewById(R.id.words);
        // Raw coordinates are screen-relative, not relative to the row. Word lookup is given these
        // screen positions.
        lastTouchX = event.getRawX();
        lastTouchY = event.getRawY();

        CustomPlayerHelper.getSelectedWord(tv, lastTouchX, lastTouchY);
    }

    /**
     * 实现 OnMovieSelectListener 接口
     */
    @Override
    public void onMovieSelect(int index) {
        // A selection made before the controller exists is dropped. The list is not changed and
        // switchToMovie is not called.
        if (mediaController == null)
            return; // 控制器是空，提前终止
        // Replaces the whole queue and starts the chosen item at 0 ms. switchToMovie then updates
        // the screen for that index.
        mediaController.setMediaItems(playlistManager.getMediaItems(), index, 0);

        switchToMovie(index);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the clear in onPause, so the screen stays on only while this activity is in
        // the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initWavaData();
        checkControllerConnection();

        try {
            // 使用 setFlags 设置硬件加速标志
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception e) {
            // 捕获异常，防止崩溃
            Log.e("CustomPlayerActivity", "Enable hardware acceleration failed", e);
        }

        // 有网络且非会员时立即投递任务
        if (NetworkUtils.isNetworkAvailable(CustomPlayerActivity.this)
                && !app.getMember()) {
            mRunnable = new PostRunnable(CustomPlayerActivity.this, 0);
            // A 0 ms delay still queues the task. It runs on a later main-loop pass, after
            // onResume has returned.
            handler.postDelayed(mRunnable, 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 开始观察 viewModel
        viewModelObserve();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onRootViewClicked(View view) {
        toggleControlPanelsVisibility(view);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == 3) { // 就绪
            // The duration is read again each time the player becomes ready, because the item may
            // have changed since the last read.
            playerDuration = getValidDuration();// 重新获取有效时长

            // progressUpdater is posted again on every transition to ready.
            handler.post(progressUpdater); // 同步音频和视频的 seekBar
            updateUIForMediaType();
            // 更新字幕刷新
            updateSubtitle();
        } else if (playbackState == 4) { // 播放结束
            lastMediaCheck();
        }
    }

    @Override
    public void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
        updateSubtitle();
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        // Stores the index the controller now reports. The repeat and shuffle callbacks below
        // reuse it to refresh the screen.
        itemIndex = mediaController.getCurrentMediaItemIndex();
        switchToMovie(itemIndex);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        // 根据轨道判断是否为纯音频
        isCurrentItemAudio = CustomPlayerHelper.isAudioOnly(tracks);

        // 触发 UI 立即更新
        updateUIForMediaType();
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
        // 当用户在系统层或通过代码切换循环模式时触发
        switchToMovie(itemIndex);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        switchToMovie(itemIndex);
    }

    // === 以下方法暂未使用，无需处理 ===
    @Override
    public void onSeekForwardIncrementChanged(long offset) {
        // do nothing
        // 快进增量发生变化时触发
    }

    @Override
    public void onSeekBackIncrementChanged(long offset) {
        // do nothing
        // 快退增量发生变化时触发
    }

    @Override
    public void onPlayerError(PlaybackException error) {

    }

    @Deprecated
    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Deprecated
    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Deprecated
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Deprecated
    @Override
    public void onCues(java.util.List cues) {

    }

    @Override
    public void onMetadata(MetadataSet metadata) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public void onPlayerErrorChanged(@Nullable PlaybackException error) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

    }

    @Override
    public void onMediaMetadataChanged(PlaybackMetadata mediaMetadata) {

    }

    @Override
    public void onPlaylistMetadataChanged(PlaybackMetadata mediaMetadata) {

    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        // do nothing
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // do nothing
    }

    @Override
    public void onVolumeChanged(float volume) {
        // do nothing
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        // 当字幕语言、音轨语言或者轨道选择规则改变时触发

    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        // do nothing
        // 上一位规则发生变化
    }

    @Override
    public void onTimelineChanged(EventContext eventContext, int reason) {
        // do nothing
        // 时间轴（Timeline）发生变化时触发（常见于播放列表内容变动）
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, getIntent() would keep returning the intent the activity was first started
        // with.
        setIntent(intent); // 更新 Activity 的 Intent
        fromMediaPanel = isFromMediaPanel(intent);
    }

    // 恢复遮挡按钮的可用状态和样式
    @SuppressLint("UseCompatLoadingForDrawables")
    public void recoverVeilBtn() {
        // Does nothing when the button is already enabled, so repeated calls leave its look
        // unchanged.
        if (!mVeil.isEnabled()) {
            mVeil.setEnabled(true);
            mVeil.setBackground(getResources().getDrawable(R.drawable.rect_button_background_bar, getTheme()));
            mVeil.setTextColor(Color.WHITE);
        }
    }

    /*
     * 将指定位置的字幕滚动到列表中央。
     */
    public void scrollToCurrentLine(int targetPosition) {
        // -1 means there is no target line.
        if (targetPosition == -1 || mdAdapter == null)
            return;

        // 1. 获取单项高度
        int itemHeight = mdAdapter.getItemHeight();
        // A height of zero or less gives no usable centring offset, so the list is left where it
        // is.
        if (itemHeight <= 0) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager != null) {
            // RecyclerView 的真实高度
            int recyclerViewHeight = recyclerView.getHeight();

            // 2. 计算公式：将目标项移动到屏幕正中央
            // 逻辑：(列表高度 - 条目高度) / 2 = (上方留白)
            int offset = (recyclerViewHeight - itemHeight) / 2;

            // 3. 执行滚动
            // scrollToPositionWithOffset 会让 targetPosition 这一项的顶部对齐到 offset 的位置
            layoutManager.scrollToPositionWithOffset(targetPosition, offset);
        }
    }

    public void setPlayMode() {
        // 获取学习时的播放模式
        String currentMode = playListMode.currentMode;
        // valueOf needs the exact name of a PlayMode constant. Any other string throws
        // IllegalArgumentException, and null throws NullPointerException.
        PlaylistManager.PlayMode convertedMode = PlaylistManager.PlayMode.valueOf(currentMode);
        playlistManager.setPlayMode(convertedMode);
        // 更新当前索引
        playlistManager.setCurrentIndex(itemIndex);
        switchMode(convertedMode);
    }

    // 处理权限请求结果（委托给PermissionManager）
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 委托给PermissionManager处理权限结果
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // PermissionCallback 接口实现
    @Override
    public void onPermissionGranted(int requestCode) {
        // Only request code 1005 is handled. Results for any other code are ignored here.
        if (requestCode == 1005) {
            // 权限已授予
            if (permissionManager.checkPermission(Manifest.permission.RECORD_AUDIO)) {
                startStudy();
            }
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions) {
        if (requestCode == 1005) {
            // 权限被拒绝
            if (deniedPermissions.contains(Manifest.permission.RECORD_AUDIO)) {
                // 显示权限设置对话框
                permissionManager.showPermissionSettingDialog(Manifest.permission.RECORD_AUDIO);
            }
        }
    }

}

package tech.zallavex.studyplayer.presentation.ui.activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.component.BlurView;
import tech.zallavex.studyplayer.component.CustomMarker;
import tech.zallavex.studyplayer.component.PlayListDialogFragment;
import tech.zallavex.studyplayer.component.StudyDialogFragment;
import tech.zallavex.studyplayer.component.waveseekbar.WaveformSeekBar;
import tech.zallavex.studyplayer.component.waveseekbar.data.AudioData;
import tech.zallavex.studyplayer.data.file.PlayerSetting;
import tech.zallavex.studyplayer.data.server.BenefitRequestDto;
import tech.zallavex.studyplayer.data.server.BenefitResponseDto;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.RewardRequest;
import tech.zallavex.studyplayer.data.server.TempUsersRequest;
import tech.zallavex.studyplayer.databinding.ActivityPlayerBinding;
import tech.zallavex.studyplayer.domain.Movie;
import tech.zallavex.studyplayer.presentation.adapter.SentenceAdapter;
import tech.zallavex.studyplayer.presentation.ui.dialog.FloatingSubtitleDialog;
import tech.zallavex.studyplayer.presentation.viewmodel.BenefitViewModel;
import tech.zallavex.studyplayer.presentation.viewmodel.QuotaViewModel;
import tech.zallavex.studyplayer.user.Reward;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.user.TempUsers;
import tech.zallavex.studyplayer.user.User;
import tech.zallavex.studyplayer.utils.MyFileUtils;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.PermissionManager;
import tech.zallavex.studyplayer.utils.UsageType;
import tech.zallavex.studyplayer.words.SentenceInfo;
import tech.zallavex.studyplayer.words.SubtitleLine;
import tech.zallavex.studyplayer.words.Transcription;
import unnamed.PlayerEventListener;
import unnamed.BaseActivity;
import unnamed.PlayerController;
import unnamed.PostRunnable;
import unnamed.ClickListener;

public class CustomPlayerActivity extends BaseActivity
        implements SentenceAdapter.OnItemClickListener, SentenceAdapter.OnItemLongClickListener,
        PlayerEventListener, PlayListDialogFragment.OnMovieSelectListener, StudyDialogFragment.StudyDialogListener,
        PermissionManager.PermissionCallback {

    private PlaylistManager playlistManager;
    private ViewGroup container;
    protected SentenceAdapter mdAdapter;
    protected RecyclerView recyclerView;
    private TextView tipsTextView;
    private String videoname;
    private Button btnShowVideo;
    private ActivityPlayerBinding binding;
    private WaveformSeekBar waveformSeekBar;
    private CustomMarker customMarker;
    private float mMaxPos = 0f; // 视频最大长度
    private float mStartPos = -1f; // 开始区域
    private float mEndPos = -1f; //结束区域
    private PlayerController mediaController;
    private boolean mIsPlaying = false;
    private ImageButton mPlayOrder;
    private float mLastPosition = 0;
    private Transcription[] transcriptions; //转换后的内容
    private List<SubtitleLine> subtitleLines; //对时间转换后的内容
    private Button mVeil;
    private int countloop = 0;
    private boolean isBlurEnabled = false; // 初始状态为非模糊
    private Button showButton;
    private String sttfile;
    private boolean isTransfer = false; // 是否已有转写结果
    private boolean isCurrentItemAudio = false;
    private BlurView blurView;
    private PlayerView playerView;
    private StudyDialogFragment studyDialogFragment;
    private boolean isObserve = false;
    private boolean isVideoManuallyHidden = false;
    private boolean isAudioManuallyHidden = false;
    private FloatingSubtitleDialog floatingSubtitleDialog;
    private boolean isLandscape;
    private List<SentenceInfo> sentenceInfoList;
    private PlayerSetting playerSetting;
    private ImageButton translateBtn;
    private float playerDuration;
    private String deviceId;
    private float remainingQuota;
    private float quotaUsed;
    private float benefitRemain = 0.0f;
    private QuotaViewModel quotaModel;
    private BenefitViewModel benefitModel;
    private SessionManager sessionManager;
    private int currentLinePosition = 0; // 当前高亮行的位置
    private boolean areControlPanelsVisible = true; // 控制面板是否可见的状态变量
    private boolean isToolSetBoxShow = false;
    private final Handler handler = new Handler(Looper.getMainLooper());;
    private Runnable updateSubtitleRunnable;

    private void switchMode(PlaylistManager.PlayMode mode){
        switch (mode){
            case SEQUENTIAL:
                mediaController.setShuffleModeEnabled(false);
                mediaController.setRepeatMode(0);
                mPlayOrder.setImageResource(R.drawable.ico_play_order);
                break;
            case RANDOM:
                mediaController.setRepeatMode(0);
                mediaController.setShuffleModeEnabled(true);
                mPlayOrder.setImageResource(R.drawable.ico_play_random);
                break;
            case LOOP_LIST:
                mediaController.setShuffleModeEnabled(false);
                mediaController.setRepeatMode(2);
                mPlayOrder.setImageResource(R.drawable.ico_play_loop);
                break;
            case LOOP_SINGLE:
                mediaController.setShuffleModeEnabled(false);
                mediaController.setRepeatMode(1);
                mPlayOrder.setImageResource(R.drawable.ico_play_single);
                break;
        }
    }

    // 切换到新的 Movie
    private void switchToMovie(int position) {
        if(playlistManager == null) {
            return;
        }
        initFileValue((Movie) playlistManager.getPlaylist().get(position));
        updateSwitchData();
        // 更新字幕数据源
        checkTranslate();
        setChinese();
        Play();
    }

  private void translateBtn(){
      translateBtn.setOnClickListener(new ClickListener(this, 1));
  }

  //回调函数
  private void translateFinished(){
      handler.post(() -> {
          checkTranslate();
          setChinese();
      });
  }

    private void tingwuSTT(){
        if(!NetworkUtils.isNetworkAvailable(CustomPlayerActivity.this)) {
            return;
        }
        showProgressDialog();
        runOnUiThread(() -> {
            tipsTextView.setVisibility(View.GONE);
            showButton.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        });
        audioToTextService();
        // 启动假的进度更新
        fakeProgress();
     }

    // 按钮点击事件传入 View 参数
    private void toggleControlPanelsVisibility(View view) {
        if (CustomPlayerHelper.isPointOutsideView(view.getX(), view.getY(), binding.waveseekbar) &&
                CustomPlayerHelper.isPointOutsideView(view.getX(), view.getY(), binding.playOperationPanel) &&
                CustomPlayerHelper.isPointOutsideView(view.getX(), view.getY(), binding.setbar) &&
                CustomPlayerHelper.isPointOutsideView(view.getX(), view.getY(), binding.line) &&
                CustomPlayerHelper.isPointOutsideView(view.getX(), view.getY(), binding.startmarker) &&
                CustomPlayerHelper.isPointOutsideView(view.getX(), view.getY(), binding.endmarker)) {
            if (isLandscape && !isCurrentItemAudio) {
                areControlPanelsVisible = !areControlPanelsVisible;
                customMarker.setControlPanelsVisible(areControlPanelsVisible);
                updateControlPanelsVisibility();
            }
        }
    }

    private void updateControlPanelsVisibility() {
        final int visibility = areControlPanelsVisible ? View.VISIBLE : View.GONE;
        binding.waveseekbar.setVisibility(visibility);
        binding.line.setVisibility(visibility);
        binding.playOperationPanel.setVisibility(visibility);
        binding.playerToolbar.setVisibility(visibility);

        if(isToolSetBoxShow && areControlPanelsVisible){
            binding.setbar.setVisibility(View.VISIBLE);
        }else{
            binding.setbar.setVisibility(View.GONE);
        }

        //处理AB点时候的显示逻辑
        if(!playerSetting.isManualBreak || !areControlPanelsVisible) {
            binding.startmarker.setVisibility(View.INVISIBLE);
            binding.endmarker.setVisibility(View.INVISIBLE);
        }else{
            binding.startmarker.setVisibility(View.VISIBLE);
            binding.endmarker.setVisibility(View.VISIBLE);
        }
    }

    private void updateRelativeLayoutHeight() {
        RelativeLayout relativeLayout = findViewById(R.id.relative_layout);
        if (relativeLayout != null) {
            ViewTreeObserver observer = relativeLayout.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.addOnGlobalLayoutListener(globalLayoutListener);
            }
        }
    }

    private void updateDisplayWords(){
        updateSubtitleLine();
        if(isTransfer && transcriptions != null && transcriptions.length > 0){
            constructorSentence(transcriptions);
            mdAdapter.resetHeightMeasurement();
            if (subtitleLines != null && !subtitleLines.isEmpty()) {
                mdAdapter.notifyDataSetChanged();
            }
            waveformSeekBar.clearSentenceInfoList();
            waveformSeekBar.setSentenceInfoList(sentenceInfoList);
            if(updateSubtitleRunnable != null) {
                handler.post(updateSubtitleRunnable);
            }else{
                // 定义一个任务，持续更新字幕
                updateSubtitleRunnable = new Runnable() {
                    @Override
                    public void run() {
                        callUpdateSubtitle(CustomPlayerActivity.this);
                        handler.postDelayed(this, 0);
                    }
                };
                // 初始调用任务
                handler.post(updateSubtitleRunnable);
            }
        }else{
            waveformSeekBar.clearSentenceInfoList();
            waveformSeekBar.setSentenceInfoList(null);
        }
    }

    private void updateSubtitle() {
        if (!mIsPlaying || mediaController == null || mdAdapter == null) {
            return; // Do nothing if not playing or components are null
        }

        long currentPosition = mediaController.getCurrentPosition();

        // 更新当前高亮行在适配器中的位置
        int highlightedLineNumber = mdAdapter.updateCurrentPosition(currentPosition);

        if (highlightedLineNumber != -1 && highlightedLineNumber != currentLinePosition) {
            // 存储当前高亮行的位置
            currentLinePosition = highlightedLineNumber;

                // 如果是横屏模式，更新浮动字幕显示
            if(isLandscape && !isCurrentItemAudio){
                updateFloatingSubtitle();
            }else{
                // 滚动到当前播放位置对应的字幕行
                scrollToCurrentLine(highlightedLineNumber);
            }
            updateDialogContent();
        }
    }

    private void updateFloatingSubtitle() {
        // 更新浮动字幕窗口的显示，currentLinePosition 是当前需要显示的字幕行号
        if (floatingSubtitleDialog != null && floatingSubtitleDialog.isShowing()) {
            if (currentLinePosition >= 0 && currentLinePosition < subtitleLines.size()) {
                SubtitleLine currentLine = subtitleLines.get(currentLinePosition);
                floatingSubtitleDialog.updateContent(currentLine);
            }


        }
    }

    private void updateStudyDialogBtnIcon() {
        if (studyDialogFragment != null) {
            studyDialogFragment.setIsPlaying(mIsPlaying);
            studyDialogFragment.updatePlayPauseIcon();
        }
    }

    private void updateDialogContent() {
        if (studyDialogFragment != null) {
            studyDialogFragment.updateCurrentLineIndex(currentLinePosition);
        }
    }

    private void updateBlur(){
        if (isBlurEnabled) {
            // 捕获当前播放视图的快照
            playerView.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(playerView.getDrawingCache());
            playerView.setDrawingCacheEnabled(false); // 清除缓存以节省内存

            // 计算模糊视图相对于整个屏幕的位置
            int[] location = new int[2];
            blurView.getLocationInWindow(location);

            // 考虑状态栏的高度
            int statusBarHeight = CustomPlayerHelper.getStatusBarHeight(CustomPlayerActivity.this);
            int x = 0; // 通常模糊视图的x坐标是0，因为它应该从左边开始
            int y = location[1] - statusBarHeight; // 调整相对于视频视图的y坐标
            int width = Math.min(blurView.getWidth(), bitmap.getWidth());
            int height = Math.min(blurView.getHeight(), bitmap.getHeight() - y); // 防止越界

            // 如果计算出的y坐标是负数，调整y和height
            if (y < 0) {
                height += y; // 减少高度，因为y是负数
                y = 0; // 从顶部开始
            }

            // 确保裁剪的高度是正数
            if (height > 0 && y < bitmap.getHeight()) {
                Bitmap blurredBitmap = Bitmap.createBitmap(bitmap, x, y, width, height);
                // 更新模糊视图
                blurView.updateBlurredBitmap(blurredBitmap);

                blurredBitmap.recycle(); // 释放资源
            }

            bitmap.recycle(); // 释放资源
        }
    }

    // 处理额度查询结果，更新剩余额度后决定看广告或直接转写
    private void updateData(Resource<?> resource) {
        if (resource == null || !isObserve) {
            return;
        }
        if (resource instanceof Resource.Success) {
            Resource.Success<?> success = (Resource.Success<?>) resource;
            Object data = success.getData();
            if (data instanceof TempUsers) {
                TempUsers users = (TempUsers) data;
                remainingQuota = users.getQuotaMinutes();
                quotaUsed = users.getQuotaUsed();
            } else if (data instanceof Reward) {
                Reward reward = (Reward) data;
                remainingQuota = reward.getQuotaMinutes();
                quotaUsed = reward.getQuotaUsed();
            } else if (data instanceof BenefitResponseDto) {
                // 会员权益以小时计，转换为分钟
                remainingQuota = ((BenefitResponseDto) data).getToTextRemain() * 60.0f;
            }
            watchAdOrSTT();
            return;
        }
        Toast.makeText(this, ((Resource.Error<?>) resource).getMessage(), Toast.LENGTH_SHORT).show();
    }

    private synchronized void updateDisplay() {
        if (mIsPlaying && mediaController != null) {
            long currentPosition = mediaController.getCurrentPosition();
            if (studyDialogFragment != null) {
                studyDialogFragment.updatePlayerPosition(mediaController.getCurrentPosition());
            }
            if (floatingSubtitleDialog != null) {
                floatingSubtitleDialog.updateFloatingDialogPlayerPosition(mediaController.getCurrentPosition());
            }
            long validDuration = getValidDuration();
            float ratio = (float) currentPosition / validDuration;
            if (validDuration > 0L) {
                waveformSeekBar.setProgress(ratio * waveformSeekBar.getMaxProgress());
            }
            mLastPosition = waveformSeekBar.millsToProgressPos(currentPosition);
        }
        validatePlayRegion();
        if (waveformSeekBar == null) {
            return;
        }
        waveformSeekBar.setParameters(mStartPos, mEndPos);
        waveformSeekBar.invalidate();
        waveformSeekBar.setDisplaySentence(playerSetting.isAutoBreak && isTransfer);
        customMarker.updatePos(mStartPos, mEndPos);
        customMarker.updateMarker();
    }

    // 读取转写文件，刷新字幕数据和提示视图
    private void updateSubtitleLine() {
        if (subtitleLines != null && !subtitleLines.isEmpty()) {
            subtitleLines.clear();
        }
        File file = new File(sttfile);
        if (file.exists()) {
            if (file.isFile()) {
                isTransfer = true;
                if (transcriptions != null) {
                    Arrays.fill(transcriptions, null);
                }
                transcriptions = MyFileUtils.readJsonFromFile(file);
                if (transcriptions != null && transcriptions.length > 0) {
                    initDataList();
                    safeUpdateViewVisibility(tipsTextView, View.VISIBLE, View.GONE);
                    safeUpdateViewVisibility(showButton, View.VISIBLE, View.GONE);
                    safeUpdateViewVisibility(recyclerView, View.GONE, View.VISIBLE);
                }
            }
            return;
        }
        isTransfer = false;
        safeUpdateViewVisibility(tipsTextView, View.GONE, View.VISIBLE);
        safeUpdateViewVisibility(showButton, View.GONE, View.VISIBLE);
        safeUpdateViewVisibility(recyclerView, View.VISIBLE, View.GONE);
    }

    // 切换媒体后重置字幕、断句和显示数据
    private void updateSwitchData() {
        new Thread(new PostRunnable(this, 14)).start();
        if (transcriptions != null && transcriptions.length > 0) {
            Arrays.fill(transcriptions, null);
        }
        if (!subtitleLines.isEmpty()) {
            subtitleLines.clear();
        }
        if (!sentenceInfoList.isEmpty()) {
            sentenceInfoList.clear();
        }
        clearAutoBreakSentence();
        updateDisplayWords();
        if (subtitleLines != null && !subtitleLines.isEmpty()) {
            mdAdapter.setListenModel(playerSetting.isListenModel);
            mdAdapter.resetHeightMeasurement();
            recyclerView.setAdapter(mdAdapter);
            setAdInAdapter();
            mdAdapter.notifyDataSetChanged();
            recyclerView.l0(0);
        }
        if (playerSetting.isAutoBreak && isTransfer) {
            waveformSeekBar.setDisplaySentence(true);
            getSkipPos(0);
        }
        if (playerSetting.isManualBreak) {
            initManualBreak();
        }
        setVideoName(videoname);
    }

    private void updateUIForMediaType() {
        if (isCurrentItemAudio) {
            // 音频没有画面，隐藏播放视图并关闭遮挡
            playerView.setVisibility(View.GONE);
            if (isBlurEnabled) {
                disableBlur();
                isBlurEnabled = false;
                enableVeilButton();
            }
            forbidenmVeilBtn();
            if (isVideoManuallyHidden || isAudioManuallyHidden) {
                isVideoManuallyHidden = false;
                isAudioManuallyHidden = false;
                btnShowVideo.setVisibility(View.GONE);
            }
        } else {
            if (isVideoManuallyHidden) {
                showVideoShow();
            } else {
                if (isAudioManuallyHidden) {
                    isAudioManuallyHidden = false;
                    btnShowVideo.setVisibility(View.GONE);
                }
                if (playerView.getVisibility() == View.GONE) {
                    playerView.setVisibility(View.VISIBLE);
                }
            }
            if (!mVeil.isEnabled()) {
                recoverVeilBtn();
            }
        }
        adjustLayoutForOrientation();
    }

    // 转写完成后扣减额度
    private void updateUserRights() {
        if (isObserve && (quotaModel != null || benefitModel != null)) {
            float usedMinutes = playerDuration / 60000.0f;
            float remain = CustomPlayerHelper.roundToTwoDecimals(remainingQuota - usedMinutes);
            float used = CustomPlayerHelper.roundToTwoDecimals(quotaUsed + usedMinutes);
            User user = sessionManager.getUser();
            if (user != null && user.getUsername() != null) {
                switch (sessionManager.getPayPlan()) {
                    case PROMONTH:
                    case BASEMONTH: {
                        float remainHours = CustomPlayerHelper.roundToTwoDecimals(remain / 60.0f);
                        BenefitRequestDto dto = new BenefitRequestDto(user.getId(), remainHours,
                                UsageType.AUDIOTOTEXT);
                        benefitModel.updateBenefit(dto);
                        break;
                    }
                    case FREE: {
                        RewardRequest request = new RewardRequest(user.getId(), remain, used);
                        request.setUsageType(UsageType.AUDIOTOTEXT);
                        quotaModel.updateUserQuotaRemain(request);
                        break;
                    }
                    default:
                        break;
                }
            } else {
                TempUsersRequest request = new TempUsersRequest(deviceId, remain, used);
                quotaModel.updateQuotaRemain(request);
            }
            isObserve = false;
        }
    }

    private void updateWaveform(AudioData data) {
        waveformSeekBar.setFrequency(64);
        waveformSeekBar.setSample(data.getAmplitudes());
        waveformSeekBar.setDuration(data.getDuration());
        playerDuration = data.getDuration();
        mMaxPos = waveformSeekBar.getMaxProgress();
        customMarker.setMaxPos(mMaxPos);
    }

    public static void forwardExportClick(CustomPlayerActivity activity, View v) {
        activity._lambda$exportBtn$5(v);
    }

    public static BenefitViewModel getBenefitModel(CustomPlayerActivity activity) {
        return activity.benefitModel;
    }

    public static void setBenefitRemain(CustomPlayerActivity activity, float remainingQuota) {
        activity.benefitRemain = remainingQuota;
    }

    public static void refreshBlur(CustomPlayerActivity activity) {
        activity.updateBlur();
    }

    public static void runInitComponents(CustomPlayerActivity activity) {
        activity.initComponents();
    }

    public static ViewGroup getContainer(CustomPlayerActivity activity) {
        return activity.container;
    }

    public static void setCountloop(CustomPlayerActivity activity, int value) {
        activity.countloop = value;
    }

    public static void runUpdateDisplay(CustomPlayerActivity activity) {
        activity.updateDisplay();
    }

    public static void runUpdateRelativeLayoutHeight(CustomPlayerActivity activity) {
        activity.updateRelativeLayoutHeight();
    }

    public static int getCountloop(CustomPlayerActivity activity) {
        return activity.countloop;
    }

    public static void setDeviceId(CustomPlayerActivity activity, String deviceId) {
        activity.deviceId = deviceId;
    }
}

package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.ComponentName;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import com.qq.e.ads.nativ.ADSize;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import tech.zallavex.studyplayer.Ads.NativeExpressADLoader;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.ai.AiFacade;
import tech.zallavex.studyplayer.component.CustomMarker;
import tech.zallavex.studyplayer.component.PlayListDialogFragment;
import tech.zallavex.studyplayer.component.StudyDialogFragment;
import tech.zallavex.studyplayer.component.waveseekbar.WaveformSeekBar;
import tech.zallavex.studyplayer.data.file.PlayListMode;
import tech.zallavex.studyplayer.data.file.PlayerSetting;
import tech.zallavex.studyplayer.databinding.ActivityPlayerBinding;
import tech.zallavex.studyplayer.presentation.adapter.SentenceAdapter;
import tech.zallavex.studyplayer.presentation.service.PlayMediaService;
import tech.zallavex.studyplayer.presentation.ui.dialog.CircleTimerDialog;
import tech.zallavex.studyplayer.presentation.ui.dialog.MediaProcessDialog;
import tech.zallavex.studyplayer.presentation.viewmodel.QuotaViewModel;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.PermissionManager;
import tech.zallavex.studyplayer.utils.VibrationUtil;
import tech.zallavex.studyplayer.words.SentenceInfo;
import tech.zallavex.studyplayer.words.SubtitleLine;
import tech.zallavex.studyplayer.words.Transcription;

import unnamed.ActivityListener;
import unnamed.AlphabetCodec;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.ConnectRunnable;
import unnamed.ConnectionFuture;
import unnamed.ContextExecutors;
import unnamed.ControllerCallback;
import unnamed.ControllerFuture;
import unnamed.HandlerExecutor;
import unnamed.ListenerAdapter;
import unnamed.LooperUtils;
import unnamed.PlaybackController;
import unnamed.PlayerEventListener;
import unnamed.PostRunnable;
import unnamed.ResultLauncher;
import unnamed.ServiceSessionToken;

public class CustomPlayerActivity extends BaseActivity
        implements SentenceAdapter.OnItemClickListener,
        SentenceAdapter.OnItemLongClickListener,
        PlayerEventListener,
        PlayListDialogFragment.OnMovieSelectListener,
        StudyDialogFragment.StudyDialogListener, PermissionManager.PermissionCallback {

    /* ---- 成员变量 ---- */
    private ActivityPlayerBinding binding;
    private PlayerView playerView;
    private CountDownLatch latch;
    protected RecyclerView recyclerView;
    private CustomMarker customMarker;
    private List<SentenceInfo> sentenceInfoList;
    private Transcription[] transcriptions;
    private PlaybackController mediaController;
    private PlaylistManager playlistManager;

    private TextView tipsTextView;

    private RelativeLayout relativeLayout;

    private WaveformSeekBar waveformSeekBar;
    private float mMaxPos = 0;
    /**
     * -1 means no manual-break range has been chosen yet. Play treats any negative value as unset.
     */
    private float mStartPos = -1;
    private float mEndPos = -1;

    private boolean mIsPlaying = false;

    private int relative_height = 0;

    private String sttfile;

    private float mLastPosition = 0;
    private long mPlayStartMsec, mPlayEndMsec;
    private boolean mLoop = false;
    private int countloop = 0;
    private boolean isTransfer = false;
    private boolean isCurrentItemAudio = false;
    private List<SubtitleLine> subtitleLines;

    private ImageButton translateBtn;
    private ImageButton exportBtn;
    private Thread audioToTextThread;
    private AiFacade aiFacade;
    private Button showButton;
    private MediaProcessDialog mediaProcessDialog;

    private CircleTimerDialog mTimerDialog;
    private QuotaViewModel quotaModel;
    private String transcriptionUrl;
    private String translationUrl;

    private ImageButton mPlayOrder;
    private ControllerFuture controllerFuture; // 保持引用
    private PlayerSetting playerSetting;
    private Runnable updateSubtitleRunnable;
    private PlayListMode playListMode;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ResultLauncher launcher = registerForActivityResult(contract, new ActivityListener(this, 3));
    private boolean areControlPanelsVisible = true; // 控制面板可见性状态
    private long lastBlurViewTouchTime; // 记录上一次轻点 blurView 的时间
    private float videoLastY; // 用来记录上一次触摸事件的Y轴位置
    private VelocityTracker velocityTracker; // 用来记录松手时的速度
    private float playerDuration;



    private ViewGroup container; // 广告容器
    private NativeExpressADLoader nativeExpressADLoader; // 广告加载器
    private boolean isLandscape;
    private long landscapeAdStartTime = 0; // 广告开始时间

    private boolean isSequentialEndReached = false;

    private void Play() {
        if (mediaController != null && playerSetting.mSpeedTime != null) {
            // parseFloat throws NumberFormatException if the stored speed text is not a number.
            mediaController.setPlaybackSpeed(Float.parseFloat(playerSetting.mSpeedTime));
        }

        // Auto-break needs a loaded transcription (isTransfer); without one it falls through to
        // the manual-break or plain branch.
        if (playerSetting.isAutoBreak && isTransfer) {
            countloop = playerSetting.finalLoopCount;

            if (sentenceInfoList != null && !sentenceInfoList.isEmpty()) {
                waveformSeekBar.setDisplaySentence(true);
                // getSkipPos(0) must run before onPlay, which reads mStartPos.
                getSkipPos(0);
                onPlay(mStartPos);
            } else {
                onPlay(0f);
            }
        } else if (playerSetting.isManualBreak) {
            countloop = playerSetting.finalLoopCount;

            if (mStartPos < 0 || mEndPos < 0) {
                initManualBreak();
            }

            onPlay(mStartPos);
        } else {
            onPlay(0f);
        }
    }

    private void adjustLayoutForOrientation() {
        if (recyclerView == null) return;

        // Floating subtitles are used only for video in landscape. Audio always keeps the sentence
        // list.
        if (isLandscape && !isCurrentItemAudio) {
            // 横屏且非音频模式，显示浮动字幕
            recyclerView.setVisibility(View.GONE);

            // 仅在有数据时显示浮动字幕
            if (subtitleLines != null && !subtitleLines.isEmpty()) {
                showFloatingSubtitle();
            }
        } else {
            // 竖屏或音频模式，显示原有字幕列表
            recyclerView.setVisibility(View.VISIBLE);
            hideFloatingSubtitle();

            // 确保控制面板可见
            areControlPanelsVisible = true;
            // Leaving landscape forces the control panels back on, so panels hidden by a tap in
            // landscape do not stay hidden.
            customMarker.setControlPanelsVisible(true);
            updateControlPanelsVisibility();
        }

        // 手动断句时 更新标记
        if (playerSetting.isManualBreak) {
            customMarker.updatePos(mStartPos, mEndPos);
            customMarker.updateMarker();
        }
    }

    private void aiTranslate() {
        // Without a network the translation is skipped silently.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }
        aiFacade = new AiFacade(getApplicationContext());
        aiFacade.translateSttFile(sttfile, new CustomPlayerActivity$17(this));

    }

    private void audioToTextService() {
        audioToTextThread = new Thread(new PostRunnable(this, 4));
        audioToTextThread.start();
    }

    private void backBtn() {
        binding.playback.setOnClickListener(new ClickListener(this, 13));
    }

    private void checkControllerConnection() {
        if (mediaController != null) {
            // A reconnect is scheduled only for an existing controller that has lost its
            // connection. A null controller is left alone.
            if (!mediaController.player.isConnected()) {
                scheduleReconnect();
            }
        }
    }

    private void checkTranscriptions() {
        if (transcriptions != null) {
            isTransfer = true;
            if (tipsTextView.getVisibility() == View.VISIBLE) {
                tipsTextView.setVisibility(View.GONE);
            }

            if (showButton.getVisibility() == View.VISIBLE) {
                showButton.setVisibility(View.GONE);
            }

            if(recyclerView.getVisibility() == View.GONE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            // constructorSentence runs before the seek bar receives sentenceInfoList.
            constructorSentence(transcriptions);
            // 清理并添加新数据
            waveformSeekBar.clearSentenceInfoList();  // 第一步
            waveformSeekBar.setSentenceInfoList(sentenceInfoList);  // 第二步
            // 初始化字幕数据
            updateSubtitleRunnable = new PostRunnable(this, 3);
            // Subtitle setup is posted to the main looper rather than run inline.
            handler.post(updateSubtitleRunnable);


        }

    }

    private void checkTranslate() {
        File file = CustomPlayerHelper.getChineseFile(sttfile);
        // An existing translated file hides and disables the translate button and offers export
        // instead.
        if (file != null && file.exists()) {
            translateBtn.setEnabled(false);
            translateBtn.setVisibility(View.GONE);
            exportBtn.setVisibility(View.VISIBLE);
        } else {
            translateBtn.setBackground(getResources().getDrawable(R.drawable.translate_icon, getTheme()));
            translateBtn.setEnabled(true);
        }
    }

    private void clearAutoBreakSentence() {
        waveformSeekBar.clearSentenceInfoList();  // 第一步
        waveformSeekBar.setSentenceInfoList(null);  // 第二步
        // Both ends become 0, not -1, so a later manual-break Play keeps this 0–0 range instead of
        // calling initManualBreak.
        mStartPos = 0f;
        mEndPos = 0f;
        waveformSeekBar.setDisplaySentence(false);
    }

    private void commonPlay() {
        VibrationUtil.startVibrator(getApplicationContext());
        if (mIsPlaying) {
            handlePause();
        } else {
            if (playerSetting.isAutoBreak && isTransfer) {
                // The loop budget is refilled only when it is used up, so pausing and resuming
                // keeps the loops that remain.
                if (countloop == 0) {
                    countloop = playerSetting.finalLoopCount;
                }
            }

            // 检查是否需要重置到开头
            if (isSequentialEndReached) {
                // 重置到开头
                mediaController.seekTo(0);
                // After the sequence has ended, prepare is called again after seeking to 0 so the
                // player can restart. The flag is then cleared so this reset happens once.
                mediaController.prepare();

                // 重置标志和位置
                mLastPosition = 0;
                mStartPos = 0;

                waveformSeekBar.setProgress(0);

                isSequentialEndReached = false;
            }

            // In plain mode playback resumes where it paused. In manual-break, auto-break or study
            // mode it resumes mid-sentence only while looping, and otherwise restarts at the
            // current sentence start.
            if (!playerSetting.isManualBreak && !(playerSetting.isAutoBreak && isTransfer) && !isStudy()) {
                onPlay(mLastPosition);
            } else {
                if (mLoop) {
                    onPlay(mLastPosition);
                } else {
                    onPlay(mStartPos);
                }
            }
        }
    }

    // 连接到服务
    private void connectToService() {
        ServiceSessionToken sessionToken = new ServiceSessionToken(
                this,
                new ComponentName(this, PlayMediaService.class)
        );

        // 正在连接时不重复连接
        if (controllerFuture != null && !controllerFuture.isDone()) {
            return;
        }

        Bundle connectionHints = Bundle.EMPTY;
        AlphabetCodec defaultListener = new AlphabetCodec();
        Looper applicationLooper = LooperUtils.getCurrentOrMainLooper();
        ConnectionFuture controllerFuture1 = new ConnectionFuture(applicationLooper);

        // The listener adapter is only created for legacy sessions; other sessions get null.
        ListenerAdapter listener = sessionToken.sessionCompat.isLegacySession()
                ? new ListenerAdapter(new ControllerCallback(this))
                : null;

        PlaybackController controller = new PlaybackController(
                this,
                sessionToken,
                connectionHints,
                defaultListener,
                applicationLooper,
                controllerFuture1,
                listener
        );

        Handler handler = new Handler(applicationLooper);
        // postOrRun either runs the connect step at once or queues it on the looper that also owns
        // the future.
        LooperUtils.postOrRun(handler, new ConnectRunnable(controllerFuture1, controller, 0));

        // The field is set only after the connect step is scheduled, so the pending check above
        // sees this attempt from now on.
        this.controllerFuture = controllerFuture1;

        // 回调在主线程执行
        Executor executor;
        if (Build.VERSION.SDK_INT >= 28) {
            executor = ContextExecutors.getMainExecutor(this);
        } else {
            executor = new HandlerExecutor(new Handler(getMainLooper()), 1);
        }
        // The completion callback always runs on the main thread. API 28 and later use the
        // context's main executor, and older versions fall back to a handler on the main looper.
        controllerFuture1.addListener(new PostRunnable(this, 5), executor);
    }

    private void createAdCase() {

        // 记录广告开始时间
        landscapeAdStartTime = System.currentTimeMillis();

        // 显示广告容器
        container.setVisibility(View.VISIBLE);

        nativeExpressADLoader = new NativeExpressADLoader(this, "YOUR_AD_POSITION_ID", null);
        nativeExpressADLoader.setContainer(container);
        int adWidth = ActivityUtil.dpToPx(this, 160);
        nativeExpressADLoader.initNativeExpressAD(new ADSize(adWidth, -2)); // 设置广告宽高

    }

    private void cyclePlayMode() {
        PlaylistManager.PlayMode currentMode = playlistManager.getCurrentMode();
        PlaylistManager.PlayMode newMode;

        // Modes cycle SEQUENTIAL → RANDOM → LOOP_LIST → LOOP_SINGLE → SEQUENTIAL. Shuffle is only
        // enabled in RANDOM, which pairs it with repeat off.
        switch (currentMode) {
            case SEQUENTIAL:
                // 顺序播放 → 随机播放
                newMode = PlaylistManager.PlayMode.RANDOM;
                mediaController.setRepeatMode(Player.REPEAT_MODE_OFF);
                mediaController.setShuffleEnabled(true);
                mPlayOrder.setImageResource(R.drawable.ico_play_random);
                Toast.makeText(this, "已切换到随机播放", Toast.LENGTH_SHORT).show();
                break;

            case RANDOM:
                // 随机播放 → 列表循环
                newMode = PlaylistManager.PlayMode.LOOP_LIST;
                mediaController.setShuffleEnabled(false);
                mediaController.setRepeatMode(Player.REPEAT_MODE_ALL);
                mPlayOrder.setImageResource(R.drawable.ico_play_loop);
                Toast.makeText(this, "已切换到循环播放", Toast.LENGTH_SHORT).show();
                break;

            case LOOP_LIST:
                // 列表循环 → 单曲循环
                newMode = PlaylistManager.PlayMode.LOOP_SINGLE;
                mediaController.setShuffleEnabled(false);
                mediaController.setRepeatMode(Player.REPEAT_MODE_ONE);
                mPlayOrder.setImageResource(R.drawable.ico_play_single);
                Toast.makeText(this, "已切换到单曲循环", Toast.LENGTH_SHORT).show();
                break;

            // Any mode not listed above also falls back to sequential.
            default: // LOOP_SINGLE
                // 单曲循环 → 顺序播放
                newMode = PlaylistManager.PlayMode.SEQUENTIAL;
                mediaController.setShuffleEnabled(false);
                mediaController.setRepeatMode(Player.REPEAT_MODE_OFF);
                mPlayOrder.setImageResource(R.drawable.ico_play_order);
                Toast.makeText(this, "已切换到顺序播放", Toast.LENGTH_SHORT).show();
                break;
        }

        // 更新 mode 字段
        playListMode.setMode(newMode.name());

        // 保存播放模式
        playlistManager.setPlayMode(newMode);
    }
}

package tech.zallavex.studyplayer.presentation.ui.activity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import com.qq.e.ads.nativ.ADSize;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import tech.zallavex.studyplayer.Ads.NativeADUnifiedLoader;
import tech.zallavex.studyplayer.Ads.NativeExpressADLoader;
import tech.zallavex.studyplayer.Ads.RewardVideoActivity;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.ai.AiFacade;
import tech.zallavex.studyplayer.ai.AiResultContent;
import tech.zallavex.studyplayer.component.BlurView;
import tech.zallavex.studyplayer.component.CustomMarker;
import tech.zallavex.studyplayer.component.PlayListDialogFragment;
import tech.zallavex.studyplayer.component.ScrollSelect.WheelPickerDialog;
import tech.zallavex.studyplayer.component.StudyDialogFragment;
import tech.zallavex.studyplayer.component.TopDialogFragment;
import tech.zallavex.studyplayer.component.waveseekbar.SeekBarOnProgressChanged;
import tech.zallavex.studyplayer.component.waveseekbar.WaveformSeekBar;
import tech.zallavex.studyplayer.component.waveseekbar.waveform.AudioWaveformViewModel;
import tech.zallavex.studyplayer.component.waveview.MarkerView;
import tech.zallavex.studyplayer.data.file.PlayListMode;
import tech.zallavex.studyplayer.data.file.PlayerSetting;
import tech.zallavex.studyplayer.databinding.ActivityPlayerBinding;
import tech.zallavex.studyplayer.domain.Movie;
import tech.zallavex.studyplayer.presentation.adapter.SentenceAdapter;
import tech.zallavex.studyplayer.presentation.adapter.SubtitleEditManager;
import tech.zallavex.studyplayer.presentation.ui.dialog.CircleTimerDialog;
import tech.zallavex.studyplayer.presentation.ui.dialog.CustomBottomSheet;
import tech.zallavex.studyplayer.presentation.ui.dialog.FloatingSubtitleDialog;
import tech.zallavex.studyplayer.presentation.ui.dialog.MediaProcessDialog;
import tech.zallavex.studyplayer.presentation.viewmodel.BenefitViewModel;
import tech.zallavex.studyplayer.presentation.viewmodel.QuotaViewModel;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.CircleProgressBar;
import tech.zallavex.studyplayer.utils.FeatureUsageManager;
import tech.zallavex.studyplayer.utils.PermissionManager;
import tech.zallavex.studyplayer.words.SentenceInfo;
import tech.zallavex.studyplayer.words.SubtitleLine;
import tech.zallavex.studyplayer.words.Transcription;

import unnamed.ActivityListener;
import unnamed.BaseActivity;
import unnamed.ControllerFuture;
import unnamed.DisposableBag;
import unnamed.PlaybackCallback;
import unnamed.PlayerController;
import unnamed.PlayerEventListener;
import unnamed.RecyclerItemDecoration;

public class CustomPlayerActivity extends BaseActivity
        implements PlayListDialogFragment.OnMovieSelectListener,
        StudyDialogFragment.StudyDialogListener,
        PermissionManager.PermissionCallback, SentenceAdapter.OnItemClickListener, SentenceAdapter.OnItemLongClickListener, PlayerEventListener {

    // <editor-fold desc="常量定义">
    private static final String TAG = "CustomPlayerActivity";
    private static final int EDGE_DETECT_THRESHOLD = 250;

    // </editor-fold>
    // <editor-fold desc="回调的变量定义">
    private DisposableBag disposables = new DisposableBag();

    // </editor-fold>

    // <editor-fold desc="视频播放器成员变量定义">
    // <editor-fold desc="基本变量定义">
    private PlaybackCallback callback;
    private ControllerFuture controllerFuture;
    private PlayerController mediaController;
    private ActivityPlayerBinding binding;
    private AlertDialog internalDialog;
    private StudyDialogFragment studyDialogFragment;
    private AlertDialog settingMenuDialog;
    private FloatingSubtitleDialog floatingSubtitleDialog;
    private TopDialogFragment topDialogFragment;
    private CustomBottomSheet customBottomSheet;
    private CustomBottomSheet customBottomSheetTimes;
    private MediaProcessDialog mediaProcessDialog;

    private boolean mLoop = false;
    private int countloop = 0;

    private ImageButton mSetting;
    private ImageButton translateBtn;
    private ImageButton exportBtn;
    // </editor-fold>

    private PlayerView playerView;
    private BlurView blurView;
    private TextView tvvedioname;
    private ImageButton mPreviousBtn;
    private ImageButton mRewindButton;
    private ImageButton mPlayButton;
    private ImageButton mFfwdButton;
    private ImageButton mNextBtn;
    private ImageButton mToolBoxBtn;
    private ImageButton mStudy;
    private ImageButton mPlayOrder;
    private ImageButton mPlayListBtn;
    private Button btnShowVideo;
    private Button mSpeed;
    private Button mVeil;
    private CircleProgressBar mSolidProgressBar;

    private WheelPickerDialog wheelPickerDialog;

    private List<String> chineselist;

    private boolean isBlurEnabled = false; // 模糊状态
    private long lastBlurViewTouchTime;
    private Runnable updateBlurRunnable;

    private boolean isTransfer = false;
    private boolean isCurrentItemAudio = false;
    private boolean isLandscape;
    private PlayerSetting playerSetting;
    private float playerDuration;
    private int itemIndex;

    private CircleTimerDialog mTimerDialog;

    private boolean isObserve = false;

    private boolean isVideoManuallyHidden = false; // 跟踪视频是否被手动隐藏
    private boolean isAudioManuallyHidden = false;

    private boolean isDragging = false;
    private boolean isResizing = false;

    private VelocityTracker velocityTracker; // 速度追踪器
    private float videoLastY;  // 记录视频上一次的Y坐标
    private float lastTouchX;
    private float lastTouchY;
    private long lastValidateTime = 0; // 上次字幕验证时间

    private PermissionManager permissionManager;

    private Button showButton;

    // 记录广告
    private String currentAdKey;
    private String currentPosId;

    //FeatureUsageManager
    private FeatureUsageManager usageManager;
    // UI：显示剩余免费额度
    private TextView tipsTextView;

    private AiFacade aiFacade;
    private String aigcTaskId;
    private AiResultContent aiContent;
    private StringBuilder explainContent;
    private boolean clickFfwOrRew = false;

    // 媒体与字幕
    private Movie movie;
    private String videofilepath;
    private String videoname;
    private String sttfile;
    private String tempDir;
    private String translationUrl;
    private Transcription[] transcriptions;
    private List<SentenceInfo> sentenceInfoList;
    private List<SubtitleLine> subtitleLines;
    private SentenceInfo mSkipSentence;
    private Runnable updateSubtitleRunnable;
    private Runnable mRunnable;
    private CountDownLatch latch;
    private PlayListMode playListMode;
    private boolean isSequentialEndReached = false;
    private boolean fromMediaPanel = false;
    private long currentMediaPosition = 0;
    private boolean isSlowPlay = false;

    // 字幕列表
    protected RecyclerView recyclerView;
    protected SentenceAdapter mdAdapter;
    protected androidx.recyclerview.widget.e mdLayoutManager;
    protected RecyclerItemDecoration mdItemDecoration;

    // 用户相关
    private InitApplication app;
    private SessionManager sessionManager;
    private QuotaViewModel quotaModel;
    private BenefitViewModel benefitModel;
    private String deviceId;
    private float quotaUsed;
    private float remainingQuota;
    // 在你的 Activity/ViewModel 中定义全局变量
    private float benefitRemain = 0; // 值类型的全局变量

    private Button mInternalTime;
    private boolean isListenUpdating = false;
    private static final float SWIPE_THRESHOLD = 50; // 最小滑动距离
    private static final long LONG_PRESS_THRESHOLD = 500; // 长按持续时间(毫秒)
    private boolean isLongPressing = false;
    private int currentLinePosition = 0; // 当前选中行的位置
    private boolean areControlPanelsVisible = true; // 控制面板可见性状态

    private boolean isAdRemainTimes = false;

    private Thread audioToTextThread;
    private Thread downloadTextThread;
    private Thread mTranslationThread;

    private int explainSentenceIndex = 0;
    private LinearLayout toolSetBox;
    private boolean isToolSetBoxShow = false;

    private float mStartMarkerPos = 0; // 记录开始标记的位置百分比
    private float mEndMarkerPos = 0; // 记录结束标记的位置百分比
    private MarkerView mStartMarker;
    private MarkerView mEndMarker;
    private CustomMarker customMarker;
    private RelativeLayout relativeLayout;
    private int relative_height = 0;
    private String transcriptionUrl;
    private ViewGroup container;
    private ViewGroup bannerContainer;

    private NativeExpressADLoader nativeExpressADLoader;
    private NativeADUnifiedLoader nativeADUnifiedLoader;
    private long landscapeAdStartTime = 0; // 初始化为0

    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread and may touch
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final ActivityResultContract<String, Boolean> contract = new ActivityResultContract<String, Boolean>() {
        @Override
        public Intent createIntent(Context context, String input) {
            // 创建Intent，设置要启动的Activity
            Intent intent = new Intent(getApplicationContext(), RewardVideoActivity.class);
            // The position id is chosen each time an intent is created, so it follows
            // getAdRemainTimes at launch time rather than at construction.
            if(getAdRemainTimes(CustomPlayerActivity.this)) {
                intent.putExtra("postid", "REWARD_POS_ID_PLACEHOLDER_1");
            }else{
                intent.putExtra("postid", "REWARD_POS_ID_PLACEHOLDER_2");
            }
            return intent;
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            // 处理返回的数据，返回广告播放的结果
            if (resultCode == Activity.RESULT_OK && intent != null) {
                // 判断广告视频是否播放完成
                boolean videoComplete = intent.getBooleanExtra("onVideoComplete", false);
                // 判断广告是否关闭
                boolean adClosed = intent.getBooleanExtra("onADClose", false);
                // Both flags must be set, so an ad closed before the video completes counts as not
                // watched.
                return videoComplete && adClosed;
            }
            // Any result code other than RESULT_OK, or a null intent, also counts as not watched.
            return false;
        }
    };

    // 定义一个启动器，用来启动Activity并处理返回的结果
    private final ActivityResultLauncher<String> launcher = registerForActivityResult(contract, new ActivityListener(this, 3));

    private WaveformSeekBar waveformSeekBar;

    // 音频参数
    private AudioWaveformViewModel viewModel;
    private float mMaxPos = 0;
    private float mStartPos = -1;
    private float mEndPos = -1;
    private boolean mIsPlaying = false;
    private float mLastPosition = 0;
    private long mPlayStartMsec;
    private long mPlayEndMsec;

    private PlaylistManager playlistManager;
    private SubtitleEditManager subtitleEditManager;

// </editor-fold>

    // <editor-fold desc="布局与广告监听器">
    // 布局完成后记录高度并刷新标记位置
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            CustomPlayerActivity activity = CustomPlayerActivity.this;
            // The listener removes itself first, so it runs once per registration and later layout
            // passes do not move the markers again.
            getRelativeLayout(activity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // The measured height replaces relative_height, which starts at 0, before the marker
            // is given positions and redrawn.
            setRelativeHeight2(activity, getRelativeLayout(activity).getHeight());
            getCustomMarker(activity).setRelativeHeight(getRelativeHeight(activity));
            getCustomMarker(activity).updatePos(getStartPos(activity), getEndPos(activity));
            getCustomMarker(activity).updateMarker();
        }
    };

    // 横屏广告每分钟检查一次，关闭超过一分钟后重新加载
    private Runnable landscapeAdUpdater = new Runnable() {
        @Override
        public void run() {
            CustomPlayerActivity activity = CustomPlayerActivity.this;
            if (getNativeExpressADLoader(activity) != null) {
                if (getNativeExpressADLoader(activity).isClosed()
                        && System.currentTimeMillis() - getLandscapeAdStartTime(activity) > 60000L) {
                    // The container is shown and handed to the loader again before the ad is
                    // requested, for a width of 160 dp.
                    getContainer(activity).setVisibility(View.VISIBLE);
                    getNativeExpressADLoader(activity).setContainer(getContainer(activity));
                    int adWidth = ActivityUtil.dpToPx(activity, 160);
                    getNativeExpressADLoader(activity).initNativeExpressAD(new ADSize(adWidth, -2));
                }
            } else {
                // With no loader yet, this tick creates one instead of checking for a close.
                triggerCreateAdCase(activity);
            }
            // This reposts itself every 60000 ms whichever branch ran, so it only stops when it is
            // removed from the handler.
            getHandler(activity).postDelayed(this, 60000L);
        }
    };

    // 列表中的广告关闭后移除该项
    private final SentenceAdapter.OnAdClosedListener adClosedListener = new SentenceAdapter.OnAdClosedListener() {
        @Override
        public void onAdClosed(int position) {
            // With no list nothing is removed or notified. Otherwise position must be a valid
            // index into subtitleLines.
            if (getSubtitleLines(CustomPlayerActivity.this) != null) {
                getSubtitleLines(CustomPlayerActivity.this).remove(position);
                // The item is removed from the list before the adapter is notified, so the adapter
                // sees the matching count.
                mdAdapter.notifyItemRemoved(position);
            }
        }
    };
    // </editor-fold>

    // <editor-fold desc="播放进度轮询">
    // 播放中每16ms同步波形进度，并在到达句尾时按断句/循环设置暂停或继续
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            CustomPlayerActivity activity = CustomPlayerActivity.this;
            if (isPlaying(activity) && getMediaController(activity) != null) {
                long currentPosition = getMediaController(activity).getCurrentPosition();
                long validDuration = triggerGetValidDuration(activity);
                // A duration of 0 or less is skipped, since the division would give an infinite or
                // NaN progress. For example, a max of 100 at 30000 of 120000 ms gives 25.
                if (validDuration > 0) {
                    float progress = getWaveformSeekBar(activity).getMaxProgress()
                            * ((float) currentPosition / validDuration);
                    getWaveformSeekBar(activity).setProgress(progress);
                    // The last position is kept in progress units, converted from the same
                    // millisecond position.
                    setLastPosition(activity, getWaveformSeekBar(activity).millsToProgressPos(currentPosition));
                }
                if (getPlayerSetting(activity).isAutoBreak && getTransfer(activity)) {
                    if (currentPosition >= getPlayEndMsec(activity)) {
                        getMediaController(activity).pause();
                        setPlaying(activity, false);
                        // mSpaceTime is in seconds; 2 becomes 2000 ms. The 1000L keeps the product
                        // in long arithmetic.
                        long spaceTime = getPlayerSetting(activity).mSpaceTime * 1000L;
                        if (getPlayerSetting(activity).isAutoBreak && getPlayerSetting(activity).isloopSwitchOn) {
                            // While loops remain, only the timer runs. At zero, study mode pauses
                            // instead, and otherwise the count is reloaded and playback skips
                            // forward.
                            if (getCountloop(activity) != 0) {
                                getTimerDialog(activity).startTimer(spaceTime);
                            } else if (invokeIsStudy(activity)) {
                                triggerHandlePause(activity);
                                callUpdateStudyDialogBtnIcon(activity);
                            } else {
                                if (getPlayerSetting(activity).finalLoopCount != 0) {
                                    setCountloop(activity, getPlayerSetting(activity).finalLoopCount);
                                    triggerSkipPosForward(activity);
                                } else if (getPlayStartMsec(activity) <= 0 || getPlayEndMsec(activity) <= 0) {
                                    setPlayStartMsec(activity,
                                            getWaveformSeekBar(activity).progressPosToMills(getStartPos(activity)));
                                    setPlayEndMsec(activity,
                                            getWaveformSeekBar(activity).progressPosToMills(getEndPos(activity)));
                                }
                                // Outside study mode the timer is always started, whether or not
                                // the loop count was reloaded.
                                getTimerDialog(activity).startTimer(spaceTime);
                            }
                        } else if (getPlayerSetting(activity).isAutoBreak) {
                            if (invokeIsStudy(activity)) {
                                triggerHandlePause(activity);
                                callUpdateStudyDialogBtnIcon(activity);
                            } else {
                                // Without looping, each sentence end moves to the next one after
                                // the pause, unless the study dialog is open.
                                triggerSkipPosForward(activity);
                                getTimerDialog(activity).startTimer(spaceTime);
                            }
                        } else {
                            triggerHandlePause(activity);
                        }
                    }
                } else if (getPlayerSetting(activity).isManualBreak) {
                    // Manual break pauses at the end of the marked range. It repeats through the
                    // timer only when looping; otherwise it stays paused.
                    if (currentPosition >= getPlayEndMsec(activity)) {
                        getMediaController(activity).pause();
                        setPlaying(activity, false);
                        callUpdateStudyDialogBtnIcon(activity);
                        long spaceTime = getPlayerSetting(activity).mSpaceTime * 1000L;
                        if (isLoop(activity)) {
                            getTimerDialog(activity).startTimer(spaceTime);
                        } else {
                            triggerHandlePause(activity);
                        }
                    }
                } else if (invokeIsStudy(activity) && currentPosition >= getPlayEndMsec(activity) - 100) {
                    triggerHandlePause(activity);
                    callUpdateStudyDialogBtnIcon(activity);
                    if (getPlayStartMsec(activity) <= 0 || getPlayEndMsec(activity) <= 0) {
                        setPlayStartMsec(activity,
                                getWaveformSeekBar(activity).progressPosToMills(getStartPos(activity)));
                        setPlayEndMsec(activity,
                                getWaveformSeekBar(activity).progressPosToMills(getEndPos(activity)));
                    }
                }
                // The display refresh runs on every tick, after any break handling above.
                runUpdateDisplay(activity);
                // The loop reposts itself only while playing with a controller present. Once
                // either fails it stops, so resuming needs a fresh post. 16 ms gives about 60
                // updates per second.
                getHandler(activity).postDelayed(this, 16L);
            }
        }
    };
    // </editor-fold>

    // <editor-fold desc="SeekbarListener监听器">
    // 波形进度条进度变化监听器
    private final SeekBarOnProgressChanged waveformSeekBarChangeed = new SeekBarOnProgressChanged() {
        @Override
        public void onProgressChanged(WaveformSeekBar seekBar, float progress, boolean fromUser) {
            // 拖动后进度变化时触发
            if (fromUser) {
                // 计算对应的音频时间（毫秒）
                float progressMills = (progress * playerDuration) / getMaxPos(CustomPlayerActivity.this);
                // 获取所在互斥区间的index
                if (playerSetting.isAutoBreak && isTransfer) {
                    // In auto-break mode the drag picks the sentence whose range holds that time.
                    int itemIndex = CustomPlayerHelper.findLineRange(progressMills, sentenceInfoList);
                    triggerTouchWavePos(CustomPlayerActivity.this, itemIndex);
                } else if (playerSetting.isManualBreak) {
                    // 分模式
                    float distance = mEndPos - mStartPos;
                    mStartPos = progress;
                    mEndPos = mStartPos + distance;
                } else {
                    // With no break mode, only the start moves, converted back from the
                    // millisecond time.
                    mStartPos = seekBar.millsToProgressPos((long) progressMills);
                }
                // Playback starts from mStartPos, then the bar is set back to the dragged
                // progress.
                invokePlay(CustomPlayerActivity.this, mStartPos);
                seekBar.setProgress(progress);
            }
        }
    };
    // </editor-fold>

}

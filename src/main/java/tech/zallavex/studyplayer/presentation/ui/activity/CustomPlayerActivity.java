/*
 * Runs a media player screen that plays a playlist through a MediaController connected to
 * PlayMediaService, draws the audio as a waveform seek bar, and keeps a scrolling transcript list
 * highlighted in step with playback. Playback runs in one of three region modes set in the
 * settings dialog: automatic sentence breaks from a transcript, a manual A–B range set with two
 * markers, or free play. onPlay turns the chosen waveform positions into a millisecond range, and
 * progressUpdater polls the controller every 16 ms on the main looper, pausing at the range end
 * and restarting through CircleTimerDialog when looping. Transcripts and translations come from
 * background threads that write JSON files next to the transcript path and then post back to
 * rebuild subtitleLines and sentenceInfoList. Quota and reward-ad flows gate transcription and
 * translation per pay plan, while the static methods expose private state and handlers to the
 * listener objects built around the activity.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.linc.amplituda.Amplituda;
import com.qq.e.ads.nativ.ADSize;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.TreeSet;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tech.zallavex.studyplayer.Ads.NativeADUnifiedLoader;
import tech.zallavex.studyplayer.Ads.NativeExpressADLoader;
import tech.zallavex.studyplayer.Ads.RewardVideoActivity;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.ai.AiFacade;
import tech.zallavex.studyplayer.ai.AiResultContent;
import tech.zallavex.studyplayer.ai.OnAiResult;
import tech.zallavex.studyplayer.ai.stream.OnStreamListener;
import tech.zallavex.studyplayer.component.BlurView;
import tech.zallavex.studyplayer.component.CustomMarker;
import tech.zallavex.studyplayer.component.PlayListDialogFragment;
import tech.zallavex.studyplayer.component.ScrollSelect.WheelPickerDialog;
import tech.zallavex.studyplayer.component.StudyDialogFragment;
import tech.zallavex.studyplayer.component.TopDialogFragment;
import tech.zallavex.studyplayer.component.waveseekbar.SeekBarOnProgressChanged;
import tech.zallavex.studyplayer.component.waveseekbar.WaveformSeekBar;
import tech.zallavex.studyplayer.component.waveseekbar.data.AudioData;
import tech.zallavex.studyplayer.component.waveseekbar.data.AudioManager;
import tech.zallavex.studyplayer.component.waveseekbar.data.AudioRepository;
import tech.zallavex.studyplayer.component.waveseekbar.waveform.AudioWaveformViewModel;
import tech.zallavex.studyplayer.component.waveview.MarkerView;
import tech.zallavex.studyplayer.data.file.PlayListMode;
import tech.zallavex.studyplayer.data.file.PlayerSetting;
import tech.zallavex.studyplayer.data.server.BenefitRequestDto;
import tech.zallavex.studyplayer.data.server.BenefitResponseDto;
import tech.zallavex.studyplayer.data.server.Resource;
import tech.zallavex.studyplayer.data.server.RewardRequest;
import tech.zallavex.studyplayer.data.server.TempUsersRequest;
import tech.zallavex.studyplayer.data.server.audio_to_text.AudioToTextListener;
import tech.zallavex.studyplayer.data.server.audio_to_text.AudioToTextService;
import tech.zallavex.studyplayer.databinding.ActivityPlayerBinding;
import tech.zallavex.studyplayer.domain.Movie;
import tech.zallavex.studyplayer.paymanager.PayPlan;
import tech.zallavex.studyplayer.presentation.adapter.SentenceAdapter;
import tech.zallavex.studyplayer.presentation.adapter.SubtitleEditManager;
import tech.zallavex.studyplayer.presentation.service.PlayMediaService;
import tech.zallavex.studyplayer.presentation.ui.activity.Interface.SwitchStateListener;
import tech.zallavex.studyplayer.presentation.ui.dialog.CircleTimerDialog;
import tech.zallavex.studyplayer.presentation.ui.dialog.CustomBottomSheet;
import tech.zallavex.studyplayer.presentation.ui.dialog.FloatingSubtitleDialog;
import tech.zallavex.studyplayer.presentation.ui.dialog.MediaProcessDialog;
import tech.zallavex.studyplayer.presentation.ui.dialog.SubtitleEditDialog;
import tech.zallavex.studyplayer.presentation.viewmodel.BenefitViewModel;
import tech.zallavex.studyplayer.presentation.viewmodel.QuotaViewModel;
import tech.zallavex.studyplayer.user.Reward;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.user.TempUsers;
import tech.zallavex.studyplayer.user.User;
import tech.zallavex.studyplayer.utils.AIGCPDFMetadataAdder;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.CircleProgressBar;
import tech.zallavex.studyplayer.utils.CollectionUtil;
import tech.zallavex.studyplayer.utils.DeviceIdUtil;
import tech.zallavex.studyplayer.utils.FeatureUsageManager;
import tech.zallavex.studyplayer.utils.HttpUtils;
import tech.zallavex.studyplayer.utils.MyFileUtils;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.PdfExportUtils;
import tech.zallavex.studyplayer.utils.PermissionManager;
import tech.zallavex.studyplayer.utils.TransformJsonUtil;
import tech.zallavex.studyplayer.utils.UsageType;
import tech.zallavex.studyplayer.utils.VibrationUtil;
import tech.zallavex.studyplayer.words.SentenceInfo;
import tech.zallavex.studyplayer.words.SubtitleLine;
import tech.zallavex.studyplayer.words.Transcription;
import tech.zallavex.studyplayer.words.Word;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.session.MediaController;
import androidx.media3.session.SessionToken;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlinx.coroutines.Dispatchers;

import unnamed.ActivityListener;
import unnamed.AudioDataObserver;
import unnamed.ClickListener;
import unnamed.DialogTouchListener;
import unnamed.Empty;
import unnamed.PairToggleListener;
import unnamed.PathUtils;
import unnamed.PostRunnable;
import unnamed.ProgressUpdateListener;
import unnamed.StepClickListener;
import unnamed.StepLongClickListener;
import unnamed.StepTouchListener;
import unnamed.StringConcat;
import unnamed.StringHelper;
import unnamed.SwitchGroupListener;
import unnamed.ToggleListener;

/**
 * 自定义播放器 Activity
 * 基于 Media3 + PlayerView
 *
 * Player screen that wires touch, click and switch handlers to the video, the subtitle list and
 * the blur overlay. The static accessors below give helper listener classes access to its private
 * state.
 *
 * Player screen. It receives events from the sentence list, the player, the playlist and study
 * dialogs, and permission requests. Every dialog, thread and handler callback it starts is stopped
 * or released in onDestroy.
 *
 * Player screen that keeps a subtitle list in step with playback. It handles taps on lines, the
 * playlist picker, the study dialog and the microphone permission, and receives player events.
 */
public class CustomPlayerActivity extends AppCompatActivity
        implements PlayListDialogFragment.OnMovieSelectListener,
        StudyDialogFragment.StudyDialogListener,
        PermissionManager.PermissionCallback, SentenceAdapter.OnItemClickListener, SentenceAdapter.OnItemLongClickListener, Player.Listener {

    // <editor-fold desc="常量定义">
    private static final String TAG = "CustomPlayerActivity";
    private static final int EDGE_DETECT_THRESHOLD = 250;

    // </editor-fold>
    // <editor-fold desc="回调的变量定义">
    private CompositeDisposable disposables = new CompositeDisposable();

    // </editor-fold>

    // <editor-fold desc="视频播放器成员变量定义">
    // <editor-fold desc="基本变量定义">
    private OnBackPressedCallback callback;
    // 保持引用
    private ListenableFuture<MediaController> controllerFuture;
    // 播放相关变量
    //播放控制器
    private MediaController mediaController;
    /**
     * Data binding for R.layout.activity_player, created in onCreate before initView; initView,
     * the control-panel toggles and the back button all reach their child views through it, so it
     * must exist before any of them run.
     */
    private ActivityPlayerBinding binding;
    /**
     * Rebuilt by every showInternalDialog call, so it always points at the latest spacing dialog.
     * The confirm and cancel handlers dismiss it, onConfigurationChanged re-applies its window
     * size while it shows, and onDestroy dismisses it and drops the reference.
     */
    private AlertDialog internalDialog;
    /**
     * A non-null value does not mean the dialog is open: isStudy also requires isAdded, and the
     * playback loop treats study mode as active only while the fragment is attached. onDestroy
     * clears its listener before dropping it.
     */
    private StudyDialogFragment studyDialogFragment;
    /**
     * Replaced by each showSettingDialog call; the confirm and cancel handlers dismiss it, and
     * onConfigurationChanged re-applies its window width while it is still showing after a
     * rotation.
     */
    private AlertDialog settingMenuDialog;
    // 浮动字幕窗口
    private FloatingSubtitleDialog floatingSubtitleDialog;
    // 显示翻译和给的一些建议的控件
    private TopDialogFragment topDialogFragment;
    /**
     * Duration-type sheet that watchAdOrSTT shows when the media is longer than the remaining
     * transcription minutes; its lookAd layout is the entry point to the reward ad that earns more
     * minutes.
     */
    private CustomBottomSheet customBottomSheet;
    /**
     * Times-type sheet shown from AdUsageManager when the feature quota runs short; its ad_tips
     * text is set per pay plan each time, and its lookAd layout launches the reward ad for the
     * needed amount.
     */
    private CustomBottomSheet customBottomSheetTimes;
    /**
     * Transcription progress dialog. showProgressDialog dismisses and replaces any earlier
     * instance, and every dismissal runs onProgressDialogCancel, which interrupts the download and
     * audio-to-text threads if they are still alive.
     */
    private MediaProcessDialog mediaProcessDialog;

    /**
     * Episode-loop flag copied from playerSetting.isEpisodeLoop in initView and on settings
     * confirm, where it is forced back to false whenever manual break is off. While set,
     * commonPlay resumes from mLastPosition in the region modes, and reaching the B point in
     * manual break starts the repeat timer instead of pausing.
     */
    private boolean mLoop = false;
    /**
     * The number of repeats left for the current range. It is reset from finalLoopCount whenever a
     * new range is picked.
     */
    //循环次数
    private int countloop = 0;

    /**
     * Settings button; its click goes through the account and network check before
     * showSettingDialog opens.
     */
    private ImageButton mSetting;
    //翻译按钮
    private ImageButton translateBtn;
    //导出
    private ImageButton exportBtn;
    // </editor-fold>

    //视频显示控件
    private PlayerView playerView;
    //虚化控件
    private BlurView blurView;
    /**
     * Title view for the current item; setVideoName selects it so its marquee scrolls.
     */
    private TextView tvvedioname;
    //前一个，下一个播放
    private ImageButton mPreviousBtn;
    private ImageButton mRewindButton;
    //播放控件
    private ImageButton mPlayButton;
    private ImageButton mFfwdButton;
    private ImageButton mNextBtn;
    private ImageButton mToolBoxBtn;
    private ImageButton mStudy;
    private ImageButton mPlayOrder;
    private ImageButton mPlayListBtn;
    /**
     * Visible only while the video surface is hidden by an upward swipe; tapping it runs
     * handleVideoShowClick, which restores the surface and, if focus mode was on, the blur.
     */
    private Button btnShowVideo;
    /**
     * Its label holds the speed as "倍速<value>x". showWheelPickerDialog strips "x" and "倍速" back
     * off to preselect the current speed, so the label format and that parsing must change
     * together.
     */
    private Button mSpeed;
    //聚焦按钮
    private Button mVeil;
    /**
     * Circular progress shown in place of the translate button while startProcessing runs;
     * onTranslateFinished hides it and brings the button back.
     */
    private CircleProgressBar mSolidProgressBar;

    /**
     * Speed picker kept as a field so onConfigurationChanged can re-centre it after rotation and
     * onDestroy can dismiss it.
     */
    private WheelPickerDialog wheelPickerDialog;

    /**
     * Translated lines parsed from the _chinese.json file by setChinese. Entry i is paired with
     * transcription i when building PDF text, and a shorter list leaves later lines with an empty
     * translation.
     */
    private List<String> chineselist;

    //        标记是否开启聚焦
    //聚焦模式开启状态
    // 初始状态为非模糊
    private boolean isBlurEnabled = false; // 模糊状态
    /**
     * Time of the last ACTION_DOWN on the blur view. A move more than 500 ms later counts as a
     * long press and starts dragging.
     */
    // 记录上一次轻点 blurView 的时间
    private long lastBlurViewTouchTime = 0;
    //虚化更新状态
    private Runnable updateBlurRunnable;

    /**
     * This must be true for auto-break skipping to work, unless study mode is on.
     */
    // 是否已有转写结果
    private boolean isTransfer = false;
    // 当前媒体是否为纯音频
    private boolean isCurrentItemAudio = false;
    /**
     * Set from the configuration in onCreate and again in onConfigurationChanged. Landscape with a
     * video item hides the subtitle list and shows the floating subtitle window instead, and only
     * then do taps toggle the control panels.
     */
    private boolean isLandscape;
    // 把配置文件设置的东西设置起来
    //设置相关
    private PlayerSetting playerSetting;
    //待转化视频时长（毫秒）
    private float playerDuration;
    //当前选择的媒体项
    // 播放状态控制
    private int itemIndex;

    /**
     * Countdown between repeats: the progress loop calls startTimer with the gap in ms, and
     * mTimerListen restarts playback when it finishes.
     */
    private CircleTimerDialog mTimerDialog;

    /**
     * Gate for quota results. The show-button flow sets it before fetching; updateData ignores
     * every emission while it is false, and updateUserRights and handleBooleanResult clear it, so
     * one request leads to at most one transcription start and one charge.
     */
    private boolean isObserve = false;

    private boolean isVideoManuallyHidden = false; // 跟踪视频是否被手动隐藏
    private boolean isAudioManuallyHidden = false;

    // 标识是否正在拖动
    // 跟踪拖拽状态
    private boolean isDragging = false;
    // 标识是否正在调整大小
    private boolean isResizing = false;

    // 用来记录松手时的速度
    private VelocityTracker velocityTracker; // 速度追踪器
    // 用来记录上一次触摸事件的Y轴位置
    private float videoLastY;  // 记录视频上一次的Y坐标
    /**
     * Raw screen coordinates of the latest long press on a subtitle row, passed on to the word
     * picker so it can find the word under the finger.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Timestamp of the last validatePlayRegion run; calls within 500 ms of it return at once.
     */
    private long lastValidateTime = 0; // 上次字幕验证时间

    /**
     * Reports permission results back through onPermissionGranted and onPermissionDenied, because
     * initView registers this activity as its callback; onRequestPermissionsResult forwards every
     * result to it.
     */
    private PermissionManager permissionManager;

    /**
     * Start-transcription button, shown while no transcript file exists and hidden once one is
     * loaded; its listener checks the controller, login and network before fetching quota.
     */
    private Button showButton;

    // 记录广告
    private String currentAdKey;
    private String currentPosId;

    //FeatureUsageManager
    private FeatureUsageManager usageManager;
    // UI：显示剩余免费额度
    private TextView tipsTextView;

    /**
     * Created on demand for translation or sentence explanation; aiTranslate replaces it each
     * time, generateExplainContent reuses it, and onDestroy cleans it.
     */
    private AiFacade aiFacade;
    /**
     * Task id from the transcription service, or one built from user id and time; it is written to
     * an id file beside the transcript and stamped into exported PDFs.
     */
    private String aigcTaskId;
    /**
     * The latest streamed explanation chunk, whose content is overwritten with the full text so
     * far; onDialogExplain shows it again when the same line is asked a second time.
     */
    private AiResultContent aiContent;
    /**
     * Accumulates every streamed chunk of the current explanation; null means no explanation is
     * cached, which onDialogExplain uses to decide whether to start a new request.
     */
    private StringBuilder explainContent;
    /**
     * Set by the skip buttons in sentence modes so the handlePause that onPlay runs anchors
     * mStartPos at the sentence start instead of the pause point; handlePause clears it after use.
     */
    private boolean clickFfwOrRew = false;

    // 媒体与字幕
    private Movie movie;
    //视频文件路径
    private String videofilepath;
    //视频文件名字
    private String videoname;
    //字幕文件路径
    private String sttfile;
    //临时文件路径
    private String tempDir;
    /**
     * Set by the audio-to-text success callback together with transcriptionUrl; the download
     * thread fetches both before writing the transcript and translation files.
     */
    private String translationUrl;
    //转换后的内容
    private Transcription[] transcriptions;
    // 每句的全长
    //当前句子
    private List<SentenceInfo> sentenceInfoList;
    // 歌词行列表
    //对时间转换后的内容
    private List<SubtitleLine> subtitleLines;
    /**
     * The sentence chosen by the latest getSkipPos call; its bounds become the current play range.
     */
    private SentenceInfo mSkipSentence;
    /**
     * Self-reposting subtitle refresher. checkTranscriptions and updateDisplayWords create and
     * post it, and onDestroy removes it and drops the reference.
     */
    private Runnable updateSubtitleRunnable;
    /**
     * Task posted from onResume for non-members with network, kept so onDestroy can remove it.
     */
    private Runnable mRunnable;
    /**
     * One-count latch created fresh in startProcessing. runProcessingWait blocks on it until the
     * AI result, an AI failure or the fake counter counts it down; onDestroy also counts it down
     * so a waiting thread returns.
     */
    private CountDownLatch latch;
    /**
     * Holds the persisted play-order name; setPlayMode parses it with PlayMode.valueOf, so it must
     * hold an enum constant name, and cyclePlayMode writes the new name back.
     */
    private PlayListMode playListMode;
    /**
     * Set by lastMediaCheck when the last item ends with repeat off; the next commonPlay then
     * seeks to 0, prepares, resets the bar and clears it before starting.
     */
    private boolean isSequentialEndReached = false;
    // 初始化为 false
    private boolean fromMediaPanel = false;
    /**
     * Position to resume at: taken from the controller when reopened from the media panel, and
     * saved around play-order changes so the seek afterwards returns to it.
     */
    private long currentMediaPosition = 0;
    /**
     * One-shot flag set by the study dialog's slow-play action; the next onPlay uses 0.5x speed
     * and clears it, so later plays go back to the saved speed.
     */
    private boolean isSlowPlay = false;

    // 字幕列表
    protected RecyclerView recyclerView;
    /**
     * Processing data for RecyclerView within the Player.
     */
    protected SentenceAdapter mdAdapter;
    /**
     * Linear layout manager for the subtitle list; onDestroy removes its child views last to first
     * before dropping it.
     */
    protected RecyclerView.LayoutManager mdLayoutManager;
    /**
     * RecyclerView content item decoration
     */
    protected RecyclerView.ItemDecoration mdItemDecoration;

    // 用户相关
    private InitApplication app;
    //用户管理
    private SessionManager sessionManager;
    /**
     * Created by initViewModel only for the FREE plan; handleBooleanResult drops it after a reward
     * so the next request builds and observes a fresh one.
     */
    private QuotaViewModel quotaModel;
    /**
     * Created by initViewModel only for the monthly plans; its observer converts the translate
     * remainder to the ×10000 scale kept in benefitRemain.
     */
    private BenefitViewModel benefitModel;
    /**
     * Device id used for quota calls when no logged-in user with a username exists.
     */
    private String deviceId;
    /**
     * Minutes of transcription already used, from the quota response; updateUserRights adds the
     * current media length to it before sending.
     */
    private float quotaUsed;
    //剩余可免费转化时长（分钟）
    private float remainingQuota;
    // 在你的 Activity/ViewModel 中定义全局变量
    private float benefitRemain = 0; // 值类型的全局变量
    // The amount the last reward ad was launched for.
    private float rewardAmount = 0;

    /**
     * Button showing the gap between repeats as "间隔<n>s"; its click opens showInternalDialog after
     * the account check.
     */
    private Button mInternalTime;
    /**
     * Re-entrancy guard for the settings switches. A handler sets it while it flips other
     * switches, so the change listeners those setChecked calls fire return at once instead of
     * cascading.
     */
    private boolean isListenUpdating = false;
    private static final float SWIPE_THRESHOLD = 50; // 最小滑动距离
    private static final long LONG_PRESS_THRESHOLD = 500; // 长按持续时间(毫秒)
    /**
     * True from a long press on a step button until ACTION_UP or ACTION_CANCEL; the repeating step
     * runnables check it each tick and stop reposting once it is false.
     */
    private boolean isLongPressing = false;
    // 当前高亮行的位置
    private int currentLinePosition = 0; // 当前选中行的位置
    // 控制面板是否可见的状态变量
    private boolean areControlPanelsVisible = true; // 控制面板可见性状态

    //    与广告相关
    private boolean isAdRemainTimes = false;

    /**
     * Audio-to-text worker, kept so the progress dialog's dismissal, the download thread and
     * onDestroy can interrupt it.
     */
    private Thread audioToTextThread;
    /**
     * Transcript download worker, kept so dismissing the progress dialog or onDestroy can
     * interrupt it.
     */
    private Thread downloadTextThread;
    /**
     * Translation worker started by startProcessing, interrupted in onDestroy if still alive.
     */
    private Thread mTranslationThread;
    /**
     * Endless 0–100 animation behind the progress circle; simulateProgress cancels any previous
     * one before starting, and onDestroy cancels it.
     */
    private ValueAnimator progressAnimator;

    // 用于解释的句子索引
    private int explainSentenceIndex = 0;
    // 示波器工具集合
    private LinearLayout toolSetBox;
    /**
     * Mirrors toolSetBox visibility; updateControlPanelsVisibility shows the setbar only when this
     * and the panels are both visible, and the floating subtitle window uses it to pick its
     * position.
     */
    private boolean isToolSetBoxShow = false;

    private float mStartMarkerPos = 0; // 记录开始标记的位置百分比
    private float mEndMarkerPos = 0; // 记录结束标记的位置百分比
    /**
     * Marker views handed to CustomMarker in initView; onDestroy clears their listeners before
     * dropping them.
     */
    private MarkerView mStartMarker;
    private MarkerView mEndMarker;
    /**
     * Draws the A–B markers over the waveform and reports drags through valueListener; it needs
     * mMaxPos and the layout height before it can place them.
     */
    private CustomMarker customMarker;
    private RelativeLayout relativeLayout;
    /**
     * Pixel height of relative_layout, captured after layout because it is 0 before; CustomMarker
     * needs it to place the markers vertically.
     */
    private int relative_height = 0;
    private String transcriptionUrl;
    // 广告容器
    private ViewGroup container;
    /**
     * Only assigned for non-members, so loadBannerAdIfNeeded returns at once for members.
     */
    private ViewGroup bannerContainer;

    // 广告加载器
    private NativeExpressADLoader nativeExpressADLoader;
    private NativeADUnifiedLoader nativeADUnifiedLoader;
    // 广告开始时间
    private long landscapeAdStartTime = 0; // 初始化为0

    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread and may touch
     * views.
     * Bound to the main looper so posted progress updates run on the UI thread, where views may be
     * touched.
     * Bound to the main looper, so the blur and subtitle runnables run on the UI thread.
     * Tasks posted here run on the UI thread, even when posted from worker threads.
     * Bound to the main looper, so progress, subtitle, blur and ad runnables all run on the UI
     * thread and may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Converts a launch into an Intent for RewardVideoActivity and its result into a Boolean. The
     * input string is not used; only the isAdRemainTimes flag decides which slot id is sent.
     */
    private final ActivityResultContract<String, Boolean> contract = new ActivityResultContract<String, Boolean>() {
        @Override
        public Intent createIntent(Context context, String input) {
            // 创建Intent，设置要启动的Activity
            Intent intent = new Intent(getApplicationContext(), RewardVideoActivity.class);
            // The FREE translation flow sets isAdRemainTimes, so it gets one slot; every other
            // reward request gets the other.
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
                // Both extras must be true: a video that finished without the close event, or a
                // close without completion, gives false, as does any result code other than
                // RESULT_OK or a null intent.
                return videoComplete && adClosed;
            }
            return false;
        }
    };

    // 定义一个启动器，用来启动Activity并处理返回的结果
    private final ActivityResultLauncher<String> launcher = registerForActivityResult(contract, new ActivityListener(this, 3));

    //播放器显示的控件   播放/暂停|开始位置|结束位置 虚化控件   虚化控件开启状态
    //波形播放器
    private WaveformSeekBar waveformSeekBar;

    // 音频参数
    private AudioWaveformViewModel viewModel;
    // 视频最大长度
    //区间左右标尺位置
    private float mMaxPos = 0;
    /**
     * -1 means no manual-break range has been chosen yet. Play treats any negative value as unset.
     * These are -1 until a range is chosen. They are in bar progress units, not milliseconds.
     * -1 until initManualBreak sets a range on the marker scale.
     */
    //波形播放器相关位置信息
    // 开始区域
    // 所在范围移动左右标尺的位置
    private float mStartPos = -1;
    /**
     * Stays -1 until the timer finish handler or setEndPos assigns a waveform position.
     */
    //结束区域
    private float mEndPos = -1;
    //是否在播放状态
    private boolean mIsPlaying = false;
    /**
     * Waveform position where playback last stopped or was polled; free play and episode loop
     * resume from it.
     */
    private float mLastPosition = 0;
    /**
     * The current sentence's bounds in milliseconds.
     */
    //开始位置
    private long mPlayStartMsec;
    //结束位置
    private long mPlayEndMsec;

    // 保存媒体列表
    private PlaylistManager playlistManager;
    /**
     * Writes edited lines into the transcript file and keeps backups so a line can be restored
     * from the edit dialog.
     */
    private SubtitleEditManager subtitleEditManager;

// </editor-fold>

    // <editor-fold desc="布局与广告监听器">
    // 布局完成后记录高度并刷新标记位置
    private final ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            CustomPlayerActivity activity = CustomPlayerActivity.this;
            // Removing itself first makes this a one-shot; left registered it would reset the
            // markers on every later layout pass.
            getRelativeLayout(activity).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // The height is only valid after layout, which is why it is taken here rather than in
            // initView.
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
            // With no loader yet one is created; otherwise the ad reloads only after it was closed
            // and more than 60 000 ms have passed since landscapeAdStartTime.
            if (getNativeExpressADLoader(activity) != null) {
                if (getNativeExpressADLoader(activity).isClosed()
                        && System.currentTimeMillis() - getLandscapeAdStartTime(activity) > 60000L) {
                    getContainer(activity).setVisibility(View.VISIBLE);
                    getNativeExpressADLoader(activity).setContainer(getContainer(activity));
                    int adWidth = ActivityUtil.dpToPx(activity, 160);
                    getNativeExpressADLoader(activity).initNativeExpressAD(new ADSize(adWidth, -2));
                }
            } else {
                triggerCreateAdCase(activity);
            }
            // Reschedules itself each minute until onConfigurationChanged leaves landscape or
            // onDestroy removes it.
            getHandler(activity).postDelayed(this, 60000L);
        }
    };

    // 列表中的广告关闭后移除该项
    private final SentenceAdapter.OnAdClosedListener adClosedListener = new SentenceAdapter.OnAdClosedListener() {
        @Override
        public void onAdClosed(int position) {
            // The list may hold ad rows among the lines, so the closed ad's adapter position
            // indexes subtitleLines directly; notifyItemRemoved keeps the adapter in step with the
            // removal.
            if (getSubtitleLines(CustomPlayerActivity.this) != null) {
                getSubtitleLines(CustomPlayerActivity.this).remove(position);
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
            // The loop lives only while mIsPlaying is true and a controller exists; when either
            // fails it just stops reposting, and onPlay, onIsPlayingChanged or the timer listener
            // start it again.
            if (isPlaying(activity) && getMediaController(activity) != null) {
                long currentPosition = getMediaController(activity).getCurrentPosition();
                long validDuration = triggerGetValidDuration(activity);
                // An unknown duration is 0, which skips the bar update to avoid dividing by zero.
                // Example: a 1000-unit bar at 30 000 of 120 000 ms gets progress 250.
                if (validDuration > 0) {
                    float progress = getWaveformSeekBar(activity).getMaxProgress()
                            * ((float) currentPosition / validDuration);
                    getWaveformSeekBar(activity).setProgress(progress);
                    setLastPosition(activity, getWaveformSeekBar(activity).millsToProgressPos(currentPosition));
                }
                // Sentence breaks apply only when a transcript is loaded; every check in this
                // branch compares the playhead with the current sentence end in mPlayEndMsec.
                if (getPlayerSetting(activity).isAutoBreak && getTransfer(activity)) {
                    if (currentPosition >= getPlayEndMsec(activity)) {
                        getMediaController(activity).pause();
                        setPlaying(activity, false);
                        // mSpaceTime is in seconds; a gap of 3 becomes a 3000 ms countdown before
                        // the next repeat.
                        long spaceTime = getPlayerSetting(activity).mSpaceTime * 1000L;
                        if (getPlayerSetting(activity).isAutoBreak && getPlayerSetting(activity).isloopSwitchOn) {
                            // Repeats remain, so the same sentence replays after the gap;
                            // mTimerListen subtracts one from countloop when the countdown ends.
                            if (getCountloop(activity) != 0) {
                                getTimerDialog(activity).startTimer(spaceTime);
                            } else if (invokeIsStudy(activity)) {
                                triggerHandlePause(activity);
                                callUpdateStudyDialogBtnIcon(activity);
                            } else {
                                // Repeats used up outside study: with a loop count set, refill it
                                // and advance to the next sentence before the gap; with count 0
                                // and no valid range, rebuild the ms range from the waveform
                                // positions so the timer replays something.
                                if (getPlayerSetting(activity).finalLoopCount != 0) {
                                    setCountloop(activity, getPlayerSetting(activity).finalLoopCount);
                                    triggerSkipPosForward(activity);
                                } else if (getPlayStartMsec(activity) <= 0 || getPlayEndMsec(activity) <= 0) {
                                    setPlayStartMsec(activity,
                                            getWaveformSeekBar(activity).progressPosToMills(getStartPos(activity)));
                                    setPlayEndMsec(activity,
                                            getWaveformSeekBar(activity).progressPosToMills(getEndPos(activity)));
                                }
                                getTimerDialog(activity).startTimer(spaceTime);
                            }
                        } else if (getPlayerSetting(activity).isAutoBreak) {
                            if (invokeIsStudy(activity)) {
                                triggerHandlePause(activity);
                                callUpdateStudyDialogBtnIcon(activity);
                            } else {
                                triggerSkipPosForward(activity);
                                getTimerDialog(activity).startTimer(spaceTime);
                            }
                        } else {
                            triggerHandlePause(activity);
                        }
                    }
                } else if (getPlayerSetting(activity).isManualBreak) {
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
                // The display is refreshed on every tick, then the task reposts itself 16 ms
                // later, about one frame at 60 Hz.
                runUpdateDisplay(activity);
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
                    // Auto-break: jump to the sentence containing the dragged time, which also
                    // resets its loop count and ms bounds.
                    int itemIndex = CustomPlayerHelper.findLineRange(progressMills, sentenceInfoList);
                    triggerTouchWavePos(CustomPlayerActivity.this, itemIndex);
                } else if (playerSetting.isManualBreak) {
                    // 分模式
                    float distance = mEndPos - mStartPos;
                    mStartPos = progress;
                    mEndPos = mStartPos + distance;
                } else {
                    // Free play only moves the start; the end is recomputed by onPlay.
                    mStartPos = seekBar.millsToProgressPos((long) progressMills);
                }
                // Playback restarts from mStartPos in every mode; setting progress afterwards
                // leaves the bar where the user let go.
                invokePlay(CustomPlayerActivity.this, mStartPos);
                seekBar.setProgress(progress);
            }
        }
    };
    // </editor-fold>


    //    点击视频上移，向上滑动，判断未上次单击位置
    private final View.OnTouchListener videoTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //速度追踪器
            if (getVelocityTracker(CustomPlayerActivity.this) == null) {
                setVelocityTracker(CustomPlayerActivity.this, VelocityTracker.obtain());
            }
            getVelocityTracker(CustomPlayerActivity.this).addMovement(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw Y is screen based, so the swipe distance is not affected by the view
                    // itself moving.
                    setVideoLastY(CustomPlayerActivity.this, event.getRawY());
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dy = event.getRawY() - getVideoLastY(CustomPlayerActivity.this);
                    // Moves of 50 px or less are ignored, and the reference Y is reset only after
                    // a swipe fires, so a slow drag accumulates until it passes 50 px.
                    if (Math.abs(dy) > 50) { // 检测到滑动
                        if (dy > 0) { // 向下滑动，显示视频
                            // Downward swipe restores the video and the veil button; if focus mode
                            // was on, the blur and the button style are restored too.
                            invokeShowVideoShow(CustomPlayerActivity.this);
//                           避免视频上滑时，执行forbidenmVeilBtn()中只禁用按钮点击，无法还原按钮透明度
                            recoverVeilBtn();
//                            判断是否开启聚焦，重置聚焦
                            if (isBlurEnabled) {
                                triggerEnableBlur(CustomPlayerActivity.this);
                                triggerEnableVeilButton(CustomPlayerActivity.this);
                            }
                        } else { // 向上滑动，隐藏视频
                            // Upward swipe hides a visible video, disables the veil button and
                            // removes the blur, but keeps isBlurEnabled so a later downward swipe
                            // can bring the blur back.
                            if (getPlayerView(CustomPlayerActivity.this).getVisibility() == View.VISIBLE) { // PlayerView 当前可见
                                isVideoManuallyHidden = true;
                                triggerHideVideoShow(CustomPlayerActivity.this);
                                forbidenmVeilBtn();
                                if (isBlurEnabled) {
                                    triggerDisableBlur(CustomPlayerActivity.this);
                                }
                            }
                        }
                        setVideoLastY(CustomPlayerActivity.this, event.getRawY()); // 更新最后的 Y 坐标
                    }
                    return true;
                case MotionEvent.ACTION_CANCEL:
                    if (getVelocityTracker(CustomPlayerActivity.this) != null) {
                        getVelocityTracker(CustomPlayerActivity.this).recycle();
                        setVelocityTracker(CustomPlayerActivity.this, null);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // A lift toggles the control panels; toggleControlPanelsVisibility only acts
                    // in landscape with a video item.
                    toggleControlPanels(CustomPlayerActivity.this, v);
                    return true;

            }
            return false;
        }

    };

    private final View.OnClickListener mPlayOrderListener = new ClickListener(this, 3);

    private final View.OnClickListener mshowButtionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Context context = getApplicationContext();
            VibrationUtil.startVibrator(context);
            // Stops early until the controller is connected, because the quota check needs the
            // media duration it reports.
            if(getMediaController(CustomPlayerActivity.this) == null){
                Toast.makeText(context, "播放器未就绪，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!getSessionManager(CustomPlayerActivity.this).isLoggedIn()){
                Toast.makeText(CustomPlayerActivity.this, R.string.pls_login_or_register_account,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // Without network only a toast is shown and nothing is fetched.
            if(!NetworkUtils.isNetworkAvailable(context)){
                Toast.makeText(context, "请连接网络", Toast.LENGTH_SHORT).show();
            }else {
                DeviceIdUtil deviceIdUtil = new DeviceIdUtil(context);
                setDeviceId(CustomPlayerActivity.this, deviceIdUtil.getDeviceId());

                // The duration is stored before fetching quota because updateData compares it with
                // the remaining minutes when the result arrives.
                setPlayerDuration(CustomPlayerActivity.this, triggerGetValidDuration(CustomPlayerActivity.this));
                invokeInitViewModel(CustomPlayerActivity.this);
                // Sets isObserve so the next quota emission is acted on; emissions without it are
                // ignored.
                markObserved(CustomPlayerActivity.this);
                User user = getSessionManager(CustomPlayerActivity.this).getUser();

                // A logged-in user with a username is checked per plan, FREE through quota and
                // revenue and the monthly plans through benefits; everyone else is checked by
                // device id.
                if(user != null && user.getUsername() != null){
                    PayPlan payPlan = getSessionManager(CustomPlayerActivity.this).getPayPlan();
                    if(payPlan == PayPlan.FREE){
                        getQuotaModel(CustomPlayerActivity.this).fetchUserQuotaAndRevenue(user.getId());
                    }else {
                        getBenefitModel(CustomPlayerActivity.this).getBenefit(user.getId());
                    }
                }else {
                    getQuotaModel(CustomPlayerActivity.this).fetchQuotaAndRevenue(getDeviceId(CustomPlayerActivity.this));
                }
            }
        }
    };

    private final View.OnClickListener mStudyListen = new ClickListener(this, 4);

    private final View.OnClickListener mVeilListen = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            VibrationUtil.startVibrator(getApplicationContext());
            // The flag flips first because enableVeilButton and the branch below both read it.
            setBlurEnabled(CustomPlayerActivity.this, !isBlurEnabled);
            triggerEnableVeilButton(CustomPlayerActivity.this);

            if (isBlurEnabled) {
                triggerEnableBlur(CustomPlayerActivity.this);
            } else {
                triggerDisableBlur(CustomPlayerActivity.this);
            }
        }
    };

    // 处理播放器容器touch事件
    private final View.OnTouchListener mblurViewListen = new View.OnTouchListener() {
        // Values captured on ACTION_DOWN; every move is measured against them rather than the
        // previous move, so rounding errors do not build up.
        private float startY;
        private int startHeight;
        private int startBottomMargin;
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = motionEvent.getRawY();
                    startHeight = view.getHeight();
                    lastBlurViewTouchTime = System.currentTimeMillis();
                    startBottomMargin = layoutParams.bottomMargin;

                    // 设置调整大小模式的阈值，在边缘附近250px内
                    if (Math.abs(startY - view.getTop()) < 250) {
                        setResizing(CustomPlayerActivity.this, true);
                    }
                    return true;

                case MotionEvent.ACTION_MOVE:
                    long currentTime = System.currentTimeMillis();
                    // 检测是否为长按且是否超过长按时间阈值（500毫秒）
                    if ((currentTime - lastBlurViewTouchTime) > 500 || isDragging) {
                        setDragging(CustomPlayerActivity.this, true);
                        float deltaY = motionEvent.getRawY() - startY;
                        int newBottomMargin = (int) (startBottomMargin - deltaY);
                        layoutParams.bottomMargin = Math.max(0, Math.min(newBottomMargin, getPlayerView(CustomPlayerActivity.this).getHeight() - layoutParams.height));
                    }else if (isResizing) {
                        float deltaY = motionEvent.getRawY() - startY;
                        float newHeight = startHeight - deltaY;
                        layoutParams.height = (int) Math.max(50, Math.min(newHeight, getPlayerView(CustomPlayerActivity.this).getHeight()));
                    }
                    view.setLayoutParams(layoutParams);
                    // 刷新模糊背景
                    refreshBlur(CustomPlayerActivity.this);
                    return true;

                case MotionEvent.ACTION_UP:
                    setDragging(CustomPlayerActivity.this, false);
                    setResizing(CustomPlayerActivity.this, false);
                    return true;
            }
            return false;
        }
    };
    //        切割结束，需要获得重新播放的起始位置
    private final CircleTimerDialog.OnTimerFinishListener mTimerListen = new CircleTimerDialog.OnTimerFinishListener() {
        @Override
        public void onFinish() {
            // After the gap in looping auto-break mode the same sentence replays directly from
            // mPlayStartMsec, bypassing onPlay so the range is not recomputed; every other mode
            // restarts through onPlay from mStartPos.
            if(getPlayerSetting(CustomPlayerActivity.this).isAutoBreak && isTransfer
                    && getPlayerSetting(CustomPlayerActivity.this).isloopSwitchOn){
                //                表示不是默认值，需要通知活动将总循环次数减一
                if(getCountloop(CustomPlayerActivity.this) > 0){
                    setCountloop(CustomPlayerActivity.this, getCountloop(CustomPlayerActivity.this) - 1);
                }

                getMediaController(CustomPlayerActivity.this).seekTo(getPlayStartMsec(CustomPlayerActivity.this));
                getMediaController(CustomPlayerActivity.this).play();
                mIsPlaying = true;

                // The waveform positions are derived from the ms bounds so the highlighted range
                // matches what plays.
                setStartPos(CustomPlayerActivity.this, getWaveformSeekBar(CustomPlayerActivity.this)
                        .millsToProgressPos(getPlayStartMsec(CustomPlayerActivity.this)));
                mEndPos = getWaveformSeekBar(CustomPlayerActivity.this)
                        .millsToProgressPos(getPlayEndMsec(CustomPlayerActivity.this));
                getWaveformSeekBar(CustomPlayerActivity.this).setParameters(getStartPos(CustomPlayerActivity.this),
                        getEndPos(CustomPlayerActivity.this));

                refreshTimeDisplay(CustomPlayerActivity.this);

                triggerEnableDisableButtons(CustomPlayerActivity.this);

                // Removing before posting keeps exactly one progress loop running.
                if(getProgressUpdater(CustomPlayerActivity.this) != null){
                    handler.removeCallbacks(getProgressUpdater(CustomPlayerActivity.this));
                }
                handler.postDelayed(getProgressUpdater(CustomPlayerActivity.this), 16);
            }else {
                invokePlay(CustomPlayerActivity.this, getStartPos(CustomPlayerActivity.this));
            }
        }
    };

    private final View.OnClickListener mInternalTimeListen = new View.OnClickListener() {
        private void invokeClickAction() {
            CustomPlayerActivity.invokeShowInternalDialog(CustomPlayerActivity.this);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            VibrationUtil.startVibrator(CustomPlayerActivity.this.getApplicationContext());
            // The spacing dialog opens through StatusProcess, given the result of the member,
            // phone and network check.
            CustomPlayerHelper.StatusProcess(CustomPlayerHelper.MemberAndPhoneVerifyAndNetworkCheck(CustomPlayerActivity.getSessionManager(CustomPlayerActivity.this)), this::invokeClickAction);
        }
    };
    private final View.OnClickListener mPlayListener = new ClickListener(this, 5);

    private final View.OnClickListener mSpeedListen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VibrationUtil.startVibrator(getApplicationContext());
            showWheelPicker(CustomPlayerActivity.this);
        }
    };


    private final View.OnClickListener mSettingListen = new View.OnClickListener() {
        private void invokeSecondClickAction() {
            CustomPlayerActivity.invokeShowSettingDialog(CustomPlayerActivity.this);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            VibrationUtil.startVibrator(CustomPlayerActivity.this.getApplicationContext());
            CustomPlayerHelper.StatusProcess(CustomPlayerHelper.MemberAndPhoneVerifyAndNetworkCheck(CustomPlayerActivity.getSessionManager(CustomPlayerActivity.this)), this::invokeSecondClickAction);
        }
    };

    private final SwitchStateListener switchListenStateListener = new SwitchStateListener() {
        @Override
        public void onSwitchStateChanged(boolean isOn) {
            // 执行点击后的动作
            VibrationUtil.startVibrator(getApplicationContext());
            if (isOn) {
                mdAdapter.setListenModel(true);
            } else {
                mdAdapter.setListenModel(false);
            }
            mdAdapter.resetHeightMeasurement();
            if(getSubtitleLines(CustomPlayerActivity.this) != null
                    && !getSubtitleLines(CustomPlayerActivity.this).isEmpty()){
                mdAdapter.notifyDataSetChanged();
            }
        }
    };

//    关闭字幕显示
    private final SwitchStateListener switchCloseSubTileStateListener = new SwitchStateListener() {
        @Override
        public void onSwitchStateChanged(boolean isOn) {
            // 执行点击后的动作
            VibrationUtil.startVibrator(getApplicationContext());
            TrackSelectionParameters parameter = getMediaController(CustomPlayerActivity.this).getTrackSelectionParameters();
            TrackSelectionParameters mRef;
            if(isOn){
                mRef = parameter.buildUpon().setTrackTypeDisabled(3, true).build();
            }else {
                mRef = parameter.buildUpon().setTrackTypeDisabled(3, false).build();
            }
            getMediaController(CustomPlayerActivity.this).setTrackSelectionParameters(mRef);
        }
    };

    //更新标尺
    private final CustomMarker.OnValueChangeListener valueListener = new ActivityListener(this, 4);

    private final View.OnClickListener mPlayListListener = new ClickListener(this, 6);

    private final View.OnClickListener mToolBoxListener = new ClickListener(this, 7);
    private final View.OnClickListener mPreviousBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VibrationUtil.startVibrator(getApplicationContext());
            // The item only changes when a controller exists; the resume state is zeroed either
            // way so the next play starts from the item's beginning.
            if(triggerEnsureController(CustomPlayerActivity.this)){
                getMediaController(CustomPlayerActivity.this).seekToPreviousMediaItem();
                itemIndex = getMediaController(CustomPlayerActivity.this).getCurrentMediaItemIndex();
            }

            mLastPosition = 0;
            setStartPos(CustomPlayerActivity.this, 0);
            setPlayStartMsec(CustomPlayerActivity.this, 0);
        }
    };
    private final View.OnClickListener mNextBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VibrationUtil.startVibrator(getApplicationContext());
            // Same as the previous-item button, moving forward instead.
            if(triggerEnsureController(CustomPlayerActivity.this)){
                getMediaController(CustomPlayerActivity.this).seekToNextMediaItem();
                itemIndex = getMediaController(CustomPlayerActivity.this).getCurrentMediaItemIndex();
            }

            mLastPosition = 0;
            setStartPos(CustomPlayerActivity.this, 0);
            setPlayStartMsec(CustomPlayerActivity.this, 0);
        }
    };

    private final View.OnClickListener mRewindListener = new ClickListener(this, 8);
    private final View.OnClickListener mFfwdListener = new ClickListener(this, 9);

    public static void callInternalDialogClick(CustomPlayerActivity activity, View view) {
        activity.handleInternalConfirmClick(view);
    }

    public static Handler getHandler(CustomPlayerActivity activity) {
        return activity.handler;
    }

    public static void markTransfer(CustomPlayerActivity activity) {
        activity.isTransfer = true;
    }

    // 使用功能配额，配额不足时提示观看广告获取奖励
    private void AdUsageManager(float amount) {
        // useFeature answers with onNeedReward, which offers the reward-ad sheet, or onSuccess,
        // which records the use and starts translation.
        usageManager.useFeature(amount, new FeatureUsageManager.FeatureCallback() {
            private void watchAdForReward(float rewardAmount, View view) {
                VibrationUtil.startVibrator(CustomPlayerActivity.this.getApplicationContext());
                getUsageManager(CustomPlayerActivity.this).setUsageType(UsageType.TRANSLATE);
                setRewardAmount(CustomPlayerActivity.this, rewardAmount);
                // rewardAmount and the TRANSLATE usage type are set before the launch, so the ad
                // result is applied as translate quota.
                getLauncher(CustomPlayerActivity.this).launch("From CustomPlayerActivity");
                getCustomBottomSheetTimes(CustomPlayerActivity.this).dismiss();
            }

            @Override
            public void onNeedReward(float neededAmount) {
                View contentView = getCustomBottomSheetTimes(CustomPlayerActivity.this).getContentView();
                ConstraintLayout lookAdLayout = contentView.findViewById(R.id.lookAd);
                TextView adTips = contentView.findViewById(R.id.ad_tips);
                // Sheet text depends on the plan: monthly plans earn 300 characters per ad, FREE
                // earns one use, other plans keep the current text.
                switch (getSessionManager(CustomPlayerActivity.this).getPayPlan()) {
                    case PROMONTH:
                    case BASEMONTH:
                        adTips.setText("观看一次广告，完成后将获取300字的配额");
                        break;
                    case FREE:
                        adTips.setText("观看一次广告，完成后将获取一次配额");
                        break;
                    default:
                        break;
                }
                getCustomBottomSheetTimes(CustomPlayerActivity.this).show();
                // The click carries neededAmount into watchAdForReward, which stores it before
                // launching the ad.
                lookAdLayout.setOnClickListener(clicked -> watchAdForReward(neededAmount, clicked));
            }

            @Override
            public void onSuccess(float usedAmount) {
                switch (getSessionManager(CustomPlayerActivity.this).getPayPlan()) {
                    case PROMONTH:
                    case BASEMONTH:
                        // Paid plans scale the used amount down by 10000 before updating, so 300
                        // becomes 0.03. FREE passes the amount unchanged, and any other plan skips
                        // the update, though the translation still starts.
                        getUsageManager(CustomPlayerActivity.this).updatefreeRemain(usedAmount / 10000.0F);
                        break;
                    case FREE:
                        getUsageManager(CustomPlayerActivity.this).updatefreeRemain(usedAmount);
                        break;
                    default:
                        break;
                }
                callStartProcessing(CustomPlayerActivity.this);
            }
        });
    }

    public static boolean callInternalDialogTouch(CustomPlayerActivity activity, View view, MotionEvent event) {
        return activity.handleSpaceDecreaseTouch(view, event);
    }

    public static boolean getAdRemainTimes(CustomPlayerActivity activity) {
        return activity.isAdRemainTimes;
    }

    public static void markVideoManuallyHidden(CustomPlayerActivity activity) {
        activity.isVideoManuallyHidden = true;
    }

    public static boolean callInternalDialogEditor(CustomPlayerActivity activity, TextView view, View view1) {
        return activity.longClickDecreaseAction(view, view1);
    }

    public static boolean getBlurEnabled(CustomPlayerActivity activity) {
        return activity.isBlurEnabled;
    }

    public static void setItemIndex(CustomPlayerActivity activity, int itemIndex) {
        activity.itemIndex = itemIndex;
    }

    public static void callSimulateProgress(CustomPlayerActivity activity) {
        activity.simulateProgress();
    }

    public static boolean getDragging(CustomPlayerActivity activity) {
        return activity.isDragging;
    }

    public static void setLastBlurViewTouchTime(CustomPlayerActivity activity, long lastBlurViewTouchTime) {
        activity.lastBlurViewTouchTime = lastBlurViewTouchTime;
    }

    public static void callEnableBlurDelayed(CustomPlayerActivity activity) {
        activity.enableBlur();
    }

    public static boolean getLongPressing(CustomPlayerActivity activity) {
        return activity.isLongPressing;
    }

    public static void setEndPos(CustomPlayerActivity activity, float mEndPos) {
        activity.mEndPos = mEndPos;
    }

    public static void callSettingDialogClick(CustomPlayerActivity activity, View view) {
        activity.onSettingsDismissClick(view);
    }

    public static boolean getResizing(CustomPlayerActivity activity) {
        return activity.isResizing;
    }

    public static void setPlaying(CustomPlayerActivity activity, boolean mIsPlaying) {
        activity.mIsPlaying = mIsPlaying;
    }

    public static boolean getTransfer(CustomPlayerActivity activity) {
        return activity.isTransfer;
    }

    public static void setLastPosition(CustomPlayerActivity activity, float mLastPosition) {
        activity.mLastPosition = mLastPosition;
    }

    /**
     * Applies the saved speed, then picks where to start by mode: the sentence at the playhead for
     * auto-break with a transcript, the existing or a new A–B range for manual break, otherwise
     * the beginning of the item.
     */
    private void Play() {
        if (mediaController != null && playerSetting.mSpeedTime != null) {
            mediaController.setPlaybackSpeed(Float.parseFloat(playerSetting.mSpeedTime));
        }

        if (playerSetting.isAutoBreak && isTransfer) {
            // Each Play call refills the loop count from the settings.
            countloop = playerSetting.finalLoopCount;

            if (sentenceInfoList != null && !sentenceInfoList.isEmpty()) {
                waveformSeekBar.setDisplaySentence(true);
                // skipWay 0 keeps the sentence containing the playhead and fills mStartPos,
                // mEndPos and the ms bounds from it.
                getSkipPos(0);
                onPlay(mStartPos);
            } else {
                onPlay(0f);
            }
        } else if (playerSetting.isManualBreak) {
            countloop = playerSetting.finalLoopCount;

            // Negative positions mean no A–B range has been set yet, so a default window is made
            // first.
            if (mStartPos < 0 || mEndPos < 0) {
                initManualBreak();
            }

            onPlay(mStartPos);
        } else {
            onPlay(0f);
        }
    }

    private void adjustLayoutForOrientation() {
        // Called from rotation and media-type changes, possibly before initView has set the list.
        if (recyclerView == null) return;

        // Landscape video swaps the list for the floating window; portrait or audio brings the
        // list back and forces the panels visible, because panels can only be toggled in
        // landscape.
        if (isLandscape && !isCurrentItemAudio) {
            // 横屏且非音频模式，显示浮动字幕
            recyclerView.setVisibility(View.GONE);

            // 仅在有数据时显示浮动字幕
            if (subtitleLines != null && !subtitleLines.isEmpty()) {
                // The floating window is not opened while there are no lines to show.
                showFloatingSubtitle();
            }
        } else {
            // 竖屏或音频模式，显示原有字幕列表
            recyclerView.setVisibility(View.VISIBLE);
            hideFloatingSubtitle();

            // 确保控制面板可见
            areControlPanelsVisible = true;
            customMarker.setControlPanelsVisible(true);
            updateControlPanelsVisibility();
        }

        // 手动断句时 更新标记
        if (playerSetting.isManualBreak) {
            // The layout size changes with orientation, so the markers are repositioned.
            customMarker.updatePos(mStartPos, mEndPos);
            customMarker.updateMarker();
        }
    }

    private void aiTranslate() {
        // Translates the transcript file through AiFacade. Success and failure both count the
        // latch down, releasing the waiting thread, and success also loads the translation into
        // the list.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return;
        }
        aiFacade = new AiFacade(getApplicationContext());
        aiFacade.translateSttFile(sttfile, new OnAiResult() {
            private void invokeAiSuccess() {
                CustomPlayerActivity.getLatch(CustomPlayerActivity.this).countDown();
                CustomPlayerActivity.callSetChinese(CustomPlayerActivity.this);
                CustomPlayerActivity.finishTranslation(CustomPlayerActivity.this);
            }

            @Override // tech.zallavex.studyplayer.ai.OnAiResult
            public void onFailure(String message) {
                CustomPlayerActivity.getLatch(CustomPlayerActivity.this).countDown();
            }

            @Override // tech.zallavex.studyplayer.ai.OnAiResult
            public void onSuccess(String result) {
                // UI work from the result is posted to the main-looper handler.
                CustomPlayerActivity.getHandler(CustomPlayerActivity.this).post(this::invokeAiSuccess);
            }
        });

    }

    private void audioToTextService() {
        // The service call runs on its own thread, kept in audioToTextThread so it can be
        // interrupted.
        audioToTextThread = new Thread(new PostRunnable(this, 4));
        audioToTextThread.start();
    }

    private void backBtn() {
        binding.playback.setOnClickListener(new ClickListener(this, 13));
    }

    private void checkControllerConnection() {
        // Only an existing but disconnected controller triggers a retry; a null one is left to the
        // pending future.
        if (mediaController != null) {
            if (!mediaController.isConnected()) {
                scheduleReconnect();
            }
        }
    }

    private void checkTranscriptions() {
        // With a transcript loaded: hide the prompts, show the list, rebuild sentences, give them
        // to the waveform, and start the subtitle refresh.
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
            constructorSentence(transcriptions);
            // 清理并添加新数据
            waveformSeekBar.clearSentenceInfoList();  // 第一步
            waveformSeekBar.setSentenceInfoList(sentenceInfoList);  // 第二步
            // 初始化字幕数据
            updateSubtitleRunnable = new PostRunnable(this, 3);
            handler.post(updateSubtitleRunnable);


        }

    }

    private void checkTranslate() {
        // A translation file on disk hides the translate button and shows export; otherwise
        // translation is offered.
        File file = CustomPlayerHelper.getChineseFile(sttfile);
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
        // Zeroing both positions leaves an empty range; validatePlayRegion or getSkipPos widen it
        // when it is next used.
        mStartPos = 0f;
        mEndPos = 0f;
        waveformSeekBar.setDisplaySentence(false);
    }

    private void commonPlay() {
        // Play/pause toggle shared by the play button and the study dialog actions.
        VibrationUtil.startVibrator(getApplicationContext());
        if (mIsPlaying) {
            handlePause();
        } else {
            if (playerSetting.isAutoBreak && isTransfer) {
                // A used-up loop count is refilled so a new start loops again.
                if (countloop == 0) {
                    countloop = playerSetting.finalLoopCount;
                }
            }

            // 检查是否需要重置到开头
            if (isSequentialEndReached) {
                // 重置到开头
                mediaController.seekTo(0);
                mediaController.prepare();

                // 重置标志和位置
                mLastPosition = 0;
                mStartPos = 0;

                waveformSeekBar.setProgress(0);

                isSequentialEndReached = false;
            }

            // Free play resumes where it stopped; the region modes restart from the region start
            // unless episode loop is on, which resumes from the last position.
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
        // Builds a token for PlayMediaService on every call, but only one connection attempt runs
        // at a time.
        SessionToken sessionToken = new SessionToken(
                this,
                new ComponentName(this, PlayMediaService.class)
        );

        // 正在连接时不重复连接
        if (controllerFuture != null && !controllerFuture.isDone()) {
            return;
        }

        // The controller is built on the current (or main) looper with no connection hints and
        // the default listener.
        ListenableFuture<MediaController> controllerFuture1 = new MediaController.Builder(this, sessionToken).buildAsync();

        // The future is kept so releaseService can cancel it and onDestroy can release it.
        this.controllerFuture = controllerFuture1;

        // 回调在主线程执行
        Executor executor = ContextCompat.getMainExecutor(this);
        // The completion callback always runs on the main thread.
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
        // Cycles the order sequential → random → list loop → single loop → sequential, setting the
        // controller's shuffle and repeat flags, the icon and a toast, then saving the new mode in
        // both stores.
        PlaylistManager.PlayMode currentMode = playlistManager.getCurrentMode();
        PlaylistManager.PlayMode newMode;

        switch (currentMode) {
            case SEQUENTIAL:
                // 顺序播放 → 随机播放
                newMode = PlaylistManager.PlayMode.RANDOM;
                mediaController.setRepeatMode(Player.REPEAT_MODE_OFF);
                mediaController.setShuffleModeEnabled(true);
                mPlayOrder.setImageResource(R.drawable.ico_play_random);
                Toast.makeText(this, "已切换到随机播放", Toast.LENGTH_SHORT).show();
                break;

            case RANDOM:
                // 随机播放 → 列表循环
                newMode = PlaylistManager.PlayMode.LOOP_LIST;
                mediaController.setShuffleModeEnabled(false);
                mediaController.setRepeatMode(Player.REPEAT_MODE_ALL);
                mPlayOrder.setImageResource(R.drawable.ico_play_loop);
                Toast.makeText(this, "已切换到循环播放", Toast.LENGTH_SHORT).show();
                break;

            case LOOP_LIST:
                // 列表循环 → 单曲循环
                newMode = PlaylistManager.PlayMode.LOOP_SINGLE;
                mediaController.setShuffleModeEnabled(false);
                mediaController.setRepeatMode(Player.REPEAT_MODE_ONE);
                mPlayOrder.setImageResource(R.drawable.ico_play_single);
                Toast.makeText(this, "已切换到单曲循环", Toast.LENGTH_SHORT).show();
                break;

            default: // LOOP_SINGLE
                // 单曲循环 → 顺序播放
                newMode = PlaylistManager.PlayMode.SEQUENTIAL;
                mediaController.setShuffleModeEnabled(false);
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

    private void disableBlur() {
        // The snapshot loop is stopped first, so a pending tick cannot redraw after the rect is
        // cleared.
        handler.removeCallbacks(updateBlurRunnable);
        blurView.setBlurRect(null);
        if (blurView.getVisibility() == View.VISIBLE) {
            blurView.setVisibility(View.GONE);
        }
        blurView.invalidate();

    }

    private void downloadTingwuAndTransform(String outputTextFilePath) {
        // The argument passed in is the task id, which the thread writes to an id file.
        downloadTextThread = new TingwuDownloadThread(outputTextFilePath);
        downloadTextThread.start();
    }

    /**
     * Worker that downloads the transcript and translation JSON, converts them, writes them next
     * to the transcript path, then hands the parsed transcript to the UI thread and charges the
     * quota.
     */
    class TingwuDownloadThread extends Thread {
        final String taskId;

        public TingwuDownloadThread(String taskId) {
            this.taskId = taskId;
        }

        /**
         * Runs on the UI thread: fills subtitleLines from the new transcript, inserts ads and
         * redraws the list and waveform.
         */
        private void invokeRunTask() {
            CustomPlayerActivity.invokeInitDataList(CustomPlayerActivity.this);
            CustomPlayerActivity.callSetAdInAdapter(CustomPlayerActivity.this);
            CustomPlayerActivity.callUpdateDisplayWords(CustomPlayerActivity.this);
        }

        @Override // java.lang.Thread, java.lang.Runnable
        public void run() {
            // Both fetches block this worker thread.
            String transcriptionJson = HttpUtils.fetchJsonFromUrl(CustomPlayerActivity.getTranscriptionUrl(CustomPlayerActivity.this));
            String translationJson = HttpUtils.fetchJsonFromUrl(CustomPlayerActivity.getTranslationUrl(CustomPlayerActivity.this));
            String englishJson = TransformJsonUtil.transformEnUtil(transcriptionJson);
            File file = new File(CustomPlayerActivity.getSttfile(CustomPlayerActivity.this));
            // Files go into the transcript's folder: the English JSON under the transcript's own
            // name, the task id as "id", and the translation as <base>_chinese.json.bak.
            String parentDir = file.getParent() + "/";
            MyFileUtils.writeTxtToFile(englishJson, parentDir, file.getName());
            MyFileUtils.writeTxtToFile(this.taskId, parentDir, "id");
            // Marks the transcript as present before the UI task runs.
            CustomPlayerActivity.markTransfer(CustomPlayerActivity.this);
            MyFileUtils.setFileReadOnly(CustomPlayerActivity.getSttfile(CustomPlayerActivity.this));
            String chineseJson = TransformJsonUtil.transformCnUtil(translationJson);
            File parentFile = file.getParentFile();
            Objects.requireNonNull(parentFile);
            File chineseFile = new File(parentFile.getPath() + File.separator + Empty.getBaseName(CustomPlayerActivity.getSttfile(CustomPlayerActivity.this)) + "_chinese.json.bak");
            MyFileUtils.writeTxtToFile(chineseJson, chineseFile.getParent() + "/", chineseFile.getName());
            MyFileUtils.setFileReadOnly(chineseFile.getAbsolutePath());
            // Parsed here on the worker and stored through the setter before the UI task that
            // reads it is posted.
            CustomPlayerActivity.setTranscriptions(CustomPlayerActivity.this, new Gson().fromJson(englishJson, Transcription[].class));
            CustomPlayerActivity.this.runOnUiThread(this::invokeRunTask);
            // Charges the media length once; updateUserRights clears isObserve so a repeat call
            // does nothing.
            CustomPlayerActivity.callUpdateUserRights(CustomPlayerActivity.this);
            CustomPlayerActivity.getHandler(CustomPlayerActivity.this).post(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    // Stops the audio-to-text thread if still alive, then closes the progress
                    // dialog.
                    if (CustomPlayerActivity.getAudioToTextThread(CustomPlayerActivity.this) != null && CustomPlayerActivity.getAudioToTextThread(CustomPlayerActivity.this).isAlive()) {
                        CustomPlayerActivity.getAudioToTextThread(CustomPlayerActivity.this).interrupt();
                    }
                    CustomPlayerActivity.triggerHideProgressDialog(CustomPlayerActivity.this);
                }
            });
        }
    }

    private void enableBlur() {
        // Posted to playerView so its size is read after layout; a zero height skips it. The blur
        // covers the bottom third: a 660 px player gets a rect from y 440 to 660.
        playerView.post(() -> {
                    if (playerView.getHeight() > 0) {
                        int popupHeight = playerView.getHeight() / 3;
                        blurView.setBlurRect(new RectF(
                                0,
                                playerView.getHeight() - popupHeight,
                                playerView.getWidth(),
                                playerView.getHeight()
                        ));
                        if (blurView != null && blurView.getVisibility() == View.GONE) {
                            blurView.setVisibility(View.VISIBLE);
                        }
                        blurView.invalidate();
                    }
                }
        );

    }

    private void enableDisableButtons() {
        // The icon follows the controller's real playing state, not mIsPlaying.
        if (mediaController != null && mediaController.isPlaying()) {
            mPlayButton.setImageResource(R.drawable.ico_media_pause);
            mPlayButton.setContentDescription(getResources().getText(R.string.stop));
        } else {
            mPlayButton.setImageResource(R.drawable.ico_media_play);
            mPlayButton.setContentDescription(getResources().getText(R.string.play));
        }


    }

    private void enableVeilButton() {
        // Selected style with black text while blur is on, bar style with white text while off.
        if (isBlurEnabled) {
            mVeil.setBackground(getResources().getDrawable(R.drawable.rect_button_background_select, getTheme()));
            mVeil.setTextColor(Color.BLACK);
        } else {
            mVeil.setBackground(getResources().getDrawable(R.drawable.rect_button_background_bar, getTheme()));
            mVeil.setTextColor(Color.WHITE);
        }


    }

    private boolean ensureController() {
        // Shows a toast and returns false when no controller exists yet; callers return without
        // acting.
        if (mediaController == null) {
            Toast.makeText(this, "Controller 未就绪", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private void exportBtn() {
        exportBtn.setOnClickListener(v -> {
            handleExportClick(v);
        });
    }

    private void exportPdf() {
        // Text is built on the main thread, the PDF written on a new thread, and the result
        // reported back through runOnUiThread.
        StringBuilder exportPdfContent = getStringBuilder();
        new Thread(() -> {
            runExportPdfTask(exportPdfContent);
        }).start();
    }

    private void fakeCountTime() {
        // Counts i up by 2 every 300 ms; at 100, about 15 s later, it releases the latch and loads
        // the translation file as a real AI result would.
        Runnable countTime = new Runnable() {
            private int i = 0;

            @Override
            public void run() {
                if (i == 100) {
                    CustomPlayerActivity.getLatch(CustomPlayerActivity.this).countDown();
                    CustomPlayerActivity.callSetChinese(CustomPlayerActivity.this);
                    CustomPlayerActivity.finishTranslation(CustomPlayerActivity.this);
                    Thread.currentThread().interrupt();
                }
                i += 2;
                CustomPlayerActivity.getHandler(CustomPlayerActivity.this).postDelayed(this, 300);
            }
        };
        handler.post(countTime);
    }

    private void fakeProgress() {
        // Shows progress 0, 5, … 95 every 100 ms and then wraps to 0.
        Runnable progressTask = new Runnable() {
            private int progress = 0;

            @Override
            public void run() {
                if (progress > 95) {
                    progress = 0;
                }
                CustomPlayerActivity.getMediaProcessDialog(CustomPlayerActivity.this).updateProgress(progress);
                progress += 5;
                CustomPlayerActivity.getHandler(CustomPlayerActivity.this).postDelayed(this, 100);
            }
        };
        handler.post(progressTask);

    }

    private void generateExplainContent() {
        // Streams an AI explanation of the highlighted line into topDialogFragment, appending each
        // chunk to explainContent and pushing the whole text so far.
        explainContent = new StringBuilder();
        aiContent = null;
        if (aiFacade == null) {
            aiFacade = new AiFacade(this);
        }
        String currentSubtitle = subtitleLines.get(currentLinePosition).text;
        // Recording the line lets onDialogExplain reuse this result for the same line.
        explainSentenceIndex = currentLinePosition;
        // 显示加载状态
        topDialogFragment.updateLoadingViewStatus(true);
        aiFacade.analyzeSentence(currentSubtitle, new OnStreamListener() {
            @Override
            public void onMessageReceived(AiResultContent aiResultContent) {
                aiContent = aiResultContent;
                explainContent.append(aiResultContent.getContent());
                aiContent.setConent(explainContent.toString());
                topDialogFragment.updateExplainContent(aiResultContent);
            }

            @Override
            public void onError(Throwable throwable) {

                topDialogFragment.updateLoadingViewStatus(false);
                // An error before any chunk leaves aiContent null, so only the spinner stops;
                // otherwise the error message is appended to the text.
                if (aiContent != null) {
                    aiContent.setConent(explainContent.append(throwable.getMessage()).toString());
                    topDialogFragment.updateExplainContent(aiContent);
                }
            }

            @Override
            public void onComplete() {
                Thread.currentThread().interrupt();
                // The finished text is tagged as AI-generated before it is shown.
                explainContent.append("**(AI生成)**");
                aiContent.setConent(explainContent.toString());
                topDialogFragment.updateExplainContent(aiContent);
                topDialogFragment.updateLoadingViewStatus(false);
            }
        });
    }

    private void getSkipPos(int skipWay) {
        // Picks the sentence to play: skipWay 0 keeps the current one, +1 the next, -1 the
        // previous, wrapping at either end. An empty list is rebuilt from transcriptions; with
        // none, the whole bar becomes the range.
        if (sentenceInfoList.isEmpty()) {
            if (transcriptions != null && transcriptions.length > 0) {
                constructorSentence(transcriptions);
            } else {
                mStartPos = 0;
                mEndPos = (int) waveformSeekBar.getMaxProgress();
                return;
            }
        }
        // Without a controller there is no playhead to search from, so positions are left as they
        // are.
        if (mediaController == null) {
            return;
        }
        long currentPosition = mediaController.getCurrentPosition();
        long off = 20;
        // The lookup uses a time 20 ms before the playhead.
        int currentPlayIndex = CustomPlayerHelper.findLineRange(currentPosition - off, sentenceInfoList);

        double left = sentenceInfoList.get(currentPlayIndex).getStarttime();
        double right = sentenceInfoList.get(currentPlayIndex).getEndtime();


        // Inside the found sentence both directions move; before it only backward moves, past it
        // only forward ones. Example: 10 sentences, index 9 with skipWay +1 wraps to 0.
        if (currentPosition >= left && currentPosition <= right) {
            if (skipWay > 0) {
                if (currentPlayIndex == sentenceInfoList.size() - 1) {
                    currentPlayIndex = 0;
                } else {
                    currentPlayIndex = currentPlayIndex + skipWay;
                }
            } else if (skipWay < 0) {
                if (currentPlayIndex != 0)
                    currentPlayIndex = currentPlayIndex + skipWay;
                else
                    currentPlayIndex = sentenceInfoList.size() - 1;
            }
        } else if (currentPosition < left) {
            if (skipWay < 0) {
                if (currentPlayIndex != 0)
                    currentPlayIndex = currentPlayIndex + skipWay;
                else
                    currentPlayIndex = sentenceInfoList.size() - 1;
            }
        } else if (currentPosition > right) {
            if (skipWay > 0) {
                if (currentPlayIndex == sentenceInfoList.size() - 1) {
                    currentPlayIndex = 0;
                } else {
                    currentPlayIndex = currentPlayIndex + skipWay;
                }
            }
        }
        // Wrapping to the first sentence also resets the bar to 0.
        if (currentPlayIndex == 0) {
            waveformSeekBar.setProgress(0);
        }
        mSkipSentence = sentenceInfoList.get(currentPlayIndex);

        // The sentence bounds become both waveform positions and the ms range that the progress
        // loop stops at.
        double startTime = mSkipSentence.getStarttime();
        double endTime = mSkipSentence.getEndtime();
        mStartPos = waveformSeekBar.millsToProgressPos((long) startTime);
        mEndPos = waveformSeekBar.millsToProgressPos((long) endTime);

        mPlayStartMsec = (long) startTime;
        mPlayEndMsec = (long) endTime;

    }

    private StringBuilder getStringBuilder() {
        // Pairs each transcript segment with its translation by index, stripping a leading "n. n."
        // numbering; "1. 2. 你好" becomes "你好". Missing translations leave an empty line.
        StringBuilder exportPdfContent = new StringBuilder();
        int index = 0;
        for (Transcription transcription : transcriptions) {
            String text_cn = (chineselist != null && index < chineselist.size()) ? chineselist.get(index) : "";
            Pattern pattern = Pattern.compile("^\\d+\\.\\s*\\d+\\.\\s*");
            Matcher matcher = pattern.matcher(text_cn);
            text_cn = matcher.replaceFirst("");
            Transcription.Alternative[] alternatives = transcription.getAlternatives();
            for (Transcription.Alternative alternative : alternatives) {
                String text_en = alternative.getText();
                exportPdfContent.append(text_en);
                exportPdfContent.append("\n");
                exportPdfContent.append(text_cn);
                exportPdfContent.append("\n\n");
            }
            index++;
        }
        return exportPdfContent;
    }

    //传递循环次数和该波形零点和终点时间
    private void getTouchWavePos(int position) {
        //循环次数
        countloop = playerSetting.finalLoopCount;

        // Out-of-range positions, including -1 from a failed lookup, leave the range unchanged,
        // though the loop count above is still refilled.
        if (sentenceInfoList != null && position >= 0 && position < sentenceInfoList.size()) {
            SentenceInfo range = sentenceInfoList.get(position);
            double startTime = range.getStarttime();
            double endTime = range.getEndtime();
            mStartPos = waveformSeekBar.millsToProgressPos((long) startTime);
            mEndPos = waveformSeekBar.millsToProgressPos((long) endTime);
            mPlayStartMsec = (long) startTime;
            mPlayEndMsec = (long) endTime;
        }
    }


    private long getValidDuration() {
        if (mediaController == null) return 0;
        long duration = mediaController.getDuration();
        // C.TIME_UNSET before the duration is known becomes 0, which callers treat as unknown.
        return (duration == C.TIME_UNSET) ? 0 : duration;
    }

    private void handleControllerConnection() {
        // Runs when the future completes, so get() returns at once. A connected controller is
        // wired to the view and playlist; otherwise a retry follows in 2 s.
        try {
            mediaController = controllerFuture.get();
            if (mediaController.isConnected()) {
                onControllerConnected();
            } else {
                scheduleReconnect();
            }
        } catch (ExecutionException | InterruptedException | CancellationException e) {
            Log.e("CustomPlayerActivity", "Controller 连接失败", e);
        }
    }

    private void handleIntentPlaylist() {
        if (mediaController == null) {
            return;
        }
        // Loads the whole playlist starting at itemIndex from position 0 and starts playback in
        // the current mode.
        List<MediaItem> mediaItems = playlistManager.getMediaItems();
        mediaController.setMediaItems(mediaItems, itemIndex, 0L);
        mediaController.prepare();
        waveformSeekBar.setProgress(0);
        startPlay();
    }

    private synchronized void handlePause() {
        // Freezes bar and waveform at the playhead, stops the progress loop and the controller,
        // and resets the next start point.
        if (mediaController == null || waveformSeekBar == null) return;
        long durationMs = mediaController.getCurrentPosition();    // 当前播放位置 毫秒数
        long totalDuration = getValidDuration();
        // Example: 45 000 of 90 000 ms on a 1000-unit bar gives 500.
        float progressPos = (float) durationMs / totalDuration * waveformSeekBar.getMaxProgress();
        waveformSeekBar.setProgress(progressPos);                     //进度条设置
        mLastPosition = waveformSeekBar.millsToProgressPos(durationMs);    //出现断点时暂停的位置
        mIsPlaying = false;                                   // 播放器状态设置
        if (progressUpdater != null) {                        //移除进度条更改循环
            handler.removeCallbacks(progressUpdater);
        }
        if (mediaController.isPlaying()) {                     //播放器全部停下
            mediaController.pause();
        }
        waveformSeekBar.setPlaybackPos(progressPos);                       //波形图播放的位置更改
        // Manual break keeps its A–B range; other modes reset mStartPos for the next play.
        if (!playerSetting.isManualBreak) {
            if (!clickFfwOrRew) {
                long left = mPlayEndMsec - durationMs;
                // At or past the sentence end the next play repeats the sentence from its start;
                // earlier, it resumes where it stopped.
                if (left <= 0) {
                    mStartPos = waveformSeekBar.millsToProgressPos(mPlayStartMsec);
                } else {
                    mStartPos = mLastPosition;
                }
            } else {
                clickFfwOrRew = false;
                mStartPos = waveformSeekBar.millsToProgressPos(mPlayStartMsec);
            }
            mEndPos = waveformSeekBar.millsToProgressPos(mPlayEndMsec);
        }
        updateDisplay();
        enableDisableButtons();
    }

    private void handleSkipButtonAction(boolean direction) {
        // direction true is forward.
        VibrationUtil.startVibrator(getApplicationContext());

        // In sentence modes a skip moves by sentence and restarts with a fresh loop count; free
        // play moves between items only while playing; manual break ignores skips.
        if (playerSetting.isAutoBreak && isTransfer || isStudy()) {
            // 自动断点循环的逻辑
            clickFfwOrRew = true;
            getSkipPos(direction ? 1 : -1);
            countloop = playerSetting.finalLoopCount;
            onPlay(mStartPos);
        } else if (!playerSetting.isManualBreak) {
            if (mIsPlaying && mediaController != null) {
                if (direction) {
                    mediaController.seekToNext();
                } else {
                    mediaController.seekToPrevious();
                }
                if (!mediaController.isPlaying()) {
                    mediaController.setPlayWhenReady(true);
                }
                updateDisplay();
            }
        }
    }

    private void hideFloatingSubtitle() {
        if (floatingSubtitleDialog != null && floatingSubtitleDialog.isShowing()) {
            floatingSubtitleDialog.dismiss();
        }
    }

    private void hideProgressDialog() {
        if (mediaProcessDialog != null && mediaProcessDialog.isShowing()) {
            mediaProcessDialog.dismiss();
        }
    }

    private void hideVideoShow() {
        playerView.setVisibility(View.GONE);
        btnShowVideo.setVisibility(View.VISIBLE);

    }

    private void initComponents() {
        //初始化翻译和导出控件
        checkTranslate();

        updateSubtitleLine();
        checkTranscriptions();

        translateBtn();
        exportBtn();

        if (playerSetting.isTranslate) {
            File chieseFile = CustomPlayerHelper.getChineseFile(sttfile);
            if (chieseFile != null && chieseFile.exists()) {
                setChinese();
            }
        }
        if (playerSetting.isManualBreak) {
            initManualBreak();
        }
    }

    private void initDataList() {
        // Turns every alternative into a SubtitleLine of timed words, seconds to ms: a word from
        // 1.25 to 1.6 s becomes 1250–1600 ms. Lines are appended, so callers clear subtitleLines
        // first.
        for (Transcription transcription : transcriptions) {
            Transcription.Alternative[] alternatives = transcription.getAlternatives();
            for (Transcription.Alternative alternative : alternatives) {
                Transcription.Word[] results = alternative.getResult();
                List<Word> words = new ArrayList<>();
                for (Transcription.Word word : results) {
                    float start = word.getStart() * 1000;
                    float end = word.getEnd() * 1000;
                    words.add(new Word(word.getWord(), start, end));
                }
                if (subtitleLines != null) {
                    subtitleLines.add(new SubtitleLine(words, alternative.getText()));
                }
            }
        }
    }

    private void initFileValue(Movie currentMovie) {
        videofilepath = currentMovie.getMovieuri();
        videoname = currentMovie.getMoviename();
        sttfile = currentMovie.getSTTfile();
    }

    private void initManualBreak() {
        // Sets a default 100-unit A–B window: 0–100 near the start, otherwise centred on the
        // playhead. Example: 30 s of 120 s on a 1000-unit bar is 250, giving 200–300.
        waveformSeekBar.setManualBreakEnable(playerSetting.isManualBreak);
        if (!playerSetting.isManualBreak) {
            mStartPos = 0;
            mEndPos = 0;
            customMarker.setMarkerVisible(false, false);
        } else {
            mStartPos = 0;
            mEndPos = 100;
            float currentPosition = 0;
            if (mediaController != null) {
                float currentDuration = mediaController.getCurrentPosition();
                currentPosition = (currentDuration / playerDuration) * mMaxPos;
            }
            // Positions of 50 or less keep 0–100 so A never goes negative.
            if (currentPosition > 50) {
                mStartPos = currentPosition - 50;
                mEndPos = currentPosition + 50;
            }
            // Markers stay hidden while the panels are hidden; updateControlPanelsVisibility shows
            // them later.
            if (areControlPanelsVisible) {
                customMarker.setMarkerVisible(true, true);
            }
            updateDisplay();
        }
    }

    private void initMovie() {
        // Picks the current item: from the controller when reopened from the media panel, else
        // from the intent's "index" extra, default 0, then loads its file paths.
        if (playlistManager != null) {
            List<Movie> movies = playlistManager.getPlaylist();
            if (fromMediaPanel && mediaController != null) {
                itemIndex = mediaController.getCurrentMediaItemIndex();
                currentMediaPosition = mediaController.getCurrentPosition();
            } else {
                itemIndex = getIntent().getIntExtra("index", 0);
                currentMediaPosition = 0;
            }
            if (movies != null && !movies.isEmpty()) {
                movie = movies.get(itemIndex);
                initFileValue(movie);
            }
        }
    }

    private void initViewModel() {
        // Creates and observes only the view model for the current plan, once; later calls reuse
        // the existing one.
        switch (sessionManager.getPayPlan()) {
            case PROMONTH:
            case BASEMONTH:
                if (benefitModel == null) {
                    benefitModel = new ViewModelProvider(this).get(BenefitViewModel.class);
                    benefitModel.getBenefitRes().observe(this, resource -> {
                        if (resource instanceof Resource.Success
                                && ((Resource.Success<?>) resource).getData() instanceof BenefitResponseDto) {
                            BenefitResponseDto benefit = (BenefitResponseDto) ((Resource.Success<?>) resource).getData();
                            // Negative remainders are ignored and the previous value is kept.
                            // The translate remainder is kept on the 10000-per-unit scale. For
                            // example, 3.0 becomes 30000.
                            if (benefit.getTranslateRemain() >= 0f) {
                                benefitRemain = benefit.getTranslateRemain() * 10000f;
                            }
                        }
                        updateData(resource);
                    });
                }
                break;
            case FREE:
                if (quotaModel == null) {
                    quotaModel = new ViewModelProvider(this).get(QuotaViewModel.class);
                    // FREE results go straight to updateData.
                    quotaModel.getQuotaAndRevenue().observe(this, this::updateData);
                }
                break;
            default: break;
        }
    }

    private void initWavaData() {
        // Loads amplitude samples for the current file through the waveform view model.
        if (waveformSeekBar == null) return;
        waveformSeekBar.setSampleFrom(viewModel, videofilepath);
    }

    private boolean isFromMediaPanel(Intent intent) {
        return intent != null && intent.getBooleanExtra("extra_from_media_panel", false);
    }

    private boolean isStudy() {
        return (studyDialogFragment != null && studyDialogFragment.isAdded());
    }

    private void runAudioToTextService() {
        // Uploads the media for transcription; success stores both result URLs and a task id and
        // starts the download thread, failure closes the progress dialog and shows the message.
        AudioToTextService audioService = new AudioToTextService(this, new AudioToTextListener() {
            private String supplyTaskId() {
                return String.valueOf(CustomPlayerActivity.getSessionManager(CustomPlayerActivity.this).getUserId()) + System.currentTimeMillis();
            }

            @Override // tech.zallavex.studyplayer.data.server.audio_to_text.AudioToTextListener
            public void onFailed(String message) {
                CustomPlayerActivity.triggerHideProgressDialog(CustomPlayerActivity.this);
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(CustomPlayerActivity.this, message, 0).show();
            }

            @Override // tech.zallavex.studyplayer.data.server.audio_to_text.AudioToTextListener
            public void onSuccess(String transcriptionUrl, String translationUrl, String taskId) {
                CustomPlayerActivity.setTranscriptionUrl(CustomPlayerActivity.this, transcriptionUrl);
                CustomPlayerActivity.setTranslationUrl(CustomPlayerActivity.this, translationUrl);
                CustomPlayerActivity customPlayerActivity = CustomPlayerActivity.this;
                Supplier<String> taskIdSupplier = this::supplyTaskId;
                // Without a task id from the service, build one from the user id and the current time
                if (taskId == null) {
                    taskId = taskIdSupplier.get();
                    Objects.requireNonNull(taskId, "supplier.get()");
                }
                CustomPlayerActivity.setAigcTaskId(customPlayerActivity, taskId);
                CustomPlayerActivity currentActivity = CustomPlayerActivity.this;
                CustomPlayerActivity.triggerDownloadTingwu(currentActivity, CustomPlayerActivity.getAigcTaskId(currentActivity));
            }
        });
        audioService.audioToText(videofilepath);
    }

    private void handleBackClick(View v) {
        // Releases the view and controller before opening MainActivity.
        VibrationUtil.startVibrator(getApplicationContext());
        releasePlayer();
        releaseService();
        Intent intent = new Intent(CustomPlayerActivity.this, MainActivity.class);
        startActivity(intent);
    }

    private void checkTranscriptionsTask() {
        // Each tick moves the highlight to the line under the playhead.
        updateSubtitle();
        // Repeats once a frame (16 ms, as progressUpdater): a 0 ms repost kept the main looper
        // from ever going idle.
        handler.postDelayed(updateSubtitleRunnable, 16);
    }

    private void handleBlurTickAction() {
        // Repeats every 100 ms until disableBlur removes it; snapshots are taken only while blur
        // is on and the player is ready.
        if (isBlurEnabled) {
            // playback state 3: ready
            if (mediaController.getPlaybackState() == 3) {
                Bitmap bitmap = CustomPlayerHelper.getBitmapFromView(playerView);
                blurView.updateBlurredBitmap(bitmap);
                bitmap.recycle();
            }
        }
        handler.postDelayed(updateBlurRunnable, 100);
    }

    private void enableBlurStart() {
        // Sizes the blur rect, shows the view and starts the 100 ms snapshot loop.
        setBlurRect();
        if (blurView.getVisibility() == View.GONE) {
            blurView.setVisibility(View.VISIBLE);
        }
        updateBlurRunnable = () -> handleBlurTickAction();
        handler.post(updateBlurRunnable);
    }

    private void exportPdfIfReady() {
        // Export needs a transcript on disk; otherwise a toast asks for transcription.
        File subtitleFile = new File(sttfile);
        if (subtitleFile.exists()) {
            exportPdf();
        } else {
            Toast.makeText(this, "请开启音频转字幕！", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleExportClick(View v) {
        // The account check runs first; export proceeds through StatusProcess with its result.
        VibrationUtil.startVibrator(getApplicationContext());
        int userStatus = CustomPlayerHelper.MemberAndPhoneVerifyAndNetworkCheck(sessionManager);
        initViewModel();
        CustomPlayerHelper.StatusProcess(userStatus, () -> exportPdfIfReady());
    }

    private void onExportPdfResult(String filePath) {
        // A null path means PDF writing failed. On success the task id, from the field, the id
        // file or built fresh, is stamped into the PDF metadata.
        if (filePath != null) {
            if (aigcTaskId == null) {
                aigcTaskId = getAIGCId();
            }
            AIGCPDFMetadataAdder.addMetaData(filePath, aigcTaskId);
            Toast.makeText(this, "PDF文件已保存/Download/英语耳朵PDFs", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "PDF导出失败，请检查权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void runExportPdfTask(StringBuilder sb) {
        // Runs on a worker thread; only the result is posted back to the UI thread.
        String filePath = PdfExportUtils.exportTextToPdf(CustomPlayerActivity.this, sb.toString(), videoname);
        runOnUiThread(() -> onExportPdfResult(filePath));
    }

    private void showSubtitleEditDialog(int position) {
        // Pauses playback and opens the editor for the row's transcript line.
        if (mediaController != null) {
            mediaController.pause();
        }
        String currentText = subtitleLines.get(position).text;
        boolean hasBackup = subtitleEditManager.hasBackup(sttfile);
        // The rows hold feed ads among the lines: the transcript's line is the row less the ad rows above it.
        TreeSet<Integer> adRows = new TreeSet<>();
        // Only rows above the tapped one are counted.
        for (int row = 0; row < position; row++) if (!(((List<?>) subtitleLines).get(row) instanceof SubtitleLine)) adRows.add(row);
        SubtitleEditDialog dialog = SubtitleEditDialog.newInstance(SentenceAdapter.getOriginalIndex(position, adRows), currentText, hasBackup);
        dialog.setOnSaveListener(new SubtitleEditDialog.OnSaveListener() {
            @Override
            public void onSave(int position, String newText) {
                // Saving updates the file and transcriptions; the list, sentences and waveform are
                // rebuilt from them so all three stay in step.
                boolean success = subtitleEditManager.updateSubtitleText(transcriptions, position, newText, sttfile);
                if (success) {
                    subtitleLines.clear();
                    invokeInitDataList(CustomPlayerActivity.this);
                    constructorSentence(transcriptions);
                    waveformSeekBar.setSentenceInfoList(getSentenceInfoList(CustomPlayerActivity.this));
                    mdAdapter.resetHeightMeasurement();
                    mdAdapter.notifyDataSetChanged();
                    Toast.makeText(CustomPlayerActivity.this, "字幕已更新", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRestore(int position) {
                // Restores a line from the backup; null means the line had no edit to undo.
                Transcription.Alternative[] restored =
                        subtitleEditManager.restoreFromBackup(transcriptions, position, sttfile);
                if (restored != null) {
                    subtitleLines.clear();
                    invokeInitDataList(CustomPlayerActivity.this);
                    constructorSentence(transcriptions);
                    waveformSeekBar.setSentenceInfoList(getSentenceInfoList(CustomPlayerActivity.this));
                    mdAdapter.resetHeightMeasurement();
                    mdAdapter.notifyDataSetChanged();
                    Toast.makeText(CustomPlayerActivity.this, "已恢复原始字幕", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(CustomPlayerActivity.this, "该条字幕未修改", Toast.LENGTH_SHORT).show();
                }
                VibrationUtil.startVibrator(CustomPlayerActivity.this);
            }

            @Override
            public void onCancel(int position) {}
        });
        dialog.show(getSupportFragmentManager(), "subtitleEditDialog");
    }

    private void handleVideoShowClick(View v) {
        // Restores a manually hidden video and, if focus mode was on, the blur and its button
        // style.
        VibrationUtil.startVibrator(this);
        showVideoShow();
        if (isBlurEnabled) {
            enableBlur();
            enableVeilButton();
        }
    }

    private void updateRelativeHeight() {
        // Pushes the measured layout height into CustomMarker so it can place the markers.
        relative_height = relativeLayout.getHeight();
        customMarker.setRelativeHeight(relative_height);
    }

    private void showPlaylistFinishedToast() {
        Toast.makeText(this, "当前播放列表已播放完毕", Toast.LENGTH_LONG).show();
    }

    private void handleBooleanResult(Boolean isRewarded) {
        // Applies a reward ad result. The FREE translate path grants one use locally; otherwise
        // the plan decides: monthly translate adds 0.03 to the remainder, monthly transcription
        // adds 10 minutes as hours, FREE and guests refresh server quota.
        String message = null;
        if (isAdRemainTimes) {
            if (isRewarded) {
                usageManager.updatefreeRemain(1.0f);
                message = "获取了1次配额次数";
            } else {
                message = "恢复配额失败！";
            }
            isAdRemainTimes = false;
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            return;
        }
        if (isRewarded) {
            User user = sessionManager.getUser();
            message = "10分钟配额时长";
            if (user != null && user.getUsername() != null) {
                BenefitRequestDto benefitRequest = new BenefitRequestDto(user.getId(), 0f, UsageType.TRANSLATE);
                switch (sessionManager.getPayPlan()) {
                    case PROMONTH:
                    case BASEMONTH:
                        if (usageManager.getUsageType() == UsageType.TRANSLATE) {
                            // benefitRemain is kept ×10000: 3000 characters left is sent as 0.3 +
                            // 0.03 = 0.33, adding 300 characters.
                            benefitRequest.setTranslateRemain(benefitRemain / 10000f + 0.03f);
                            benefitRequest.setUsageType(UsageType.TRANSLATE);
                            message = "300字的配额";
                        } else if (usageManager.getUsageType() == UsageType.AUDIOTOTEXT) {
                            // Example: 20 minutes left plus 10 is 30, sent as 0.5 hours.
                            benefitRequest.setToTextRemain(CustomPlayerHelper.roundToTwoDecimals((remainingQuota + 10f) / 60f));
                            benefitRequest.setUsageType(UsageType.AUDIOTOTEXT);
                        } else {
                            message = "";
                        }
                        benefitModel.updateBenefit(benefitRequest);
                        break;
                    case FREE:
                        if (quotaModel == null) {
                            initViewModel();
                        }
                        quotaModel.updateUserQuotaAndRevenue(user.getId());
                        break;
                    default:
                        message = "";
                        break;
                }
            } else {
                quotaModel.updateQuotaAndRevenue(deviceId);
            }
            Toast.makeText(this, "获取了" + message, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "恢复配额失败！", Toast.LENGTH_SHORT).show();
        }
        // Clearing the flag and dropping the FREE model makes the next request start a fresh
        // observe cycle.
        isObserve = false;
        if (quotaModel != null) {
            quotaModel.getQuotaAndRevenue().removeObservers(this);
            quotaModel = null;
        }
    }

    private void handleModeClick(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        // The playhead is captured before the order change and sought again after it.
        currentMediaPosition = mediaController.getCurrentPosition();
        cyclePlayMode();
        mediaController.seekTo(currentMediaPosition);
    }

    private void handleStudyClickAction(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        // Study needs microphone access; without it a rationale is set and permission requested,
        // and onPermissionGranted continues the flow.
        if (permissionManager.checkPermission(Manifest.permission.RECORD_AUDIO)) {
            startStudy();
        } else {
            permissionManager.setPermissionDescription(
                Manifest.permission.RECORD_AUDIO,
                "录音权限",
                "需要录音权限以启用跟读学习功能"
            );
            permissionManager.requestRecordAudioPermission();
        }
    }

    private void onMarkerRangeChanged(CustomMarker customMarker, float min1, float max1) {
        // Marker drags overwrite the range directly; updateDisplay then validates and redraws it.
        mStartPos = min1;
        mEndPos = max1;
        updateDisplay();
    }

    private void handlePlayClick(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        commonPlay();
    }

    private void handlePlayListClick(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        // Opens the playlist picker; the chosen item comes back through onMovieSelect.
        PlayListDialogFragment playListDialogFragment = new PlayListDialogFragment(this, videofilepath);
        playListDialogFragment.show(getSupportFragmentManager(), "playListDialog");
    }

    private void handleToolSetClick(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        setToolSetBox();
    }

    private void handleSkipBackClick(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        // Returns after a toast when no controller is connected yet.
        if (!ensureController()) return;
        handleSkipButtonAction(false);
    }

    private void handleSkipForwardClick(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        if (!ensureController()) return;
        handleSkipButtonAction(true);
    }

    private void loadBannerAdIfNeeded() {
        // Members and layouts without the container get no banner.
        if (bannerContainer == null || app.getMember()) return;
        ActivityUtil.loadBannerAd(app, this, bannerContainer, currentPosId, currentAdKey);
    }

    /**
     * Consumes every touch it is given.
     */
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void handleSpaceDecreaseAction(TextView mTime, View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        // The gap never goes below 0 seconds.
        playerSetting.mSpaceTime = Math.max(0, playerSetting.mSpaceTime - 1);
        mTime.setText(String.valueOf(playerSetting.mSpaceTime));
    }

    private boolean longClickDecreaseAction(TextView mTime, View v) {
        // Returning true consumes the long press so no click follows it.
        longClickDecrease(mTime);
        return true;
    }

    private boolean handleSpaceDecreaseTouch(View v, MotionEvent event) {
        // Returns false so click and long-click handlers still get the event; it only watches for
        // the lift that ends repeating.
        longClickStatus(event);
        return false;
    }

    private void handleSpaceIncreaseAction(TextView mTime, View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        playerSetting.mSpaceTime++;
        mTime.setText(String.valueOf(playerSetting.mSpaceTime));
    }

    private boolean longClickIncreaseAction(TextView mTime, View v) {
        longClickIncrease(mTime);
        return true;
    }

    private boolean handleSpaceIncreaseTouch(View v, MotionEvent event) {
        longClickStatus(event);
        return false;
    }

    private void handleInternalConfirmClick(View v) {
        // Commits the gap through setmSpaceTime, updates the button label and redraws before
        // closing.
        VibrationUtil.startVibrator(getApplicationContext());
        playerSetting.setmSpaceTime(playerSetting.mSpaceTime);
        mInternalTime.setText("间隔" + playerSetting.mSpaceTime + "s");
        updateDisplay();
        internalDialog.dismiss();
    }

    private void handleInternalCancelClick(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        internalDialog.dismiss();
    }

    private void onProgressDialogCancel(DialogInterface dialogInterface)
    {
        if (downloadTextThread!=null && downloadTextThread.isAlive())
        {
            downloadTextThread.interrupt();
        }

        if (audioToTextThread!=null && audioToTextThread.isAlive())
        {
            audioToTextThread.interrupt();
        }
    }

    private void invokeSettingSwitchTriple(Switch twoSwitchFirst, Switch twoSwitchEnd, Switch alterSwitch, CompoundButton compoundButton, boolean isChecked)
    {
        VibrationUtil.startVibrator(getApplicationContext());
        if (isListenUpdating) return;
        isListenUpdating = true;
        if (isChecked) {
            if (twoSwitchFirst.isChecked() || twoSwitchEnd.isChecked()) {
                twoSwitchFirst.setChecked(false);
                twoSwitchEnd.setChecked(false);
            }
            waveformSeekBar.setDisplaySentence(true);
        } else {
            if (alterSwitch.isChecked()) {
                alterSwitch.setChecked(false);
            }
            waveformSeekBar.setDisplaySentence(false);
        }
        isListenUpdating = false;
        updateDisplay();
    }

    private void invokeSettingSwitchPair(Switch twoSwitchFirst, Switch alterSwitch, CompoundButton compoundButton, boolean isChecked)
    {
        VibrationUtil.startVibrator(getApplicationContext());
        if (isListenUpdating) return;
        if (isChecked && !twoSwitchFirst.isChecked()) {
            isListenUpdating = true;
            alterSwitch.setChecked(false);
            isListenUpdating = false;
            Toast.makeText(this, "请先开启手动选择！", Toast.LENGTH_SHORT).show();

        }
    }

    private void onAutoBreakSwitchChanged(Switch twoSwitchFirst, Switch twoSwitchSecond, CompoundButton compoundButton, boolean isChecked)
    {
        VibrationUtil.startVibrator(getApplicationContext());
        if (isListenUpdating) return;
        if (isChecked && !twoSwitchFirst.isChecked()) {
            isListenUpdating = true;
            twoSwitchSecond.setChecked(false);
            isListenUpdating = false;
            Toast.makeText(this, "请先开启自动断句！", Toast.LENGTH_SHORT).show();

        }
    }

    private void onTranslateSwitchChanged(CompoundButton compoundButton, boolean isChecked)
    {
        VibrationUtil.startVibrator(getApplicationContext());
        // Only the field changes; translation lines are loaded or cleared when the dialog is
        // confirmed.
        playerSetting.isTranslate = isChecked;
    }

    private void onManualSwitchGroupChanged(Switch twoSwitchFirst, Switch twoSwitchEnd, Switch alterSwitch, CompoundButton compoundButton, boolean isChecked)
    {
        VibrationUtil.startVibrator(getApplicationContext());
        if (isListenUpdating)
        {
            return;
        }

        isListenUpdating = true;
        if (isChecked)
        {

            if (twoSwitchFirst.isChecked() || twoSwitchEnd.isChecked())
            {

                twoSwitchFirst.setChecked(false);
                twoSwitchEnd.setChecked(false);
            }
        }
        else
        {

            if (alterSwitch.isChecked())
            {

                alterSwitch.setChecked(false);
            }
        }
        isListenUpdating = false;
    }

    private void onSettingsDismissClick(View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        settingMenuDialog.dismiss();
    }

    private void onSubtitleSwitchChanged(Switch subtitleSwitch, CompoundButton compoundButton, boolean isChecked) {
        VibrationUtil.startVibrator(getApplicationContext());
        // Subtitles can only be turned off when the media carries a soft subtitle track
        for (Tracks.Group o : mediaController.getCurrentTracks().getGroups()) {
            if(o.getType()==C.TRACK_TYPE_TEXT)
            {
                switchCloseSubTileStateListener.onSwitchStateChanged(isChecked);
                return;
            }
        }
        // No text track was found, so the switch is flipped back off.
        Toast.makeText(getApplicationContext(), "没有找到软字幕，无法关闭", Toast.LENGTH_SHORT).show();
        subtitleSwitch.setChecked(false);
    }

    private void onSettingDecrementClick(TextView loopNumTextView, View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        // The loop count never goes below 0.
        playerSetting.finalLoopCount = Math.max(0, playerSetting.finalLoopCount - 1);
        loopNumTextView.setText(String.valueOf(playerSetting.finalLoopCount));
    }

    private void onSettingIncrementClick(TextView loopNumTextView, View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        // The loop count has no upper bound.
        playerSetting.finalLoopCount = playerSetting.finalLoopCount + 1;
        loopNumTextView.setText(String.valueOf(playerSetting.finalLoopCount));
    }

    private void onSettingsConfirmClick(Switch loopSwitch, Switch autoBreakSwitch, Switch manualBreakSwitch,TextView loopNumTextView,Switch listenSwitch,Switch closeSubtitleSwitch, Switch translateSwitch,Switch episodeLoopSwitch, View view) {
        // Copies every switch into playerSetting, saves it, and reapplies: pauses if playing,
        // resets the A–B range, reloads the item when auto-break has a transcript, and loads or
        // clears translations.
        VibrationUtil.startVibrator(getApplicationContext());
        playerSetting.isloopSwitchOn = loopSwitch.isChecked();
        playerSetting.isAutoBreak = autoBreakSwitch.isChecked();
        playerSetting.isManualBreak = manualBreakSwitch.isChecked();
        playerSetting.finalLoopCount = Integer.parseInt(loopNumTextView.getText().toString());
        playerSetting.isListenModel = listenSwitch.isChecked();
        playerSetting.isCloseSubtitle = closeSubtitleSwitch.isChecked();
        playerSetting.isTranslate = translateSwitch.isChecked();
        playerSetting.isEpisodeLoop = episodeLoopSwitch.isChecked();
        playerSetting.setSetting(playerSetting);
        countloop=playerSetting.finalLoopCount;
        mLoop=playerSetting.isEpisodeLoop;
        customMarker.setManualBreak(playerSetting.isManualBreak);
        if (mIsPlaying)
        {
            handlePause();
        }
        // Runs in every mode: with manual break off it zeroes the range and hides the markers.
        initManualBreak();
        if (!playerSetting.isManualBreak)
        {
            mLoop=false;
        }
        if (playerSetting.isAutoBreak &&isTransfer)
        {
            // Reloading the current item rebuilds sentences and restarts on the sentence at the
            // playhead.
            switchToMovie(itemIndex);
        }
        if (playerSetting.isTranslate)
        {
            setChinese();
        }
        else
        {
            mdAdapter.clearChinese();
        }
        updateDisplay();
        settingMenuDialog.dismiss();
    }

    private void applyPlaybackSpeed(String speedText) {
        VibrationUtil.startVibrator(getApplicationContext());
        float speed=Float.parseFloat(speedText);
        // Speed changes only with a controller; the stored setting and label follow it.
        if(mediaController!=null) {
            playerSetting.mSpeedTime = speedText;
            playerSetting.setmSpeedTime(speedText);
            mSpeed.setText("倍速"+speedText+"x");
            mediaController.setPlaybackSpeed(speed);
        }
    }

    private void invokeSettingDialogListener(CompoundButton switchSlowListen, boolean isChecked)
    {
        VibrationUtil.startVibrator(getApplicationContext());
        switchListenStateListener.onSwitchStateChanged(isChecked);
    }

    private void updateSimulatedProgress(ValueAnimator animation) {
        // Mirrors each animation frame onto the progress circle.
        int animatedValue = (Integer) animation.getAnimatedValue();
        mSolidProgressBar.setProgress(animatedValue);
    }

    private static void interruptCurrentThread() {
        Thread.currentThread().interrupt();
    }

    private void runProcessingWait() {

        // Blocks its calling thread until the latch reaches zero; the counts come from tasks on
        // the main-looper handler, so this must not run on the main thread.
        runOnUiThread(new PostRunnable(this, 15));
        try {

            // Blocks the calling thread until the latch reaches zero; an interrupt returns at once.
            latch.await();
        } catch (InterruptedException e) {

            return;
        }


        interruptCurrentThread();
    }


    private void openStudyDialogIfReady()
    {
        File file=new File(sttfile);
        if (file.exists())
        {
            showStudyDialog();
            updateDialogContent();
        }
        else
        {
            Toast.makeText(getApplicationContext(),"请先开启音频转字幕",Toast.LENGTH_SHORT).show();
        }

    }




    private void setupSttProgressDialog() {
        // Resets the dialog to an empty generating state with a 0–100 scale.
        mediaProcessDialog.setTitle("正在生成字幕");
        mediaProcessDialog.setMaxProgress(100);
        mediaProcessDialog.updateProgress(0);
        mediaProcessDialog.showInfo("生成中...");
    }



    private void checkTranslateAvailability() {
        // Sets the amount to charge per plan: monthly plans the transcript's text count, FREE one
        // use while flagging the ad path, others 0.
        File subtitleFile = new File(sttfile);

        if (subtitleFile.exists()) {

            final int cnt;

            switch (sessionManager.getPayPlan()) {
                case BASEMONTH:
                case PROMONTH:
                    cnt = CustomPlayerHelper.getTextCount(subtitleFile);
                    break;

                case FREE:
                    cnt = 1;
                    isAdRemainTimes=true;
                    break;

                default:
                    cnt = 0;
                    break;
            }

            AdUsageManager(cnt);

        } else {
            Toast.makeText(this, "请开启音频转字幕！", Toast.LENGTH_SHORT).show();

        }


    }

    private void startTranslateCheck(View view) {
        // Runs the account check and readies the view model before StatusProcess continues.
        VibrationUtil.startVibrator(getApplicationContext());
        int status=CustomPlayerHelper.MemberAndPhoneVerifyAndNetworkCheck(sessionManager);
        initViewModel();
        CustomPlayerHelper.StatusProcess(status,new ActivityListener(this, 0));
    }

    private void onTranslateFinished() {

        // Swaps the spinner back for the button and re-checks which button to show.
        mSolidProgressBar.setVisibility(View.GONE);
        translateBtn.setVisibility(View.VISIBLE);
        checkTranslate();
    }

    private void refreshWaveformData() {
        // Reloads samples for the current file and redraws the bar.
        initWavaData();
        waveformSeekBar.invalidate();
    }

    private void onSwitchDataUpdated() {
        runOnUiThread(new PostRunnable(this,6));
    }

    private void onWatchAdOrSttClick(View view) {

        // Marking the usage as transcription makes handleBooleanResult add minutes rather than
        // characters.
        usageManager.setUsageType(UsageType.AUDIOTOTEXT);
        launcher.launch("From CustomPlayerActivity");
        customBottomSheet.dismiss();
    }


    private void lastMediaCheck() {
        if (mediaController != null) {

            // The end of the sequence needs both conditions: playback stopped and the current
            // index equal to one less than the timeline's window count.
            boolean isPlayingStopped = !mediaController.isPlaying() && mediaController.getRepeatMode() == Player.REPEAT_MODE_OFF;
            boolean isLastMedia = mediaController.getCurrentMediaItemIndex() == mediaController.getCurrentTimeline().getWindowCount() - 1;


            // The flag is read by the next commonPlay to restart from the beginning.
            isSequentialEndReached = isPlayingStopped && isLastMedia;

            if (isSequentialEndReached) {
                runOnUiThread(new PostRunnable(this,11));
            }
        }
    }


    private void longClickDecrease(TextView spaceTimeView)
    {
        // Repeats every 200 ms while the finger is down, stopping at 0.
        isLongPressing=true;
        handler.post(new Runnable(){
            @Override
            public void run()
            {
                if (isLongPressing)
                {
                    if (playerSetting.mSpaceTime>0)
                    {
                        playerSetting.mSpaceTime--;
                        spaceTimeView.setText(String.valueOf(playerSetting.mSpaceTime));


                        VibrationUtil.startVibrator(getApplicationContext());

                        handler.postDelayed(this,200L);
                    }
                    else
                    {
                        spaceTimeView.setText(String.valueOf(0));

                    }
                }
            }

        });
    }

    private void longClickIncrease(TextView spaceTimeView) {
        // Repeats every 200 ms while the finger is down, with no upper bound.
        isLongPressing=true;
        handler.post(new Runnable(){
            @Override
            public void run() {
                if (isLongPressing)
                {
                    playerSetting.mSpaceTime++;
                    spaceTimeView.setText(String.valueOf(playerSetting.mSpaceTime));

                    VibrationUtil.startVibrator(getApplicationContext());

                    handler.postDelayed(this,200L);

                }
            }
        });
    }

    private void longClickStatus(MotionEvent event)
    {
        // Only a lift or cancel ends the repeat.
        if (event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL)
        {
            isLongPressing=false;
        }
    }

    private void onControllerConnected() {

        // Hides PlayerView's own controls, listens to the controller, attaches it, then either
        // resumes the media-panel item or loads the playlist, and finally applies the saved play
        // order.
        if (playerView!=null){
            playerView.setUseController(false);

            mediaController.addListener(this);
            playerView.setPlayer(mediaController);
        }


        if (fromMediaPanel)
        {
            initMovie();
            updateSwitchData();
            checkTranslate();
            setChinese();
            mediaController.seekTo(currentMediaPosition);
            mediaController.play();
            updateDisplay();
            fromMediaPanel=false;
        }
        else
        {
            handleIntentPlaylist();
        }

        setPlayMode();
    }

    private void onPlay(float seekPos)
    {
        // Central start routine: picks speed, pauses any running play, converts the mode's range
        // to ms, seeks and plays, then restarts the 16 ms progress loop. The lock serialises it
        // with handlePause and updateDisplay.
        synchronized (this)
        {
            try
            {
                if (isSlowPlay)
                {

                    mediaController.setPlaybackSpeed(0.5f);
                    isSlowPlay=false;

                }
                else
                {
                    mediaController.setPlaybackSpeed(Float.parseFloat(playerSetting.mSpeedTime));


                }
                // handlePause also resets mStartPos, so the sentence range below is recomputed
                // from the ms bounds.
                if (mIsPlaying)
                {
                    handlePause();
                }

                mIsPlaying=true;
                // Manual break treats frequency as ms per bar unit; with 64 from updateWaveform,
                // position 100 is 6400 ms.
                int frequency=waveformSeekBar.getFrequency();


                if ((playerSetting.isAutoBreak&&isTransfer) || isStudy())
                {

                    // Each start in sentence mode uses up one repeat.
                    if (countloop>0)
                    {
                        countloop-=1;
                    }

                    validatePlayRegion();
                    // Going ms → position → ms snaps the range to the bar's resolution.
                    mStartPos=waveformSeekBar.millsToProgressPos(mPlayStartMsec);
                    mEndPos=waveformSeekBar.millsToProgressPos(mPlayEndMsec);
                    mPlayStartMsec=waveformSeekBar.progressPosToMills(mStartPos);
                    mPlayEndMsec=waveformSeekBar.progressPosToMills(mEndPos);
                }

                else if (playerSetting.isManualBreak)
                {

                    validatePlayRegion();

                    // A seek point outside A–B restarts at A; inside, it resumes there. Example: A
                    // 100, B 300, seek 150 at 64 starts at 9600 ms.
                    if (seekPos<mStartPos||seekPos>mEndPos)
                    {

                        mPlayStartMsec=(long)(mStartPos*frequency);
                    }
                    else
                    {

                        mPlayStartMsec=(long)(seekPos*frequency);
                    }

                    mPlayEndMsec=(long)(mEndPos*frequency);
                }

                else
                {


                    mPlayStartMsec = waveformSeekBar.progressPosToMills(seekPos);
                    // Free play ends half a visible width past the bar's end, beyond the media
                    // itself.
                    mPlayEndMsec = waveformSeekBar.progressPosToMills(waveformSeekBar.getAvailableWidthForExternal() * 0.5f + mMaxPos);


                }
                // Reversed bounds are swapped so start never exceeds end.
                if (mPlayStartMsec>mPlayEndMsec)
                {
                    long temp;
                    temp=mPlayStartMsec;
                    mPlayStartMsec=mPlayEndMsec;
                    mPlayEndMsec=temp;
                }


                if (mediaController!=null)
                {
                    // State 1 is STATE_IDLE, which needs prepare before the player can play.
                    if (mediaController.getPlaybackState()==1)
                    {
                        mediaController.prepare();
                    }


                    mediaController.seekTo(mPlayStartMsec);
                    mediaController.play();
                }


                updateDisplay();
                enableDisableButtons();

                if (progressUpdater!=null)
                {
                    handler.removeCallbacks(progressUpdater);
                }

                handler.postDelayed(progressUpdater,16);
            }
            catch (Exception e)
            {
                // Any failure is logged and shown in an alert rather than thrown.
                Log.e("CustomPlayerActivity","Error in onPlay: "+e.getMessage(),e);
                CustomPlayerHelper.showFinalAlert(e,R.string.play_error);
            }
        }
    }

    public static void callShowWheelPickerDialog(CustomPlayerActivity activity) {
        activity.showWheelPickerDialog();
    }

    public static void callOnSettingSwitchChanged(CustomPlayerActivity activity, Switch manualBreakSwitch, Switch autoBreakSwitch, Switch loopSwitch, android.widget.CompoundButton button, boolean isChecked) {
        activity.invokeSettingSwitchTriple(manualBreakSwitch, autoBreakSwitch, loopSwitch, button, isChecked);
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
        activity.handlePlayClick(view);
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
        // Back releases the view and controller, deletes tempdir, opens MainActivity and finishes.
        callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                invokeReleasePlayer(CustomPlayerActivity.this);
                callReleaseService(CustomPlayerActivity.this);
                MyFileUtils.deleteDirectory(getTempDir(CustomPlayerActivity.this) + "/tempdir");
                Intent intent = new Intent(CustomPlayerActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    private void removeAddedFragment(String fragmentTag) {
        Fragment existingFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (existingFragment != null) {
            // commitAllowingStateLoss lets removal run after state has been saved.
            getSupportFragmentManager().beginTransaction().remove(existingFragment).commitAllowingStateLoss();
        }
    }

    private void scheduleReconnect() {
        // Retries the connection check 2000 ms later.
        handler.postDelayed(new PostRunnable(this, 16), 2000L);
    }

    private void releaseService() {
        // Stops and releases the controller, then cancels the future so no late connection
        // arrives.
        if (mediaController != null) {
            mediaController.stop();
            mediaController.release();
        }
        if (controllerFuture != null) {
            controllerFuture.cancel(true);
        }
    }

    private void releasePlayer() {
        // Detaches the controller from the view and drops the view reference.
        if (playerView != null) {
            playerView.setPlayer(null);
            playerView = null;
        }
    }

    private void simulateProgress() {
        // Endless 0→100 animation, 4 s per cycle.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, 100);
        progressAnimator = animator;
        animator.addUpdateListener(new ProgressUpdateListener(this, 0));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(4000); // 4 seconds per full cycle
        animator.start();
    }

    private void showVideoShow() {
        // Only undoes a manual hide; an audio item's hidden player stays hidden.
        if (isVideoManuallyHidden) {
            playerView.setVisibility(View.VISIBLE);
            btnShowVideo.setVisibility(View.GONE);
            isVideoManuallyHidden = false;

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
        // Builds the gap dialog anew, loading the saved gap from setting_preferences key
        // spaceTime, default 0, into playerSetting.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_internal_time, null);
        builder.setView(dialogView);
        internalDialog = builder.create();
        internalDialog.show();
        ActivityUtil.setWindowParams(this, internalDialog, 16);
        Button minusButton = dialogView.findViewById(R.id.minus_space);
        Button plusButton = dialogView.findViewById(R.id.plus_space);
        TextView valuespaceTimeView = dialogView.findViewById(R.id.value_space);
        Button confirmButton = dialogView.findViewById(R.id.confirm);
        Button cancelButton = dialogView.findViewById(R.id.cancel);
        SharedPreferences sharedPreferences = this.getSharedPreferences("setting_preferences", Context.MODE_PRIVATE);
        playerSetting.mSpaceTime = sharedPreferences.getInt("spaceTime", 0);
        valuespaceTimeView.setText(String.valueOf(playerSetting.mSpaceTime));
        // Each step button gets click, long-click and touch handlers; the long press repeats the
        // step every 200 ms.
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
        // Initialises the switches from playerSetting; changes apply only through confirm, which
        // copies them back.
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
        closeSubtitleSwitch.setOnCheckedChangeListener((button, isChecked) -> onSubtitleSwitchChanged(closeSubtitleSwitch, button, isChecked));
        manualBreakSwitch.setOnCheckedChangeListener(new SwitchGroupListener(this, autoBreakSwitch, loopSwitch, episodeLoopSwitch, 0));
        autoBreakSwitch.setOnCheckedChangeListener(new SwitchGroupListener(this, manualBreakSwitch, episodeLoopSwitch, loopSwitch, 1));
        episodeLoopSwitch.setOnCheckedChangeListener(new PairToggleListener(this, manualBreakSwitch, episodeLoopSwitch, 0));
        loopSwitch.setOnCheckedChangeListener(new PairToggleListener(this, autoBreakSwitch, loopSwitch, 1));
        translateSwitch.setOnCheckedChangeListener(new ToggleListener(this, 1));
        minusButton.setOnClickListener(new StepClickListener(this, loopCountView, 0));
        plusButton.setOnClickListener(new StepClickListener(this, loopCountView, 1));
        confirmButton.setOnClickListener(v -> onSettingsConfirmClick(loopSwitch, autoBreakSwitch, manualBreakSwitch, loopCountView,
                listeningSwitch, closeSubtitleSwitch, translateSwitch, episodeLoopSwitch, v));
        cancelButton.setOnClickListener(new ClickListener(this, 2));
    }

    private void showWheelPickerDialog() {
        // Offers speeds 0.5–2.0 in steps of 0.1 and preselects the current one read back from the
        // label; "1.0" maps to item 5.
        wheelPickerDialog = new WheelPickerDialog(this);
        List<String> speeds = Arrays.asList("0.5", "0.6", "0.7", "0.8", "0.9", "1.0", "1.1", "1.2", "1.3", "1.4",
                "1.5", "1.6", "1.7", "1.8", "1.9", "2.0");
        wheelPickerDialog.setItems(speeds);
        String currentSpeed = mSpeed.getText().toString().replace("x", "").replace("倍速", "");
        WindowManager.LayoutParams attributes = wheelPickerDialog.getWindow().getAttributes();
        attributes.x = 0;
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
        // Sets mIsPlaying before Play so onPlay pauses first and then starts.
        mIsPlaying = true;
        Play();
        updateDisplay();
        enableDisableButtons();
    }

    private void studyPlayPause() {
        // Pauses only if playing, keeping the dialog's play icon in step.
        if (mediaController != null && mediaController.isPlaying()) {
            mediaController.pause();
            mIsPlaying = false;
            updateStudyDialogBtnIcon();
        }
    }

    private void setBlurRect() {
        // Covers the player's bottom band as tall as the blur view, and insets the blur view 50 px
        // on each side.
        int videoViewHeight = playerView.getHeight();
        int videoViewWidth = playerView.getWidth();
        int blurViewHeight = blurView.getHeight();
        // 计算 playerView 底部 blurViewHeight 区域的矩形
        RectF bottomRect = new RectF(0, videoViewHeight - blurViewHeight, videoViewWidth, videoViewHeight);
        // 将 LayoutParams 转换为 FrameLayout.LayoutParams
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) blurView.getLayoutParams();
        int horizontalMargin = 50; // 水平边距
        layoutParams.leftMargin = horizontalMargin;  // 设置左边距
        layoutParams.rightMargin = horizontalMargin; // 设置右边距
        blurView.setLayoutParams(layoutParams);  // 更新 blurView 的布局
        blurView.setBlurRect(bottomRect);  // 更新模糊矩形
    }

    private void setPlayerViewHeight() {
        ViewGroup.LayoutParams layoutParams = playerView.getLayoutParams();
        // Portrait fixes the player at 220 dp, for example 660 px at density 3.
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
        tvvedioname.setSelected(true);
        tvvedioname.setMarqueeRepeatLimit(-1); // 无限滚动
    }

    private void setToolSetBox() {
        // Flips the tool box and tells the floating window to move to match.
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
        // Created once and reused; each show gives the window a touch handler and pushes the
        // current line.
        if (floatingSubtitleDialog == null) {
            floatingSubtitleDialog = new FloatingSubtitleDialog(this, isToolSetBoxShow);
        }
        floatingSubtitleDialog.show();
        // 获取 Dialog 的 Window
        Window dialogWindow = floatingSubtitleDialog.getWindow();
        Objects.requireNonNull(dialogWindow).getDecorView().setOnTouchListener(new DialogTouchListener(0));
        updateFloatingSubtitle();
    }

    private void showProgressDialog() {
        // Replaces any existing dialog so only one progress dialog is ever open.
        if (mediaProcessDialog != null) {
            mediaProcessDialog.dismiss();
            mediaProcessDialog = null;
        }
        mediaProcessDialog = new MediaProcessDialog(this);
        mediaProcessDialog.setTitle("准备字幕文件");
        mediaProcessDialog.setMaxProgress(100);
        mediaProcessDialog.updateProgress(0);
        mediaProcessDialog.showInfo("准备中...");
        mediaProcessDialog.setOnDismissListener(dialog -> onProgressDialogCancel(dialog));
        mediaProcessDialog.show();
    }

    private void startProcessing() {
        // Starts translation: a fresh latch, then either the real job or, when a _chinese.json.bak
        // backup exists, renaming it and running the fake counter; a named worker thread is then
        // started.
        translateBtn.setEnabled(false);
        translateBtn.setVisibility(View.GONE);
        // 启动加速旋转
        mSolidProgressBar.setVisibility(View.VISIBLE);
        // 初始化 latch
        latch = new CountDownLatch(1);
        File sttObj = new File(sttfile);
        String folderPath = Objects.requireNonNull(sttObj.getParentFile()).getPath();
        String filePath = StringHelper.builderOf(folderPath).append(File.separator)
                .append(PathUtils.stripExtension(sttfile)).append("_chinese.json.bak").toString();
        File existingFile = new File(filePath);
        if (!existingFile.exists()) {
            // 执行转换和翻译任务
            handler.post(new PostRunnable(this, 9));
        } else {
            // 已有备份的翻译文件，直接恢复使用
            String newFilePath = StringConcat.join(folderPath, File.separator)
                    .append(PathUtils.stripExtension(sttfile)).append("_chinese.json").toString();
            // Renaming restores the earlier translation without a new request.
            existingFile.renameTo(new File(newFilePath));
            fakeCountTime();
        }
        // 开启一个新的线程来执行翻译任务
        mTranslationThread = new Thread(new PostRunnable(this, 13), "Translate-Worker-Thread");
        mTranslationThread.start(); // 启动线程
    }

    private void setChinese() {
        // A null file clears translations; an existing file loads only while translation is on.
        File chineseFile = CustomPlayerHelper.getChineseFile(this.sttfile);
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
        // Only non-members with network get list ads; a second call refreshes their positions.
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
            mStartMarkerPos = mStartPos;
            mEndMarkerPos = mEndPos;
            playerSetting.isManualBreak = false;
        }
        // 创建DialogFragment实例
        studyDialogFragment = new StudyDialogFragment(currentLinePosition);
        //更新开始和结束时间到DialogFragment里的数据
        if (currentLinePosition >= 0 && currentLinePosition < subtitleLines.size()) {
            SubtitleLine subtitleLine = subtitleLines.get(currentLinePosition);
            // The dialog's line sets the play range in both ms and waveform positions.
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
        // Changes visibility only from the expected state, so a view already in the new state is
        // left alone.
        if (view != null && view.getVisibility() == checkVisibility) {
            view.setVisibility(newVisibility);
        }
    }

    private void startStudy() {
        // Opens the study dialog through StatusProcess after the account check.
        CustomPlayerHelper.StatusProcess(CustomPlayerHelper.MemberAndPhoneVerifyAndNetworkCheck(sessionManager),
                new ActivityListener(this, 2));
    }

    private void switchMode(PlaylistManager.PlayMode mode){
        // Numeric repeat modes follow Player.REPEAT_MODE_*: 0 off, 1 one, 2 all.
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
        // Reloads paths, transcript and translations for the item and starts Play; it does not
        // change the controller's current item.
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
      // The translate button's click goes through ClickListener code 1.
      translateBtn.setOnClickListener(new ClickListener(this, 1));
  }

  //回调函数
  private void translateFinished(){
      // Posted to the main-looper handler before touching views.
      handler.post(() -> {
          checkTranslate();
          setChinese();
      });
  }

    private void tingwuSTT(){
        // Does nothing without network; otherwise shows the dialog, reveals the list and starts
        // the worker and fake progress.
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
        // Uses the clicked view's position, not the touch point; outside all control areas it
        // toggles panels in landscape video.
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
        // Panels, markers and the setbar follow one visibility; markers also need manual break.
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
        // Registers the one-shot layout listener that measures the layout height.
        RelativeLayout relativeLayout = findViewById(R.id.relative_layout);
        if (relativeLayout != null) {
            ViewTreeObserver observer = relativeLayout.getViewTreeObserver();
            if (observer.isAlive()) {
                observer.addOnGlobalLayoutListener(globalLayoutListener);
            }
        }
    }

    private void updateDisplayWords(){
        // Rebuilds lines, sentences and waveform marks, and starts the subtitle refresher if
        // needed.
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
                        handler.postDelayed(this, 16);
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
        // Asks the adapter which line holds the playhead; only a change moves the list or window
        // and informs the dialog.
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
        // Syncs the dialog's play icon with mIsPlaying.
        if (studyDialogFragment != null) {
            studyDialogFragment.setIsPlaying(mIsPlaying);
            studyDialogFragment.updatePlayPauseIcon();
        }
    }

    private void updateDialogContent() {
        // Tells the study dialog which line is now current.
        if (studyDialogFragment != null) {
            studyDialogFragment.updateCurrentLineIndex(currentLinePosition);
        }
    }

    private void updateBlur(){
        // Crops the player snapshot at the blur view's window position minus the status bar,
        // clamping to the bitmap; a crop with no height is skipped.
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
        // Emissions outside a requested fetch are ignored.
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
            // Each success goes on to compare duration with quota.
            watchAdOrSTT();
            return;
        }
        // Anything not Success is treated as Error.
        Toast.makeText(this, ((Resource.Error<?>) resource).getMessage(), Toast.LENGTH_SHORT).show();
    }

    private synchronized void updateDisplay() {
        // Syncs bar, dialogs and markers with the controller and the current range.
        if (mIsPlaying && mediaController != null) {
            long currentPosition = mediaController.getCurrentPosition();
            if (studyDialogFragment != null) {
                studyDialogFragment.updatePlayerPosition(mediaController.getCurrentPosition());
            }
            if (floatingSubtitleDialog != null) {
                floatingSubtitleDialog.updateFloatingDialogPlayerPosition(mediaController.getCurrentPosition());
            }
            long validDuration = getValidDuration();
            // The ratio is computed first but used only when the duration is known.
            float ratio = (float) currentPosition / validDuration;
            if (validDuration > 0L) {
                waveformSeekBar.setProgress(ratio * waveformSeekBar.getMaxProgress());
            }
            mLastPosition = waveformSeekBar.millsToProgressPos(currentPosition);
        }
        // validatePlayRegion is debounced, running at most once per 500 ms of these calls.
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
                // The old array's slots are nulled before the new read replaces it.
                transcriptions = MyFileUtils.readJsonFromFile(file);
                if (transcriptions != null && transcriptions.length > 0) {
                    initDataList();
                    safeUpdateViewVisibility(tipsTextView, View.VISIBLE, View.GONE);
                    safeUpdateViewVisibility(showButton, View.VISIBLE, View.GONE);
                    safeUpdateViewVisibility(recyclerView, View.GONE, View.VISIBLE);
                }
            }
            // A path that is a directory leaves state and views unchanged.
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
            recyclerView.scrollToPosition(0);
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
        // Audio items hide the player, drop blur and disable the veil; video items restore what a
        // manual hide left behind.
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
        // Charges the media length. Example: 180 000 ms is 3 minutes; 33 left becomes 30, sent as
        // 0.5 hours on monthly plans.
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
        // Sets duration and mMaxPos, which all ms↔position math depends on.
        waveformSeekBar.setFrequency(64);
        waveformSeekBar.setSample(data.getAmplitudes());
        waveformSeekBar.setDuration(data.getDuration());
        playerDuration = data.getDuration();
        mMaxPos = waveformSeekBar.getMaxProgress();
        customMarker.setMaxPos(mMaxPos);
    }

    public static void forwardExportClick(CustomPlayerActivity activity, View v) {
        activity.handleExportClick(v);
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


    public static void callUpdateDisplayWords(CustomPlayerActivity activity) {
        activity.updateDisplayWords();
    }

    private synchronized void validatePlayRegion() {
        // Repairs an empty or short range per mode, at most once per 500 ms.
        long now = System.currentTimeMillis();
        if (now - lastValidateTime < 500) return; // 防抖
        lastValidateTime = now;
        if (playerSetting.isAutoBreak && isTransfer) {
            if (mStartPos == mEndPos) {
                getTouchWavePos(CustomPlayerHelper.findLineRange(waveformSeekBar.progressPosToMills(mStartPos), sentenceInfoList));
            }
        } else if (playerSetting.isManualBreak) {
            if (mStartPos == mEndPos) {
                mStartPos = 0;
                mEndPos = 100;
            }
            // 确保播放区间至少有一定长度
            if (mEndPos - mStartPos < 50) {
                // Example: max 1000, A 980, B 990: B becomes 1000, reaching the end, so the range
                // becomes 950–1000.
                mEndPos = Math.min(mMaxPos, mStartPos + 50);
                if (mEndPos >= mMaxPos) {
                    mStartPos = Math.max(0, mMaxPos - 50);
                    mEndPos = mMaxPos;
                }
            }
        } else {
            // Free play clamps to the marker range and falls back to the whole bar when empty.
            mStartPos = customMarker.trap(mStartPos);
            mEndPos = customMarker.trap(mEndPos);
            if (mStartPos == mEndPos) {
                mStartPos = 0;
                mEndPos = mMaxPos;
            }
        }

    }

    private void viewModelObserve() {
        // Observes waveform data while started; onDestroy removes the observers.
        if (viewModel == null) {
            return;
        }
        viewModel.getAudioData().observe(this, new AudioDataObserver(this, 1));

    }


    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {

    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands commands) {

    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {

    }

    public static void onSettingDialogClick(CustomPlayerActivity activity, TextView selectedTextView, View view) {
        activity.onSettingDecrementClick(selectedTextView, view);
    }

    public static CustomBottomSheet getCustomBottomSheetTimes(CustomPlayerActivity activity) {
        return activity.customBottomSheetTimes;
    }

    public static void setBlurEnabled(CustomPlayerActivity activity, boolean isBlurEnabled) {
        activity.isBlurEnabled = isBlurEnabled;
    }

    public static void callUpdateStudyDialogBtnIcon(CustomPlayerActivity activity) {
        activity.updateStudyDialogBtnIcon();

    }

    /**
     * Static accessors for the listener, runnable and dispatcher classes that reach this activity's
     * private members (R8 synthesized these for its inner and merged-lambda classes).
     */
    public static MediaController getMediaController(CustomPlayerActivity activity) {
        return activity.mediaController;
    }

    public static PlayerSetting getPlayerSetting(CustomPlayerActivity activity) {
        return activity.playerSetting;
    }

    public static PlayerView getPlayerView(CustomPlayerActivity activity) {
        return activity.playerView;
    }

    public static SessionManager getSessionManager(CustomPlayerActivity activity) {
        return activity.sessionManager;
    }

    public static FeatureUsageManager getUsageManager(CustomPlayerActivity activity) {
        return activity.usageManager;
    }

    public static QuotaViewModel getQuotaModel(CustomPlayerActivity activity) {
        return activity.quotaModel;
    }

    public static ActivityResultLauncher<String> getLauncher(CustomPlayerActivity activity) {
        return activity.launcher;
    }

    public static void setRewardAmount(CustomPlayerActivity activity, float rewardAmount) {
        activity.rewardAmount = rewardAmount;
    }

    public static CircleTimerDialog getTimerDialog(CustomPlayerActivity activity) {
        return activity.mTimerDialog;
    }

    public static MediaProcessDialog getMediaProcessDialog(CustomPlayerActivity activity) {
        return activity.mediaProcessDialog;
    }

    public static NativeExpressADLoader getNativeExpressADLoader(CustomPlayerActivity activity) {
        return activity.nativeExpressADLoader;
    }

    public static long getLandscapeAdStartTime(CustomPlayerActivity activity) {
        return activity.landscapeAdStartTime;
    }

    public static CountDownLatch getLatch(CustomPlayerActivity activity) {
        return activity.latch;
    }

    public static Runnable getProgressUpdater(CustomPlayerActivity activity) {
        return activity.progressUpdater;
    }

    public static VelocityTracker getVelocityTracker(CustomPlayerActivity activity) {
        return activity.velocityTracker;
    }

    public static void setVelocityTracker(CustomPlayerActivity activity, VelocityTracker velocityTracker) {
        activity.velocityTracker = velocityTracker;
    }

    public static float getVideoLastY(CustomPlayerActivity activity) {
        return activity.videoLastY;
    }

    public static void setVideoLastY(CustomPlayerActivity activity, float videoLastY) {
        activity.videoLastY = videoLastY;
    }

    public static RelativeLayout getRelativeLayout(CustomPlayerActivity activity) {
        return activity.relativeLayout;
    }

    public static int getRelativeHeight(CustomPlayerActivity activity) {
        return activity.relative_height;
    }

    public static void setRelativeHeight2(CustomPlayerActivity activity, int relativeHeight) {
        activity.relative_height = relativeHeight;
    }

    public static float getStartPos(CustomPlayerActivity activity) {
        return activity.mStartPos;
    }

    public static void setStartPos(CustomPlayerActivity activity, float mStartPos) {
        activity.mStartPos = mStartPos;
    }

    public static float getEndPos(CustomPlayerActivity activity) {
        return activity.mEndPos;
    }

    public static float getMaxPos(CustomPlayerActivity activity) {
        return activity.mMaxPos;
    }

    public static long getPlayStartMsec(CustomPlayerActivity activity) {
        return activity.mPlayStartMsec;
    }

    public static void setPlayStartMsec(CustomPlayerActivity activity, long mPlayStartMsec) {
        activity.mPlayStartMsec = mPlayStartMsec;
    }

    public static long getPlayEndMsec(CustomPlayerActivity activity) {
        return activity.mPlayEndMsec;
    }

    public static void setPlayEndMsec(CustomPlayerActivity activity, long mPlayEndMsec) {
        activity.mPlayEndMsec = mPlayEndMsec;
    }

    public static void setPlayerDuration(CustomPlayerActivity activity, float playerDuration) {
        activity.playerDuration = playerDuration;
    }

    public static boolean isPlaying(CustomPlayerActivity activity) {
        return activity.mIsPlaying;
    }

    public static boolean isLoop(CustomPlayerActivity activity) {
        return activity.mLoop;
    }

    public static List<SubtitleLine> getSubtitleLines(CustomPlayerActivity activity) {
        return activity.subtitleLines;
    }

    public static List<SentenceInfo> getSentenceInfoList(CustomPlayerActivity activity) {
        return activity.sentenceInfoList;
    }

    public static void setTranscriptions(CustomPlayerActivity activity, Transcription[] transcriptions) {
        activity.transcriptions = transcriptions;
    }

    public static String getSttfile(CustomPlayerActivity activity) {
        return activity.sttfile;
    }

    public static String getTempDir(CustomPlayerActivity activity) {
        return activity.tempDir;
    }

    public static String getTranscriptionUrl(CustomPlayerActivity activity) {
        return activity.transcriptionUrl;
    }

    public static void setTranscriptionUrl(CustomPlayerActivity activity, String transcriptionUrl) {
        activity.transcriptionUrl = transcriptionUrl;
    }

    public static String getTranslationUrl(CustomPlayerActivity activity) {
        return activity.translationUrl;
    }

    public static void setTranslationUrl(CustomPlayerActivity activity, String translationUrl) {
        activity.translationUrl = translationUrl;
    }

    public static boolean invokeIsStudy(CustomPlayerActivity activity) {
        return activity.isStudy();
    }

    public static void invokePlay(CustomPlayerActivity activity, float seekPos) {
        activity.onPlay(seekPos);
    }

    public static void invokeInitViewModel(CustomPlayerActivity activity) {
        activity.initViewModel();
    }

    public static void invokeInitDataList(CustomPlayerActivity activity) {
        activity.initDataList();
    }

    public static void invokeShowVideoShow(CustomPlayerActivity activity) {
        activity.showVideoShow();
    }

    public static void invokeReleasePlayer(CustomPlayerActivity activity) {
        activity.releasePlayer();
    }

    public static void invokeShowInternalDialog(CustomPlayerActivity activity) {
        activity.showInternalDialog();
    }

    public static void invokeShowSettingDialog(CustomPlayerActivity activity) {
        activity.showSettingDialog();
    }

    public static void showWheelPicker(CustomPlayerActivity activity) {
        activity.showWheelPickerDialog();
    }

    public static void toggleControlPanels(CustomPlayerActivity activity, View view) {
        activity.toggleControlPanelsVisibility(view);
    }

    public static void refreshTimeDisplay(CustomPlayerActivity activity) {
        activity.updateDisplay();
    }

    public static void callReleaseService(CustomPlayerActivity activity) {
        activity.releaseService();
    }

    public static void callSetAdInAdapter(CustomPlayerActivity activity) {
        activity.setAdInAdapter();
    }

    public static void callSetChinese(CustomPlayerActivity activity) {
        activity.setChinese();
    }

    public static void finishTranslation(CustomPlayerActivity activity) {
        activity.onTranslateFinished();
    }

    public static void triggerHandlePause(CustomPlayerActivity activity) {
        activity.handlePause();
    }

    public static void triggerSkipPosForward(CustomPlayerActivity activity) {
        activity.getSkipPos(1);
    }

    public static void triggerTouchWavePos(CustomPlayerActivity activity, int position) {
        activity.getTouchWavePos(position);
    }

    public static long triggerGetValidDuration(CustomPlayerActivity activity) {
        return activity.getValidDuration();
    }

    public static boolean triggerEnsureController(CustomPlayerActivity activity) {
        return activity.ensureController();
    }

    public static void triggerEnableDisableButtons(CustomPlayerActivity activity) {
        activity.enableDisableButtons();
    }

    public static void triggerEnableVeilButton(CustomPlayerActivity activity) {
        activity.enableVeilButton();
    }

    public static void triggerEnableBlur(CustomPlayerActivity activity) {
        activity.enableBlurStart();
    }

    public static void triggerDisableBlur(CustomPlayerActivity activity) {
        activity.disableBlur();
    }

    public static void triggerHideVideoShow(CustomPlayerActivity activity) {
        activity.hideVideoShow();
    }

    public static void triggerHideProgressDialog(CustomPlayerActivity activity) {
        activity.hideProgressDialog();
    }

    public static void triggerCreateAdCase(CustomPlayerActivity activity) {
        activity.createAdCase();
    }

    public static void triggerDownloadTingwu(CustomPlayerActivity activity, String taskId) {
        activity.downloadTingwuAndTransform(taskId);
    }

    /**
     * Static accessors through which the merged-lambda dispatchers in package unnamed reach the
     * private handlers below (one per handler, as R8 synthesized them).
     */
    public static void callOnWatchAdOrSttClick(CustomPlayerActivity activity, View view) {
        activity.onWatchAdOrSttClick(view);
    }

    public static void callStartTranslateCheck(CustomPlayerActivity activity, View view) {
        activity.startTranslateCheck(view);
    }

    public static void callHandleStudyClickAction(CustomPlayerActivity activity, View view) {
        activity.handleStudyClickAction(view);
    }

    public static void callHandlePlayListClick(CustomPlayerActivity activity, View view) {
        activity.handlePlayListClick(view);
    }

    public static void callHandleToolSetClick(CustomPlayerActivity activity, View view) {
        activity.handleToolSetClick(view);
    }

    public static void callHandleSkipBackClick(CustomPlayerActivity activity, View view) {
        activity.handleSkipBackClick(view);
    }

    public static void callHandleSkipForwardClick(CustomPlayerActivity activity, View view) {
        activity.handleSkipForwardClick(view);
    }

    public static void callHandleInternalCancelClick(CustomPlayerActivity activity, View view) {
        activity.handleInternalCancelClick(view);
    }

    public static void callHandleBackClick(CustomPlayerActivity activity, View view) {
        activity.handleBackClick(view);
    }

    public static void callHandleVideoShowClick(CustomPlayerActivity activity, View view) {
        activity.handleVideoShowClick(view);
    }

    public static void callLoadBannerAdIfNeeded(CustomPlayerActivity activity) {
        activity.loadBannerAdIfNeeded();
    }

    public static void callCheckTranscriptionsTask(CustomPlayerActivity activity) {
        activity.checkTranscriptionsTask();
    }

    public static void callRunAudioToTextService(CustomPlayerActivity activity) {
        activity.runAudioToTextService();
    }

    public static void callHandleControllerConnection(CustomPlayerActivity activity) {
        activity.handleControllerConnection();
    }

    public static void callRefreshWaveformData(CustomPlayerActivity activity) {
        activity.refreshWaveformData();
    }

    public static void callAiTranslate(CustomPlayerActivity activity) {
        activity.aiTranslate();
    }

    public static void callShowPlaylistFinishedToast(CustomPlayerActivity activity) {
        activity.showPlaylistFinishedToast();
    }

    public static void callGenerateExplainContent(CustomPlayerActivity activity) {
        activity.generateExplainContent();
    }

    public static void callRunProcessingWait(CustomPlayerActivity activity) {
        activity.runProcessingWait();
    }

    public static void callUpdateRelativeHeight(CustomPlayerActivity activity) {
        activity.updateRelativeHeight();
    }

    public static void callCheckTranslateAvailability(CustomPlayerActivity activity) {
        activity.checkTranslateAvailability();
    }

    public static void callOpenStudyDialogIfReady(CustomPlayerActivity activity) {
        activity.openStudyDialogIfReady();
    }

    public static void callHandleBooleanResult(CustomPlayerActivity activity, Boolean isRewarded) {
        activity.handleBooleanResult(isRewarded);
    }

    public static void callOnMarkerRangeChanged(CustomPlayerActivity activity, CustomMarker customMarker, float min1, float max1) {
        activity.onMarkerRangeChanged(customMarker, min1, max1);
    }

    public static void callApplyPlaybackSpeed(CustomPlayerActivity activity, String speedText) {
        activity.applyPlaybackSpeed(speedText);
    }

    public static void callShowSubtitleEditDialog(CustomPlayerActivity activity, int position) {
        activity.showSubtitleEditDialog(position);
    }

    public static void callUpdateWaveform(CustomPlayerActivity activity, AudioData data) {
        activity.updateWaveform(data);
    }

    public static void callInvokeSettingSwitchPair(CustomPlayerActivity activity, Switch twoSwitchFirst, Switch alterSwitch, CompoundButton compoundButton, boolean isChecked) {
        activity.invokeSettingSwitchPair(twoSwitchFirst, alterSwitch, compoundButton, isChecked);
    }

    public static void callOnAutoBreakSwitchChanged(CustomPlayerActivity activity, Switch twoSwitchFirst, Switch twoSwitchSecond, CompoundButton compoundButton, boolean isChecked) {
        activity.onAutoBreakSwitchChanged(twoSwitchFirst, twoSwitchSecond, compoundButton, isChecked);
    }

    public static void callUpdateSimulatedProgress(CustomPlayerActivity activity, ValueAnimator animation) {
        activity.updateSimulatedProgress(animation);
    }

    public static void callOnSettingIncrementClick(CustomPlayerActivity activity, TextView loopNumTextView, View view) {
        activity.onSettingIncrementClick(loopNumTextView, view);
    }

    public static void callHandleSpaceDecreaseAction(CustomPlayerActivity activity, TextView mTime, View view) {
        activity.handleSpaceDecreaseAction(mTime, view);
    }

    public static void callHandleSpaceIncreaseAction(CustomPlayerActivity activity, TextView mTime, View view) {
        activity.handleSpaceIncreaseAction(mTime, view);
    }

    public static boolean callLongClickIncreaseAction(CustomPlayerActivity activity, TextView mTime, View view) {
        return activity.longClickIncreaseAction(mTime, view);
    }

    public static boolean callHandleSpaceIncreaseTouch(CustomPlayerActivity activity, View view, MotionEvent event) {
        return activity.handleSpaceIncreaseTouch(view, event);
    }

    public static void callOnManualSwitchGroupChanged(CustomPlayerActivity activity, Switch twoSwitchFirst, Switch twoSwitchEnd, Switch alterSwitch, CompoundButton compoundButton, boolean isChecked) {
        activity.onManualSwitchGroupChanged(twoSwitchFirst, twoSwitchEnd, alterSwitch, compoundButton, isChecked);
    }

    public static void callInvokeSettingDialogListener(CustomPlayerActivity activity, CompoundButton switchSlowListen, boolean isChecked) {
        activity.invokeSettingDialogListener(switchSlowListen, isChecked);
    }

    public static void callOnTranslateSwitchChanged(CustomPlayerActivity activity, CompoundButton compoundButton, boolean isChecked) {
        activity.onTranslateSwitchChanged(compoundButton, isChecked);
    }

    private void watchAdOrSTT() {

        // Compares ms with remaining minutes: 10 minutes allow 600 000 ms. Longer media shows the
        // ad sheet; shorter starts transcription if the file exists.
        if (playerDuration > remainingQuota * 60 * 1000) {
            ConstraintLayout dialog = customBottomSheet.getContentView().findViewById(R.id.lookAd);
            customBottomSheet.show();
            dialog.setOnClickListener(new ClickListener(this, 0));
        } else { //不需要广告
            if (tipsTextView.getVisibility() == View.VISIBLE) {
                tipsTextView.setVisibility(View.GONE);
            }
            if (showButton.getVisibility() == View.VISIBLE) {
                showButton.setVisibility(View.GONE);
            }
            if (recyclerView.getVisibility() == View.GONE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            File file = new File(videofilepath);
            if (!file.exists()) {
                Toast.makeText(this, "文件无法找到或已被删除，请重新选择视频文件！", Toast.LENGTH_SHORT).show();
            } else {
                tingwuSTT();
                updateSubtitleLine();
            }
        }
    }

    public static void onNewClick(CustomPlayerActivity activity, View view) {
        activity.handleModeClick(view);

    }

    public static CustomMarker getCustomMarker(CustomPlayerActivity activity) {
        return activity.customMarker;
    }

    public static void setDragging(CustomPlayerActivity activity, boolean isDragging) {
        activity.isDragging = isDragging;
    }

    public static void callUpdateSubtitle(CustomPlayerActivity activity) {
        activity.updateSubtitle();
    }

    public static void onExportPdfResult(CustomPlayerActivity activity, String pdfPath) {
        activity.onExportPdfResult(pdfPath);
    }

    public static String getDeviceId(CustomPlayerActivity activity) {
        return activity.deviceId;
    }

    public static void markObserved(CustomPlayerActivity activity) {
        activity.isObserve = true;
    }

    public static void callUpdateUserRights(CustomPlayerActivity activity) {
        activity.updateUserRights();
    }

    public static void callUpdateSwitchData(CustomPlayerActivity activity) {
        activity.onSwitchDataUpdated();
    }

    public static StringBuilder getExplainContent(CustomPlayerActivity activity) {
        return activity.explainContent;
    }

    public static void setResizing(CustomPlayerActivity activity, boolean isResizing) {
        activity.isResizing = isResizing;
    }

    public void constructorSentence(Transcription[] transcriptionArray) {
        // Rebuilds sentenceInfoList, one entry per alternative with its text, words and span in
        // ms.
        if (transcriptionArray == null || transcriptionArray.length == 0) {
            return;
        }

        // 清空之前的句子数据
        if (sentenceInfoList != null && !sentenceInfoList.isEmpty()) {
            waveformSeekBar.clearSentenceInfoList();
            waveformSeekBar.setSentenceInfoList(null);
            sentenceInfoList.clear();
        }

        // 遍历所有转录结果
        for (Transcription transcription : transcriptionArray) {
            if (transcription == null) continue;

            // 获取所有可能的转录文本
            for (Transcription.Alternative alternative : transcription.getAlternatives()) {
                // 按单词构建句子
                String text = alternative.getText();
                Transcription.Word[] words = alternative.getResult();
                if (words != null) {
                    int sankuan = words.length;
                    // Example: words from 2.0 s to 4.5 s give 2000–4500 ms.
                    double starttime = words[0].getStart() * 1000.0F;
                    float endtime = words[sankuan - 1].getEnd() * 1000.0F;
                    sentenceInfoList.add(new SentenceInfo(text, words, starttime, endtime, sankuan));
                }

            }
        }

    }

    public void forbidenmVeilBtn() {
        // Greys out and disables the veil button once.
        if (mVeil.isEnabled()) {
            //实现移动到极值禁用按钮
            mVeil.setEnabled(false);
            mVeil.setBackground(getResources().getDrawable(R.drawable.rect_button_background_bar_gray, getTheme()));
            mVeil.setTextColor(Color.WHITE);
            mVeil.invalidate();
        }
    }

    public String getAIGCId() {
        // Prefers the saved id file; otherwise builds an id from user id and current time.
        File sttFile = new File(sttfile);
        String parentFilePath = sttFile.getParent() + "/";
        File idfile = new File(parentFilePath + "id");
        if (idfile.exists()) {
            return MyFileUtils.readFile(idfile);
        } else {
            return String.valueOf(sessionManager.getUserId()) + System.currentTimeMillis();
        }
    }

    public void initView() {
        // Builds everything that does not need the controller: waveform model, playlist, settings,
        // adapter, listeners, markers, blur and quota helpers.
        currentPosId = "YOUR_AD_POS_ID";
        currentAdKey = "MainActivity_banner_11192054";
        transcriptions = null;
        isAdRemainTimes = false;
        File file = getApplicationContext().getExternalFilesDir(null);
        Objects.requireNonNull(file);
        tempDir = file.getAbsolutePath();
        permissionManager = new PermissionManager(this);
        permissionManager.setCallback(this);
        // Waveform decoding runs on the IO dispatcher.
        AudioManager audioManager = new AudioManager(new Amplituda(this), Dispatchers.getIO());
        AudioRepository audioRepository = new AudioRepository(audioManager, Dispatchers.getIO());
        viewModel = new AudioWaveformViewModel(audioRepository);
        playlistManager = new PlaylistManager(this);
        initMovie();
        // 初始化eopisode循环设置
        playerSetting = new PlayerSetting(this);
        mLoop = playerSetting.isEpisodeLoop;
        mdAdapter = CustomPlayerHelper.createAdapter();
        recyclerView = binding.wordsDisplay;
        // 调用新方法插入广告
        setAdInAdapter();
        if (!app.getMember()) {
            bannerContainer = binding.textBannerContainer;
        }
        mdLayoutManager = CustomPlayerHelper.createLayoutManager();
        mdItemDecoration = CustomPlayerHelper.createItemDecoration(recyclerView);
        translateBtn = binding.translate;
        exportBtn = binding.exportBtn;
        mSolidProgressBar = binding.progressCircle;
        mSolidProgressBar.setProgressFormatter(null);
        tipsTextView = binding.tips;
        showButton = binding.showButton;
        showButton.setOnClickListener(mshowButtionListener);
        subtitleLines = new ArrayList<>();
        mdAdapter.setSubtitleLineData((ArrayList<SubtitleLine>) subtitleLines);
        //初始化layoutManager
        recyclerView.setLayoutManager(mdLayoutManager);
        // enable item prefetch on the layout manager
        mdLayoutManager.setItemPrefetchEnabled(true);

        // 修正分隔线初始化
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        }
        recyclerView.addItemDecoration(mdItemDecoration);
        recyclerView.setAdapter(mdAdapter);
        mdAdapter.attachToRecyclerView(recyclerView);
        subtitleEditManager = new SubtitleEditManager(this);
        mdAdapter.setOnItemClickListener(this);
        mdAdapter.setOnItemLongClickListener(this);
        mdAdapter.setListenModel(playerSetting.isListenModel);
        mdAdapter.setOnAdClosedListener(adClosedListener);
        mdAdapter.setOnItemDoubleClickListener(new ActivityListener(this, 6));

        // 检查是否需要初始化adapter的高度
        if (subtitleLines != null && subtitleLines.size() > 0) {
            mdAdapter.resetHeightMeasurement();
            mdAdapter.notifyDataSetChanged();
        }
        // 播放器初始化
        playerView = binding.mPlayerView;
        setPlayerViewHeight();
        btnShowVideo = binding.btnShowVideo;
        playerView.setOnTouchListener(videoTouchListener);
        btnShowVideo.setOnClickListener(new ClickListener(this, 14));
        tvvedioname = findViewById(R.id.tvmovename);
        setVideoName(videoname);

        playListMode = new PlayListMode(this);
        mPlayOrder = findViewById(R.id.play_order);
        mPlayOrder.setOnClickListener(mPlayOrderListener);

        mPlayButton = findViewById(R.id.play);
        mPlayButton.setOnClickListener(mPlayListener);

        mPreviousBtn = findViewById(R.id.media_previous);
        mPreviousBtn.setOnClickListener(mPreviousBtnListener);

        mRewindButton = findViewById(R.id.rew);
        mRewindButton.setOnClickListener(mRewindListener);

        mFfwdButton = findViewById(R.id.ffwd);
        mFfwdButton.setOnClickListener(mFfwdListener);

        mNextBtn = findViewById(R.id.media_next);
        mNextBtn.setOnClickListener(mNextBtnListener);

        mPlayListBtn = findViewById(R.id.play_list);
        mPlayListBtn.setOnClickListener(mPlayListListener);

        mToolBoxBtn = findViewById(R.id.tool_box);
        mToolBoxBtn.setOnClickListener(mToolBoxListener);

        toolSetBox = findViewById(R.id.setbar);

        waveformSeekBar = binding.waveseekbar;
        waveformSeekBar.setVisibleProgress((float) (0.5 * CustomPlayerHelper.getScreenWidth()));
        waveformSeekBar.setManualBreakEnable(playerSetting.isManualBreak);
        waveformSeekBar.setOnProgressChanged(waveformSeekBarChangeed);

        mStartMarker = findViewById(R.id.startmarker);
        mEndMarker = findViewById(R.id.endmarker);

        customMarker = new CustomMarker(this, mStartMarker, mEndMarker);
        customMarker.addOnValueChangeListener(valueListener);
        customMarker.setWaveformSeekBar(waveformSeekBar);
        customMarker.setManualBreak(playerSetting.isManualBreak);

        relativeLayout = findViewById(R.id.relative_layout);
        relativeLayout.post(new PostRunnable(this, 18));

        mSpeed = binding.speed;
        mSpeed.setText("倍速" + playerSetting.mSpeedTime + "x");
        mSpeed.setOnClickListener(mSpeedListen);

        mSetting = binding.setting;
        mSetting.setOnClickListener(mSettingListen);

        blurView = binding.blurView;

        // 获取 mPlayerView 的高度和宽度
        int playerViewHeight = playerView.getHeight();
        int playerViewWidth = playerView.getWidth();

        // 模糊区域位于播放器底部，高度为blurView的高度
        int blurHeight = (int) blurView.getHeight();
        float top = playerViewHeight - blurHeight;
        float left = 0;
        float right = playerViewWidth;
        float bottom = playerViewHeight;
        RectF blurRect = new RectF(left, top, right, bottom);

        // 根据当前视图更新布局参数
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) blurView.getLayoutParams();
        layoutParams.leftMargin = 50;
        layoutParams.rightMargin = 50;
        blurView.setLayoutParams(layoutParams);
        blurView.setBlurRect(blurRect);
        blurView.setOnTouchListener(mblurViewListen);
        container = binding.adContainer;

        //vetoButton
        mVeil = binding.veil;
        mVeil.setOnClickListener(mVeilListen);

        //学习板
        mStudy = binding.study;
        mStudy.setOnClickListener(mStudyListen);

        //间隔按钮
        mInternalTime = binding.intervalTime;
        mInternalTime.setText("间隔" + playerSetting.mSpaceTime + "s");
        mInternalTime.setOnClickListener(mInternalTimeListen);

        sessionManager = new SessionManager(this);
        usageManager = new FeatureUsageManager(this, sessionManager, UsageType.TRANSLATE);
        customBottomSheet = new CustomBottomSheet(this, CustomBottomSheet.LookType.DUTATION);
        customBottomSheetTimes = new CustomBottomSheet(this, CustomBottomSheet.LookType.TIMES);

        mTimerDialog = new CircleTimerDialog(this);
        mTimerDialog.setOnTimerFinishListener(mTimerListen);
    }
    /**
     * @param newConfig The new device configuration.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Handles rotation in place: reheights the player, swaps list and floating subtitle,
        // toggles fullscreen, manages landscape ads, then resizes open dialogs.
        super.onConfigurationChanged(newConfig);
        // 保存当前方向状态
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // 重置播放器高度并确保正确比例
        setPlayerViewHeight();

        adjustLayoutForOrientation();

        CustomPlayerHelper.setFullscreen(isLandscape);

        // 横屏首次加载广告
        if (NetworkUtils.isNetworkAvailable(this) && !app.getMember()) {
            if (isLandscape && !isCurrentItemAudio) {
                // 处理广告布局
                createAdCase();
                // 立即显示一次广告
                handler.post(landscapeAdUpdater);
        } else {
                // Non-landscape or audio: hide and destroy the ad and stop the loop.
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
                if (nativeExpressADLoader != null) {
                    nativeExpressADLoader.destroy();
                }

                // Stop the ad update loop
                handler.removeCallbacks(landscapeAdUpdater);
            }
        }


        getWindow().getDecorView().post(new PostRunnable(this, 1));

        if (isBlurEnabled) {
            setBlurRect();
        }
        if (settingMenuDialog != null && settingMenuDialog.isShowing()) {
            ActivityUtil.setWindowParams(this, settingMenuDialog, 24);
        }
        if (wheelPickerDialog != null && wheelPickerDialog.isShowing()) {
            WindowManager.LayoutParams layoutParams = Objects.requireNonNull(wheelPickerDialog.getWindow()).getAttributes();
            layoutParams.x = 0;
            layoutParams.y = 100;
            layoutParams.gravity = Gravity.CENTER;
            wheelPickerDialog.getWindow().setAttributes(layoutParams);
            ActivityUtil.setWindowParams(this, wheelPickerDialog, 16);
        }
        if (internalDialog != null) {
            if (internalDialog.isShowing()) {
                ActivityUtil.setWindowParams(this, internalDialog, 24);
            }
        }
        // Check if the StudyDialogFragment is already added, if so, remove and recreate it
        if (studyDialogFragment != null && studyDialogFragment.isAdded()) {
            studyDialogFragment.dismiss();
            showStudyDialog();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // fromMediaPanel is set before initView because initMovie reads it.
        super.onCreate(savedInstanceState);

        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        CustomPlayerHelper.init(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_player);

        ActivityUtil.setStatusBarColor(this, (Toolbar) findViewById(R.id.player_toolbar));
        ActivityUtil.NavigationBarColor(this, getResources().getColor(android.R.color.white, getTheme()));
        // set keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        app = (InitApplication) getApplication();
        sentenceInfoList = new ArrayList<>();

        // Check if launched from media panel
        fromMediaPanel = isFromMediaPanel(getIntent());

        initView();

        connectToService();

        // Run once the current layout pass is done
        new Handler(Looper.getMainLooper()).post(new PostRunnable(this, 8));

        pressCallback();
        backBtn();
    }

    @Override
    public void onDestroy() {
        // Releases the controller, animators, ads, threads, dialogs, observers and callbacks, then
        // drops references.
        super.onDestroy();
        // Detach from the controller and release the connection.
        if (mediaController != null) {
            mediaController.removeListener(this);
        }
        if (controllerFuture != null) {
            MediaController.releaseFuture(controllerFuture);
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        // Delete the contents of the temporary folder.
        MyFileUtils.deleteDirectory(tempDir + "/tempdir");

        // Release ad resources
        if (nativeADUnifiedLoader != null) {
            nativeADUnifiedLoader.destroy();
        }

        // Stop and clean up the thread
        if (mTranslationThread != null && mTranslationThread.isAlive()) {
            mTranslationThread.interrupt(); // Interrupt the thread if it's still running
        }
        if (downloadTextThread != null && downloadTextThread.isAlive()) {
            downloadTextThread.interrupt(); // Interrupt the thread if it's still running
        }
        if (audioToTextThread != null && audioToTextThread.isAlive()) {
            audioToTextThread.interrupt(); // Interrupt the thread if it's still running
        }

        // Release any resources held by the latch
        if (latch != null) {
            // Lets a thread blocked in runProcessingWait return.
            latch.countDown(); // Decrease latch count to ensure it's not blocked
        }

        // 确保在销毁时关闭所有的 Dialog
        if (internalDialog != null) {
            if (internalDialog.isShowing()) {
                internalDialog.dismiss();
            }
            internalDialog = null;
        }
        if (wheelPickerDialog != null) {
            if (wheelPickerDialog.isShowing()) {
                wheelPickerDialog.dismiss();
            }
            wheelPickerDialog = null;
        }
        if (settingMenuDialog != null) {
            if (settingMenuDialog.isShowing()) {
                settingMenuDialog.dismiss();
            }
            settingMenuDialog = null;
        }
        if (floatingSubtitleDialog != null) {
            floatingSubtitleDialog.dismiss();
            floatingSubtitleDialog = null;
        }


        // Release TopDialogFragment resources
        if (topDialogFragment != null) {
            topDialogFragment.dismiss();
            topDialogFragment = null;
        }

        // Release StudyDialogFragment resources
        if (studyDialogFragment != null) {
            if (studyDialogFragment.isAdded() && !isFinishing()) {
                studyDialogFragment.dismiss();
            }
            studyDialogFragment.setStudyDialogListener(null);
            studyDialogFragment = null;
        }

        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }

        // Release Timer Dialog
        if (mTimerDialog != null) {
            mTimerDialog.dismiss();
            mTimerDialog = null;
        }

        // Release BackPressedCallback
        if (callback != null) {
            callback.remove();
            callback = null;
        }

        // Release ViewModel resources
        if (quotaModel != null) {
            quotaModel.getQuotaAndRevenue().removeObservers(this);
            quotaModel = null;
        }
        if (benefitModel != null) {
            benefitModel.getBenefitRes().removeObservers(this);
            benefitModel = null;
        }

        // Release the AudioWaveform resource
        if (viewModel != null) {
            viewModel.getAudioData().removeObservers(this);
            viewModel = null;
        }

        if (recyclerView != null) {
            recyclerView.setAdapter(null); // 释放适配器
            recyclerView = null;
        }

        if (mdLayoutManager != null) {
            // Detach every child view, last to first
            for (int i = mdLayoutManager.getChildCount() - 1; i >= 0; i--) {
                mdLayoutManager.removeViewAt(i);
            }
            mdLayoutManager = null;
        }

        // Release Handler resources
        if (handler != null) {
            // Remove all pending callbacks and messages
            if (updateSubtitleRunnable != null) {
                handler.removeCallbacks(updateSubtitleRunnable);
            }
            if (updateBlurRunnable != null) {
                handler.removeCallbacks(updateBlurRunnable);
            }
            if (progressUpdater != null) {
                handler.removeCallbacks(progressUpdater);
            }
            if (landscapeAdUpdater != null) {
                handler.removeCallbacks(landscapeAdUpdater);
            }
            // Clears every remaining message and callback on this handler.
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(mRunnable);
        }
        // Null the runnable to ensure it can be garbage collected
        updateSubtitleRunnable = null;
        updateBlurRunnable = null;
        progressUpdater = null;
        landscapeAdUpdater = null;

        if (waveformSeekBar != null) {
            waveformSeekBar.clearSentenceInfoList();
            waveformSeekBar = null;
        }

        if (mStartMarker != null) {
            mStartMarker.setListener(null);
            mStartMarker = null;
        }
        if (mEndMarker != null) {
            mEndMarker.setListener(null);
            mEndMarker = null;
        }

        // Remove the global layout listener
        if (relativeLayout != null) {
            relativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            relativeLayout = null;
        }

        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }

        if (mediaProcessDialog != null) {
            mediaProcessDialog.dismiss();
            mediaProcessDialog = null;
        }

        if (sentenceInfoList != null) {
            sentenceInfoList.clear();
            sentenceInfoList = null;
        }

        if (mdItemDecoration != null) {
            mdItemDecoration = null;
        }

        if (mdAdapter != null) {
            mdAdapter.setSubtitleLineData(null);
            mdAdapter = null;
        }

            if (subtitleLines != null) {
                subtitleLines.clear();
                subtitleLines = null;
            }

            if (transcriptions != null) {
                transcriptions = null;
            }

            if (mSkipSentence != null) {
                mSkipSentence = null;
            }

            if (blurView != null) {
                blurView = null;
            }

            if (playlistManager != null) {
                playlistManager = null;
            }

            if (customBottomSheet != null) {
                customBottomSheet = null;
            }

            if (sessionManager != null) {
                sessionManager = null;
            }

            if (customBottomSheetTimes != null) {
                customBottomSheetTimes = null;
            }

        if (usageManager != null) {
            usageManager.release();
            usageManager = null;
        }

        if (aiFacade != null) {
            aiFacade.clean();
            aiFacade = null;
        }

        subtitleEditManager = null;
    }

    @Override
    public void onCues(@NonNull CueGroup cues) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Keeps mIsPlaying with the controller and starts or stops the progress loop.
        mIsPlaying = isPlaying;
        enableDisableButtons();
        // 同步更新进度
        if (isPlaying) {
            // 如果正在播放，立即安排进度更新
            if (progressUpdater != null) {
                handler.removeCallbacks(progressUpdater);
            }
            handler.postDelayed(progressUpdater, 16); // 60fps的刷新率更新进度
        } else {
            // 如果未播放，移除所有进度更新回调
            if (progressUpdater != null) {
                handler.removeCallbacks(progressUpdater);
            }
            updateDisplay();
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onDeviceInfoChanged(@NonNull DeviceInfo deviceInfo) {

    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {

    }

    @Override
    public void onEvents(@NonNull Player player, @NonNull Player.Events events) {

    }

    @Override
    public void onDialogSlowPlay() {
        // Sets one-shot half speed and restarts the line.
        isSlowPlay = true;
        studyPlayPause();
        commonPlay();
    }

    @Override
    public void onDialogPlay() {
        studyPlayPause();
        commonPlay();
        updateStudyDialogBtnIcon();
    }

    @Override
    public void onDialogRewind() {
        VibrationUtil.startVibrator(getApplicationContext());
        handleSkipButtonAction(false);
        updateStudyDialogBtnIcon();
    }


    @Override
    public void onDialogForward() {
        VibrationUtil.startVibrator(getApplicationContext());
        handleSkipButtonAction(true);
        updateStudyDialogBtnIcon();
    }

    @Override
    public void onDialogSeekTo() {
        VibrationUtil.startVibrator(getApplicationContext());
        if (mediaController != null) {
            // Restarts the range from mPlayStartMsec without changing loops.
            mediaController.seekTo(mPlayStartMsec);
            mediaController.play();
            mIsPlaying = true;
            updateStudyDialogBtnIcon();
        }
    }

    @Override
    public void onDialogState(int updateRange) {
        // Code 5 restores the saved A–B range while manual break is on.
        if (updateRange == 5 && playerSetting.isManualBreak) {
            mStartPos = mStartMarkerPos;
            mEndPos = mEndMarkerPos;
            waveformSeekBar.setParameters(mStartPos, mEndPos);
            waveformSeekBar.invalidate();
            customMarker.updatePos(mStartPos, mEndPos);
            customMarker.updateMarker();
        }
    }

    @Override
    public void onDialogExplain() {
        // Reuses cached text for the same line; another line starts a new request.
        VibrationUtil.startVibrator(getApplicationContext());
        int dialogHeight = studyDialogFragment.getDialogHeight(); // 获取 study_dialog 的高度
        if (topDialogFragment != null) {
            topDialogFragment.dismiss();
        }
        topDialogFragment = TopDialogFragment.newInstance(dialogHeight); // 传递高度
        topDialogFragment.show(getSupportFragmentManager(), "topDialogFragment");

        if (explainSentenceIndex == currentLinePosition && explainContent != null) {
            topDialogFragment.updateLoadingViewStatus(false);
            topDialogFragment.updateExplainContent(aiContent);
        } else {
            if (explainContent != null) {
                explainContent.delete(0, explainContent.length());
                explainContent = null; // Set to null after clearing
            }
            new Thread(new PostRunnable(this, 12)).start();
        }
    }

    @Override
    public void onItemClick(int position) {
        VibrationUtil.startVibrator(getApplicationContext());

        // 判断当前点击的是否是标题 (itemType == 0)
        int itemType = mdAdapter.getItemViewType(position);
        if (itemType == 0) {
            if (playerSetting.isListenModel) {
                // 显示听力检查弹窗，传入当前选中的位置
                CustomPlayerHelper.showCheckDialog(subtitleLines, position);
                return;
            } else {
                mPlayStartMsec = (int) subtitleLines.get(position).startTime;
                mStartPos = waveformSeekBar.millsToProgressPos(mPlayStartMsec);
                if (playerSetting.isAutoBreak && isTransfer) {
                    mPlayEndMsec = (int) subtitleLines.get(position).endTime;
                    mEndPos = waveformSeekBar.millsToProgressPos(mPlayEndMsec);
                } else {
                    // Outside auto-break the line plays on to the media end.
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

        // Finds the word under the press point.
        TextView tv = v.findViewById(R.id.words);
        lastTouchX = event.getRawX();
        lastTouchY = event.getRawY();

        CustomPlayerHelper.getSelectedWord(tv, lastTouchX, lastTouchY);
    }

    /**
     * 实现 OnMovieSelectListener 接口
     */
    @Override
    public void onMovieSelect(int index) {
        if (mediaController == null)
            return; // 控制器是空，提前终止
        // Loads the playlist at the chosen index before reloading its data.
        mediaController.setMediaItems(playlistManager.getMediaItems(), index, 0);

        switchToMovie(index);
    }

    @Override
    public void onResume() {
        // Reapplies keep-screen-on and waveform data, and checks the connection.
        super.onResume();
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
        // 3 is STATE_READY; 4 is STATE_ENDED.
        if (playbackState == 3) { // 就绪
            playerDuration = getValidDuration();// 重新获取有效时长

            handler.post(progressUpdater); // 同步音频和视频的 seekBar
            updateUIForMediaType();
            // 更新字幕刷新
            updateSubtitle();
        } else if (playbackState == 4) { // 播放结束
            lastMediaCheck();
        }
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        updateSubtitle();
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        // Any item change reloads the transcript for the new index.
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
        // Shuffle changes reload the current item.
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
    public void onCues(java.util.List<androidx.media3.common.text.Cue> cues) {

    }

    @Override
    public void onMetadata(Metadata metadata) {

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
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {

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
    public void onTimelineChanged(Timeline timeline, int reason) {
        // do nothing
        // 时间轴（Timeline）发生变化时触发（常见于播放列表内容变动）
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only records the flag; onControllerConnected acts on it.
        setIntent(intent); // 更新 Activity 的 Intent
        fromMediaPanel = isFromMediaPanel(intent);
    }

    // 恢复遮挡按钮的可用状态和样式
    @SuppressLint("UseCompatLoadingForDrawables")
    public void recoverVeilBtn() {
        // Re-enables and restyles the veil button once.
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
        if (targetPosition == -1 || mdAdapter == null)
            return;

        // 1. 获取单项高度
        int itemHeight = mdAdapter.getItemHeight();
        if (itemHeight <= 0) {
            return;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        // Example: list 900 px, row 100 px gives offset 400.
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
        // valueOf throws for an unknown mode name.
        PlaylistManager.PlayMode convertedMode = PlaylistManager.PlayMode.valueOf(currentMode);
        playlistManager.setPlayMode(convertedMode);
        // 更新当前索引
        playlistManager.setCurrentIndex(itemIndex);
        switchMode(convertedMode);
    }

    // 处理权限请求结果（委托给PermissionManager）
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are forwarded to the permission manager.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 委托给PermissionManager处理权限结果
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // PermissionCallback 接口实现
    @Override
    public void onPermissionGranted(int requestCode) {
        // Rechecks the microphone before starting study.
        if (requestCode == PermissionManager.REQUEST_CODE_RECORD_AUDIO) {
            // 权限已授予
            if (permissionManager.checkPermission(Manifest.permission.RECORD_AUDIO)) {
                startStudy();
            }
        }
    }

    @Override
    public void onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions) {
        // A denied microphone opens the settings dialog.
        if (requestCode == PermissionManager.REQUEST_CODE_RECORD_AUDIO) {
            // 权限被拒绝
            if (deniedPermissions.contains(Manifest.permission.RECORD_AUDIO)) {
                // 显示权限设置对话框
                permissionManager.showPermissionSettingDialog(Manifest.permission.RECORD_AUDIO);
            }
        }
    }
}

package tech.zallavex.studyplayer.presentation.ui.activity;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.linc.amplituda.Amplituda;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.component.BlurView;
import tech.zallavex.studyplayer.component.CustomMarker;
import tech.zallavex.studyplayer.component.PlayListDialogFragment;
import tech.zallavex.studyplayer.component.StudyDialogFragment;
import tech.zallavex.studyplayer.component.waveseekbar.WaveformSeekBar;
import tech.zallavex.studyplayer.component.waveseekbar.data.AudioManager;
import tech.zallavex.studyplayer.component.waveseekbar.data.AudioRepository;
import tech.zallavex.studyplayer.component.waveseekbar.waveform.AudioWaveformViewModel;
import tech.zallavex.studyplayer.component.waveview.MarkerView;
import tech.zallavex.studyplayer.data.file.PlayListMode;
import tech.zallavex.studyplayer.data.file.PlayerSetting;
import tech.zallavex.studyplayer.databinding.ActivityPlayerBinding;
import tech.zallavex.studyplayer.presentation.adapter.SentenceAdapter;
import tech.zallavex.studyplayer.presentation.adapter.SubtitleEditManager;
import tech.zallavex.studyplayer.presentation.ui.dialog.CircleTimerDialog;
import tech.zallavex.studyplayer.presentation.ui.dialog.CustomBottomSheet;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.CircleProgressBar;
import tech.zallavex.studyplayer.utils.FeatureUsageManager;
import tech.zallavex.studyplayer.utils.MyFileUtils;
import tech.zallavex.studyplayer.utils.PermissionManager;
import tech.zallavex.studyplayer.utils.UsageType;
import tech.zallavex.studyplayer.utils.VibrationUtil;
import tech.zallavex.studyplayer.words.SentenceInfo;
import tech.zallavex.studyplayer.words.SubtitleLine;
import tech.zallavex.studyplayer.words.Transcription;

import unnamed.ActivityListener;
import unnamed.AudioDataObserver;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.PostRunnable;
import unnamed.nk0;

public class CustomPlayerActivity extends BaseActivity implements SentenceAdapter.OnItemClickListener,
        SentenceAdapter.OnItemLongClickListener, Player.Listener,
        PlayListDialogFragment.OnMovieSelectListener, StudyDialogFragment.StudyDialogListener, PermissionManager.PermissionCallback {

    private SubtitleEditManager subtitleEditManager;
    private ActivityPlayerBinding binding;
    //区间左右标尺位置
    private float mMaxPos = 0;
    // 所在范围移动左右标尺的位置
    private float mStartPos = -1;
    private float mEndPos = -1;
    private boolean mLoop = false;
    private MarkerView mStartMarker;
    private MarkerView mEndMarker;
    private CustomMarker customMarker;
    private final View.OnClickListener mPlayOrderListener = new ClickListener(this, 3);
    private final View.OnClickListener mStudyListen = new ClickListener(this, 4);
    private TextView tipsTextView;
    private Button showButton;
    private RelativeLayout relativeLayout;

    private List<SentenceInfo> sentenceInfoList; //当前句子
    private WaveformSeekBar waveformSeekBar;
    private LinearLayout toolSetBox;

    private String videoname;
    private TextView tvvedioname;
    private PlayerView playerView;
    private Button btnShowVideo;
    private boolean isBlurEnabled = false;
    //前一个，下一个播放
    private ImageButton mPreviousBtn;
    private ImageButton mNextBtn;
    private ImageButton mPlayOrder;
    private ImageButton mPlayButton;
    private ImageButton mRewindButton;
    private ImageButton mFfwdButton;
    private BlurView blurView;
    protected RecyclerView recyclerView;
    protected tech.zallavex.studyplayer.presentation.adapter.SentenceAdapter mdAdapter;
    protected androidx.recyclerview.widget.e mdLayoutManager;
    protected RecyclerView.ItemDecoration mdItemDecoration;
    private List<SubtitleLine> subtitleLines;
    private StringBuilder explainContent;
    private boolean isTransfer = false;
    private PlayListMode playListMode;
    private PlaylistManager playlistManager;

    private Button mInternalTime;
    private Button mSpeed;
    private ImageButton mSetting;

    private ImageButton mStudy;
    //设置相关
    private PlayerSetting playerSetting;

    private Button mVeil;

    private CircleProgressBar mSolidProgressBar;

    private ImageButton mPlayListBtn;
    private ImageButton mToolBoxBtn;
    private String videofilepath;
    private Transcription[] transcriptions;

    private AudioWaveformViewModel viewModel;
    private String sttfile;
    private boolean isObserve = false;
    private boolean isDragging = false; // 跟踪拖拽状态
    private boolean isResizing = false;

    private ImageButton translateBtn;
    private ImageButton exportBtn;
    private String tempDir;
    private String currentPosId;
    private String currentAdKey;
    private InitApplication app;
    private ViewGroup container;

    private ViewGroup bannerContainer;
    private PermissionManager permissionManager;

    private String deviceId;
    private CircleTimerDialog mTimerDialog;

    private FeatureUsageManager usageManager;

    private SessionManager sessionManager;
    private boolean isAdRemainTimes;
    private float remainingQuota;    //剩余可免费转化时长（分钟）
    private float playerDuration; //待转化视频时长（毫秒）
    private CustomBottomSheet customBottomSheet;
    private CustomBottomSheet customBottomSheetTimes;

    /**
     * Time of the last accepted validatePlayRegion call, in milliseconds since the epoch.
     */
    private long lastValidateTime = 0;


    /**
     * These static bridges expose private members and methods to code outside this class.
     */
    public static void callUpdateDisplayWords(CustomPlayerActivity activity) {
        activity.updateDisplayWords();
    }

    /**
     * Calls less than 500 ms after the last accepted one return with no change, and only an
     * accepted call moves lastValidateTime. Because it starts at 0, the first call always runs.
     * Being synchronized keeps two threads from both passing the check and editing the markers at
     * once.
     */
    private synchronized void validatePlayRegion() {
        long now = System.currentTimeMillis();
        if (now - lastValidateTime < 500) return; // 防抖
        lastValidateTime = now;
        // Auto break only applies once a transcript exists. Without one, control falls through to
        // the manual and free-range rules below.
        if (playerSetting.isAutoBreak && isTransfer) {
            // A collapsed range is snapped to the sentence around that point. A range that already
            // has width is left as it is.
            if (mStartPos == mEndPos) {
                getTouchWavePos(CustomPlayerHelper.findLineRange(waveformSeekBar.progressPosToMills(mStartPos), sentenceInfoList));
            }
        } else if (playerSetting.isManualBreak) {
            // Equal marker positions count as no selection. This also covers the initial -1/-1,
            // which becomes 0..100.
            if (mStartPos == mEndPos) {
                mStartPos = 0;
                mEndPos = 100;
            }
            // 确保播放区间至少有一定长度
            if (mEndPos - mStartPos < 50) {
                mEndPos = Math.min(mMaxPos, mStartPos + 50);
                if (mEndPos >= mMaxPos) {
                    mStartPos = Math.max(0, mMaxPos - 50);
                    mEndPos = mMaxPos;
                }
            }
        } else {
            // Both markers are clamped by the custom marker first. A range that collapses after
            // clamping is widened to the whole track, 0..mMaxPos.
            mStartPos = customMarker.trap(mStartPos);
            mEndPos = customMarker.trap(mEndPos);
            if (mStartPos == mEndPos) {
                mStartPos = 0;
                mEndPos = mMaxPos;
            }
        }

    }

    private void viewModelObserve() {
        // Nothing is observed until initView has created the view model.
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
        activity._lambda$showSettingDialog$43(selectedTextView, view);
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

    private void watchAdOrSTT() {

        // The quota is in minutes and the duration in milliseconds, so the quota is scaled by 60 *
        // 1000. A 5 minute quota is 300000 ms, so a 360000 ms video opens the sheet.
        // customBottomSheet comes from initView, so this must run after it.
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
            // Transcription and the subtitle refresh only run when the video file still exists.
            // Otherwise only a toast is shown, but the list has already been made visible.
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
        activity._lambda$new$54(view);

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
        activity._lambda$exportPdf$2(pdfPath);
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
        activity._lambda$updateSwitchData$51();
    }

    public static StringBuilder getExplainContent(CustomPlayerActivity activity) {
        return activity.explainContent;
    }

    public static void setResizing(CustomPlayerActivity activity, boolean isResizing) {
        activity.isResizing = isResizing;
    }

    public void constructorSentence(Transcription[] transcriptionArray) {
        // A null or empty input returns early and keeps the sentences already built.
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
                // A non-null word array must hold at least one word. Its first start and last end
                // bound the sentence. sentenceInfoList must already be non-null to receive it.
                Transcription.Word[] words = alternative.getResult();
                if (words != null) {
                    int sankuan = words.length;
                    // Times are scaled by 1000, so a start of 1.25 becomes 1250.0. Start is kept
                    // as a double and end as a float.
                    double starttime = words[0].getStart() * 1000.0F;
                    float endtime = words[sankuan - 1].getEnd() * 1000.0F;
                    // Each alternative that has words adds its own entry, so one transcription can
                    // produce several sentences.
                    sentenceInfoList.add(new SentenceInfo(text, words, starttime, endtime, sankuan));
                }

            }
        }

    }

    public void forbidenmVeilBtn() {
        // The enabled check makes repeat calls no-ops, so the gray background and white text are
        // applied only once.
        if (mVeil.isEnabled()) {
            //实现移动到极值禁用按钮
            mVeil.setEnabled(false);
            mVeil.setBackground(getResources().getDrawable(R.drawable.rect_button_background_bar_gray, getTheme()));
            mVeil.setTextColor(Color.WHITE);
            mVeil.invalidate();
        }
    }

    public String getAIGCId() {
        // The id is read from a file named "id" in the same directory as sttfile, and sttfile must
        // be set.
        File sttFile = new File(sttfile);
        String parentFilePath = sttFile.getParent() + "/";
        File idfile = new File(parentFilePath + "id");
        if (idfile.exists()) {
            return MyFileUtils.readFile(idfile);
        } else {
            // Without that file, the id is the user id followed by the current milliseconds. For
            // example, user 42 at 123456 gives "42123456". Nothing is written back here, so each
            // call without the file returns a different value.
            return String.valueOf(sessionManager.getUserId()) + System.currentTimeMillis();
        }
    }

    public void initView() {
        currentPosId = "YOUR_AD_POS_ID";
        currentAdKey = "MainActivity_banner_11192054";
        transcriptions = null;
        isAdRemainTimes = false;
        // requireNonNull throws at once if external storage is unavailable, instead of failing
        // later on tempDir.
        File file = getApplicationContext().getExternalFilesDir(null);
        Objects.requireNonNull(file);
        tempDir = file.getAbsolutePath();
        permissionManager = new PermissionManager(this);
        permissionManager.setCallback(this);
        AudioManager audioManager = new AudioManager(new Amplituda(this), nk0.b);
        AudioRepository audioRepository = new AudioRepository(audioManager, nk0.b);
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
        // For members, bannerContainer stays null.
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
        // The adapter is handed the same list that subtitleLines refers to. The cast holds because
        // it was just created as an ArrayList.
        mdAdapter.setSubtitleLineData((ArrayList<SubtitleLine>) subtitleLines);
        //初始化layoutManager
        recyclerView.setLayoutManager(mdLayoutManager);
        // enable item prefetch on the layout manager
        if (true != mdLayoutManager.i) {
            mdLayoutManager.i = true;
            mdLayoutManager.j = 0;
            RecyclerView attachedRecyclerView = mdLayoutManager.b;
            if (attachedRecyclerView != null) {
                attachedRecyclerView.c.n();
            }
        }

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
        // The visible progress is set to half the screen width.
        waveformSeekBar.setVisibleProgress((float) (0.5 * CustomPlayerHelper.getScreenWidth()));
        waveformSeekBar.setManualBreakEnable(playerSetting.isManualBreak);
        waveformSeekBar.setOnProgressChanged(waveformSeekBarChangeed);

        mStartMarker = findViewById(R.id.startmarker);
        mEndMarker = findViewById(R.id.endmarker);

        // The marker is built after waveformSeekBar is bound, because setWaveformSeekBar below
        // needs it non-null.
        customMarker = new CustomMarker(this, mStartMarker, mEndMarker);
        customMarker.addOnValueChangeListener(valueListener);
        customMarker.setWaveformSeekBar(waveformSeekBar);
        customMarker.setManualBreak(playerSetting.isManualBreak);

        relativeLayout = findViewById(R.id.relative_layout);
        relativeLayout.post(new PostRunnable(this, 18));

        mSpeed = binding.speed;
        // The label reads like "倍速1.5x" when mSpeedTime is 1.5.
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
        // These margins are in pixels, not dp.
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
        // The label reads like "间隔2s" when mSpaceTime is 2.
        mInternalTime.setText("间隔" + playerSetting.mSpaceTime + "s");
        mInternalTime.setOnClickListener(mInternalTimeListen);

        sessionManager = new SessionManager(this);
        usageManager = new FeatureUsageManager(this, sessionManager, UsageType.TRANSLATE);
        // Two sheets are kept: DUTATION is shown by watchAdOrSTT, and TIMES is reached through
        // getCustomBottomSheetTimes.
        customBottomSheet = new CustomBottomSheet(this, CustomBottomSheet.LookType.DUTATION);
        customBottomSheetTimes = new CustomBottomSheet(this, CustomBottomSheet.LookType.TIMES);

        mTimerDialog = new CircleTimerDialog(this);
        mTimerDialog.setOnTimerFinishListener(mTimerListen);
    }

    /**
     * Field initializers run at construction, before initView, so these listeners exist by the
     * time they are attached even though they are declared below it.
     */
    private final View.OnClickListener mPlayListener = new ClickListener(this, 5);
    private final View.OnClickListener mPlayListListener = new ClickListener(this, 6);
    private final View.OnClickListener mToolBoxListener = new ClickListener(this, 7);
    private final View.OnClickListener mRewindListener = new ClickListener(this, 8);
    private final View.OnClickListener mFfwdListener = new ClickListener(this, 9);
    private final View.OnClickListener mInternalTimeListen = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VibrationUtil.startVibrator(getApplicationContext());
            // A new sheet is created on every tap. Its two options are wired after show() on that
            // sheet's own content view.
            CustomBottomSheet customBottomSheet = new CustomBottomSheet(CustomPlayerActivity.this, CustomBottomSheet.LookType.TIMER);
            customBottomSheet.show();
            customBottomSheet.getContentView().findViewById(R.id.listening).setOnClickListener(
                    new ClickListener(CustomPlayerActivity.this, 1));
            customBottomSheet.getContentView().findViewById(R.id.mix).setOnClickListener(
                    new ClickListener(CustomPlayerActivity.this, 2));
        }
    };

    private final View.OnClickListener mSpeedListen = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VibrationUtil.startVibrator(getApplicationContext());
            showWheelPicker(CustomPlayerActivity.this);
        }
    };

    private final View.OnClickListener mSettingListen = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            VibrationUtil.startVibrator(getApplicationContext());
            showSettingDialog();
        }
    };
    //更新标尺
    private final CustomMarker.OnValueChangeListener valueListener = new ActivityListener(this, 4);
}

package tech.zallavex.studyplayer.presentation.ui.activity;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;

import tech.zallavex.studyplayer.Ads.NativeADUnifiedLoader;
import tech.zallavex.studyplayer.Ads.NativeExpressADLoader;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.ai.AiFacade;
import tech.zallavex.studyplayer.ai.AiResultContent;
import tech.zallavex.studyplayer.component.BlurView;
import tech.zallavex.studyplayer.component.CustomMarker;
import tech.zallavex.studyplayer.component.PlayListDialogFragment;
import tech.zallavex.studyplayer.component.ScrollSelect.WheelPickerDialog;
import tech.zallavex.studyplayer.component.StudyDialogFragment;
import tech.zallavex.studyplayer.component.TopDialogFragment;
import tech.zallavex.studyplayer.component.waveseekbar.WaveformSeekBar;
import tech.zallavex.studyplayer.component.waveseekbar.waveform.AudioWaveformViewModel;
import tech.zallavex.studyplayer.component.waveview.MarkerView;
import tech.zallavex.studyplayer.data.file.PlayerSetting;
import tech.zallavex.studyplayer.databinding.ActivityPlayerBinding;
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
import tech.zallavex.studyplayer.utils.FeatureUsageManager;
import tech.zallavex.studyplayer.utils.MyFileUtils;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.PermissionManager;
import tech.zallavex.studyplayer.utils.VibrationUtil;
import tech.zallavex.studyplayer.words.SentenceInfo;
import tech.zallavex.studyplayer.words.SubtitleLine;
import tech.zallavex.studyplayer.words.Transcription;
import unnamed.PlaybackEvents;
import unnamed.PlaybackDeviceInfo;
import unnamed.PlayerEventListener;
import unnamed.BaseActivity;
import unnamed.PlaybackPlayer;
import unnamed.PlaybackController;
import unnamed.RecyclerItemDecoration;
import unnamed.DataBindingHelper;
import unnamed.BackPressCallback;
import unnamed.SubtitleCues;
import unnamed.DisposableContainer;
import unnamed.PostRunnable;

/**
 * Player screen. It receives events from the sentence list, the player, the playlist and study
 * dialogs, and permission requests. Every dialog, thread and handler callback it starts is stopped
 * or released in onDestroy.
 */
public class CustomPlayerActivity extends BaseActivity
        implements SentenceAdapter.OnItemClickListener, SentenceAdapter.OnItemLongClickListener, PlayerEventListener,
        PlayListDialogFragment.OnMovieSelectListener, StudyDialogFragment.StudyDialogListener,
        PermissionManager.PermissionCallback {

    protected RecyclerView recyclerView;
    /**
     * Processing data for RecyclerView within the Player.
     */
    protected SentenceAdapter mdAdapter;

    protected androidx.recyclerview.widget.e mdLayoutManager;

    private VelocityTracker velocityTracker;

    /**
     * RecyclerView content item decoration
     */
    protected RecyclerItemDecoration mdItemDecoration;
    private ActivityPlayerBinding binding;
    private WheelPickerDialog wheelPickerDialog;
    private QuotaViewModel quotaModel;
    private AiFacade aiFacade;
    private BenefitViewModel benefitModel;
    private PlaybackController mediaController;
    private int currentLinePosition = 0;
    private int explainSentenceIndex = 0;
    private MarkerView mStartMarker;
    private MarkerView mEndMarker;
    private float mStartPos = -1;
    private float mEndPos = -1;
    private float mStartMarkerPos = 0;
    private float mEndMarkerPos = 0f;
    private boolean mIsPlaying = false;
    private boolean isCurrentItemAudio = false;
    private boolean fromMediaPanel = false;
    private boolean isSlowPlay = false;
    private AlertDialog settingMenuDialog;
    private CircleTimerDialog mTimerDialog;
    private CountDownLatch latch;
    private AlertDialog internalDialog;
    private String tempDir;
    private ViewGroup container;
    private Runnable updateSubtitleRunnable;
    private Runnable updateBlurRunnable;
    private NativeExpressADLoader nativeExpressADLoader;
    private NativeADUnifiedLoader nativeADUnifiedLoader;
    private StudyDialogFragment studyDialogFragment;
    private TopDialogFragment topDialogFragment;
    private PlaylistManager playlistManager;
    private CustomBottomSheet customBottomSheet;
    private CustomBottomSheet customBottomSheetTimes;
    private SubtitleEditManager subtitleEditManager;
    private FeatureUsageManager usageManager;
    private CustomMarker customMarker;
    private SentenceInfo mSkipSentence;
    private BlurView blurView;
    private AudioWaveformViewModel viewModel;
    private SessionManager sessionManager;
    private BackPressCallback callback;
    private boolean isBlurEnabled = false;
    private Transcription[] transcriptions;
    private List<SubtitleLine> subtitleLines;
    private long mPlayStartMsec;
    private StringBuilder explainContent;
    private AiResultContent aiContent;
    private InitApplication app;
    private WaveformSeekBar waveformSeekBar;
    private List<SentenceInfo> sentenceInfoList;
    private Runnable mRunnable;
    /**
     * Created with the activity and nulled only after it is disposed in onDestroy.
     */
    private DisposableContainer disposables = new DisposableContainer();
    private RelativeLayout relativeLayout;
    private MediaProcessDialog mediaProcessDialog;
    private Thread mTranslationThread;
    private PlayerSetting playerSetting;
    private Thread audioToTextThread;
    private Thread downloadTextThread;
    private boolean isLandscape;
    private FloatingSubtitleDialog floatingSubtitleDialog;
    /**
     * Bound to the main looper, so progress, subtitle, blur and ad runnables all run on the UI
     * thread and may touch views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * @param newConfig The new device configuration.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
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
            // With CENTER gravity, x 0 and y 100 keep the dialog horizontally centred and offset
            // 100 pixels from the vertical centre. The attributes are set before setWindowParams,
            // so the helper's changes are applied last.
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
        super.onCreate(savedInstanceState);

        // The starting orientation is read here because onConfigurationChanged only runs on later
        // changes.
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        CustomPlayerHelper.init(this);
        binding = (ActivityPlayerBinding) DataBindingHelper.setContentView(this, R.layout.activity_player);

        // The toolbar can be found only after the content view has been set on the line above.
        ActivityUtil.setStatusBarColor(this, (Toolbar) findViewById(R.id.player_toolbar));
        ActivityUtil.NavigationBarColor(this, getResources().getColor(android.R.color.white, getTheme()));
        // set keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // app must be set here because onConfigurationChanged calls app.getMember() without a null
        // check.
        app = (InitApplication) getApplication();
        // The list is created before initView and is cleared and nulled only in onDestroy.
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
        super.onDestroy();
        // Delete the contents of the temporary folder.
        MyFileUtils.deleteDirectory(tempDir + "/tempdir");

        // Release ad resources
        if (nativeADUnifiedLoader != null) {
            nativeADUnifiedLoader.destroy();
        }

        // Stop and clean up the thread
        if (mTranslationThread != null && mTranslationThread.isAlive()) {
            // interrupt only requests a stop; each thread keeps running until it checks its
            // interrupt status.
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
            // This counts down once; a waiting thread is released only if that brings the count to
            // zero.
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
            // The fragment is dismissed only while attached and when the activity is not
            // finishing. Its listener is cleared in every case, so no further callbacks reach this
            // activity.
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
            // Observers registered with this activity as owner are removed before the view model
            // is dropped.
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
            for (int i = mdLayoutManager.v() - 1; i >= 0; i--) {
                mdLayoutManager.a.p(i);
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
            // This drops every callback and message posted to this handler, including any not
            // removed one by one above.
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
            // The listener is removed while the layout reference is still held, since the observer
            // is reached through it.
            relativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            relativeLayout = null;
        }

        // Dispose runs at most once; the field is nulled only when dispose actually ran here.
        if (disposables != null && !disposables.disposed) {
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
            // The adapter's data is cleared before the reference is dropped.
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
    public void onCues(@NonNull SubtitleCues cues) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        mIsPlaying = isPlaying;
        enableDisableButtons();
        // 同步更新进度
        if (isPlaying) {
            // 如果正在播放，立即安排进度更新
            if (progressUpdater != null) {
                handler.removeCallbacks(progressUpdater);
            }
            // Removing before posting keeps at most one progressUpdater pending; without it, each
            // play event would add another loop and the display would refresh more often. A 16 ms
            // delay is about one frame at 60 fps (1000 / 60 ≈ 16.7).
            handler.postDelayed(progressUpdater, 16); // 60fps的刷新率更新进度
        } else {
            // 如果未播放，移除所有进度更新回调
            if (progressUpdater != null) {
                handler.removeCallbacks(progressUpdater);
            }
            // While paused no updater runs, so the display is refreshed once here to show where
            // playback stopped.
            updateDisplay();
        }
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onDeviceInfoChanged(@NonNull PlaybackDeviceInfo deviceInfo) {

    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {

    }

    @Override
    public void onEvents(@NonNull PlaybackPlayer player, @NonNull PlaybackEvents events) {

    }

    @Override
    public void onDialogSlowPlay() {
        // The slow-play flag is set before the play calls, so it is already true when they run.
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
            // This replays the current range from its stored start. mIsPlaying is set directly, so
            // the icon update below shows the playing state without waiting for
            // onIsPlayingChanged. Nothing happens when no controller is connected.
            mediaController.seekTo(mPlayStartMsec);
            mediaController.play();
            mIsPlaying = true;
            updateStudyDialogBtnIcon();
        }
    }

    @Override
    public void onDialogState(int updateRange) {
        // Only update 5 with manual break on copies the marker positions into the playback range,
        // then redraws the seek bar and the markers.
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
        VibrationUtil.startVibrator(getApplicationContext());
        // The height is read before the top dialog is created because it is passed into
        // newInstance.
        int dialogHeight = studyDialogFragment.getDialogHeight(); // 获取 study_dialog 的高度
        // Any earlier top dialog is dismissed first, so only one is shown at a time.
        if (topDialogFragment != null) {
            topDialogFragment.dismiss();
        }
        topDialogFragment = TopDialogFragment.newInstance(dialogHeight); // 传递高度
        topDialogFragment.show(getSupportFragmentManager(), "topDialogFragment");

        // The explanation is reused only when it was built for the current line and is still
        // present; otherwise it is cleared and fetched again on a background thread.
        if (explainSentenceIndex == currentLinePosition && explainContent != null) {
            topDialogFragment.updateLoadingViewStatus(false);
            topDialogFragment.updateExplainContent(aiContent);
        } else {
            if (explainContent != null) {
                explainContent.delete(0, explainContent.length());
                // Nulling it also makes the reuse check above fail until new content is built.
                explainContent = null; // Set to null after clearing
            }
            new Thread(new PostRunnable(this, 12)).start();
        }
    }
}

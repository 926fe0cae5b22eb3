package tech.zallavex.studyplayer.presentation.ui.activity;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.lifecycle.ViewModelProvider;
import androidx.media3.ui.PlayerView;

import java.io.File;
import java.util.List;
import tech.zallavex.studyplayer.InitApplication;
import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.component.BlurView;
import tech.zallavex.studyplayer.component.CustomMarker;
import tech.zallavex.studyplayer.component.PlayListDialogFragment;
import tech.zallavex.studyplayer.component.StudyDialogFragment;
import tech.zallavex.studyplayer.component.TopDialogFragment;
import tech.zallavex.studyplayer.component.waveseekbar.WaveformSeekBar;
import tech.zallavex.studyplayer.component.waveseekbar.waveform.AudioWaveformViewModel;
import tech.zallavex.studyplayer.data.file.PlayerSetting;
import tech.zallavex.studyplayer.data.server.BenefitRequestDto;
import tech.zallavex.studyplayer.data.server.audio_to_text.AudioToTextService;
import tech.zallavex.studyplayer.domain.Movie;
import tech.zallavex.studyplayer.presentation.adapter.SentenceAdapter;
import tech.zallavex.studyplayer.presentation.adapter.SubtitleEditManager;
import tech.zallavex.studyplayer.presentation.ui.dialog.SubtitleEditDialog;
import tech.zallavex.studyplayer.presentation.viewmodel.BenefitViewModel;
import tech.zallavex.studyplayer.presentation.viewmodel.QuotaViewModel;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.user.User;
import tech.zallavex.studyplayer.utils.AIGCPDFMetadataAdder;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.FeatureUsageManager;
import tech.zallavex.studyplayer.utils.PdfExportUtils;
import tech.zallavex.studyplayer.utils.PermissionManager;
import tech.zallavex.studyplayer.utils.UsageType;
import tech.zallavex.studyplayer.utils.VibrationUtil;
import tech.zallavex.studyplayer.words.SubtitleLine;
import tech.zallavex.studyplayer.words.Transcription;

import unnamed.e63;
import unnamed.f9;
import unnamed.l92;

public class CustomPlayerActivity extends f9 implements SentenceAdapter.OnItemClickListener, SentenceAdapter.OnItemLongClickListener, e63, PlayListDialogFragment.OnMovieSelectListener, StudyDialogFragment.StudyDialogListener, PermissionManager.PermissionCallback {
    protected SentenceAdapter mdAdapter;
    private CustomMarker customMarker;
    private WaveformSeekBar waveformSeekBar;
    private Movie movie;
    private float mMaxPos = 0;
    /**
     * -1 until initManualBreak sets a range on the marker scale.
     */
    private float mStartPos = -1;
    private float mEndPos = -1;
    private BlurView blurView;
    private Runnable updateBlurRunnable;
    private l92 mediaController;
    private PermissionManager permissionManager;
    private List<SubtitleLine> subtitleLines;
    private StudyDialogFragment studyDialogFragment;
    private ViewGroup bannerContainer;
    private Runnable updateSubtitleRunnable;
    private int relative_height = 0;
    private RelativeLayout relativeLayout;
    private TopDialogFragment topDialogFragment;
    private PlayerView playerView;
    private Transcription[] transcriptions;
    private String transcriptionUrl;
    private boolean isBlurEnabled = false;
    private QuotaViewModel quotaModel;
    private BenefitViewModel benefitModel;
    private boolean isObserve = false;
    private float remainingQuota;
    private float benefitRemain = 0f;
    private boolean isAdRemainTimes;
    private SessionManager sessionManager;
    private FeatureUsageManager usageManager;
    private AudioWaveformViewModel viewModel;
    private boolean areControlPanelsVisible = true;
    private float playerDuration;
    private boolean fromMediaPanel = false;
    private long currentMediaPosition = 0;
    private int itemIndex;
    private AlertDialog internalDialog;
    private Button mInternalTime;
    private PlayerSetting playerSetting;
    private String deviceId;
    private PlaylistManager playlistManager;
    private String videofilepath;
    private String sttfile;
    private SubtitleEditManager subtitleEditManager;
    private String videoname;
    private String aigcTaskId;
    private String currentPosId;
    private String currentAdKey;
    private InitApplication app;
    /**
     * Bound to the main looper, so the blur and subtitle runnables run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * With manual break off, the range collapses to 0..0 and the markers are hidden. With it on, a
     * 100-unit window on the marker scale (0..mMaxPos) is set. The playhead maps to that scale as
     * position / playerDuration * mMaxPos, so both must share a unit. For example, 30000 of 60000
     * with mMaxPos 1000 gives 500, and the window becomes 450..550.
     */
    private void initManualBreak() {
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
            // Recentre only past 50, so mStartPos never goes below 0; otherwise the window stays
            // at 0..100.
            if (currentPosition > 50) {
                mStartPos = currentPosition - 50;
                mEndPos = currentPosition + 50;
            }
            // Markers are shown only while the control panels are visible.
            if (areControlPanelsVisible) {
                customMarker.setMarkerVisible(true, true);
            }
            updateDisplay();
        }
    }

    /**
     * From the media panel with a live controller, the index and position come from the controller
     * so playback continues. Otherwise the "index" extra (default 0) is used, starting at 0. A
     * null or empty playlist leaves movie unchanged.
     */
    private void initMovie() {
        if (playlistManager != null) {
            List<Movie> movies = playlistManager.getPlaylist();
            if (fromMediaPanel && mediaController != null) {
                itemIndex = mediaController.m0();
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

    /**
     * Each view model is created and observed once; the null checks stop repeated calls, one per
     * export click, from stacking observers. Plans other than the three listed get neither.
     */
    private void initViewModel() {
        switch (sessionManager.getPayPlan()) {
            case PROMONTH:
            case BASEMONTH:
                if (benefitModel == null) {
                    benefitModel = new ViewModelProvider(this).get(BenefitViewModel.class);
                    benefitModel.getBenefitRes().observe(this, benefit -> {
                        // Negative remainders are ignored and the previous value is kept.
                        if (benefit.getBenefitRemain() < 0f) return;
                        benefitRemain = benefit.getBenefitRemain();
                        usageManager.setUsageType(UsageType.TRANSLATE);
                        // Converts to the 10000-per-unit scale. For example, 30000 becomes 3.0.
                        float translateTime = benefitRemain / 10000f;
                        usageManager.updateTranslateRemain(translateTime);
                    });
                }
                break;
            case FREE:
                if (quotaModel == null) {
                    quotaModel = new ViewModelProvider(this).get(QuotaViewModel.class);
                    quotaModel.getQuotaAndRevenue().observe(this, quotaAndRevenue -> {
                        if (quotaAndRevenue.getUserFreeRemain() < 0f) return;
                        remainingQuota = quotaAndRevenue.getUserFreeRemain();
                    });
                }
                break;
            default: break;
        }
    }

    private void initWavaData() {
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
        AudioToTextService audioService = new AudioToTextService(this, new AudioToTextService.SuccessListener() {
            @Override
            public void onSuccess(Transcription[] trans) {
                // The adapter ad is set before the transcriptions are stored and sentences are
                // built from them.
                setAdInAdapter();
                transcriptions = trans;
                constructorSentence(transcriptions);
            }
        });
        audioService.audioToText(videofilepath);
    }

    /**
     * Releases the player and service before opening MainActivity; this activity is not finished
     * here.
     */
    private void handleBackClick(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        releasePlayer();
        releaseService();
        Intent intent = new Intent(CustomPlayerActivity.this, MainActivity.class);
        startActivity(intent);
    }

    private void checkTranscriptionsTask() {
        updateSubtitle();
        // Zero delay still queues the runnable on the main looper after updateSubtitle has run
        // once.
        handler.postDelayed(updateSubtitleRunnable, 0);
    }

    /**
     * Reschedules itself every 100 ms whether or not blur is enabled, so this method never ends
     * the loop. The frame is grabbed only in playback state 3. The bitmap is recycled as soon as
     * updateBlurredBitmap returns, so that call must finish with it before returning.
     */
    private void handleBlurTickAction() {
        if (isBlurEnabled) {
            // playback state 3: ready
            if (mediaController.g() == 3) {
                Bitmap bitmap = CustomPlayerHelper.getBitmapFromView(playerView);
                blurView.updateBlurredBitmap(bitmap);
                bitmap.recycle();
            }
        }
        handler.postDelayed(updateBlurRunnable, 100);
    }

    /**
     * Each call assigns a new runnable and posts it once; later ticks repost whatever
     * updateBlurRunnable holds.
     */
    private void enableBlurStart() {
        setBlurRect();
        if (blurView.getVisibility() == View.GONE) {
            blurView.setVisibility(View.VISIBLE);
        }
        updateBlurRunnable = () -> handleBlurTickAction();
        handler.post(updateBlurRunnable);
    }

    /**
     * Export is gated on the subtitle file written by transcription, not on in-memory
     * transcriptions.
     */
    private void exportPdfIfReady() {
        File subtitleFile = new File(sttfile);
        if (subtitleFile.exists()) {
            exportPdf();
        } else {
            Toast.makeText(this, "请开启音频转字幕！", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleExportClick(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        int userStatus = CustomPlayerHelper.MemberAndPhoneVerifyAndNetworkCheck(sessionManager);
        // Registers the quota observers before the status check runs the export.
        initViewModel();
        CustomPlayerHelper.StatusProcess(userStatus, () -> exportPdfIfReady());
    }

    private void onExportPdfResult(String filePath) {
        if (filePath != null) {
            // Created once and reused by later exports from this activity.
            if (aigcTaskId == null) {
                aigcTaskId = getAIGCId();
            }
            AIGCPDFMetadataAdder.addMetaData(filePath, aigcTaskId);
            Toast.makeText(this, "PDF文件已保存/Download/英语耳朵PDFs", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "PDF导出失败，请检查权限", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The result is posted with runOnUiThread, so this can run off the main thread. A null path
     * means failure.
     */
    private void runExportPdfTask(StringBuilder sb) {
        String filePath = PdfExportUtils.exportTextToPdf(CustomPlayerActivity.this, sb.toString(), videoname);
        runOnUiThread(() -> onExportPdfResult(filePath));
    }

    /**
     * After a save or restore, the order matters: clear the lines, rebuild the data list and
     * sentences from transcriptions, then give the seek bar the new sentence info. Adapter heights
     * are reset before notifying, because line lengths may have changed.
     */
    private void showSubtitleEditDialog(int position) {
        if (mediaController != null) {
            mediaController.c();
        }
        String currentText = subtitleLines.get(position).text;
        boolean hasBackup = subtitleEditManager.hasBackup(sttfile);
        SubtitleEditDialog dialog = SubtitleEditDialog.newInstance(position, currentText, hasBackup);
        dialog.setOnSaveListener(new SubtitleEditDialog.OnSaveListener() {
            @Override
            public void onSave(int position, String newText) {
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
                // Null means this line has no edit to undo.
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
        VibrationUtil.startVibrator(this);
        showVideoShow();
        if (isBlurEnabled) {
            enableBlur();
            enableVeilButton();
        }
    }

    private void updateRelativeHeight() {
        relative_height = relativeLayout.getHeight();
        customMarker.setRelativeHeight(relative_height);
    }

    private void showPlaylistFinishedToast() {
        Toast.makeText(this, "当前播放列表已播放完毕", Toast.LENGTH_LONG).show();
    }

    /**
     * Two paths. If isAdRemainTimes is set, a reward adds one free use, and the flag is cleared so
     * it applies to one result only. Otherwise the reward depends on the pay plan. Users without a
     * username are credited by deviceId.
     */
    private void handleBooleanResult(Boolean isRewarded) {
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
                            // The benefit scale is 10000 per unit, so adding 0.03 is 300 and
                            // matches the message. For example, benefitRemain 30000 sends 3.03.
                            benefitRequest.setTranslateRemain(benefitRemain / 10000f + 0.03f);
                            benefitRequest.setUsageType(UsageType.TRANSLATE);
                            message = "300字的配额";
                        } else if (usageManager.getUsageType() == UsageType.AUDIOTOTEXT) {
                            // Adds 10 to the free remainder, then divides by 60 and rounds to two
                            // decimals. For example, 50 gives 1.00 and 20 gives 0.50.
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
        // Dropping the observer and nulling quotaModel lets the next initViewModel call register a
        // fresh one.
        isObserve = false;
        if (quotaModel != null) {
            quotaModel.getQuotaAndRevenue().removeObservers(this);
            quotaModel = null;
        }
    }

    /**
     * The position is read before cyclePlayMode and handed back to the controller afterwards, so
     * changing mode keeps the playhead.
     */
    private void handleModeClick(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        currentMediaPosition = mediaController.getCurrentPosition();
        cyclePlayMode();
        mediaController.P(currentMediaPosition);
    }

    private void handleStudyClickAction(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        // Study mode needs RECORD_AUDIO; without it, the description is set before the request.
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
        PlayListDialogFragment playListDialogFragment = new PlayListDialogFragment(this, videofilepath);
        playListDialogFragment.show(getSupportFragmentManager(), "playListDialog");
    }

    private void handleToolSetClick(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        setToolSetBox();
    }

    private void handleSkipBackClick(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        if (!ensureController()) return;
        handleSkipButtonAction(false);
    }

    private void handleSkipForwardClick(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        if (!ensureController()) return;
        handleSkipButtonAction(true);
    }

    private void loadBannerAdIfNeeded() {
        // No banner for members or when there is no container.
        if (bannerContainer == null || app.getMember()) return;
        ActivityUtil.loadBannerAd(app, this, bannerContainer, currentPosId, currentAdKey);
    }

    /**
     * Returning true swallows every touch on the view.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void handleSpaceDecreaseAction(TextView mTime, View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        // Floored at 0; the increase has no upper bound.
        playerSetting.mSpaceTime = Math.max(0, playerSetting.mSpaceTime - 1);
        mTime.setText(String.valueOf(playerSetting.mSpaceTime));
    }

    /**
     * Returning true marks the long click consumed, so a click does not fire as well.
     */
    private boolean longClickDecreaseAction(TextView mTime, View v) {
        longClickDecrease(mTime);
        return true;
    }

    /**
     * Returns false so click and long-click handling still receive the event after longClickStatus
     * sees it.
     */
    private boolean handleSpaceDecreaseTouch(View v, MotionEvent event) {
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

    /**
     * Returns false for the same reason as the decrease touch handler.
     */
    private boolean handleSpaceIncreaseTouch(View v, MotionEvent event) {
        longClickStatus(event);
        return false;
    }

    /**
     * The +/- buttons change only the field; the value is committed through the setter here, and
     * updateDisplay then uses the new interval.
     */
    private void handleInternalConfirmClick(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        playerSetting.setmSpaceTime(playerSetting.mSpaceTime);
        mInternalTime.setText("间隔" + playerSetting.mSpaceTime + "s");
        updateDisplay();
        internalDialog.dismiss();
    }

    /**
     * Dismisses the dialog without reverting mSpaceTime changes made by the +/- buttons.
     */
    private void handleInternalCancelClick(View v) {
        VibrationUtil.startVibrator(getApplicationContext());
        internalDialog.dismiss();
    }
}

/*
 * Shows one subtitle line in a bottom sheet and drives a listen-and-repeat drill for it. Transport
 * buttons and the explain button only notify a StudyDialogListener. Two panels share one
 * AudioRecorderUtil. The operation panel records and plays back on demand. The follow panel runs a
 * timed drill: listen, recall, then speak while recording. A single CountDownTimer, mTimer, paces
 * the drill steps, limits recording and playback, and fills the progress circle. The flags
 * isRecording, hasRecording and isPlaybackPaused are shared by both panels, so each click handler
 * checks them in a fixed order. The host supplies the subtitle lines, the line index, the player
 * position and the playing state through the public setters.
 */
package tech.zallavex.studyplayer.component;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.utils.AudioRecorderUtil;
import tech.zallavex.studyplayer.utils.CircleProgressBar;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.VibrationUtil;
import tech.zallavex.studyplayer.words.SubtitleLine;
import tech.zallavex.studyplayer.words.Word;


public class StudyDialogFragment extends BottomSheetDialogFragment {

    /**
     * Invoked from the countdown's onFinish in startTimer; callers use it to advance a drill step
     * or to end a recording when the time runs out.
     */
    public interface TimerCompletionListener {
        void onTimerComplete();
    }

    // 定义接口，用于与 Activity 通信
    public interface StudyDialogListener {
        /**
         * Receives BottomSheetBehavior state constants exactly as the sheet callback reports them.
         */
        void onDialogState(int newState);
        void onDialogRewind();
        void onDialogPlay();
        void onDialogForward();
        void onDialogSlowPlay();
        void onDialogExplain();
        /**
         * Sent when the follow panel opens, just before the drill's first step starts.
         */
        void onDialogSeekTo();
    }

    /**
     * Stays null until setSubtitleLines is called; while null, updateTextViewContent and
     * updatePlayerPosition leave the text view unchanged.
     */
    private List<SubtitleLine> subtitleLines;
    /**
     * Last player position reported by the host, in the same units as the word start and end times
     * it is compared with.
     */
    private long currentPlayerposition;
    /**
     * Index into subtitleLines; a negative or too large value is ignored by both text-refresh
     * methods.
     */
    private int currentLineIndex = 0;
    // UI组件声明
    private TextView wordsTextView, studyTips;
    private LinearLayout operationLayout, followLayout;
    private ImageButton btnPlayPause, btnForward, btnRewind, followSpkBtn, recordPlayBtn, reRecordBtn,
                        btnSlowPlay, explainBtn, manualRecord, manualPlay;
    private TextView manualRecordText, manualPlayText;
    /**
     * Mirrors the host player; only setIsPlaying sets it, and stopSystemPlaying clears it.
     */
    private boolean isPlaying = false;
    private boolean isLandscape = false;
    private View dialogView;
    private CircleProgressBar progressBar;
    private BottomSheetBehavior bottomSheetBehavior;
    private StudyDialogListener studyDialogListener; // 用于与 Activity 通信
    // 定时器
    private long currentProgress; // 当前进度
    /**
     * Milliseconds each drill step, recording limit and playback countdown lasts; stays 0 until
     * updateTextViewContent finds a valid line, and is never below 1000 after that.
     */
    private int sentenceTime = 0; // 句子时长
    /**
     * The only countdown; startTimer cancels the previous one, so a new drill step, recording or
     * playback always replaces whatever was counting.
     */
    private CountDownTimer mTimer;
    /**
     * True from the start of a drill step until its countdown finishes or interruptTimer stops it;
     * resumeTimer only restarts a step when this is false.
     */
    private boolean isTimerRunning = false;
    /**
     * 1 is listen, 2 is recall, 3 is speak-and-record; 0 means no drill, and any value above 3
     * ends the chain.
     */
    private int currentStep = 0; // 跟读的状态
    private AudioRecorderUtil audioRecorder;
    private boolean isRecording = false;
    /**
     * Set when recording starts, not when it finishes, so a recording cut short still counts as
     * present.
     */
    private boolean hasRecording = false;
    private boolean isPlaybackPaused = false;
    /**
     * Tells stopRecording which result to show; set only just before a timed stop and reset inside
     * stopRecording.
     */
    private boolean isNormalRecordingStop=false;

    // listener 通过 setStudyDialogListener 设置
    public StudyDialogFragment() {
    }

    /**
     * Sets the starting line index; the text appears once subtitleLines is also set.
     */
    public StudyDialogFragment(int currentLineIndex) {
        this.currentLineIndex = currentLineIndex;
    }

    // 设置 StudyDialogListener
    public void setStudyDialogListener(StudyDialogListener listener) {
        this.studyDialogListener = listener;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme is customised.
        setStyle(0, R.style.StudyDialogTheme);
        // The recorder lives as long as the fragment's onCreate and is released in onDestroyView.
        audioRecorder = new AudioRecorderUtil(getContext());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // 创建对话框
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // 使用 View.inflate 加载布局
        @SuppressLint("InflateParams")
        View view = View.inflate(getContext(), R.layout.dialog_fragment_study, null);
        dialog.setContentView(view); // 设置视图
        // Kept only so getDialogHeight can report the sheet's height.
        dialogView = view;


        // 设置对话框属性，允许外部点击关闭对话框
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        int orientation = getResources().getConfiguration().orientation;
        // Remembered so onConfigurationChanged can detect a real orientation change and onResume
        // can reapply the fullscreen mode.
        isLandscape = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        setupFullScreen(isLandscape); // 设置全屏

        // 让对话框外的触摸事件传递到底层，并接收外部触摸通知
        Window window = dialog.getWindow();
        if (window != null) {
            // Not-touch-modal lets touches outside the sheet reach the windows behind it, so the
            // screen below stays usable while the sheet is open.
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            );
            // Watch-outside-touch makes the window also receive an ACTION_OUTSIDE event for those
            // outside touches.
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                    WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            );
        }

        // 找到 UI 组件
        wordsTextView = view.findViewById(R.id.words);
        btnPlayPause = view.findViewById(R.id.playpause);
        btnForward = view.findViewById(R.id.ffwd);
        btnRewind = view.findViewById(R.id.rew);
        btnSlowPlay =view.findViewById(R.id.slow);
        followSpkBtn = view.findViewById(R.id.follow_speak);
        operationLayout = view.findViewById(R.id.operate_layout);
        followLayout = view.findViewById(R.id.follow_layout);
        progressBar = view.findViewById(R.id.study_progress_circle);
        progressBar.setProgressFormatter(null);
        studyTips = view.findViewById(R.id.study_tips);
        recordPlayBtn = view.findViewById(R.id.record_play);
        reRecordBtn = view.findViewById(R.id.re_record);
        explainBtn = view.findViewById(R.id.explain);
        manualRecord = view.findViewById(R.id.manual_record);
        manualPlay = view.findViewById(R.id.manual_play);
        // Manual playback starts locked; stopManualRecording unlocks it once a manual recording
        // exists.
        manualPlay.setEnabled(false);
        manualPlay.setClickable(false);
        manualRecordText = view.findViewById(R.id.manual_record_text);
        manualPlayText = view.findViewById(R.id.manual_play_text);

        // 更新播放/暂停按钮的图标
        updatePlayPauseIcon();

        // 设置文本内容
        updateTextViewContent();

        // 获取 BottomSheetBehavior
        View parentView = (View) view.getParent();
        // The inflated view's parent is the sheet container that owns the BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from(parentView);

        // 设置 BottomSheetBehavior 的初始状态为展开
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // With collapsing skipped, dragging down goes straight from expanded to hidden.
        bottomSheetBehavior.setSkipCollapsed(true);
        // 监听 BottomSheetBehavior 的状态变化
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // 将 BottomSheet 的状态变化回调给监听者
                if (studyDialogListener != null) {
                    studyDialogListener.onDialogState(newState);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // 设置按钮点击事件
        btnPlayPause.setOnClickListener(v -> handlePlayPauseClick(v));
        btnSlowPlay.setOnClickListener(v -> handleSlowPlayClick(v));
        btnForward.setOnClickListener(v -> handleForwardClick(v));
        btnRewind.setOnClickListener(v -> handleRewindClick(v));
        followSpkBtn.setOnClickListener(v -> handlePanelSwitchClick(v));
        recordPlayBtn.setOnClickListener(v -> handleRecordPlayClick(v));
        reRecordBtn.setOnClickListener(v -> handleReRecordClick(v));
        explainBtn.setOnClickListener(v -> handleExplainClick(v));
        // One completion callback serves both panels; handleManualPlaybackComplete resets each.
        audioRecorder.setPlaybackCompleteListener(() -> handleManualPlaybackComplete());
        manualRecord.setOnClickListener(this::handleManualRecordClick);
        manualPlay.setOnClickListener(this::handleManualPlayClick);
        // A click on the sheet's background only takes focus.
        view.setOnClickListener(this::handleDialogClick);
        return dialog;
    }

    private void handleDialogClick(View view) {
        view.requestFocus();
    }

    /**
     * Three-way toggle: playing pauses, paused resumes, otherwise plays the recording from the
     * start. With no recording and nothing paused, only the vibration happens.
     */
    private void handleManualPlayClick(View v) {
        VibrationUtil.startVibrator(requireActivity().getApplicationContext());
        if(audioRecorder.isPlaying()){
            manualPausePlayback();
            isPlaybackPaused = true;
        }else {
            if (isPlaybackPaused) {
                // 如果播放暂停，恢复播放
                manualResumePlayback();
                isPlaybackPaused = false;
            } else {
                if (hasRecording ) {
                    // The host player is paused first so the recording is not heard over it.
                    stopSystemPlaying();
                    // 只有在有录音且没有在录制时才能播放
                    manualPlayRecording();
                    isPlaybackPaused = false;
                }
            }
        }
    }

    /**
     * Toggles recording; before a new take it stops any manual playback and pauses the host
     * player, so the recorder never plays and records at once.
     */
    private void handleManualRecordClick(View v) {
        VibrationUtil.startVibrator(requireActivity().getApplicationContext());
        if (isRecording) {
            // 如果正在录制，停止录制
            stopManualRecording();
        } else {
            if(hasRecording){
                manualStopPlayback();
                isPlaybackPaused = false;
            }
            stopSystemPlaying();
            startManualRecording();
        }
    }

    /**
     * Resets the follow panel's record button; it is posted to the UI thread from
     * handleManualPlaybackComplete.
     */
    private void handlePlaybackComplete() {
        recordPlayBtn.setBackground(getResources().getDrawable(R.drawable.study_record_play, null));
        studyTips.setText("播放完成");
    }

    /**
     * Discards the current take and starts a new timed one. The stopRecording call here runs with
     * isNormalRecordingStop false, which disables the record button. The re-enable lines that
     * follow undo that, so the button stays usable during the new take.
     */
    private void handleReRecordClick(View v) {
        VibrationUtil.startVibrator(requireActivity().getApplicationContext());
        if(isRecording) {
            stopRecording();
        }

        if (audioRecorder.isPlaying()) {
            audioRecorder.stopPlayback();
        }

        hasRecording = false;
        isPlaybackPaused = false;
        recordPlayBtn.setEnabled(true);
        recordPlayBtn.setClickable(true);
        startRecording();
        // The countdown caps the take at sentenceTime; when it ends it stops the recording as a
        // normal stop, showing the play icon and "录制完成".
        startTimer(sentenceTime, () -> {
            if (isRecording) {
                isNormalRecordingStop = true;
                stopRecording();
            }
        });
    }


    /**
     * The checks run in priority order: stop an active recording, pause playback, resume paused
     * playback, play an existing recording, otherwise start recording. Most branches then replace
     * the tip set on the next line.
     */
    private void handleRecordPlayClick(View v) {
        VibrationUtil.startVibrator(requireActivity().getApplicationContext());
        studyTips.setText("聆听对比");
        if (isRecording) {
            // 如果正在录制，停止录制
            isNormalRecordingStop = false;
            stopRecording();
        } else if (audioRecorder.isPlaying()) {
            // 如果正在播放，暂停播放
            pausePlayback();
            isPlaybackPaused = true;
        } else if (isPlaybackPaused) {
            // 如果播放暂停，恢复播放
            resumePlayback();
            isPlaybackPaused = false;
        } else if (hasRecording) {
            // 只有在有录音且没有在录制时才能播放
            playRecording();
            isPlaybackPaused = false;
        } else {
            // 开始录制
            startRecording();
        }
    }


    /**
     * Runs the step held in currentStep for sentenceTime ms, then advances and calls itself again
     * until step 3 is done. For example, with sentenceTime 2500 the drill is 2.5 s listen, 2.5 s
     * recall and 2.5 s speak.
     */
    private void startTimerStep() {
        isTimerRunning = true;
        String tmpText = "";
        switch (currentStep) {
            case 1:
                // 禁用所有按钮
                disableBtn();
                tmpText = "听句子";
                break;
            case 2:
                // 禁用所有按钮
                disableBtn();
                tmpText = "回想并理解";
                break;
            case 3:
                // 使能所有按钮；提醒并启动录音；结束录音（音频时长结束或者用户主动结束）改变显示
                enableBtn();
                tmpText = "尝试说出";
                // Has no effect if a recording is already running.
                startRecording();
                break;
            default:
                return;
        }
        if (studyTips != null) {
            studyTips.setText(tmpText);
        }
        startTimer(sentenceTime, () -> {
            isTimerRunning = false;
            currentStep++;
            if (currentStep <= 3) {
                startTimerStep();
            }else {
                    // Step 3's end only stops the take if the user has not already stopped it; a
                    // timed stop here shows "录制完成".
                    if (isRecording){
                        isNormalRecordingStop = true;
                        stopRecording();
                }
            }
        });
    }

    /**
     * The record button shows the recording icon because step 3 starts recording right after this
     * call.
     */
    private void enableBtn(){
        recordPlayBtn.setEnabled(true);
        reRecordBtn.setEnabled(true);
        recordPlayBtn.setClickable(true);
        reRecordBtn.setClickable(true);
        recordPlayBtn.setBackground(getResources().getDrawable(R.drawable.study_recording, null));
        reRecordBtn.setBackground(getResources().getDrawable(R.drawable.study_rerecord, null));
    }
    /**
     * Greys both follow-panel buttons for the listen and recall steps.
     */
    private void disableBtn(){
        recordPlayBtn.setEnabled(false);
        reRecordBtn.setEnabled(false);
        recordPlayBtn.setClickable(false);
        reRecordBtn.setClickable(false);
        recordPlayBtn.setBackground(getResources().getDrawable(R.drawable.study_before_record_play,null));
        reRecordBtn.setBackground(getResources().getDrawable(R.drawable.study_before_rerecord,null));
    }

    /**
     * Public entry to the drill; it always restarts from step 1 and discards any running
     * countdown.
     */
    public void startMultiStepTimer() {
        // 取消任何现有的计时器
        cancelTimer();
        // 初始化状态
        currentStep = 1;
        startTimerStep();
    }

    /**
     * The guard makes repeated calls harmless. hasRecording turns true as soon as capture starts.
     */
    private void startRecording() {
        if (!isRecording) {
            audioRecorder.startRecording();
            isRecording = true;
            hasRecording = true;
            recordPlayBtn.setBackground(getResources().getDrawable(R.drawable.study_recording, null));
            studyTips.setText("尝试说出");
        }
    }

    /**
     * Cancelling mTimer here also stops a running step-3 countdown, so its completion callback
     * does not run after a manual stop.
     */
    private void stopRecording() {
        if (isRecording) {
            audioRecorder.stopRecording();
            // 录音停止后，取消计时器
            if (mTimer != null){
                mTimer.cancel();
            }
            isRecording = false;
            // A timed stop offers playback; any other stop locks the button until re-record.
            if (isNormalRecordingStop) {
                recordPlayBtn.setEnabled(true);
                recordPlayBtn.setClickable(true);
                isNormalRecordingStop = false;
                recordPlayBtn.setBackground(getResources().getDrawable(R.drawable.study_record_play, null));
                studyTips.setText("录制完成");
            }else {
                recordPlayBtn.setEnabled(false);
                recordPlayBtn.setClickable(false);
                recordPlayBtn.setBackground(getResources().getDrawable(R.drawable.study_before_record_play, null));
                studyTips.setText("需重新录制");
            }
        }
    }

    /**
     * Plays the take with a sentenceTime countdown that drives the progress circle.
     */
    private void playRecording() {
        if (hasRecording && !isRecording) {
            audioRecorder.playRecording();
            recordPlayBtn.setBackground(getResources().getDrawable(R.drawable.study_record_pause, null));
            studyTips.setText("聆听对比");
            startTimer(sentenceTime, () -> {
                if (isRecording) {
                    stopPlayback();
                }
            });
        }
    }
    /**
     * Manual playback runs without a countdown; only the icon and label swap to pause.
     */
    private void manualPlayRecording() {
        if (hasRecording && !isRecording){
            audioRecorder.playRecording();
            manualPlay.setImageResource(R.drawable.study_pause);
            manualPlayText.setText("暂停");
        }
    }
    private void manualPausePlayback() {
        audioRecorder.pausePlayback();
        manualPlay.setImageResource(R.drawable.study_play);
        manualPlayText.setText("播放");
    }

    private void manualResumePlayback() {
        if (isPlaybackPaused) {
            audioRecorder.resumePlayback();
            manualPlay.setImageResource(R.drawable.study_pause);
            manualPlayText.setText("暂停");
        }
    }

    private void manualStopPlayback() {
        audioRecorder.stopPlayback();
        manualPlay.setImageResource(R.drawable.study_play);
        manualPlayText.setText("播放");
    }

    /**
     * Cancelling the timer freezes the circle; currentProgress keeps the milliseconds left.
     */
    private void pausePlayback() {
        if (audioRecorder.isPlaying()) {
            audioRecorder.pausePlayback();
            if (mTimer != null) {
                mTimer.cancel();
            }
            recordPlayBtn.setBackground(getResources().getDrawable(R.drawable.study_record_play, null));
            studyTips.setText("暂停播放");
        }
    }

    /**
     * Restarts the countdown from the saved remainder. The circle measures against that new
     * timeout, so it refills from 0. For example, pausing 2500 ms into a 4000 ms take resumes with
     * 1500, and the circle fills 0 to 100 over 1.5 s.
     */
    private void resumePlayback() {
        if (isPlaybackPaused) {
            audioRecorder.resumePlayback();
            recordPlayBtn.setBackground(getResources().getDrawable(R.drawable.study_record_pause, null));
            studyTips.setText("聆听对比");
            startTimer(currentProgress, () -> {
                if (isRecording) {
                    stopPlayback();
                }
            });
        }
    }

    private void stopPlayback() {
        audioRecorder.stopPlayback();
        recordPlayBtn.setBackground(getResources().getDrawable(R.drawable.study_record_play, null));
        studyTips.setText("播放完成");
    }

    /**
     * The listener is told only when NetworkUtils reports a connection; otherwise a toast asks the
     * user to connect.
     */
    private void handleExplainClick(View v) {
        VibrationUtil.startVibrator(requireActivity().getApplicationContext());
        //  添加网络连接检测
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            // 使用 Toast 提示用户联网
            Toast.makeText(getContext(), R.string.pls_connect_network, Toast.LENGTH_SHORT).show();
        }else {
            // 点击讲解，通知监听者
            if (studyDialogListener != null) {
                studyDialogListener.onDialogExplain();
            }
        }
    }
    /**
     * The followLayout's visibility decides the direction. Leaving the drill stops its timer,
     * resets the step and clears the recording. Entering it locks the manual buttons and starts
     * the drill.
     */
    private void changePanel() {
        if (followLayout.getVisibility() == View.VISIBLE) {
            // 显示操作面板
            followLayout.setVisibility(View.GONE);
            operationLayout.setVisibility(View.VISIBLE);
            cancelTimer();
            isTimerRunning = false;
            currentStep = 0;
            enableManualBtn();
            if (audioRecorder != null) {
                audioRecorder.clearRecord();  // 清理录音资源
            }
        } else {
            // 切换回跟读模式
            operationLayout.setVisibility(View.GONE);
            followLayout.setVisibility(View.VISIBLE);
            disableBtn();
            // 跟读时点击，通知监听者跳转
            if (studyDialogListener != null) {
                // The seek notice is sent before the first drill step begins.
                studyDialogListener.onDialogSeekTo();
            }
            startMultiStepTimer();
            disableManualBtn();
        }
    }

    private void disableManualBtn(){
        manualRecord.setEnabled(false);
        manualRecord.setClickable(false);
        manualRecord.setImageResource(R.drawable.record_mic_disable);
        manualPlay.setEnabled(false);
        manualPlay.setClickable(false);
        manualPlay.setImageResource(R.drawable.study_play_disable);
    }
    /**
     * Manual play stays locked because the recording was just cleared; a new manual take must
     * finish first.
     */
    private void enableManualBtn(){
        manualRecord.setEnabled(true);
        manualRecord.setClickable(true);
        manualRecord.setImageResource(R.drawable.record_mic);
    }
    /**
     * Finishing a manual take is the only place the manual play button is unlocked.
     */
    private void stopManualRecording(){
        if (isRecording) {
            audioRecorder.stopRecording();
            isRecording = false;
            manualRecord.setImageResource(R.drawable.record_mic);
            manualRecordText.setText("录音");
            manualPlay.setImageResource(R.drawable.study_play);
            manualPlayText.setText("播放");
            manualPlay.setEnabled(true);
            manualPlay.setClickable(true);
        }
    }

    /**
     * Called before every transport action so recorder audio never overlaps host playback.
     */
    private void stopManualRecordingOrPlaying() {
        if(isRecording){
            stopManualRecording();
        }
        if(hasRecording && audioRecorder.isPlaying()){
            manualStopPlayback();
        }
    }
    /**
     * Sends onDialogPlay, the same callback as the play/pause button, only when the host reported
     * it was playing, and clears isPlaying locally.
     */
    private void stopSystemPlaying(){
        if (isPlaying && (studyDialogListener != null)) {
            isPlaying = false;
            studyDialogListener.onDialogPlay();
            updatePlayPauseIcon();
        }
    }
    private void startManualRecording(){
        if (!isRecording) {
            audioRecorder.startRecording(); // 调用录音逻辑
            isRecording = true;
            hasRecording = true; // 标记有录音
            manualRecord.setImageResource(R.drawable.recording);
            manualRecordText.setText("录音中");
            // 录制时，禁用播放按钮
            manualPlay.setImageResource(R.drawable.study_play_disable);
            manualPlayText.setText("播放");
            manualPlay.setEnabled(false);
            manualPlay.setClickable(false);
        }
    }

    /**
     * Stops any manual recording or playback, then clears all three flags unconditionally, so the
     * panel being opened starts with no take.
     */
    private void handlePanelSwitchClick(View v) {
        VibrationUtil.startVibrator(requireActivity().getApplicationContext());
        if(isRecording){
            stopManualRecording();
        }
        if(hasRecording && audioRecorder.isPlaying()){
            audioRecorder.stopPlayback();
            manualStopPlayback();
        }

        isRecording = false;
        hasRecording = false;
        isPlaybackPaused = false;
        changePanel();
    }

    private void handleForwardClick(View v) {
        VibrationUtil.startVibrator(requireActivity().getApplicationContext());
        stopManualRecordingOrPlaying();
        // 快进
        if (studyDialogListener != null) {
            studyDialogListener.onDialogForward();
        }
    }
    private void handleSlowPlayClick(View v) {
        VibrationUtil.startVibrator(requireActivity().getApplicationContext());
        stopManualRecordingOrPlaying();
        // 慢速播放
        if (studyDialogListener != null) {
            studyDialogListener.onDialogSlowPlay();
        }
    }
    /**
     * The icon reads isPlaying, which this method does not change; the new state shows only after
     * the host calls setIsPlaying and the icon is refreshed.
     */
    private void handlePlayPauseClick(View v) {
        VibrationUtil.startVibrator(requireActivity().getApplicationContext());
        stopManualRecordingOrPlaying();
        // 点击播放按钮，通知监听者播放
        if (studyDialogListener != null) {
            studyDialogListener.onDialogPlay();
            updatePlayPauseIcon();
        }
    }
    private void handleRewindClick(View v) {
        VibrationUtil.startVibrator(requireActivity().getApplicationContext());
        stopManualRecordingOrPlaying();
        // 快退
        if (studyDialogListener != null) {
            studyDialogListener.onDialogRewind();
        }
    }
    /**
     * The follow-panel reset is posted to the UI thread. The manual panel is reset only while its
     * play button is enabled, meaning a manual take has finished.
     */
    private void handleManualPlaybackComplete() {
        // 在主线程更新跟读面板的播放按钮
        requireActivity().runOnUiThread(() -> handlePlaybackComplete());

        // 手动播放按钮可用时，恢复为播放状态
        if (manualPlay != null && manualPlay.isEnabled()) {
            manualStopPlayback();
        }
    }
    /**
     * Sets plain text and the sentence length. For example, a line running 11800 to 12300 gives
     * 500, which is raised to 1000. Word highlighting is added later by updatePlayerPosition.
     */
    private void updateTextViewContent() {
        if (subtitleLines != null && currentLineIndex >= 0 && currentLineIndex < subtitleLines.size()) {
            SubtitleLine line = subtitleLines.get(currentLineIndex);
            // 计算句子的时间间隔
            sentenceTime = (int) (line.endTime - line.startTime);
            // 确保句子的时间间隔不会太短
            if (sentenceTime < 1000) {
                sentenceTime = 1000;
            }
            // 直接设置文本，不进行任何样式化
            wordsTextView.setText(line.text);
        }
    }

    /**
     * Restarts the current step from its beginning with the full sentenceTime, because
     * interruptTimer keeps no remainder; with currentStep 0 nothing starts.
     */
    public void resumeTimer(){
        if(!isTimerRunning)
        {
            startTimerStep();
        }
    }
    /**
     * Keeps currentStep so resumeTimer can rerun the same step.
     */
    public void interruptTimer(){
        if(isTimerRunning)
        {
            if (mTimer!=null) {
                mTimer.cancel();
                isTimerRunning = false;
            }
        }
    }
    // 取消定时器
    private void cancelTimer() {
        // Nulling the field separates a full reset from the cancel-only calls used elsewhere.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
    // 获取弹出框的高度
    public int getDialogHeight() {
        if (dialogView != null) {
            return dialogView.getHeight();
        }
        return 0;
    }
    // 计算并设置对话框的高度
    private void adjustDialogHeightForLandscape(View view) {
        // 获取视图的实际高度
        int viewHeight = view.getMeasuredHeight();
        // 获取屏幕高度
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        // 计算最大允许高度（屏幕高度的80%）
        int maxHeight = (int) (screenHeight * 0.8);
        int heightToSet = Math.min(viewHeight, maxHeight);
        // 设置视图的高度
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightToSet);
        } else {
            layoutParams.height = heightToSet;
        }
        view.setLayoutParams(layoutParams);

        // 通知 BottomSheetBehavior 更新 PeekHeight
        bottomSheetBehavior.setPeekHeight(heightToSet, false); // 更新 PeekHeight，不动画

        // 确保对话框展开
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
    /**
     * Fullscreen is reapplied only when the orientation actually flips, but the height is
     * recomputed on every change, posted to a later main-thread pass.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = getResources().getConfiguration().orientation;
        boolean isLandscapeNew = (orientation == Configuration.ORIENTATION_LANDSCAPE);
        if (isLandscapeNew != isLandscape) {
            isLandscape = isLandscapeNew;
            setupFullScreen(isLandscape); // 更新全屏状态
        }
        // 获取对话框的实际高度
        View view = getView();
        if(view != null) {
            view.post(() -> adjustDialogHeightForLandscape(view));
        }
    }


    // 处理window相关
    // 设置全屏状态的工具方法
    private void setupFullScreen(boolean fullScreen) {
        // 获取当前 Dialog 的 Window
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            if (fullScreen) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                                View.SYSTEM_UI_FLAG_FULLSCREEN);
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * Applies the height cap each time the fragment becomes visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 获取对话框的实际高度
        View view = getView();
        if(view != null) {
            adjustDialogHeightForLandscape(view);
        }
    }
    /**
     * Reapplies fullscreen and the height cap after every return to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        setupFullScreen(isLandscape);

        // 确保对话框每次恢复时保持期望高度
        View view = getView();
        if (view != null) {
            adjustDialogHeightForLandscape(view);
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        // Clears only the window fullscreen flag; the system UI visibility flags are left to
        // onResume.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the countdown first keeps its callbacks from touching views after the view is
        // gone.
        cancelTimer();
        if(audioRecorder != null) {
            audioRecorder.release();
        }
        if (dialogView != null) {
            dialogView = null;
        }
    }


    // 更新当前字幕行的索引并刷新UI
    public void updateCurrentLineIndex(int newIndex) {
        currentLineIndex = newIndex;
        if (wordsTextView != null) {
            updateTextViewContent();
        } else {
            // 如果UI组件未初始化，等待视图创建后更新
            if (getView() != null) {
                getView().post(() -> {
                    if (wordsTextView != null) {
                        updateTextViewContent();
                    }
                });
            }
        }
    }

    /**
     * Rebuilds the line from its words joined by single spaces and highlights, white on black, the
     * word whose half-open [startTime, endTime) contains the position. For example, with "I" at
     * 0–300 and "see" at 300–800, position 300 highlights "see". sentenceTime is not touched here.
     */
    public void updatePlayerPosition(long newPlayPosition){
        this.currentPlayerposition = newPlayPosition;
        if (wordsTextView != null) {
            if (subtitleLines != null && !subtitleLines.isEmpty()&& currentLineIndex >= 0 && currentLineIndex < subtitleLines.size()) {
                SubtitleLine currentSubtitleLine = subtitleLines.get(currentLineIndex);
                SpannableStringBuilder spannable = new SpannableStringBuilder();
                for (int i = 0; i < currentSubtitleLine.words.size(); i++) {
                    Word word = currentSubtitleLine.words.get(i);
                    if (i > 0) {
                        spannable.append(" ");
                    }
                    int start = spannable.length();
                    spannable.append(word.text);
                    int end = spannable.length();
                    if (currentPlayerposition >= word.startTime && currentPlayerposition < word.endTime) {
                        spannable.setSpan(new BackgroundColorSpan(Color.BLACK), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                wordsTextView.setText(spannable);
            }
        }
    }

    // 更新播放/暂停按钮的图标
    public void updatePlayPauseIcon() {
        if (btnPlayPause != null) {
            if (isPlaying) {
                btnPlayPause.setImageResource(R.drawable.small_pause);
            } else {
                btnPlayPause.setImageResource(R.drawable.small_play);
            }
        }
    }

    // 设置播放状态
    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    /**
     * Only stores the list; call it before updateCurrentLineIndex so that call can render.
     */
    public void setSubtitleLines(List<SubtitleLine> lines){
        this.subtitleLines = lines;
    }

    /**
     * Ticks every 100 ms and sets the circle to the elapsed share of timeout, as a percentage. For
     * example, with 2000 and 1500 left it shows 25; with 10 left the share is 0.995, which snaps
     * to 100.
     */
    public void startTimer(long timeout, @Nullable TimerCompletionListener listener) {
        // 如果已有一个计时器正在运行，先取消
        if (mTimer != null) {
            mTimer.cancel();
        }

        mTimer = new CountDownTimer(timeout, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 实时更新进度条
                currentProgress = millisUntilFinished;
                float progress = (float) (timeout - millisUntilFinished) / timeout;
                if (progress - 0.99 > 1e-6f) {
                    progress = 1.0f;
                }
                progressBar.setProgress(Math.round(progress * 100));
            }

            @Override
            public void onFinish() {
                // The last tick may not land at zero, so finish forces the circle to full before
                // the callback runs.
                progressBar.setProgress(100);
                if (listener != null) {
                    listener.onTimerComplete();
                }
            }
        };
        mTimer.start();
    }


}

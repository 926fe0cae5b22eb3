package tech.zallavex.studyplayer.presentation.ui.activity;

import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import androidx.media3.ui.PlayerView;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.component.CustomMarker;
import tech.zallavex.studyplayer.component.PlayListDialogFragment;
import tech.zallavex.studyplayer.component.StudyDialogFragment;
import tech.zallavex.studyplayer.component.waveseekbar.WaveformSeekBar;
import tech.zallavex.studyplayer.data.file.PlayerSetting;
import tech.zallavex.studyplayer.presentation.adapter.SentenceAdapter;
import tech.zallavex.studyplayer.presentation.ui.dialog.CustomBottomSheet;
import tech.zallavex.studyplayer.presentation.ui.dialog.MediaProcessDialog;
import tech.zallavex.studyplayer.user.SessionManager;
import tech.zallavex.studyplayer.utils.CircleProgressBar;
import tech.zallavex.studyplayer.utils.FeatureUsageManager;
import tech.zallavex.studyplayer.utils.PermissionManager;
import tech.zallavex.studyplayer.utils.UsageType;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import unnamed.ActivityListener;
import unnamed.al1;
import unnamed.e63;
import unnamed.f9;
import unnamed.l92;
import unnamed.q5;
import unnamed.vc4;
import unnamed.PostRunnable;

public class CustomPlayerActivity extends f9 implements SentenceAdapter.OnItemClickListener, SentenceAdapter.OnItemLongClickListener, e63, PlayListDialogFragment.OnMovieSelectListener, StudyDialogFragment.StudyDialogListener, PermissionManager.PermissionCallback
{
    private PlayerView playerView;
    private l92 mediaController;
    private WaveformSeekBar waveformSeekBar;
    private AlertDialog settingMenuDialog;
    private PlayerSetting playerSetting;
    private Button mSpeed;
    private long mPlayStartMsec;
    private long mPlayEndMsec;
    private float mMaxPos=0;
    private float mStartPos=-1;
    private float mEndPos=-1;
    private boolean mIsPlaying=false;
    private boolean mLoop=false;
    private int countloop=0;
    private boolean isTransfer=false;
    private String sttfile;
    protected SentenceAdapter mdAdapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int itemIndex;
    private boolean isListenUpdating=false;
    private boolean isSequentialEndReached=false;

    private boolean isLongPressing=false;
    private CustomMarker customMarker;
    private VelocityTracker velocityTracker;
    private float videoLastY;
    private boolean fromMediaPanel=false;
    private long currentMediaPosition=0L;
    private CountDownLatch latch;
    private SessionManager sessionManager;
    private String translationUrl;
    private boolean isSlowPlay=false;
    private CustomBottomSheet customBottomSheet;
    private boolean isAdRemainTimes;
    private FeatureUsageManager usageManager;
    private ImageButton translateBtn;
    private CircleProgressBar mSolidProgressBar;
    private Thread audioToTextThread;
    private Thread downloadTextThread;
    private final q5 launcher=registerForActivityResult(contract,new ActivityListener(this, 3));
    private MediaProcessDialog mediaProcessDialog;

    private void onProgressDialogCancel(DialogInterface dialogInterface)
    {
        // Interrupting only requests a stop; each worker must check its interrupt status to end.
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
        // setChecked on the other switches fires their listeners again; the flag makes those
        // nested calls return here instead of cascading.
        if (isListenUpdating) return;
        isListenUpdating = true;
        // Turning this switch on clears the other two; turning it off also clears alterSwitch,
        // which depends on it.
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
        // alterSwitch may only be on while twoSwitchFirst is on; otherwise it is reverted under
        // the guard and the user is told to enable manual selection first.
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
        // twoSwitchSecond may only be on while twoSwitchFirst is on; otherwise it is reverted and
        // the user is told to enable auto sentence breaking first.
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
        playerSetting.isTranslate = isChecked;
    }

    private void onManualSwitchGroupChanged(Switch twoSwitchFirst, Switch twoSwitchEnd, Switch alterSwitch, CompoundButton compoundButton, boolean isChecked)
    {
        VibrationUtil.startVibrator(getApplicationContext());
        if (isListenUpdating)
        {
            return;
        }

        // Same exclusion as the triple handler, but it leaves the waveform display unchanged.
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
        al1 it = mediaController.e0().a.listIterator(0);
        while(it.hasNext()) {
            vc4 o = (vc4) it.next();
            if(o.b.c==3)
            {
                switchCloseSubTileStateListener.onSwitchStateChanged(isChecked);
                return;
            }
        }
        // Reached only when no track matched; the switch is put back to unchecked.
        Toast.makeText(getApplicationContext(), "没有找到软字幕，无法关闭", Toast.LENGTH_SHORT).show();
        subtitleSwitch.setChecked(false);
    }

    private void onSettingDecrementClick(TextView loopNumTextView, View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        // The loop count is clamped at zero; increments have no upper bound.
        playerSetting.finalLoopCount = Math.max(0, playerSetting.finalLoopCount - 1);
        loopNumTextView.setText(String.valueOf(playerSetting.finalLoopCount));
    }

    private void onSettingIncrementClick(TextView loopNumTextView, View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        playerSetting.finalLoopCount = playerSetting.finalLoopCount + 1;
        loopNumTextView.setText(String.valueOf(playerSetting.finalLoopCount));
    }

    private void onSettingsConfirmClick(Switch loopSwitch, Switch autoBreakSwitch, Switch manualBreakSwitch,TextView loopNumTextView,Switch listenSwitch,Switch closeSubtitleSwitch, Switch translateSwitch,Switch episodeLoopSwitch, View view) {
        VibrationUtil.startVibrator(getApplicationContext());
        playerSetting.isloopSwitchOn = loopSwitch.isChecked();
        playerSetting.isAutoBreak = autoBreakSwitch.isChecked();
        playerSetting.isManualBreak = manualBreakSwitch.isChecked();
        // The count is read back from the label, so the label must hold only the integer the step
        // buttons wrote.
        playerSetting.finalLoopCount = Integer.parseInt(loopNumTextView.getText().toString());
        playerSetting.isListenModel = listenSwitch.isChecked();
        playerSetting.isCloseSubtitle = closeSubtitleSwitch.isChecked();
        playerSetting.isTranslate = translateSwitch.isChecked();
        playerSetting.isEpisodeLoop = episodeLoopSwitch.isChecked();
        playerSetting.setSetting(playerSetting);
        // Confirming restarts the loop countdown from the full count.
        countloop=playerSetting.finalLoopCount;
        mLoop=playerSetting.isEpisodeLoop;
        customMarker.setManualBreak(playerSetting.isManualBreak);
        // Playback is paused before the break mode is rebuilt so the running region does not use
        // stale bounds.
        if (mIsPlaying)
        {
            handlePause();
        }
        initManualBreak();
        // Episode looping only holds while manual breaking is on.
        if (!playerSetting.isManualBreak)
        {
            mLoop=false;
        }
        // The current item is reloaded so the automatic sentence breaks apply.
        if (playerSetting.isAutoBreak &&isTransfer)
        {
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
        // A non-numeric speed text throws here, before any setting or label changes.
        float speed=Float.parseFloat(speedText);
        // The speed is saved and shown only when a controller exists, so the button text matches
        // the applied rate.
        if(mediaController!=null) {
            playerSetting.mSpeedTime = speedText;
            playerSetting.setmSpeedTime(speedText);
            mSpeed.setText("倍速"+speedText+"x");
            mediaController.e(speed);
        }
    }

    private void invokeSettingDialogListener(CompoundButton switchSlowListen, boolean isChecked)
    {
        VibrationUtil.startVibrator(getApplicationContext());
        switchListenStateListener.onSwitchStateChanged(isChecked);
    }

    private void updateSimulatedProgress(ValueAnimator animation) {
        int animatedValue = (Integer) animation.getAnimatedValue();
        mSolidProgressBar.setProgress(animatedValue);
    }

    private static void interruptCurrentThread() {
        Thread.currentThread().interrupt();
    }

    private void runProcessingWait() {

        runOnUiThread(new PostRunnable(this, 15));
        try {

            // Blocks the calling thread until the latch reaches zero; an interrupt returns without
            // posting anything.
            latch.await();
        } catch (InterruptedException e) {

            return;
        }


        handler.post(CustomPlayerActivity::interruptCurrentThread);
    }


    private void openStudyDialogIfReady()
    {
        // The study dialog needs the generated subtitle file; without it the user is told to
        // enable audio-to-subtitle first.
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
        mediaProcessDialog.setTitle("正在生成字幕");
        mediaProcessDialog.setMaxProgress(100);
        mediaProcessDialog.updateProgress(0);
        mediaProcessDialog.showInfo("生成中...");
    }



    private void checkTranslateAvailability() {
        File subtitleFile = new File(sttfile);

        if (subtitleFile.exists()) {

            final int cnt;

            // Monthly plans get a count from the subtitle text, the free plan gets one use and is
            // marked as ad-based, any other plan gets zero.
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
        VibrationUtil.startVibrator(getApplicationContext());
        int status=CustomPlayerHelper.MemberAndPhoneVerifyAndNetworkCheck(sessionManager);
        // The view model is set up before the status result is dispatched to the listener.
        initViewModel();
        CustomPlayerHelper.StatusProcess(status,new ActivityListener(this, 0));
    }

    private void onTranslateFinished() {

        // The progress indicator and the translate button swap visibility when translation ends.
        mSolidProgressBar.setVisibility(View.GONE);
        translateBtn.setVisibility(View.VISIBLE);
        checkTranslate();
    }

    private void refreshWaveformData() {
        initWavaData();
        waveformSeekBar.invalidate();
    }

    private void onSwitchDataUpdated() {
        runOnUiThread(new PostRunnable(this,6));
    }

    private void onWatchAdOrSttClick(View view) {

        usageManager.setUsageType(UsageType.AUDIOTOTEXT);
        launcher.a("From CustomPlayerActivity");
        customBottomSheet.dismiss();
    }


    private void lastMediaCheck() {
        if (mediaController != null) {

            // The end of the sequence needs both conditions: playback stopped and the current
            // index equal to one less than w0().o().
            boolean isPlayingStopped = !mediaController.z0() && mediaController.h() == 0;
            boolean isLastMedia = mediaController.m0() == mediaController.w0().o() - 1;


            isSequentialEndReached = isPlayingStopped && isLastMedia;

            if (isSequentialEndReached) {
                runOnUiThread(new PostRunnable(this,11));
            }
        }
    }


    private void longClickDecrease(TextView spaceTimeView)
    {
        isLongPressing=true;
        // Repeats every 200 ms while the press lasts, about five steps per second, and stops at
        // zero.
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
        isLongPressing=true;
        // Repeats every 200 ms while the press lasts, with no upper bound.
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
        // Release or cancel clears the flag, which ends both repeating runnables on their next
        // tick.
        if (event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL)
        {
            isLongPressing=false;
        }
    }

    private void onControllerConnected() {

        if (playerView!=null){
            // Built-in controls are disabled because the activity drives playback through its own
            // views.
            playerView.setUseController(false);

            mediaController.w(this);
            playerView.setPlayer(mediaController);
        }


        // Coming back from the media panel restores the previous item state and position instead
        // of loading the intent playlist.
        if (fromMediaPanel)
        {
            initMovie();
            updateSwitchData();
            checkTranslate();
            setChinese();
            mediaController.P(currentMediaPosition);
            mediaController.k0();
            updateDisplay();
            // Clearing the flag makes the next connection load from the intent.
            fromMediaPanel=false;
        }
        else
        {
            handleIntentPlaylist();
        }

        // The play mode is applied on both paths.
        setPlayMode();
    }

    /**
     * Synchronized on the activity so overlapping play requests cannot interleave their region and
     * speed updates.
     */
    private void onPlay(float seekPos)
    {
        synchronized (this)
        {
            try
            {
                // Slow play is one-shot: the 0.5x rate applies to this start only, then the flag
                // clears and later starts use the saved speed.
                if (isSlowPlay)
                {

                    mediaController.e(0.5f);
                    isSlowPlay=false;

                }
                else
                {
                    mediaController.e(Float.parseFloat(playerSetting.mSpeedTime));


                }
                // Pausing first ends the running pass, so at most one playback region and progress
                // loop is active.
                if (mIsPlaying)
                {
                    handlePause();
                }

                mIsPlaying=true;
                int frequency=waveformSeekBar.getFrequency();


                if ((playerSetting.isAutoBreak&&isTransfer) || isStudy())
                {

                    // Counts down the remaining loops but never below zero.
                    if (countloop>0)
                    {
                        countloop-=1;
                    }

                    validatePlayRegion();
                    // Converting milliseconds to waveform positions and back snaps the region to
                    // positions the waveform can draw, so the times and the markers agree.
                    mStartPos=waveformSeekBar.millsToProgressPos(mPlayStartMsec);
                    mEndPos=waveformSeekBar.millsToProgressPos(mPlayEndMsec);
                    mPlayStartMsec=waveformSeekBar.progressPosToMills(mStartPos);
                    mPlayEndMsec=waveformSeekBar.progressPosToMills(mEndPos);
                }

                else if (playerSetting.isManualBreak)
                {

                    validatePlayRegion();

                    // A tap outside the manual region starts from its left edge; a tap inside
                    // starts from the tap.
                    if (seekPos<mStartPos||seekPos>mEndPos)
                    {

                        // Positions times frequency give milliseconds, e.g. position 120 at
                        // frequency 50 is 6000 ms.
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
                    // In free mode the end is half the visible width past mMaxPos.
                    mPlayEndMsec = waveformSeekBar.progressPosToMills(waveformSeekBar.getAvailableWidthForExternal() * 0.5f + mMaxPos);


                }
                // Swapping keeps start at or before end, whichever branch produced them.
                if (mPlayStartMsec>mPlayEndMsec)
                {
                    long temp;
                    temp=mPlayStartMsec;
                    mPlayStartMsec=mPlayEndMsec;
                    mPlayEndMsec=temp;
                }


                if (mediaController!=null)
                {
                    if (mediaController.g()==1)
                    {
                        mediaController.b();
                    }


                    mediaController.P(mPlayStartMsec);
                    mediaController.k0();
                }


                updateDisplay();
                enableDisableButtons();

                // Removing the pending updater first keeps a second 16 ms polling chain from
                // starting.
                if (progressUpdater!=null)
                {
                    handler.removeCallbacks(progressUpdater);
                }

                handler.postDelayed(progressUpdater,16);
            }
            catch (Exception e)
            {
                Log.e("CustomPlayerActivity","Error in onPlay: "+e.getMessage(),e);
                CustomPlayerHelper.showFinalAlert(e,R.string.play_error);
            }
        }
    }

}

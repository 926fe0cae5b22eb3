package tech.zallavex.studyplayer.presentation.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.component.CustomMarker;
import tech.zallavex.studyplayer.component.PlayListDialogFragment;
import tech.zallavex.studyplayer.component.StudyDialogFragment;
import tech.zallavex.studyplayer.paymanager.PayPlan;
import tech.zallavex.studyplayer.presentation.adapter.SentenceAdapter;
import tech.zallavex.studyplayer.presentation.ui.activity.Interface.SwitchStateListener;
import tech.zallavex.studyplayer.presentation.ui.dialog.CircleTimerDialog;
import tech.zallavex.studyplayer.user.User;
import tech.zallavex.studyplayer.utils.DeviceIdUtil;
import tech.zallavex.studyplayer.utils.FeatureUsageManager;
import tech.zallavex.studyplayer.utils.NetworkUtils;
import tech.zallavex.studyplayer.utils.PermissionManager;
import tech.zallavex.studyplayer.utils.UsageType;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import unnamed.ActivityListener;
import unnamed.BaseActivity;
import unnamed.ClickListener;
import unnamed.PlayerEventListener;
import unnamed.PlayerParameters;

/**
 * Player screen that wires touch, click and switch handlers to the video, the subtitle list and
 * the blur overlay. The static accessors below give helper listener classes access to its private
 * state.
 */
public class CustomPlayerActivity extends BaseActivity implements 
        SentenceAdapter.OnItemClickListener,  
        SentenceAdapter.OnItemLongClickListener, 
        PlayerEventListener,
        PlayListDialogFragment.OnMovieSelectListener,
        StudyDialogFragment.StudyDialogListener,
        PermissionManager.PermissionCallback{

    private FeatureUsageManager usageManager;
    private boolean isTransfer;

//    与广告相关
    private boolean isAdRemainTimes;
    private int itemIndex;

    private boolean isVideoManuallyHidden;

    private boolean isDragging;  // 标识是否正在拖动
    private boolean isResizing;  // 标识是否正在调整大小
    private boolean isLongPressing;

    protected SentenceAdapter mdAdapter;


    /**
     * Bound to the main looper so posted progress updates run on the UI thread, where views may be
     * touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    //    点击视频上移，向上滑动，判断未上次单击位置
    private final View.OnTouchListener videoTouchListener = new View.OnTouchListener() {
        // A vertical swipe of more than 50 px shows or hides the video. ACTION_UP always toggles
        // the control panels, whether or not a swipe happened.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //速度追踪器
            if (getVelocityTracker(CustomPlayerActivity.this) == null) {
                setVelocityTracker(CustomPlayerActivity.this, VelocityTracker.obtain());
            }
            getVelocityTracker(CustomPlayerActivity.this).addMovement(event);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setVideoLastY(CustomPlayerActivity.this, event.getRawY());
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dy = event.getRawY() - getVideoLastY(CustomPlayerActivity.this);
                    // The reference Y is moved only after a swipe fires. A long drag therefore
                    // fires again every further 50 px, and small jitter never fires.
                    if (Math.abs(dy) > 50) { // 检测到滑动
                        if (dy > 0) { // 向下滑动，显示视频
                            invokeShowVideoShow(CustomPlayerActivity.this);
//                           避免视频上滑时，执行forbidenmVeilBtn()中只禁用按钮点击，无法还原按钮透明度
                            recoverVeilBtn();
//                            判断是否开启聚焦，重置聚焦
                            if (isBlurEnabled) {
                                triggerEnableBlur(CustomPlayerActivity.this);
                                triggerEnableVeilButton(CustomPlayerActivity.this);
                            }
                        } else { // 向上滑动，隐藏视频
                            if (getPlayerView(CustomPlayerActivity.this).getVisibility() == View.VISIBLE) { // PlayerView 当前可见
                                // Set only when the video was actually visible, so a swipe up on
                                // an already hidden video does not mark it as hidden by hand.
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
                    // On cancel the tracker is recycled and cleared, so the next touch obtains a
                    // fresh one.
                    if (getVelocityTracker(CustomPlayerActivity.this) != null) {
                        getVelocityTracker(CustomPlayerActivity.this).recycle();
                        setVelocityTracker(CustomPlayerActivity.this, null);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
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
            // The application context is used for vibration, the toasts and the device id.
            Context context = getApplicationContext();
            VibrationUtil.startVibrator(context);
            // The checks run in order: player ready, then logged in, then network. Each failure
            // shows a toast and stops.
            if(getMediaController(CustomPlayerActivity.this) == null){
                Toast.makeText(context, "播放器未就绪，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }

            if (!getSessionManager(CustomPlayerActivity.this).isLoggedIn()){
                Toast.makeText(CustomPlayerActivity.this, R.string.pls_login_or_register_account,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            if(!NetworkUtils.isNetworkAvailable(context)){
                Toast.makeText(context, "请连接网络", Toast.LENGTH_SHORT).show();
            }else {
                DeviceIdUtil deviceIdUtil = new DeviceIdUtil(context);
                // The device id is stored before any request, because the branch without a
                // username fetches quota by this id.
                setDeviceId(CustomPlayerActivity.this, deviceIdUtil.getDeviceId());

                setPlayerDuration(CustomPlayerActivity.this, triggerGetValidDuration(CustomPlayerActivity.this));
                invokeInitViewModel(CustomPlayerActivity.this);
                markObserved(CustomPlayerActivity.this);
                User user = getSessionManager(CustomPlayerActivity.this).getUser();

                // A user with a username on the FREE plan fetches quota by user id, and any other
                // plan fetches benefits. Without a username the quota is fetched by device id.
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
            // Flips the flag first, because both the button update and the blur branch read the
            // new value.
            setBlurEnabled(CustomPlayerActivity.this, !isBlurEnabled);
            triggerEnableVeilButton(CustomPlayerActivity.this);

            if (isBlurEnabled) {
                triggerEnableBlur(CustomPlayerActivity.this);
            } else {
                triggerDisableBlur(CustomPlayerActivity.this);
            }
        }
    };

    /**
     * Time of the last ACTION_DOWN on the blur view. A move more than 500 ms later counts as a
     * long press and starts dragging.
     */
    private long lastBlurViewTouchTime = 0;

    // 处理播放器容器touch事件
    private final View.OnTouchListener mblurViewListen = new View.OnTouchListener() {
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
                        // A finger moving down gives a positive deltaY and lowers the margin. For
                        // example, a start margin of 300 with a move of 80 gives 220. The margin
                        // is clamped to 0 to (player height - view height). A player of 600 and a
                        // view of 200 allows 0 to 400.
                        int newBottomMargin = (int) (startBottomMargin - deltaY);
                        layoutParams.bottomMargin = Math.max(0, Math.min(newBottomMargin, getPlayerView(CustomPlayerActivity.this).getHeight() - layoutParams.height));
                    }else if (isResizing) {
                        float deltaY = motionEvent.getRawY() - startY;
                        // A finger moving up enlarges the view. For example, a start height of 200
                        // with deltaY -100 gives 300. The height stays between 50 px and the
                        // player height.
                        float newHeight = startHeight - deltaY;
                        layoutParams.height = (int) Math.max(50, Math.min(newHeight, getPlayerView(CustomPlayerActivity.this).getHeight()));
                    }
                    // Params are reapplied and the blur redrawn on every move, so the blurred
                    // background tracks the view's new bounds.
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
            // Replays the cut segment only when auto break, transfer and loop are all on.
            // Otherwise it resumes from the current start position.
            if(getPlayerSetting(CustomPlayerActivity.this).isAutoBreak && isTransfer
                    && getPlayerSetting(CustomPlayerActivity.this).isloopSwitchOn){
                //                表示不是默认值，需要通知活动将总循环次数减一
                if(getCountloop(CustomPlayerActivity.this) > 0){
                    setCountloop(CustomPlayerActivity.this, getCountloop(CustomPlayerActivity.this) - 1);
                }

                getMediaController(CustomPlayerActivity.this).seekTo(getPlayStartMsec(CustomPlayerActivity.this));
                getMediaController(CustomPlayerActivity.this).play();
                // The playing flag is set before the waveform positions are recomputed from the
                // same start and end milliseconds.
                mIsPlaying = true;

                setStartPos(CustomPlayerActivity.this, getWaveformSeekBar(CustomPlayerActivity.this)
                        .millsToProgressPos(getPlayStartMsec(CustomPlayerActivity.this)));
                mEndPos = getWaveformSeekBar(CustomPlayerActivity.this)
                        .millsToProgressPos(getPlayEndMsec(CustomPlayerActivity.this));
                getWaveformSeekBar(CustomPlayerActivity.this).setParameters(getStartPos(CustomPlayerActivity.this),
                        getEndPos(CustomPlayerActivity.this));

                refreshTimeDisplay(CustomPlayerActivity.this);

                triggerEnableDisableButtons(CustomPlayerActivity.this);

                // Any pending updater is removed before a new one is posted, so only one progress
                // loop runs. 16 ms is about one frame at 60 Hz.
                if(getProgressUpdater(CustomPlayerActivity.this) != null){
                    handler.removeCallbacks(getProgressUpdater(CustomPlayerActivity.this));
                }
                handler.postDelayed(getProgressUpdater(CustomPlayerActivity.this), 16);
            }else {
                invokePlay(CustomPlayerActivity.this, getStartPos(CustomPlayerActivity.this));
            }
        }
    };

    private final View.OnClickListener mInternalTimeListen = new InternalTimeClickListener(this);

    //        标记是否开启聚焦
    private boolean isBlurEnabled = false;
    private final View.OnClickListener mPlayListener = new ClickListener(this, 5);

    private final View.OnClickListener mSpeedListen = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VibrationUtil.startVibrator(getApplicationContext());
            showWheelPicker(CustomPlayerActivity.this);
        }
    };


    private final View.OnClickListener mSettingListen = new SettingClickListener(this);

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
            // Row heights are reset on every toggle. The list is redrawn only when subtitle lines
            // exist.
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
            // The current parameters are rebuilt with track type 3 disabled when the switch is on
            // and re-enabled when it is off, then applied back to the controller.
            PlayerParameters parameter = getMediaController(CustomPlayerActivity.this).getParameters();
            PlayerParameters mRef;
            if(isOn){
                mRef = parameter.buildUpon().setTrackTypeDisabled(3, true).build();
            }else {
                mRef = parameter.buildUpon().setTrackTypeDisabled(3, false).build();
            }
            getMediaController(CustomPlayerActivity.this).setParameters(mRef);
        }
    };

    private final CustomMarker.OnValueChangeListener valueListener = new ActivityListener(this, 4);

    private final View.OnClickListener mPlayListListener = new ClickListener(this, 6);

    private final View.OnClickListener mToolBoxListener = new ClickListener(this, 7);
    private final View.OnClickListener mPreviousBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VibrationUtil.startVibrator(getApplicationContext());
            if(triggerEnsureController(CustomPlayerActivity.this)){
                getMediaController(CustomPlayerActivity.this).skipPrevious();
            }

            // The skip happens only if the controller check passes. Either way the position fields
            // are reset to 0, so the selected item starts from its beginning.
            itemIndex = getMediaController(CustomPlayerActivity.this).getCurrentIndex();

            mLastPosition = 0;
            setStartPos(CustomPlayerActivity.this, 0);
            setPlayStartMsec(CustomPlayerActivity.this, 0);
        }
    };
    private final View.OnClickListener mNextBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VibrationUtil.startVibrator(getApplicationContext());
            if(triggerEnsureController(CustomPlayerActivity.this)){
                getMediaController(CustomPlayerActivity.this).skipNext();
            }

            itemIndex = getMediaController(CustomPlayerActivity.this).getCurrentIndex();

            mLastPosition = 0;
            setStartPos(CustomPlayerActivity.this, 0);
            setPlayStartMsec(CustomPlayerActivity.this, 0);
        }
    };

    private final View.OnClickListener mRewindListener = new ClickListener(this, 8);
    private final View.OnClickListener mFfwdListener = new ClickListener(this, 9);


    /**
     * Stays -1 until the timer finish handler or setEndPos assigns a waveform position.
     */
    private float mEndPos = -1;
    private boolean mIsPlaying = false;
    private float mLastPosition = 0;

    public static void callInternalDialogClick(CustomPlayerActivity activity, View view) {
        activity.handleInternalDialogClick(view);
    }

    public static Handler getHandler(CustomPlayerActivity activity) {
        return activity.handler;
    }

    public static void markTransfer(CustomPlayerActivity activity) {
        activity.isTransfer = true;
    }

    // 使用功能配额，配额不足时提示观看广告获取奖励
    private void AdUsageManager(float amount) {
        usageManager.useFeature(amount, new FeatureUsageManager.FeatureCallback() {
            private void watchAdForReward(float rewardAmount, View view) {
                VibrationUtil.startVibrator(CustomPlayerActivity.this.getApplicationContext());
                // The usage type is set to TRANSLATE and the reward amount stored before the ad
                // launcher starts. The sheet is then dismissed.
                getUsageManager(CustomPlayerActivity.this).setUsageType(UsageType.TRANSLATE);
                setRewardAmount(CustomPlayerActivity.this, rewardAmount);
                getLauncher(CustomPlayerActivity.this).launch("From CustomPlayerActivity");
                getCustomBottomSheetTimes(CustomPlayerActivity.this).dismiss();
            }

            @Override
            public void onNeedReward(float neededAmount) {
                View contentView = getCustomBottomSheetTimes(CustomPlayerActivity.this).getContentView();
                ConstraintLayout lookAdLayout = contentView.findViewById(R.id.lookAd);
                TextView adTips = contentView.findViewById(R.id.ad_tips);
                // Only the three listed plans change the tip text. Any other plan keeps whatever
                // text the sheet already shows.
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
                // The click handler is replaced on every call, so the ad reward uses the amount
                // from the latest request.
                lookAdLayout.setOnClickListener(clicked -> watchAdForReward(neededAmount, clicked));
            }

            @Override
            public void onSuccess(float usedAmount) {
                switch (getSessionManager(CustomPlayerActivity.this).getPayPlan()) {
                    case PROMONTH:
                    case BASEMONTH:
                        // Paid plans scale the used amount down by 10000 before updating, so 300
                        // becomes 0.03. FREE passes the amount unchanged, and any other plan skips
                        // the update, though the display is still refreshed.
                        getUsageManager(CustomPlayerActivity.this).updatefreeRemain(usedAmount / 10000.0F);
                        break;
                    case FREE:
                        getUsageManager(CustomPlayerActivity.this).updatefreeRemain(usedAmount);
                        break;
                    default:
                        break;
                }
                refreshUsageDisplay(CustomPlayerActivity.this);
            }
        });
    }

    public static boolean callInternalDialogTouch(CustomPlayerActivity activity, View view, MotionEvent event) {
        return activity.handleInternalDialogTouch(view, event);
    }

    public static boolean getAdRemainTimes(CustomPlayerActivity activity) {
        return activity.isAdRemainTimes;
    }

    public static void markVideoManuallyHidden(CustomPlayerActivity activity) {
        activity.isVideoManuallyHidden = true;
    }

    public static boolean callInternalDialogEditor(CustomPlayerActivity activity, TextView view, View view1) {
        return activity.handleInternalDialogEditor(view, view1);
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
        activity.enableBlurDelayed();
    }

    public static boolean getLongPressing(CustomPlayerActivity activity) {
        return activity.isLongPressing;
    }

    public static void setEndPos(CustomPlayerActivity activity, float mEndPos) {
        activity.mEndPos = mEndPos;
    }

    public static void callSettingDialogClick(CustomPlayerActivity activity, View view) {
        activity.handleSettingDialogClick(view);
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

}

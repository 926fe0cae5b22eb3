/*
 * Plays the entries of a stored playlist one at a time in a Media3 ExoPlayer with its own overlay.
 * The overlay offers play/pause, previous/next with wrap-around, 5-second seeks, a progress bar
 * refreshed every 100 ms, a speed picker, fullscreen and rotation toggles, and vertical swipes on
 * the outer quarters of the video for brightness and volume. onCreate runs init, and initView must
 * fill the view fields before the player and listeners are set up, because those steps read the
 * fields without null checks. The activity listens to its first player, and the playback-state
 * callback drives the play icon, the progress loop on the shared handler, and auto-advance when a
 * video ends. Lifecycle callbacks, a screen on/off receiver and the picture-in-picture callbacks
 * share the flags wasPlayingBeforeScreenOff, isPipMode and isClosingFromPip. Together these flags
 * decide whether to pause, resume, keep or release the player, and whether leaving the small
 * window restores the UI or ends the task.
 */
package tech.zallavex.studyplayer.presentation.ui.activity;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.PictureInPictureParams;
import android.app.PictureInPictureUiState;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Rational;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import java.util.List;
import java.util.Locale;

import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.domain.Movie;
import tech.zallavex.studyplayer.utils.ActivityUtil;
import tech.zallavex.studyplayer.utils.VibrationUtil;

import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.common.collect.ImmutableList;

/**
 * Only the player built in initPlayer has this activity as its listener. Of the callbacks here,
 * only onPlaybackStateChanged and onVideoSizeChanged act; the rest have empty bodies.
 */
public class CommonActivity extends AppCompatActivity implements Player.Listener {
    private ImageButton btnSeekBack, btnSeekForward;
    private PlayerView playerView;
    private ExoPlayer player;
    private SeekBar seekBar;
    private ImageButton btnPlayPause, btnPrevious, btnNext, btnFullscreen, btnScreenRotation, btnPip;
    private TextView volumeIndicator, brightnessIndicator, currentTimeView, totalTimeView, btnSpeed, speedValue;
    private RelativeLayout topControlPanel, bottomControlPanel;
    private WindowManager.LayoutParams layoutParams;
    private LinearLayout speedDialog;
    private SeekBar speedSeekBar;
    private Runnable updateSeekbar;
    /**
     * Index into Movies of the item being played. It starts from the "index" intent extra, which
     * is 0 when absent. The previous/next handlers wrap it at both ends, keeping it within 0 to
     * size-1.
     */
    private int currentIndexPosition;
    private BroadcastReceiver screenReceiver;
    /**
     * Read once in initView. setVideo indexes into it with get, so an out-of-range index or an
     * empty list makes that call throw.
     */
    private List<Movie> Movies;
    private PlaylistManager playlistManager;
    /**
     * Runs the progress loop and the delayed hiding of the volume and brightness indicators.
     * controlHandler runs only the auto-hide of the control panels. Leaving picture-in-picture can
     * set both handlers to null.
     */
    private Handler handler;
    private Handler controlHandler = new Handler();
    /**
     * currentVolume is the 0–1 player volume this class last set. initialY is shared by the volume
     * and brightness gestures and is reset on each ACTION_DOWN, so only one gesture uses it at a
     * time.
     */
    private float currentVolume, initialBrightness, initialY;
    private boolean isFullScreen = false;
    private boolean isLandscape = false;
    private float currentSpeed = 1.0f;
    /**
     * Holds the speed picked on the speed bar until the dialog is dismissed by a tap on the video.
     * hasSpeedChange marks whether such a pick is still waiting to be applied.
     */
    private float pendingSpeed = 1.0f; // 待应用的速度
    private boolean hasSpeedChange = false; // 是否有速度改变
    /**
     * isPipMode mirrors the last onPictureInPictureModeChanged value. isEnteringPip is true from
     * enterPipMode until that callback runs, so onConfigurationChanged leaves the window
     * parameters alone during the transition.
     */
    private boolean isPipMode = false;
    private boolean isEnteringPip = false;
    private int videoWidth = 0;
    private int videoHeight = 0;

    private boolean isExpandingFromPip = false; // 标记是否正在从PIP窗口展开

    /**
     * Despite its name, this flag is also written by onPause. A true value makes onStop keep the
     * player instead of releasing it, and lets onResume and picture-in-picture entry restart
     * playback.
     */
    private boolean wasPlayingBeforeScreenOff = false;

    /**
     * With the speed bar's max of 70 and 20 steps per 1.0x, progress 0 maps to 0.5x and progress
     * 70 maps to 4.0x.
     */
    private static final float MIN_SPEED = 0.5f;
    private static final float MAX_SPEED = 4.0f;
    private static final int VOLUME_HIDE_DELAY = 1000; // 1 second delay
    private static final int BRIGHTNESS_HIDE_DELAY = 1000; // 1 second delay
    /**
     * Used by scheduleHideControls, so the panels vanish 5000 ms after the last show or panel
     * touch.
     */
    private static final int CONTROL_HIDE_DELAY = 5000; // 5 seconds auto-hide

    // 记录PIP模式开启前的屏幕方向
    private int pipInitialOrientation;

    /**
     * Posted on handler after VOLUME_HIDE_DELAY when a volume swipe ends. showVolumeIndicator
     * removes any pending copy, so the indicator stays visible while the finger keeps moving.
     */
    private final Runnable hideVolumeIndicator = new Runnable() {
        @Override
        public void run() {
            volumeIndicator.setVisibility(View.GONE);
        }
    };

    /**
     * Posted only on controlHandler, which is why hideControlPanel and onPause remove it from that
     * handler.
     */
    private final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            hideControlPanel();
        }
    };
    /**
     * Same pattern as the volume runnable, driven by showBrightnessIndicator and
     * hideBrightnessIndicatorDelayed on handler.
     */
    private final Runnable hideBrightnessIndicator = new Runnable() {
        @Override
        public void run() {
            brightnessIndicator.setVisibility(View.GONE);
        }
    };

    /**
     * Looks up all views, creates the PlaylistManager and both handlers, loads the playlist and
     * reads the start index. Every later init step depends on these fields. The fresh
     * controlHandler replaces the one made at field initialization.
     */
    public void initView() {
        playlistManager = new PlaylistManager(this);
        handler = new Handler();
        controlHandler = new Handler();
        playerView = findViewById(R.id.player_view);
        seekBar = findViewById(R.id.seek_bar);
        btnPlayPause = findViewById(R.id.btn_play_pause);
        btnPrevious = findViewById(R.id.btn_previous);
        btnNext = findViewById(R.id.btn_next);
        btnFullscreen = findViewById(R.id.btn_fullscreen);
        btnSeekBack = findViewById(R.id.btn_seek_back);
        btnSeekForward = findViewById(R.id.btn_seek_forward);
        volumeIndicator = findViewById(R.id.volume_indicator);
        brightnessIndicator = findViewById(R.id.brightness_indicator);
        Movies = playlistManager.getPlaylist();
        Intent intent = getIntent();
        // A caller that omits the extra starts at the first playlist entry.
        currentIndexPosition = intent.getIntExtra("index", 0);
        topControlPanel = findViewById(R.id.top_control_panel);
        bottomControlPanel = findViewById(R.id.bottom_control_panel);
        btnScreenRotation = findViewById(R.id.btn_screen_rotation);
        currentTimeView = findViewById(R.id.current_time);
        totalTimeView = findViewById(R.id.total_time);

        btnSpeed = findViewById(R.id.btn_speed);
        speedDialog = findViewById(R.id.speed_dialog);
        speedSeekBar = findViewById(R.id.speed_seekbar);
        speedValue = findViewById(R.id.speed_value);

        // 画中画按钮
        btnPip = findViewById(R.id.btn_pip);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because the findViewById calls only find views once this
        // layout is set.
        setContentView(R.layout.activity_common);

        // 设置状态栏颜色为透明
        ActivityUtil.setStatusBarColor(this, 0);

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Keeps the window attributes so that handleBrightnessControl can edit screenBrightness
        // and push the same object back with setAttributes.
        layoutParams = getWindow().getAttributes();

        init();
    }

    /**
     * Clamps a third of the screen width to the range 240–400 pixels; the ratio and the screen
     * height do not affect the result. A screen 1080 px wide gives 356, one 1440 px wide gives 480
     * clamped to 400, and one 600 px wide gives 198 raised to 240.
     */
    private int calculatePipWidth(Rational ratio) {
        float aspectRatio = ratio.floatValue();

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        int minPipWidth = 240;
        int maxPipWidth = 400;

        float widthPercentage = 0.33f;
        int calculatedWidth = (int) (screenWidth * widthPercentage);

        return Math.max(minPipWidth, Math.min(calculatedWidth, maxPipWidth));
    }

    /**
     * Used by the PiP button, while onBackPressed and onUserLeaveHint call enterPipMode directly.
     * It shows a dialog when the device lacks the feature and enters only when the
     * picture-in-picture app-op is MODE_ALLOWED. Any other mode brings up the settings dialog, and
     * a null AppOpsManager does nothing.
     */
    private void checkAndEnterPipMode() {
        // 检查设备是否支持画中画
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            showPipNotSupportedDialog();
            return;
        }

        // 检查画中画权限
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        if (appOps != null) {
            // checkOpNoThrow reports a denied or errored op as a mode value instead of throwing,
            // so every result other than MODE_ALLOWED goes to the permission dialog.
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    android.os.Process.myUid(), getPackageName());

            if (mode == AppOpsManager.MODE_ALLOWED) {
                enterPipMode();
            } else {
                showPipPermissionDialog();
            }
        }
    }

    /**
     * 显示设备不支持画中画的对话框
     */
    private void showPipNotSupportedDialog() {
        new AlertDialog.Builder(this)
                .setTitle("设备不支持")
                .setMessage("您的设备不支持画中画模式")
                .setPositiveButton("确定", null)
                .show();
    }

    /**
     * 显示权限设置对话框
     */
    private void showPipPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("开启画中画模式")
                .setMessage("需要在系统设置中开启画中画权限才能使用小窗播放功能。是否前往设置？")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        VibrationUtil.startVibrator(getApplicationContext());
                        // 跳转到系统设置页面
                        Intent intent;
                        // The per-app picture-in-picture settings action is used only on API 30
                        // and later; older releases go straight to the app details page.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // API 30+ 可以直接跳转到画中画设置页面
                            intent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS");
                            intent.setData(Uri.parse("package:" + getPackageName()));
                        } else {
                            // 低版本跳转到应用详情页
                            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                        }

                        // If no activity handles the chosen action, startActivity throws and the
                        // catch opens the app details page instead.
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            // 如果特定 Action 不可用，跳转到应用详情页
                            Intent fallbackIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            fallbackIntent.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(fallbackIntent);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Order matters. initView fills the fields, and initPlayer then loads the first video, whose
     * later READY callback posts updateSeekbar, created in the next step. Four of the later steps
     * each set a touch listener on playerView, and a View holds only one, so the listener set in
     * initSpeedControl is the one in effect.
     */
    private void init() {
        initView();

        initPlayer();
        initUpdateSeekBarRunnable();

        initControlListeners();
        initVolumeControl();
        initControlPanel();
        // 初始化屏幕旋转
        initScreenRotation();
        // 初始化亮度和音量控制

        initBrightnessAndVolumeControl();
        initSpeedControl();

        // 初始化画中画功能
        initPipMode();

        // Registered last; onDestroy unregisters it.
        initScreenReceiver();
    }

    /**
     * Splits the view width into a left quarter for brightness, a right quarter for volume and a
     * middle half where a tap toggles the panels. initSpeedControl later installs a listener that
     * replaces this one.
     */
    private void initBrightnessAndVolumeControl() {
        playerView.setOnTouchListener(new View.OnTouchListener() {

            private float startX, startY;
            private boolean isClick = false;
            private static final float CLICK_THRESHOLD = 5.0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int viewWidth = playerView.getWidth();
                double leftThreshold = 0.25 * viewWidth;
                double rightThreshold = 0.75 * viewWidth;

                // For a view 1080 px wide, x below 270 adjusts brightness and x above 810 adjusts
                // volume.
                if (event.getX() < leftThreshold) {
                    // 处理亮度控制
                    return handleBrightnessControl(event);
                } else if (event.getX() > rightThreshold) {
                    // 处理音量控制
                    return handleVolumeControl(event);
                } else {
                    // 处理中间区域的点击（显示/隐藏控制面板）
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isClick = true;
                            startX = event.getX();
                            startY = event.getY();
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            // A touch counts as a tap only if it never strays more than
                            // CLICK_THRESHOLD pixels on either axis between ACTION_DOWN and
                            // ACTION_UP.
                            if (isClick) {
                                float diffX = Math.abs(event.getX() - startX);
                                float diffY = Math.abs(event.getY() - startY);
                                if (diffX > CLICK_THRESHOLD || diffY > CLICK_THRESHOLD) {
                                    isClick = false;
                                }
                            }
                            return true;
                        case MotionEvent.ACTION_UP:
                            if (isClick) {
                                toggleControlPanel();
                            }
                            return true;
                    }
                }
                return false;
            }
        });
    }

    private void initControlListeners() {
        // 检查控件是否存在
        if (seekBar != null) {
            // Progress is in milliseconds, because onPlaybackStateChanged sets the max to the
            // duration. A user drag therefore seeks straight to the thumb position.
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser && player != null) {
                        player.seekTo(progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Pauses the 100 ms refresh while dragging so that the loop does not pull the
                    // thumb back. It restarts when the finger lifts.
                    handler.removeCallbacks(updateSeekbar);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    handler.post(updateSeekbar);
                }
            });
        }
        if (btnPlayPause != null) {
            btnPlayPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VibrationUtil.startVibrator(getApplicationContext());
                    // Flips playWhenReady and sets the icon that matches the new state. The READY,
                    // IDLE and ENDED callbacks also set this icon later.
                    if (player.getPlayWhenReady()) {
                        player.setPlayWhenReady(false);
                        btnPlayPause.setImageResource(R.drawable.ico_media_play);
                    } else {
                        player.setPlayWhenReady(true);
                        btnPlayPause.setImageResource(R.drawable.ico_media_pause);
                    }
                }
            });
        }
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrationUtil.startVibrator(getApplicationContext());
                // At the first entry, the button wraps to the last entry. With a one-item
                // playlist, both buttons simply reload the same video.
                if (currentIndexPosition > 0) {
                    currentIndexPosition--;
                    setVideo(currentIndexPosition);
                } else {
                    currentIndexPosition = Movies.size() - 1;
                    setVideo(currentIndexPosition);
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrationUtil.startVibrator(getApplicationContext());
                // At the last entry, the button wraps to index 0. onPlaybackStateChanged triggers
                // this same click when a video ends, so the playlist repeats endlessly.
                if (currentIndexPosition < Movies.size() - 1) {
                    currentIndexPosition++;
                    setVideo(currentIndexPosition);
                } else {
                    currentIndexPosition = 0;
                    setVideo(currentIndexPosition);
                }
            }
        });


        btnFullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrationUtil.startVibrator(getApplicationContext());
                toggleFullScreen();
            }
        });

        btnSeekBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrationUtil.startVibrator(getApplicationContext());
                // Moves 5000 ms back from the current playback position; the forward button below
                // adds the same amount.
                long currentPosition = player.getCurrentPosition();
                player.seekTo(currentPosition - 5000);
            }
        });

        btnSeekForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrationUtil.startVibrator(getApplicationContext());
                long currentPosition = player.getCurrentPosition();
                player.seekTo(currentPosition + 5000);
            }
        });
    }

    /**
     * The panel listener returns false, so the panel's buttons still receive their clicks. An
     * ACTION_DOWN while the panels are visible restarts the 5-second hide timer. The playerView
     * listener set here is replaced by the ones set later in init.
     */
    private void initControlPanel() {
        // 修改控制面板触摸监听，防止点击控制面板时触发隐藏
        View.OnTouchListener controlPanelTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (topControlPanel.getVisibility() == View.VISIBLE) {
                        scheduleHideControls();
                    }
                }
                return false;
            }
        };

        topControlPanel.setOnTouchListener(controlPanelTouchListener);
        bottomControlPanel.setOnTouchListener(controlPanelTouchListener);

        // 点击视频按钮切换控制面板可见性
        playerView.setOnTouchListener(new View.OnTouchListener() {
            private float startX, startY;
            private boolean isClick = false;
            private static final float CLICK_THRESHOLD = 5.0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int viewWidth = playerView.getWidth();
                double rightThreshold = 0.75 * viewWidth;

                // Only the right quarter is special here; the left and middle three quarters both
                // act as the tap-to-toggle area.
                if (event.getX() > rightThreshold) {
                    // 处理音量控制
                    return handleVolumeControl(event);
                } else {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isClick = true;
                            startX = event.getX();
                            startY = event.getY();
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            if (isClick) {
                                float diffX = Math.abs(event.getX() - startX);
                                float diffY = Math.abs(event.getY() - startY);
                                if (diffX > CLICK_THRESHOLD || diffY > CLICK_THRESHOLD) {
                                    isClick = false;
                                }
                            }
                            return true;
                        case MotionEvent.ACTION_UP:
                            if (isClick) {
                                toggleControlPanel();
                            }
                            return true;
                    }
                    return false;
                }
            }
        });
    }

    /**
     * Makes the PiP button visible and routes its clicks through checkAndEnterPipMode.
     */
    private void initPipMode() {
        // 显示画中画按钮
        btnPip.setVisibility(View.VISIBLE);
        btnPip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrationUtil.startVibrator(getApplicationContext());
                checkAndEnterPipMode();
            }
        });
    }

    /**
     * Reuses an existing player when one is present. Only this path adds the activity as the
     * player's listener. The built-in controller is turned off because the layout supplies its own
     * controls.
     */
    private void initPlayer() {
        if (player == null) {
            player = new ExoPlayer.Builder(this).build();
        }

        // 添加播放器状态监听器
        player.addListener(this);

        playerView.setPlayer(player);
        playerView.setUseController(false);

        setVideo(currentIndexPosition);
    }

    /**
     * Screen on/off broadcasts are delivered only to receivers registered in code, so the receiver
     * is built here. It ignores broadcasts once the player has been released to null.
     */
    private void initScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);

        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (player == null) return;

                String action = intent.getAction();
                if (action == null) return;

                switch (action) {
                    case Intent.ACTION_SCREEN_OFF:
                        // 屏幕关闭时，记录播放状态并暂停
                        wasPlayingBeforeScreenOff = player.getPlayWhenReady();
                        if (wasPlayingBeforeScreenOff) {
                            player.setPlayWhenReady(false);
                        }
                        break;

                    case Intent.ACTION_SCREEN_ON:
                        // 屏幕打开时恢复播放
                        wasPlayingBeforeScreenOff = true;
                        isClosingFromPip = false;
                        if (wasPlayingBeforeScreenOff) {
                            player.setPlayWhenReady(true);
                            // 非PIP模式下恢复进度条更新
                            if (!isPipMode) {
                                handler.post(updateSeekbar);
                            }
                        }
                        break;
                }
            }
        };
        registerReceiver(screenReceiver, filter);
    }

    /**
     * Requests the opposite orientation from the one recorded in isLandscape, then flips the flag.
     * onConfigurationChanged also sets the flag from the orientation that is actually applied.
     */
    private void initScreenRotation() {
        btnScreenRotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrationUtil.startVibrator(getApplicationContext());
                if (isLandscape) {
                    // 切换到竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    // 切换到横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                isLandscape = !isLandscape;
            }
        });
    }

    /**
     * Shows the current speed on the button and maps the speed bar to 0.5x–4.0x. It installs the
     * playerView touch listener that stays in effect and defers applying the speed until the
     * dialog is tapped away.
     */
    private void initSpeedControl() {
        // 初始化速度显示
        btnSpeed.setText(String.format(Locale.getDefault(), "%.1fx", currentSpeed));

        // 点击速度按钮显示速度调节对话框
        btnSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VibrationUtil.startVibrator(getApplicationContext());
                showSpeedDialog();
            }
        });

        // 设置速度调节条
        speedSeekBar.setMax(70); // 0.5倍到4.0倍，步长0.1
        speedSeekBar.setProgress((int) ((currentSpeed - MIN_SPEED) * 20)); // 初始化到当前速度

        // 速度调节条监听器
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 将进度转换为速度值（0.1步长）
                float speed = MIN_SPEED + (progress / 20f);
                // 四舍五入到0.1的倍数
                speed = Math.round(speed * 10) / 10f;
                // 限制在最小和最大速度之间
                speed = Math.max(MIN_SPEED, Math.min(MAX_SPEED, speed));

                speedValue.setText(String.format(Locale.getDefault(), "%.1fx", speed));

                // A programmatic setProgress only refreshes the label and leaves pendingSpeed
                // unchanged.
                if (fromUser) {
                    // 记录待应用的速度，但不立即应用
                    pendingSpeed = speed;
                    hasSpeedChange = true;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 不在这里应用速度
            }
        });

        // Set after the listeners from initVolumeControl, initControlPanel and
        // initBrightnessAndVolumeControl, so this one replaces them. It combines dismissing the
        // speed dialog with the brightness, volume and panel-toggle zones.
        playerView.setOnTouchListener(new View.OnTouchListener() {
            private float startX, startY;
            private boolean isClick = true;
            private static final float CLICK_THRESHOLD = 10.0f;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int viewWidth = playerView.getWidth();
                double leftThreshold = 0.25 * viewWidth;
                double rightThreshold = 0.75 * viewWidth;

                // 如果速度对话框正在显示
                if (speedDialog.getVisibility() == View.VISIBLE) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // 记录起始位置，准备检测是否是点击
                            isClick = true;
                            startX = event.getX();
                            startY = event.getY();
                            return true;

                        case MotionEvent.ACTION_MOVE:
                            // 检测移动距离，如果移动太大则认为不是点击
                            if (Math.abs(event.getX() - startX) > CLICK_THRESHOLD ||
                                    Math.abs(event.getY() - startY) > CLICK_THRESHOLD) {
                                isClick = false;
                            }
                            return true;

                        case MotionEvent.ACTION_UP:
                            // 如果是点击，则关闭对话框并应用速度
                            if (isClick) {
                                // 只有在速度有变化时才应用
                                if (hasSpeedChange) {
                                    setPlaybackSpeed(pendingSpeed);
                                    hasSpeedChange = false;
                                }
                                // 关闭对话框
                                speedDialog.setVisibility(View.GONE);
                                return true;
                            }
                            break;
                    }
                }
                // 其余情况按正常的触摸逻辑处理
                if (event.getX() < leftThreshold) {
                    // 处理亮度控制
                    return handleBrightnessControl(event);
                } else if (event.getX() > rightThreshold) {
                    // 处理音量控制
                    return handleVolumeControl(event);
                } else {
                    // 处理中间区域的点击（显示/隐藏控制面板）
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isClick = true;
                            startX = event.getX();
                            startY = event.getY();
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            if (isClick) {
                                float diffX = Math.abs(event.getX() - startX);
                                float diffY = Math.abs(event.getY() - startY);
                                if (diffX > CLICK_THRESHOLD || diffY > CLICK_THRESHOLD) {
                                    isClick = false;
                                }
                            }
                            return true;
                        case MotionEvent.ACTION_UP:
                            if (isClick) {
                                toggleControlPanel();
                            }
                            return true;
                    }
                }
                return false;
            }
        });

        // 拦截速度对话框自身的点击
        speedDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击事件已经被playerView的onTouchListener处理
            }
        });
    }

    /**
     * Refreshes the bar, the elapsed time and the total time, then re-posts itself every 100 ms
     * for as long as the player is non-null. It stops only when removeCallbacks(updateSeekbar) is
     * called on the same handler, which happens in onPause, while dragging, and on IDLE or ENDED.
     */
    private void initUpdateSeekBarRunnable() {
        updateSeekbar = new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    long currentPosition = player.getCurrentPosition();
                    long totalDuration = player.getDuration();

                    // The millisecond position is cast to int, which is exact up to about 596
                    // hours.
                    seekBar.setProgress((int) currentPosition);
                    currentTimeView.setText(formatTime(currentPosition));
                    totalTimeView.setText(formatTime(totalDuration));

                    handler.postDelayed(this, 100);
                }
            }
        };
    }

    /**
     * Seeds currentVolume from the player so the first swipe starts from the player's actual
     * volume.
     */
    private void initVolumeControl() {
        volumeIndicator = findViewById(R.id.volume_indicator);
        currentVolume = player.getVolume();

        playerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int viewWidth = playerView.getWidth();
                double rightThreshold = 0.75 * viewWidth;

                if (event.getX() > rightThreshold) {
                    handleVolumeControl(event);
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.performClick();
                }
                return false;
            }
        });
    }

    /**
     * Works incrementally. Each ACTION_MOVE adds the fraction of the view height moved since the
     * previous event, then moves initialY to the finger. In a view 1000 px tall, dragging up 100
     * px adds 0.1; from 0.95 the result clamps to 1.0.
     */
    private boolean handleVolumeControl(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                return true;

            case MotionEvent.ACTION_MOVE:
                float heightPercentage = (initialY - event.getY()) / playerView.getHeight();
                currentVolume = Math.max(0f, Math.min(1f, currentVolume + heightPercentage));
                player.setVolume(currentVolume);

                showVolumeIndicator();
                initialY = event.getY();
                return true;

            case MotionEvent.ACTION_UP:
                // The indicator lingers for one second after the finger lifts. A new move within
                // that second cancels the pending hide.
                hideVolumeIndicatorDelayed();
                return true;
        }
        return false;
    }

    private void showVolumeIndicator() {
        handler.removeCallbacks(hideVolumeIndicator);
        // Truncates rather than rounds, so a volume of 0.456 is shown as 45%.
        int volumePercentage = (int) (currentVolume * 100);
        volumeIndicator.setText(volumePercentage + "%");
        volumeIndicator.setVisibility(View.VISIBLE);
    }

    private void hideVolumeIndicatorDelayed() {
        handler.postDelayed(hideVolumeIndicator, VOLUME_HIDE_DELAY);
    }

    /**
     * On ACTION_DOWN it captures the starting brightness. Each move then adds three times the
     * fraction of the view height travelled since the last event, applies the result to this
     * window and carries it forward as the new base.
     */
    private boolean handleBrightnessControl(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                initialBrightness = layoutParams.screenBrightness;
                // A negative screenBrightness means the window follows the system level, so the
                // start value comes from the system setting on its 0–255 scale. A setting of 128
                // gives about 0.50, and 0.5 is used when the setting cannot be read.
                if (initialBrightness < 0) {
                    try {
                        initialBrightness = Settings.System.getInt(getContentResolver(),
                                Settings.System.SCREEN_BRIGHTNESS) / 255f;
                    } catch (Settings.SettingNotFoundException e) {
                        initialBrightness = 0.5f;
                    }
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                float screenHeight = playerView.getHeight();
                // The factor of 3 means a swipe over one third of the view height sweeps the whole
                // 0–1 range. In a view 900 px tall, moving up 150 px adds 0.5.
                float heightPercentage = (initialY - event.getY()) * 3 / screenHeight;
                float newBrightness = Math.max(0f, Math.min(1f, initialBrightness + heightPercentage));

                // Overrides the brightness of this window only; the system brightness setting is
                // not changed.
                layoutParams.screenBrightness = newBrightness;
                getWindow().setAttributes(layoutParams);

                showBrightnessIndicator(newBrightness);
                initialY = event.getY();
                initialBrightness = newBrightness;
                return true;

            case MotionEvent.ACTION_UP:
                hideBrightnessIndicatorDelayed();
                return true;
        }
        return false;
    }

    private void showBrightnessIndicator(float brightness) {
        handler.removeCallbacks(hideBrightnessIndicator);
        int brightnessPercentage = (int) (brightness * 100);
        brightnessIndicator.setText("亮度: " + brightnessPercentage + "%");
        brightnessIndicator.setVisibility(View.VISIBLE);
    }

    private void hideBrightnessIndicatorDelayed() {
        handler.postDelayed(hideBrightnessIndicator, BRIGHTNESS_HIDE_DELAY);
    }

    /**
     * Decides only by the top panel's visibility; both panels are always shown or hidden together.
     */
    private void toggleControlPanel() {
        if (topControlPanel.getVisibility() == View.VISIBLE) {
            hideControlPanel();
        } else {
            showControlPanel();
        }
    }

    /**
     * Ignored while in picture-in-picture. Each show restarts the 5-second auto-hide.
     */
    private void showControlPanel() {
        // 在PiP模式下不显示控制面板
        if (!isPipMode) {
            topControlPanel.setVisibility(View.VISIBLE);
            bottomControlPanel.setVisibility(View.VISIBLE);
            scheduleHideControls();
        }
    }


    /**
     * Also closes the speed dialog without applying pendingSpeed. hasSpeedChange stays set, so the
     * next tap that dismisses the dialog applies that earlier pick. The null checks cover calls
     * made after controlHandler was cleared.
     */
    private void hideControlPanel() {
        if (topControlPanel != null) topControlPanel.setVisibility(View.GONE);
        if (bottomControlPanel != null) bottomControlPanel.setVisibility(View.GONE);
        if (speedDialog != null) speedDialog.setVisibility(View.GONE);
        // 移除待执行的隐藏控件任务
        controlHandler.removeCallbacks(hideControlsRunnable);
    }


    /**
     * Removes any pending hide before posting, so only one hide is ever queued and the 5 seconds
     * count from the latest call. The null check covers the period after leaving
     * picture-in-picture, when controlHandler may be null.
     */
    private void scheduleHideControls() {
        if (controlHandler != null && hideControlsRunnable != null) {
            controlHandler.removeCallbacks(hideControlsRunnable);
            controlHandler.postDelayed(hideControlsRunnable, CONTROL_HIDE_DELAY);
        }
    }



    /**
     * FLAG_FULLSCREEN hides the status bar. The flag is flipped before updateFullScreenButton
     * reads it, so the icon shows the new state.
     */
    private void toggleFullScreen() {
        if (isFullScreen) {
            // 退出全屏，显示状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // 进入全屏，隐藏状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        isFullScreen = !isFullScreen;
        updateFullScreenButton();
    }

    /**
     * The speed dialog shares the panel timer, so after 5 seconds hideControlPanel closes it along
     * with the panels.
     */
    private void showSpeedDialog() {
        speedDialog.setVisibility(View.VISIBLE);
        // 显示对话框时重新计时自动隐藏
        scheduleHideControls();
    }

    /**
     * Updates the stored speed, the player and the button label, then pulses the button to 1.2×
     * scale for 100 ms and back over another 100 ms.
     */
    private void setPlaybackSpeed(float speed) {
        currentSpeed = speed;
        if (player != null) {
            player.setPlaybackSpeed(speed);
        }
        btnSpeed.setText(String.format(Locale.getDefault(), "%.1fx", speed));

        // 视觉反馈动画
        btnSpeed.animate()
                .scaleX(1.2f)
                .scaleY(1.2f)
                .setDuration(100)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        btnSpeed.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(100)
                                .start();
                    }
                })
                .start();
    }


    private void updateFullScreenButton() {
        if (isFullScreen) {
            btnFullscreen.setImageResource(R.drawable.ic_fullscreen_exit);
        } else {
            btnFullscreen.setImageResource(R.drawable.ic_fullscreen);
        }
    }

    /**
     * Recreates the player first if it was released, then replaces its item list with this one
     * item. Because the list holds one item, the player never moves on by itself; advancing always
     * goes through the next button. The labels and bar are reset here, and the real duration
     * arrives with READY.
     */
    private void setVideo(int position) {
        // 确保播放器存在，然后加载播放内容
        reInitPlayer();
        // Throws if position is outside the playlist, so callers must pass an index from 0 to
        // size-1.
        MediaItem mediaItem = MediaItem.fromUri(Movies.get(position).getMovieuri());
        player.setMediaItems(ImmutableList.of(mediaItem));
        player.prepare();
        player.setPlayWhenReady(true);

        currentTimeView.setText("00:00");
        totalTimeView.setText("00:00");
        seekBar.setProgress(0);
    }

    /**
     * Shows hours only when there is at least one. For example, 3,725,000 ms becomes 1:02:05, and
     * 65,000 ms becomes 01:05.
     */
    private String formatTime(long milliseconds) {
        long totalSeconds = milliseconds / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format("%02d:%02d", minutes, seconds);
        }
    }

    /**
     * While playback is requested and the activity is not already in picture-in-picture, Back
     * shrinks the video into the small window instead of leaving. Otherwise Back behaves normally.
     */
    @Override
    public void onBackPressed() {
        // 如果已经在画中画模式，则不再进入画中画
        if (!isPipMode && player != null && player.getPlayWhenReady()) {
            enterPipMode();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Restarts the progress loop only when playback is requested.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (player != null && player.getPlayWhenReady()) {
            handler.post(updateSeekbar);
        }
    }

    /**
     * The second branch restarts playback that onPause recorded and paused. The progress loop is
     * restarted only outside picture-in-picture.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (player != null && player.getPlayWhenReady()) {
            handler.post(updateSeekbar);
        } else if (wasPlayingBeforeScreenOff && player != null) {
            // 如果是从PIP关闭后恢复，确保PIP标志被重置
            isClosingFromPip = false;
            // 恢复播放状态
            if (!isPipMode) {
                handler.post(updateSeekbar);
            }
            player.setPlayWhenReady(true);
        }
    }

    /**
     * In picture-in-picture the activity is paused but still visible, so playback continues. In
     * every case the progress loop and the hide timer stop.
     */
    @Override
    public void onPause() {
        super.onPause();

        // 只有在非PIP模式下才暂停
        if (!isPipMode) {
            // 记录当前播放状态
            wasPlayingBeforeScreenOff = player != null && player.getPlayWhenReady();
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }

        if (handler != null) handler.removeCallbacks(updateSeekbar);
        if (controlHandler != null) controlHandler.removeCallbacks(hideControlsRunnable);
    }

    /**
     * The player is kept when in picture-in-picture or when playback was requested at the last
     * onPause. Otherwise it is stopped, muted and released. After release, only a later setVideo
     * call builds a new player.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (isPipMode) {
            // 在PIP模式下，设置正在关闭标志
            isClosingFromPip = true;
        }
        // 释放播放器等相关资源
        // 如果是画中画模式关闭，不释放资源
        if (isPipMode || wasPlayingBeforeScreenOff) {
            return;
        }
        if (player != null) {
            player.stop();
            player.setVolume(0);
        }
        stopAndReleasePlayer();
    }

    /**
     * unregisterReceiver throws when the receiver is not registered, so the call is wrapped in
     * try. The flag is cleared before the player is released for good.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (screenReceiver != null) {
            try {
                unregisterReceiver(screenReceiver);
            } catch (Exception e) {
                // 接收器可能已经被取消注册
            }
        }
        // 确保播放器和所有资源都已经释放
        if (player != null) {
            wasPlayingBeforeScreenOff = false;
            player.stop();
            player.setVolume(0);
        }
        stopAndReleasePlayer();
    }

    /**
     * Runs only for changes the activity handles itself. Landscape hides the status bar and sets
     * the exit-fullscreen icon, and portrait undoes both.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏模式
            isLandscape = true;
            // 进入横屏时，隐藏状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            btnFullscreen.setImageResource(R.drawable.ic_fullscreen_exit);
        } else {
            // 竖屏模式
            isLandscape = false;
            // 退出横屏时，显示状态栏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            btnFullscreen.setImageResource(R.drawable.ic_fullscreen);
        }
        // 更新画中画参数以匹配新的屏幕方向
        if (isPipMode && !isEnteringPip) {
            updatePipParams(newConfig);
        }
    }

    /**
     * Runs after onCreate has already loaded the intent's video. It reloads the saved index and
     * seeks to the saved position in milliseconds, when one was saved.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            // 恢复视频位置和播放时间
            currentIndexPosition = savedInstanceState.getInt("video_position");
            setVideo(currentIndexPosition);

            if (savedInstanceState.containsKey("current_position")) {
                long position = savedInstanceState.getLong("current_position");
                if (player != null) {
                    player.seekTo(position);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // 保存当前播放位置和状态
        if (player != null) {
            // Only saved when a player exists, which is why restore checks containsKey.
            outState.putLong("current_position", player.getCurrentPosition());
        }
        outState.putInt("video_position", currentIndexPosition);
    }

    /**
     * Entering hides the overlay and clears the closing flag. Leaving either restores the UI or,
     * when isClosingFromPip is set or the activity is not the task root, releases the player and
     * both handlers and finishes.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);

        isPipMode = isInPictureInPictureMode;

        if (isInPictureInPictureMode) {
            // 已进入画中画模式，隐藏控制面板
            hideControlPanel();

            // 重置PIP关闭标志
            isClosingFromPip = false;

            // Resumes playback when it had been requested at the last onPause.
            if (wasPlayingBeforeScreenOff) {
                player.setPlayWhenReady(true);
            }
        } else {
            // 在退出PIP前检查任务栈
            if (isTaskRoot()) {
                if (!isClosingFromPip) {
                    // 恢复UI和播放
                    if (player != null) {
                        showControlPanel();
                        player.setPlayWhenReady(true);
                    } else {
                        // If the player was released, setVideo builds a new one before the UI is
                        // shown.
                        setVideo(currentIndexPosition);
                        showControlPanel();
                        player.setPlayWhenReady(true);
                    }
                } else {
                    // Tears everything down by hand and sets player and both handlers to null. It
                    // then finishes this activity, every activity of the app in the task, and the
                    // task itself.
                    if (player != null) {
                        player.setPlayWhenReady(false);
                        player.stop();
                        player.clearMediaItems();
                        player.release();
                    }
                    player = null;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler = null;
                    }
                    if (controlHandler != null) {
                        controlHandler.removeCallbacksAndMessages(null);
                        controlHandler = null;
                    }
                    // 结束当前Task中的所有Activity
                    finish();
                    finishAffinity();  // 结束当前App的所有Activity
                    finishAndRemoveTask();
                }
            } else {
                // Same teardown as the closing branch. System.exit(0) then ends the whole process.
                isClosingFromPip = true;
                if (player != null) {
                    player.setPlayWhenReady(false);
                    player.stop();
                    player.clearMediaItems();
                    player.release();
                }
                player = null;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler = null;
                }
                if (controlHandler != null) {
                    controlHandler.removeCallbacksAndMessages(null);
                    controlHandler = null;
                }
                finish();
                finishAffinity();  // 结束当前App的所有Activity
                finishAndRemoveTask();
                System.exit(0);
            }
        }
        // Cleared on both entry and exit, so onConfigurationChanged may update the parameters once
        // the transition is over.
        isEnteringPip = false;
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {

    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {

    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {

    }

    @Override
    public void onVolumeChanged(float volume) {

    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {

    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {

    }

    @Override
    public void onEvents(Player player, Player.Events events) {

    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {

    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {

    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {

    }

    @Override
    public void onRenderedFirstFrame() {

    }

    @Override
    public void onTracksChanged(Tracks tracks) {

    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {

    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata playlistMetadata) {

    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {

    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {

    }

    @Override
    public void onUserLeaveHint() {
        // Going home or to recents while playing shrinks the video into picture-in-picture. The
        // flags prevent re-entry when already in picture-in-picture or while isExpandingFromPip is
        // set.
        if (player != null && player.getPlayWhenReady() && !isPipMode && !isExpandingFromPip) {
            pipInitialOrientation = getResources().getConfiguration().orientation;
            enterPipMode();
        } else {
            super.onUserLeaveHint();
        }
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // 当视频尺寸变化时记录尺寸，后续计算画中画比例
        videoWidth = videoSize.width;
        videoHeight = videoSize.height;
    }

    /**
     * Set by onStop while in picture-in-picture and by every picture-in-picture UI-state change.
     * Screen-on, the onResume resume branch and picture-in-picture entry clear it. On leaving
     * picture-in-picture, it chooses teardown over restoring the UI.
     */
    private boolean isClosingFromPip = false;

    /**
     * 进入画中画模式
     */
    private void enterPipMode() {
        // 防止重复进入PIP模式
        if (isPipMode) {
            return;
        }

        // 检查设备是否支持画中画模式
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            return;
        }

        // 设置标志，表示正在进入PIP模式
        isEnteringPip = true;

        // 获取当前屏幕方向
        int currentOrientation = getResources().getConfiguration().orientation;
        // 画中画窗口的宽高比
        Rational aspectRatio;

        // 尝试获取视频尺寸，如果有则使用实际尺寸计算比例
        if (videoWidth > 0 && videoHeight > 0) {
            // In landscape the longer side always comes first, so a 720×1280 video gives 1280/720.
            // In portrait the video's own ratio is used as is, giving 720/1280 for the same video.
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏模式：确保宽度大于高度
                aspectRatio = new Rational(
                    Math.max(videoWidth, videoHeight),
                    Math.min(videoWidth, videoHeight)
                );
            } else {
                // 竖屏模式：使用视频原始比例
                aspectRatio = new Rational(videoWidth, videoHeight);
            }
        } else {
            // 如果无法获取视频尺寸，使用默认比例
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Used before the first onVideoSizeChanged, or when the current player does not
                // report sizes.
                aspectRatio = new Rational(16, 9);
            } else {
                aspectRatio = new Rational(9, 16);
            }
        }

        // 计算适合当前设备的画中画宽度
        int pipWidth = calculatePipWidth(aspectRatio);

        // 构建画中画参数
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder()
            .setAspectRatio(aspectRatio)
            .setSourceRectHint(new Rect(playerView.getLeft(), playerView.getTop(),
                    playerView.getRight(), playerView.getBottom()));

        // Android 12+ 的额外画中画参数
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // On Android 12 and later, this also lets the system move to picture-in-picture on its
            // own when the user leaves the app.
            builder.setAutoEnterEnabled(true);
        }

        enterPictureInPictureMode(builder.build());
        // Hides the overlay so it does not appear inside the small window.
        hideControlPanel();
    }

    /**
     * 根据视频尺寸和屏幕方向更新画中画参数
     */
    private void updatePipParams(Configuration configuration) {
        if (player == null) return;

        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();

        Rational aspectRatio;
        // 尝试获取视频尺寸，如果有则使用实际尺寸计算比例
        if (videoWidth > 0 && videoHeight > 0) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 横屏模式：确保宽度大于高度
                aspectRatio = new Rational(
                    Math.max(videoWidth, videoHeight),
                    Math.min(videoWidth, videoHeight)
                );
            } else {
                // 竖屏模式：使用视频原始比例
                aspectRatio = new Rational(videoWidth, videoHeight);
            }
        } else {
            // 如果无法获取视频尺寸，使用默认比例
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                aspectRatio = new Rational(16, 9);
            } else {
                aspectRatio = new Rational(9, 16);
            }
        }

        builder.setAspectRatio(aspectRatio);
        setPictureInPictureParams(builder.build());
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {

    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    /**
     * The numbers are Media3 player states: 1 is IDLE, 3 is READY and 4 is ENDED. READY also
     * arrives again after seeks and buffering, which resets the bar maximum and re-posts the loop
     * each time.
     */
    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // 播放状态改变时更新UI
        if (playbackState == 3) {
            // 播放器准备完成
            btnPlayPause.setImageResource(R.drawable.ico_media_pause);
            // 设置seekBar最大值
            if (seekBar != null) {
                long duration = player.getDuration();
                // Makes progress equal milliseconds, which matches the position the loop writes
                // and the value the seek listener passes to seekTo.
                seekBar.setMax((int) duration);

                // 更新时间显示
                totalTimeView.setText(formatTime(player.getDuration()));

                // 开始更新进度条
                handler.post(updateSeekbar);
            }
        } else if (playbackState == 1 || playbackState == 4) {
            // 播放器空闲或播放结束
            btnPlayPause.setImageResource(R.drawable.ico_media_play);
            handler.removeCallbacks(updateSeekbar);
        }

        // 检查播放是否结束
        if (playbackState == 4) {
            // 播放结束，自动播放下一集
            btnNext.performClick();
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {

    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(PlaybackException error) {

    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {

    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
    }

    @Override
    public void onCues(CueGroup cueGroup) {
    }

    @Override
    public void onMetadata(Metadata metadata) {

    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {

    }

    /**
     * 当画中画UI状态改变时被调用。
     * @param state 包含画中画窗口当前UI状态的对象
     */
    @Override
    public void onPictureInPictureUiStateChanged(PictureInPictureUiState state) {
        super.onPictureInPictureUiStateChanged(state);
        // 标记为正在关闭画中画窗口
        isClosingFromPip = true;
    }

    @Override
    @Deprecated
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    @Deprecated
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

    }

    @Override
    @Deprecated
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    @Deprecated
    public void onCues(List cues) {

    }

    /**
     * The finally block sets player to null even if release throws. The handlers are emptied but
     * kept, so the activity can post to them again later.
     */
    private void stopAndReleasePlayer() {
        if (player != null) {
            try {
                // 先停止播放
                player.stop();
                // 音量置零
                player.setVolume(0);
                player.clearMediaItems();
                player.release();
            } catch (Exception e) {
                // 忽略释放播放器时的异常
            } finally {
                player = null;
            }
        }

        // 清空Handler的回调
        if (handler != null) {
            // A null token removes every pending runnable and message on this handler, including
            // the progress loop and the indicator hides.
            handler.removeCallbacksAndMessages(null);
        }
        if (controlHandler != null) {
            controlHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Builds a player only when none exists. The new player's listener copies the activity's
     * playback-state handling but ignores video size, so picture-in-picture ratios then use the
     * last known size or the defaults.
     */
    private void reInitPlayer() {
        if (player == null) {
            player = new ExoPlayer.Builder(this).build();
            playerView.setPlayer(player);
            playerView.setUseController(false);

            // 新播放器只监听播放状态变化
            player.addListener(new Player.Listener() {
                @Override
                public void onAudioAttributesChanged(AudioAttributes audioAttributes) { }

                @Override
                public void onAudioSessionIdChanged(int audioSessionId) { }

                @Override
                public void onAvailableCommandsChanged(Player.Commands availableCommands) { }

                @Override
                public void onCues(CueGroup cueGroup) { }

                @Override
                public void onDeviceInfoChanged(DeviceInfo deviceInfo) { }

                @Override
                public void onDeviceVolumeChanged(int volume, boolean muted) { }

                @Override
                public void onEvents(Player player, Player.Events events) { }

                @Override
                public void onIsLoadingChanged(boolean isLoading) { }

                @Override
                public void onIsPlayingChanged(boolean isPlaying) { }

                @Override
                @Deprecated
                public void onLoadingChanged(boolean isLoading) { }

                @Override
                public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) { }

                @Override
                public void onMediaItemTransition(MediaItem mediaItem, int reason) { }

                @Override
                public void onMediaMetadataChanged(MediaMetadata mediaMetadata) { }

                @Override
                public void onMetadata(Metadata metadata) { }

                @Override
                public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) { }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) { }

                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    // Same handling as the activity's onPlaybackStateChanged: READY sets the bar
                    // maximum and total time and starts the loop, IDLE and ENDED stop it, and
                    // ENDED also advances.
                    if (playbackState == 3) {
                        btnPlayPause.setImageResource(R.drawable.ico_media_pause);
                        if (seekBar != null) {
                            seekBar.setMax((int) player.getDuration());
                            totalTimeView.setText(formatTime(player.getDuration()));
                            handler.post(updateSeekbar);
                        }
                    } else if (playbackState == 1 || playbackState == 4) {
                        btnPlayPause.setImageResource(R.drawable.ico_media_play);
                        handler.removeCallbacks(updateSeekbar);
                    }
                    if (playbackState == 4) {
                        btnNext.performClick();
                    }
                }

                @Override
                public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) { }

                @Override
                public void onPlayerError(PlaybackException error) { }

                @Override
                public void onPlayerErrorChanged(PlaybackException error) { }

                @Override
                @Deprecated
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) { }

                @Override
                public void onPlaylistMetadataChanged(MediaMetadata playlistMetadata) { }

                @Override
                @Deprecated
                public void onPositionDiscontinuity(int reason) { }

                @Override
                public void onRenderedFirstFrame() { }

                @Override
                public void onRepeatModeChanged(int repeatMode) { }

                @Override
                public void onSeekBackIncrementChanged(long seekBackIncrementMs) { }

                @Override
                public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) { }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) { }

                @Override
                public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) { }

                @Override
                public void onSurfaceSizeChanged(int width, int height) { }

                @Override
                public void onTimelineChanged(Timeline timeline, int reason) { }

                @Override
                public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) { }

                @Override
                public void onTracksChanged(Tracks tracks) { }

                @Override
                public void onVideoSizeChanged(VideoSize videoSize) { }

                @Override
                public void onVolumeChanged(float volume) { }

                @Override
                @Deprecated
                public void onCues(List cues) { }

                @Override
                public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) { }
            });
        }
    }
}

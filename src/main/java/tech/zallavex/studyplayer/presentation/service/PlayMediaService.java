package tech.zallavex.studyplayer.presentation.service;

import static tech.zallavex.studyplayer.presentation.service.ServiceConstant.*;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaSessionService;

import java.util.Arrays;
import java.util.List;

import tech.zallavex.studyplayer.PlaylistManager;
import tech.zallavex.studyplayer.R;
import tech.zallavex.studyplayer.presentation.ui.activity.CustomPlayerActivity;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.PermissionChecker;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSourceBitmapLoader;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.session.CacheBitmapLoader;
import androidx.media3.session.CommandButton;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionCommand;
import androidx.media3.session.SessionCommands;
import androidx.media3.session.SessionResult;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Media session service that owns the one player and session and keeps a playback notification.
 * The notification's buttons come back here as service intents and are handled in onStartCommand.
 */
public class PlayMediaService extends MediaSessionService {
    private static final String TAG = "PlayMediaService";

    private CommandButton rewButton;
    private CommandButton ffwButton;
    private CommandButton closeButton;


    //  SessionCallback
    private final MediaSession.Callback sessionCallback =
            new MediaSession.Callback() {
                @Override
                public void onDisconnected(MediaSession session, MediaSession.ControllerInfo controller) {

                }

                @Override
                public MediaSession.ConnectionResult onConnect(MediaSession session, MediaSession.ControllerInfo controller) {

                    // Only these three custom actions are granted. onCustomCommand handles the
                    // same three and answers anything else with an error result.
                    SessionCommands sessionCommands = new SessionCommands.Builder()
                            .add(new SessionCommand(ACTION_REW_5, Bundle.EMPTY))
                            .add(new SessionCommand(ACTION_FFW_5, Bundle.EMPTY))
                            .add(new SessionCommand(ACTION_CLOSE, Bundle.EMPTY))
                            .build();
                    // 允许所有播放器命令
                    Player.Commands playerCommands = new Player.Commands.Builder().addAllCommands().build();

                    return MediaSession.ConnectionResult.accept(sessionCommands, playerCommands);
                }

                @Override
                @Deprecated
                public int onPlayerCommandRequest(MediaSession session, MediaSession.ControllerInfo controller, int playerCommand) {
                    return 0;
                }


                @Override
                public void onPostConnect(MediaSession session, MediaSession.ControllerInfo controller) {
                    // This runs on every connection, so the three button fields are rebuilt and
                    // overwritten each time a controller connects.
                    rewButton = new CommandButton.Builder(CommandButton.ICON_SKIP_BACK_5)
                            .setSessionCommand(new SessionCommand(ACTION_REW_5, Bundle.EMPTY))
                            .setDisplayName("后退5秒")
                            .setEnabled(true)
                            .setSlots(CommandButton.SLOT_BACK)
                            .build();

                    ffwButton = new CommandButton.Builder(CommandButton.ICON_SKIP_FORWARD_5)
                            .setSessionCommand(new SessionCommand(ACTION_FFW_5, Bundle.EMPTY))
                            .setDisplayName("前进5秒")
                            .setEnabled(true)
                            .setSlots(CommandButton.SLOT_FORWARD)
                            .build();

                    // This button takes its icon from its resource id, not from a predefined icon.
                    closeButton = new CommandButton.Builder(CommandButton.ICON_UNDEFINED)
                            .setCustomIconResId(R.drawable.ic_close_custom)
                            .setSessionCommand(new SessionCommand(ACTION_CLOSE, Bundle.EMPTY))
                            .setDisplayName("关闭")
                            .setEnabled(true)
                            .setSlots(CommandButton.SLOT_OVERFLOW)
                            .build();

                    // 设置自定义按钮
                    List<CommandButton> buttons = Arrays.asList(rewButton, ffwButton, closeButton);
                    // The media notification controller also gets the preferences pushed into the
                    // platform session; every controller gets them through its own connection.
                    session.setMediaButtonPreferences(controller, buttons);
                }

                @Override
                public ListenableFuture<SessionResult> onCustomCommand(MediaSession session,
                                                       MediaSession.ControllerInfo controller, SessionCommand customCommand, Bundle args) {
                    switch (customCommand.customAction) {
                        case ACTION_REW_5:
                            long currentPositionSeekedBack = player.getCurrentPosition();
                            // Clamped at the start: 3000 ms gives 0, and 12000 ms gives 7000.
                            long seekBackPosition = Math.max(0L, currentPositionSeekedBack - 5_000L); // 后退5秒
                            player.seekTo(seekBackPosition);
                            return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_SUCCESS));

                        case ACTION_FFW_5:
                            // Clamped at the duration: a duration of 60000 and a position of 58000
                            // give 60000. An unknown duration leaves position + 5000 unclamped.
                            long duration = player.getDuration();
                            long currentPosition = player.getCurrentPosition();
                            // 时长未知时不限制前进位置
                            long seekForwardPosition = Math.min(duration == C.TIME_UNSET ? Long.MAX_VALUE : duration, currentPosition + 5_000L); // 前进5秒
                            player.seekTo(seekForwardPosition);
                            return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_SUCCESS));
                        case ACTION_CLOSE:
                            // closeService ends the process, so this result may never reach the
                            // controller.
                            closeService();
                            return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_SUCCESS));

                        default:
                            // Any other action gets a non-zero result code.
                            return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED));
                    }
                }

                @Override
                public boolean onMediaButtonEvent(MediaSession session, MediaSession.ControllerInfo controller, Intent mediaButtonIntent) {
                    return false;
                }

                @Override
                public void onPlayerInteractionFinished(MediaSession session, MediaSession.ControllerInfo controller, Player.Commands playerCommands) {
                }
            };


    private MediaSession mediaSession;
    private ExoPlayer player;
    private PlaylistManager playlistManager;
    private boolean isForeground = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters. The channel must exist before the first notification, and the session
        // must exist before startOrUpdateForeground, since buildNotification returns null without
        // it.
        createNotificationChannelIfNeeded();
        player = buildPlayer();
        playlistManager = new PlaylistManager(this);
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_MEDIA)
                .build();
        // true: the player handles audio focus itself.
        player.setAudioAttributes(audioAttributes, true);
        player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);

        // 创建 MediaSession 并关联播放器
        Bundle tokenExtras = new Bundle();
        Bundle sessionExtras = new Bundle();
        // From SDK 31 the session activity must be an activity PendingIntent; the builder
        // checks that.
        PendingIntent launchIntent = getSessionActivity();
        CacheBitmapLoader bitmapLoader = new CacheBitmapLoader(new DataSourceBitmapLoader(this));

        // No button preferences yet. Custom buttons are set per controller in onPostConnect.
        mediaSession = new MediaSession.Builder(this, player)
                .setSessionActivity(launchIntent)
                .setCallback(sessionCallback)
                .setExtras(tokenExtras)
                .setSessionExtras(sessionExtras)
                .setBitmapLoader(bitmapLoader)
                .build();
        // Forced, so the service enters the foreground at once even though nothing is playing yet.
        startOrUpdateForeground(true);
    }

    @Override
    public MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo) {
        return mediaSession;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A START_STICKY restart delivers a null intent. Intents without an action do nothing
        // here.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case ACT_TOGGLE:
                    // Toggles on playWhenReady, not isPlaying, so a buffering player counts as
                    // playing and gets paused.
                    if (player.getPlayWhenReady()) {
                        player.setPlayWhenReady(false);
                    } else  {
                        if (player.getPlaybackState() == Player.STATE_IDLE) {
                            player.prepare();
                        }
                        player.setPlayWhenReady(true);
                    }
                    break;
                case ACT_NEXT:
                    player.seekToNext();
                    break;
                case ACT_PREV:
                    player.seekToPrevious();
                    break;
                // The step is seekForwardIncrementMs or seekBackIncrementMs from buildPlayer (5000
                // ms). Keep it equal to the 5_000L in the custom commands and the notification
                // labels.
                case ACT_FFW:
                    player.seekForward();
                    break;
                case ACT_REW:
                    player.seekBack();
                    break;
                case ACT_STOP:
                    player.setPlayWhenReady(false);
                    player.stop();
                    break;
                // If closeService returns instead of ending the process, mediaSession is null and
                // the update below does nothing.
                case ACTION_CLOSE:
                    closeService();
                    break;
            }
            // Refreshes the notification after every action, unknown ones included, so the
            // play/pause button matches the new state.
            startOrUpdateForeground(false);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks are needed because closeService may already have released both. The
        // session is released before the player it wraps.
        if (mediaSession != null) {
            mediaSession.release();
            mediaSession = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        isForeground = false;
    }

    private void createNotificationChannelIfNeeded() {
        // Requires API 26 or higher. Low importance keeps updates silent, and public lock-screen
        // visibility shows the controls on the lock screen.
        NotificationChannel ch = new NotificationChannel(
                CHANNEL_ID,
                "Media Playback",
                NotificationManager.IMPORTANCE_LOW
        );
        ch.enableLights(false);
        ch.enableVibration(false);
        ch.setLightColor(Color.BLUE);
        ch.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager nm = getSystemService(NotificationManager.class);
        nm.createNotificationChannel(ch);
    }

    private ExoPlayer buildPlayer() {
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                .setEnableDecoderFallback(true);
        // 5000 ms matches the 5-second labels.
        return new ExoPlayer.Builder(this, renderersFactory)
                .setSeekBackIncrementMs(5000L)
                .setSeekForwardIncrementMs(5000L)
                .build();
    }

    private PendingIntent getSessionActivity() {
        // The media id in the action makes each item's intent distinct under Intent equality, so
        // items do not share one PendingIntent. FLAG_UPDATE_CURRENT refreshes extras on reuse.
        // NEW_TASK is needed to start an activity from a service.
        return PendingIntent.getActivity(
                this,
                100,
                new Intent(this, CustomPlayerActivity.class)
                        .putExtra(ServiceConstant.EXTRA_FROM_MEDIA_PANEL, true)
                        .setAction("MEDIA_SESSION_ACTION_" + getMediaItemId())
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private String getMediaItemId(){
        // Returns the literal "NULL" before any item is loaded or after release, so the action
        // string can always be built.
        if (player == null) return "NULL";
        MediaItem mediaItem = player.getCurrentMediaItem();
        if (mediaItem == null) return "NULL";
        return mediaItem.mediaId;
    }

    private PendingIntent getActionPI(String action, int req) {
        // The intents already differ by action, and request codes 10 to 16 keep them distinct as
        // well.
        return PendingIntent.getService(this, req, new Intent(this, PlayMediaService.class).setAction(action), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private String currentTitle() {
        CharSequence t = player.getMediaMetadata().title;
        // Falls back to a fixed label when the item has no title.
        return t != null ? t.toString() : "正在播放";
    }

    private Notification buildNotification() {
        // Returns null once the session has been released. Callers must then skip posting.
        if (mediaSession == null) return null;
        boolean isPlaying = player.isPlaying();
        PendingIntent pPrev = getActionPI(ACT_PREV, 12);
        PendingIntent pNext = getActionPI(ACT_NEXT, 13);
        PendingIntent pRew = getActionPI(ACT_REW, 14);
        PendingIntent pFfw = getActionPI(ACT_FFW, 15);
        PendingIntent pToggle = getActionPI(ACT_TOGGLE, 10);
        PendingIntent pStop = getActionPI(ACT_STOP, 11);
        PendingIntent pClose = getActionPI(ACTION_CLOSE, 16);

        Notification.Action prev = new Notification.Action(android.R.drawable.ic_media_previous, "上一首", pPrev);
        Notification.Action rew = new Notification.Action(android.R.drawable.ic_media_rew, "后退5秒", pRew);
        Notification.Action toggle = new Notification.Action(isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play, isPlaying ? "暂停" : "播放", pToggle);
        Notification.Action ffw = new Notification.Action(android.R.drawable.ic_media_ff, "前进5秒", pFfw);
        Notification.Action next = new Notification.Action(android.R.drawable.ic_media_next, "下一首", pNext);
        Notification.Action close = new Notification.Action(R.drawable.ic_close_custom, "关闭", pClose);

        // Platform token of this session, which ties the notification to it for the system media
        // controls.
        android.media.session.MediaSession.Token token = mediaSession.getPlatformToken();
        // Compact-view indices 0 to 5 refer to the actions in addAction order below. Reorder both
        // together.
        Notification.MediaStyle style = new Notification.MediaStyle()
                .setMediaSession(token)
                .setShowActionsInCompactView(0, 1, 2, 3, 4, 5);//显示action全部

        Notification.Builder b = new Notification
                .Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(currentTitle());
        // setOnlyAlertOnce keeps repeated updates under NOTIFICATION_ID from alerting again.
        b
                .setContentText(player.getMediaMetadata().title)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setOnlyAlertOnce(true);

        PendingIntent sessionActivity = getSessionActivity();
        if (sessionActivity != null) b.setContentIntent(sessionActivity);

        // Dismissible only while not playing.
        b.setOngoing(isPlaying);
        b
                .addAction(prev)
                .addAction(rew)
                .addAction(toggle)
                .addAction(ffw)
                .addAction(next)
                .addAction(close)//关闭按钮
        ;
        b.setStyle(style);
        return b.build();
    }

    private void startForegroundCompat(Notification n) {
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(NOTIFICATION_ID, n, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(NOTIFICATION_ID, n);
        }
    }

    /**
     * Enters the foreground at most once, when playing, buffering or forced. Otherwise it only
     * posts the notification. Only closeService leaves the foreground.
     */
    private void startOrUpdateForeground(boolean forceStart) {
        Notification n = buildNotification();
        if (n == null) return;
        // 2：缓冲中
        if (player.isPlaying() || player.getPlaybackState() == Player.STATE_BUFFERING || forceStart) {
            if (!isForeground) {
                startForegroundCompat(n);
                isForeground = true;
            } else {
                notifyCompat(n);
            }
        } else {
            notifyCompat(n);
        }
    }

    /**
     * Without POST_NOTIFICATIONS the update is dropped silently. startForegroundCompat does not go
     * through this check.
     */
    private void notifyCompat(Notification notification) {
        // 权限检查
        if (PermissionChecker.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS")
                != PackageManager.PERMISSION_GRANTED) {
            // 权限未授予，跳过通知
            return;
        }
        // 执行通知
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Releases everything itself because killProcess at the end means onDestroy may not run.
     * Order: stop and release the player, release the session, clear notifications, leave the
     * foreground, stop, finish the app tasks, then kill the process.
     */
    public void closeService() {
        try {
            if (player != null) {
                player.setPlayWhenReady(false);
                player.stop();
                player.release();  // 释放播放器资源
                player = null;
            }
            if (mediaSession != null) {
                mediaSession.release();
                mediaSession = null;
            }
            if (PermissionChecker.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS")
                    == PackageManager.PERMISSION_GRANTED) {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                // cancelAll removes every notification of the app, not just NOTIFICATION_ID.
                notificationManager.cancelAll();
            }
            stopForeground(true);
            isForeground = false;
            stopSelf();
            ActivityManager am = (ActivityManager)
                    getSystemService(ACTIVITY_SERVICE);
            if (am != null) {
                List<ActivityManager.AppTask> tasks = am.getAppTasks();
                for (ActivityManager.AppTask task : tasks) {
                    task.finishAndRemoveTask();
                }
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Throwable e) {
            // Any failure skips the remaining steps, the process kill included.
            Log.e(TAG, "error: " + e.getMessage());
        }
    }
}

// 后退5秒 tech.zallavex.studyplayer.REW_5
// 前进5秒 tech.zallavex.studyplayer.FFW_5
// 关闭    tech.zallavex.studyplayer.CLOSE
// 播放/暂停tech.zallavex.studyplayer.TOGGLE
// 下一首   tech.zallavex.studyplayer.NEXT
// 上一首   tech.zallavex.studyplayer.PREV
// 停止     tech.zallavex.studyplayer.STOP

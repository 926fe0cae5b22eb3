package tech.zallavex.studyplayer.presentation.service;

/**
 * Intent actions and notification ids shared by the service and its notification.
 */
public class ServiceConstant {
    /**
     * Changing CHANNEL_ID creates a new channel, and the old one stays on the device.
     */
    public static final String CHANNEL_ID = "media3_studyplayer_channel";
    public static final int NOTIFICATION_ID = 2025;

    public static final String ACT_TOGGLE = "tech.zallavex.studyplayer.TOGGLE";
    public static final String ACT_STOP = "tech.zallavex.studyplayer.STOP";
    public static final String ACT_NEXT = "tech.zallavex.studyplayer.NEXT";
    public static final String ACT_PREV = "tech.zallavex.studyplayer.PREV";
    public static final String ACT_FFW = "tech.zallavex.studyplayer.FFW";
    public static final String ACT_REW = "tech.zallavex.studyplayer.REW";
    /**
     * ACT_* arrive as service intents from notification buttons. ACTION_REW_5 and ACTION_FFW_5 are
     * session custom commands. ACTION_CLOSE serves both.
     */
    public static final String ACTION_REW_5 = "tech.zallavex.studyplayer.REW_5";
    public static final String ACTION_FFW_5 = "tech.zallavex.studyplayer.FFW_5";

    public static final String ACTION_CLOSE = "tech.zallavex.studyplayer.CLOSE";

    public static final String EXTRA_FROM_MEDIA_PANEL =  "extra_from_media_panel";
}

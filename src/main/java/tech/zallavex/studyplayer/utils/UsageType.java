package tech.zallavex.studyplayer.utils;

/**
 * The metered features. The server names them by these constant names (usageType, exchangeType);
 * the display name is what the point-exchange screens show.
 */
public enum UsageType {
    TEXTTOAUDIO("文本转音频"),
    TRANSLATE("英文翻译"),
    IMAGETOTEXT("识别图片文本"),
    AUDIOTOTEXT("音频转字幕");

    private final String displayName;

    UsageType(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }
}

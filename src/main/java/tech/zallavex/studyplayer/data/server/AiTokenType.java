package tech.zallavex.studyplayer.data.server;

/**
 * Values for the aiTokenType field of AiTokenUsageCreateRequest.
 */
public enum AiTokenType {

    /**
     * AI 文本翻译
     */
    AI_TEXT_TRANSLATION,

    /**
     * AI 图像识别
     */
    AI_IMAGE_RECOGNITION,

    /**
     * 机器翻译
     */
    MACHINE_TRANSLATION,
}

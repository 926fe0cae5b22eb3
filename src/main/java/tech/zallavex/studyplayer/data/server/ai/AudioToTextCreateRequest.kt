package tech.zallavex.studyplayer.data.server.ai

/**
 * “音频转文字” 任务创建接口请求body
 */
data class AudioToTextCreateRequest(
    /**
     * 文件名称
     */
    val fileName: String,
    /**
     * 音频文件md5的base64
     */
    val fileBase64Md5: String,
)

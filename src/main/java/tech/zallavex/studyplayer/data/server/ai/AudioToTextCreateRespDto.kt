package tech.zallavex.studyplayer.data.server.ai

/**
 * “音频转文字” 任务创建接口返回的数据载荷
 */
data class AudioToTextCreateRespDto(
    /**
     * 任务ID
     */
    val taskId: String,
)

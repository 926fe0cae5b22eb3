/*
 * Describes an audio-to-text task by its status, nullable result links and failure message; the
 * helpers compare taskStatus with COMPLETED or FAILED, so any other status makes both false.
 */
package tech.zallavex.studyplayer.data.server.ai

data class TaskInfoResponse(
    /**
     * translationUrl
     * 翻译链接 没有则为null
     */
    val translationUrl: String?,

    /**
     * 转录文本链接 没有则为null
     */
    val transcriptionUrl: String?,

    val taskStatus: AudioToTextTaskStatus,

    /**
     * 如果任务失败，这个字段会有失败原因
     */
    val message: String?,
) {
    fun isCompleted(): Boolean {
        return taskStatus == AudioToTextTaskStatus.COMPLETED
    }

    fun isFailed(): Boolean {
        return taskStatus == AudioToTextTaskStatus.FAILED
    }
}

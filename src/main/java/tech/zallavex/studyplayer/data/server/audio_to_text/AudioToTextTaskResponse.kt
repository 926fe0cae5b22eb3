/*
 * Holds the state of a server-side audio-to-text task, mapped from its JSON reply. It carries a
 * task id and two result URLs, with checks for whether an id was assigned and whether both results
 * are ready.
 */
package tech.zallavex.studyplayer.data.server.audio_to_text

import org.apache.commons.lang3.ArrayUtils
import org.apache.commons.lang3.StringUtils

data class AudioToTextTaskResponse(
    var taskId: String?,
    val translationUrl: String?,
    val transactionUrl: String?
) {
    /**
     * Returns false when taskId is null or empty.
     */
    fun hasTaskId():Boolean{
        return !StringUtils.isEmpty(taskId)
    }
    // Completed once both result URLs are present
    fun isCompleted():Boolean{
        // Each single-element array is never empty, so each test comes down to whether its URL is
        // non-null and non-empty.
        val translation = arrayOf<CharSequence?>(translationUrl)
        if (ArrayUtils.isEmpty(translation) || !StringUtils.isEmpty(translation[0])) {
            val transaction = arrayOf<CharSequence?>(transactionUrl)
            if (ArrayUtils.isEmpty(transaction) || !StringUtils.isEmpty(transaction[0])) {
                return true
            }
        }
        return false
    }
}

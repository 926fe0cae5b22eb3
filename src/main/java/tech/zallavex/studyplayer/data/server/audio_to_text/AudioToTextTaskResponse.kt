package tech.zallavex.studyplayer.data.server.audio_to_text

import unnamed.d34
import unnamed.rb1

/**
 * taskId is a var and can be reassigned after construction, while both URLs are fixed.
 */
data class AudioToTextTaskResponse(
    var taskId: String?,
    val translationUrl: String?,
    val transactionUrl: String?
) {
    fun hasTaskId():Boolean{
        return !d34.a(taskId)
    }
    // Completed once both result URLs are present
    fun isCompleted():Boolean{
        val translation = arrayOf<CharSequence?>(translationUrl)
        if (rb1.l(translation) || !d34.a(translation[0])) {
            // transactionUrl is examined only after translationUrl passes its check; failing
            // either returns false.
            val transaction = arrayOf<CharSequence?>(transactionUrl)
            if (rb1.l(transaction) || !d34.a(transaction[0])) {
                return true
            }
        }
        return false
    }
}

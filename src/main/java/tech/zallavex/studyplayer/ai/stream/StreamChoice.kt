/*
 * Gson-mapped entry in a streamed chunk's choices, with the message delta, a nullable finish
 * reason and the choice index, which is 0 when absent.
 */
package tech.zallavex.studyplayer.ai.stream

import tech.zallavex.studyplayer.ai.FinishReason
import tech.zallavex.studyplayer.ai.Message

import com.google.gson.annotations.SerializedName

data class StreamChoice(
    @field:SerializedName("finish_reason")
    var finishReason : FinishReason? = null,
    @field:SerializedName("delta")
    var delta : Message? = null,
    @field:SerializedName("index")
    var index : Int = 0
)

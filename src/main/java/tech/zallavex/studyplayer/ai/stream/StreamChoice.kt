package tech.zallavex.studyplayer.ai.stream

import tech.zallavex.studyplayer.ai.FinishReason
import tech.zallavex.studyplayer.ai.Message

import unnamed.JsonName

data class StreamChoice(
    @field:JsonName("finish_reason")
    var finishReason : FinishReason? = null,
    @field:JsonName("message")
    var delta : Message? = null,
    @field:JsonName("index")
    var index : Int = 0
)

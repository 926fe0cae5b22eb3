package tech.zallavex.studyplayer.ai.stream

import tech.zallavex.studyplayer.ai.Usage

import unnamed.JsonName

/**
 * Every field defaults to null, so keys missing from a chunk stay unset.
 */
data class ChatCompletionStreamResponse(
    @field:JsonName("model")
    var model : String? = null,
    @field:JsonName("choices")
    var choices : List<StreamChoice>? = null,
    @field:JsonName("usage")
    var usage: Usage? = null
)

/*
 * Gson-mapped holder for one streamed chat-completion chunk, with model name, per-choice deltas
 * and optional token usage, all nullable.
 */
package tech.zallavex.studyplayer.ai.stream

import tech.zallavex.studyplayer.ai.Usage

import com.google.gson.annotations.SerializedName

data class ChatCompletionStreamResponse(
    @field:SerializedName("model")
    var model : String? = null,
    @field:SerializedName("choices")
    var choices : List<StreamChoice>? = null,
    @field:SerializedName("usage")
    var usage: Usage? = null
)

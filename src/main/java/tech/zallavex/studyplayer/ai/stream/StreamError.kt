package tech.zallavex.studyplayer.ai.stream

import unnamed.JsonName

/**
 * Error payload fields; any key absent from the JSON stays null.
 */
data class StreamError(
    @field:JsonName("message")
    var message : String? = null,
    @field:JsonName("type")
    var type : String? = null,
    @field:JsonName("param")
    var param : String? = null,
    @field:JsonName("code")
    var code : String? = null
)

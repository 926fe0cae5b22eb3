/*
 * Gson-mapped error object with four nullable string fields (message, type, param and code); keys
 * missing from the JSON stay null.
 */
package tech.zallavex.studyplayer.ai.stream

import com.google.gson.annotations.SerializedName

data class StreamError(
    @field:SerializedName("message")
    var message : String? = null,
    @field:SerializedName("type")
    var type : String? = null,
    @field:SerializedName("param")
    var param : String? = null,
    @field:SerializedName("code")
    var code : String? = null
)

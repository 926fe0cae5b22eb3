/*
 * Gson-serialized request body naming a user and the experience rule type to record.
 */
package tech.zallavex.studyplayer.data.server.level

import com.google.gson.annotations.SerializedName

data class LevelRecordReqDto(
    @SerializedName("userId")
    val userId: Long,
    @SerializedName("levelExpRuleType")
    val levelExpRuleType: String,
)

package tech.zallavex.studyplayer.data.server

import com.google.gson.annotations.SerializedName

/**
 * 服务返回的 Token 状态响应
 */
data class TokenStatusResponse(
    @SerializedName("canUse")
    val canUse: Boolean
)

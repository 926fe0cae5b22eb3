package tech.zallavex.studyplayer.data.server

import unnamed.JsonKey

/**
 * 服务返回的 Token 状态响应
 */
data class TokenStatusResponse(
    @JsonKey("canUse")
    val canUse: Boolean
)

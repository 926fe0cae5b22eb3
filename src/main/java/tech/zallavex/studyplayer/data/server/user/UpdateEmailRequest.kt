package tech.zallavex.studyplayer.data.server.user

/**
 * 更新邮箱请求
 *
 * @property email 新邮箱
 */
data class UpdateEmailRequest(
    val email: String
)

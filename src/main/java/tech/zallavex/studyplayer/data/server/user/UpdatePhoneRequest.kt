package tech.zallavex.studyplayer.data.server.user

/**
 * 更新手机号请求
 *
 * @property phone 新手机号
 */
data class UpdatePhoneRequest(
    val phone: String
)

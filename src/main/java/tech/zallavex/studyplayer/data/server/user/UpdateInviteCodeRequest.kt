package tech.zallavex.studyplayer.data.server.user

/**
 * 更新邀请码请求
 *
 * @property inviteCode 邀请码
 */
data class UpdateInviteCodeRequest(
    val inviteCode: String
)

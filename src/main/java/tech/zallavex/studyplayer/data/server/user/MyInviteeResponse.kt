/*
 * Holds one invitee's userId, userName, avater and inviteTime as mutable, non-null properties.
 */
package tech.zallavex.studyplayer.data.server.user

data class MyInviteeResponse(
    var userId: Long,
    var userName: String,
    var avater: String,
    var inviteTime: String
)

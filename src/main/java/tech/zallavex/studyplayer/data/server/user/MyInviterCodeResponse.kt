/*
 * Wraps a single mutable, non-null inviteCode string taken from a server response.
 */
package tech.zallavex.studyplayer.data.server.user

data class MyInviterCodeResponse(
    var inviteCode: String
)

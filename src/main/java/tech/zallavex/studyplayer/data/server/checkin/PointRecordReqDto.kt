package tech.zallavex.studyplayer.data.server.checkin

import unnamed.yt3

/**
 * Keys are literal strings, so renaming a property does not rename its key.
 */
data class PointRecordReqDto(
    @yt3("userId") val userId: Long,
    @yt3("recordType") val recordType: CheckinRecordType
)

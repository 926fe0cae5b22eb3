package tech.zallavex.studyplayer.data.server.checkin

import unnamed.yt3

/**
 * checkinDate is kept as a String; no date parsing happens here.
 */
data class PointRecordResDto(
    @yt3("userId") val userId: Long,
    @yt3("checkinDate") val checkinDate: String,
)

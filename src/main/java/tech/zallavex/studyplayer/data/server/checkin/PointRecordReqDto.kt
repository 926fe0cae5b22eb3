/*
 * Gson-mapped request pairing a user id with a CheckinRecordType.
 */
package tech.zallavex.studyplayer.data.server.checkin

import com.google.gson.annotations.SerializedName

data class PointRecordReqDto(
    @SerializedName("userId") val userId: Long,
    @SerializedName("recordType") val recordType: CheckinRecordType
)

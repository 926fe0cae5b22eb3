/*
 * Gson-mapped check-in entry of a user, with its date kept as an unparsed string.
 */
package tech.zallavex.studyplayer.data.server.checkin

import com.google.gson.annotations.SerializedName

data class PointRecordResDto(
    @SerializedName("userId") val userId: Long,
    @SerializedName("checkinDate") val checkinDate: String,
)

/*
 * Gson-mapped summary of a user's check-in points. It holds lifetime and spendable point totals,
 * current and longest streaks, cumulative check-in days, and the last check-in date as an unparsed
 * string.
 */
package tech.zallavex.studyplayer.data.server.checkin

import com.google.gson.annotations.SerializedName

data class PointResDto(
    @SerializedName("userId") val userId: Long,
    @SerializedName("totalPoints") val totalPoints: Int,
    @SerializedName("currentPoints") val currentPoints: Int,
    @SerializedName("currentStreakDays") val currentStreakDays: Int,
    @SerializedName("maxStreak") val maxStreak: Int,
    @SerializedName("cumulativeCheckinDays") val cumulativeCheckinDays: Int,
    @SerializedName("lastCheckinDate") val lastCheckinDate: String
)

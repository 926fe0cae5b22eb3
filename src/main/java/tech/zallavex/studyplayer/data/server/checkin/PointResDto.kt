package tech.zallavex.studyplayer.data.server.checkin

import unnamed.yt3

/**
 * The counters are plain Ints and lastCheckinDate a non-null String; nothing here checks them
 * against each other.
 */
data class PointResDto(
    @yt3("userId") val userId: Long,
    @yt3("totalPoints") val totalPoints: Int,
    @yt3("currentPoints") val currentPoints: Int,
    @yt3("currentStreakDays") val currentStreakDays: Int,
    @yt3("maxStreak") val maxStreak: Int,
    @yt3("cumulativeCheckinDays") val cumulativeCheckinDays: Int,
    @yt3("lastCheckinDate") val lastCheckinDate: String
)

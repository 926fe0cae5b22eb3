package tech.zallavex.studyplayer.data.server.level

import unnamed.yt3

/**
 * Every field is non-null, and both dates are kept as unparsed strings that callers must parse.
 */
data class LevelResDto(
    @yt3("userId")
    val userId: Long,
    @yt3("currentLevel")
    val currentLevel: Int,
    @yt3("currentGrade")
    val currentGrade: Int,
    @yt3("currentExp")
    val currentExp: Int,
    @yt3("totalExpEarned")
    val totalExpEarned: Int,
    @yt3("streakLoginDays")
    val streakLoginDays: Int,
    @yt3("lastLevelUpDate")
    val lastLevelUpDate: String,
    @yt3("lastLoginDate")
    val lastLoginDate: String,
)

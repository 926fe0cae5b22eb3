/*
 * Gson maps the JSON keys named in each annotation onto these properties, describing a user's
 * level, grade, experience and login streak.
 */
package tech.zallavex.studyplayer.data.server.level

import com.google.gson.annotations.SerializedName

/**
 * Both dates stay raw strings and are parsed nowhere in this class.
 */
data class LevelResDto(
    @SerializedName("userId")
    val userId: Long,
    @SerializedName("currentLevel")
    val currentLevel: Int,
    @SerializedName("currentGrade")
    val currentGrade: Int,
    @SerializedName("currentExp")
    val currentExp: Int,
    @SerializedName("totalExpEarned")
    val totalExpEarned: Int,
    @SerializedName("streakLoginDays")
    val streakLoginDays: Int,
    @SerializedName("lastLevelUpDate")
    val lastLevelUpDate: String,
    @SerializedName("lastLoginDate")
    val lastLoginDate: String,
)

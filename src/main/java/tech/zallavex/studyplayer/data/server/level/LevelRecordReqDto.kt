package tech.zallavex.studyplayer.data.server.level

import unnamed.yt3

/**
 * Request body for one user; levelExpRuleType is a free-form string and is not validated here.
 */
data class LevelRecordReqDto(
    @yt3("userId")
    val userId: Long,
    @yt3("levelExpRuleType")
    val levelExpRuleType: String,
)

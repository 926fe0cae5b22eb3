package tech.zallavex.studyplayer.data.server.wordbook

import java.util.Date
import unnamed.JsonField

/**
 * Neither field has a default, so every sync request must give both a time and a limit.
 */
data class WordbookSyncRequest(
    @JsonField("lastSyncTime")
    val lastSyncTime: Date,
    @JsonField("limit")
    val limit: Int
)

/*
 * Request body for wordbook sync; how Gson writes lastSyncTime depends on its date format
 * settings.
 */
package tech.zallavex.studyplayer.data.server.wordbook

import com.google.gson.annotations.SerializedName
import java.util.Date

data class WordbookSyncRequest(
    @SerializedName("lastSyncTime")
    val lastSyncTime: Date,
    @SerializedName("limit")
    val limit: Int
)

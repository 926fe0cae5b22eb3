package tech.zallavex.studyplayer.data.server.resource

import java.util.Date

/**
 * 同步资源请求体
 */
data class ResourceSyncRequest(
    val lastSyncTime : Date,
    val limit: Int,
)

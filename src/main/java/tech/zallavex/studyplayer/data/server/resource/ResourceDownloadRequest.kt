package tech.zallavex.studyplayer.data.server.resource

import unnamed.JsonName

/**
 * 下载资源请求体
 */
data class ResourceDownloadRequest(
    @JsonName("resourceId") val resourceId: Long
)

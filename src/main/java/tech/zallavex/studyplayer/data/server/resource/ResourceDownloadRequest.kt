package tech.zallavex.studyplayer.data.server.resource

import com.google.gson.annotations.SerializedName

/**
 * 下载资源请求体
 */
data class ResourceDownloadRequest(
    @SerializedName("resourceId") val resourceId: Long
)

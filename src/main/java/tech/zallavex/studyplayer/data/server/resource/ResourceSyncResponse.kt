package tech.zallavex.studyplayer.data.server.resource

import java.util.Date

import tech.zallavex.studyplayer.data.db.resource.ResourceEntity
import tech.zallavex.studyplayer.data.db.resource.ResourceSource

import unnamed.JsonName

/**
 * 同步资源响应体
 */
data class ResourceSyncResponse(
    @JsonName("id") val id : Long,
    @JsonName("title") val title : String,
    @JsonName("url") val url : String,
    @JsonName("groupId") val groupId : Long,
    @JsonName("icon") val icon : String?,
    @JsonName("duration") val duration : String,
    @JsonName("enable") val enable: Boolean?,
    @JsonName("isDeleted") val isDeleted: Boolean?,
    @JsonName("createdAt") val createdAt: Date,
    @JsonName("updatedAt") val updatedAt: Date?,
    @JsonName("isRecommend") val isRecommend: Boolean?,
    @JsonName("resourceSource") val resourceSource: ResourceSource,

) {
    /**
     * Same rule as for groups: null flags keep the resource, and enable false counts as deleted.
     */
    fun isDeleted() : Boolean {
        return (isDeleted == true) || (enable == false)
    }
    /**
     * Server ids go into originalId and originalGroupId. The deletion flags are not copied, so
     * check isDeleted() first.
     */
    fun toResourceEntity() : ResourceEntity{
        // 初始化ResourceEntity对象
        val resourceEntity = ResourceEntity().apply {
            title = this@ResourceSyncResponse.title
            url = this@ResourceSyncResponse.url
            originalGroupId = this@ResourceSyncResponse.groupId
            originalId = this@ResourceSyncResponse.id
            icon = this@ResourceSyncResponse.icon
            duration = this@ResourceSyncResponse.duration
            resourceSource = this@ResourceSyncResponse.resourceSource
            createTime = this@ResourceSyncResponse.createdAt
            updatedTime = this@ResourceSyncResponse.updatedAt
            isRecommend = this@ResourceSyncResponse.isRecommend
            isDownloaded = false // 因为downloaded字段在响应数据中没有，所以初始化为false
        }

        // 返回初始化后的ResourceEntity对象
        return resourceEntity

    }
}

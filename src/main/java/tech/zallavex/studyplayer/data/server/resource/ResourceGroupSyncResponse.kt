package tech.zallavex.studyplayer.data.server.resource

import java.util.Date

import tech.zallavex.studyplayer.data.db.resource.ResourceGroupEntity
import tech.zallavex.studyplayer.data.db.resource.ResourceSource
import tech.zallavex.studyplayer.data.db.resource.ResourceType

import unnamed.JsonName

/**
 * 资源分组同步响应体
 *
 */
data class ResourceGroupSyncResponse(
    @JsonName("id") val id : Long,
    @JsonName("title") val title : String,
    @JsonName("icon") val icon : String,
    @JsonName("resourceSource") val resourceSource : ResourceSource,
    @JsonName("resourceType") val resourceType : ResourceType,
    @JsonName("rank") val rank : Int,
    @JsonName("enable")  val enable: Boolean?,
    @JsonName("isDeleted") val isDeleted : Boolean?,
    @JsonName("category") val category : String,
    @JsonName("tags") val tags : List<String>,
    @JsonName("resourceNum") val resourceNum: Int,
    @JsonName("resourceDownloadNum") val resourceDownloadNum: Long,
    @JsonName("createdAt") val createdAt: Date,
    @JsonName("updatedAt") val updatedAt: Date?,
    @JsonName("isRecommend") val isRecommend: Boolean?,
) {
    /**
     * A null flag never marks the group as deleted; it counts as deleted only when isDeleted is
     * true or enable is false.
     */
    fun isDeleted() : Boolean {
        return (isDeleted == true) || (enable == false)
    }

    /**
     * The server id goes into originalId, not the entity's own id. Enable and isDeleted are not
     * copied, so check isDeleted() before storing the result.
     */
    fun toResourceGroupEntity(): ResourceGroupEntity {
        val resourceGroupEntity = ResourceGroupEntity()

        resourceGroupEntity.apply {
            originalId = this@ResourceGroupSyncResponse.id
            title = this@ResourceGroupSyncResponse.title
            icon = this@ResourceGroupSyncResponse.icon
            resourceSource = this@ResourceGroupSyncResponse.resourceSource
            resourceType = this@ResourceGroupSyncResponse.resourceType
            rank = this@ResourceGroupSyncResponse.rank
            category = this@ResourceGroupSyncResponse.category
            tags = this@ResourceGroupSyncResponse.tags
            resourceNum = this@ResourceGroupSyncResponse.resourceNum
            resourceDownloadNum = this@ResourceGroupSyncResponse.resourceDownloadNum
            createTime = this@ResourceGroupSyncResponse.createdAt
            updatedTime = this@ResourceGroupSyncResponse.updatedAt
            isRecommend = this@ResourceGroupSyncResponse.isRecommend
        }

        return resourceGroupEntity
    }
}

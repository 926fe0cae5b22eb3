/*
 * Carries one resource as Gson decodes it from the server and maps it into a ResourceEntity row.
 * isDeleted() applies the same removal test as the group response, and toResourceEntity() copies
 * the content fields, linking to the group only by its server id.
 */
package tech.zallavex.studyplayer.data.server.resource

import java.util.Date

import tech.zallavex.studyplayer.data.db.resource.ResourceEntity
import tech.zallavex.studyplayer.data.db.resource.ResourceSource

import com.google.gson.annotations.SerializedName

/**
 * 同步资源响应体
 */
data class ResourceSyncResponse(
    @SerializedName("id") val id : Long,
    @SerializedName("title") val title : String,
    @SerializedName("url") val url : String,
    @SerializedName("groupId") val groupId : Long,
    @SerializedName("icon") val icon : String?,
    @SerializedName("duration") val duration : String,
    @SerializedName("enable") val enable: Boolean?,
    @get:JvmName("getIsDeleted") @SerializedName("isDeleted") val isDeleted: Boolean?,
    @SerializedName("createdAt") val createdAt: Date,
    @SerializedName("updatedAt") val updatedAt: Date?,
    @SerializedName("isRecommend") val isRecommend: Boolean?,
    @SerializedName("resourceSource") val resourceSource: ResourceSource,

) {
    /**
     * True when isDeleted is true or enable is false; a null in either flag never marks the
     * resource removed.
     */
    fun isDeleted() : Boolean {
        return (isDeleted == true) || (enable == false)
    }
    fun toResourceEntity() : ResourceEntity{
        // 初始化ResourceEntity对象
        val resourceEntity = ResourceEntity().apply {
            title = this@ResourceSyncResponse.title
            url = this@ResourceSyncResponse.url
            // The server's groupId is stored as originalGroupId rather than as a local group key.
            originalGroupId = this@ResourceSyncResponse.groupId
            // The server id becomes originalId; enable and isDeleted are not copied onto the
            // entity.
            originalId = this@ResourceSyncResponse.id
            icon = this@ResourceSyncResponse.icon
            duration = this@ResourceSyncResponse.duration
            resourceSource = this@ResourceSyncResponse.resourceSource
            createTime = this@ResourceSyncResponse.createdAt
            updatedTime = this@ResourceSyncResponse.updatedAt
            isRecommend = this@ResourceSyncResponse.isRecommend
            downloaded = false // 因为downloaded字段在响应数据中没有，所以初始化为false
        }

        // 返回初始化后的ResourceEntity对象
        return resourceEntity

    }
}

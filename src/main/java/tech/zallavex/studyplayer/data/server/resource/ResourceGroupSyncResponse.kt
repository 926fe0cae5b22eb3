/*
 * Carries one resource group as Gson decodes it from the server and turns it into a
 * ResourceGroupEntity for the local database. isDeleted() folds the two nullable status flags into
 * one removal test, and toResourceGroupEntity() copies the descriptive fields across without those
 * flags.
 */
package tech.zallavex.studyplayer.data.server.resource

import java.util.Date

import tech.zallavex.studyplayer.data.db.resource.ResourceGroupEntity
import tech.zallavex.studyplayer.data.db.resource.ResourceSource
import tech.zallavex.studyplayer.data.db.resource.ResourceType

import com.google.gson.annotations.SerializedName

/**
 * 资源分组同步响应体
 *
 */
data class ResourceGroupSyncResponse(
    @SerializedName("id") val id : Long,
    @SerializedName("title") val title : String,
    @SerializedName("icon") val icon : String,
    @SerializedName("resourceSource") val resourceSource : ResourceSource,
    @SerializedName("resourceType") val resourceType : ResourceType,
    @SerializedName("rank") val rank : Int,
    @SerializedName("enable")  val enable: Boolean?,
    @get:JvmName("getIsDeleted") @SerializedName("isDeleted") val isDeleted : Boolean?,
    @SerializedName("category") val category : String,
    @SerializedName("tags") val tags : List<String>,
    @SerializedName("resourceNum") val resourceNum: Int,
    @SerializedName("resourceDownloadNum") val resourceDownloadNum: Long,
    @SerializedName("createdAt") val createdAt: Date,
    @SerializedName("updatedAt") val updatedAt: Date?,
    @SerializedName("isRecommend") val isRecommend: Boolean?,
) {
    /**
     * Kotlin would name the isDeleted property's getter isDeleted(), which clashes with this
     * function on the JVM, so the getter is renamed getIsDeleted.
     */
    fun isDeleted() : Boolean {
        // Only an explicit true or false counts: isDeleted=null with enable=null gives false,
        // while enable=false alone gives true.
        return (isDeleted == true) || (enable == false)
    }

    fun toResourceGroupEntity(): ResourceGroupEntity {
        val resourceGroupEntity = ResourceGroupEntity()

        resourceGroupEntity.apply {
            // The server id goes to originalId; the entity's own id keeps whatever default
            // ResourceGroupEntity gives it.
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
            // createdAt and updatedAt land in createTime and updatedTime; updatedTime may stay
            // null.
            createTime = this@ResourceGroupSyncResponse.createdAt
            updatedTime = this@ResourceGroupSyncResponse.updatedAt
            isRecommend = this@ResourceGroupSyncResponse.isRecommend
        }

        return resourceGroupEntity
    }
}

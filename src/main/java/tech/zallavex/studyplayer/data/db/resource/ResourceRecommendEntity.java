/*
 * Describes one row of t_resource_recommend, a recommendation that holds either a single resource
 * or a resource group, told apart by isGroup. When the DAO builds these from its source tables, it
 * fills url, originalGroupId, duration and downloaded only for single resources. It fills
 * resourceType, category, tags, resourceNum and resourceDownloadNum only for groups, and leaves
 * the rest null. The unique index on original_id allows one row per source item, so the DAO's
 * INSERT OR REPLACE swaps the old row out instead of adding a second one.
 */
package tech.zallavex.studyplayer.data.db.resource;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Date;
import java.util.List;

@Entity(tableName = "t_resource_recommend", indices = {@Index(value = {"original_id"}, unique = true)})
public class ResourceRecommendEntity {
    // The table numbers its rows (AUTOINCREMENT) when the id is null, as selectRecommendedResources
    // leaves it; reusing an id replaces that row.
    @PrimaryKey
    @NonNull
    private Long id;

    // Id of the t_resource or t_resource_group item this row was copied from. It is unique across
    // the table, so setDownloaded finds at most one row.
    @ColumnInfo(name = "original_id")
    private Long originalId;

    private String title;

    private String icon;

    // Set only for single resources; setDownloaded marks only rows where it is non-null.
    private String url;

    /// 原数据中的分组ID
    @ColumnInfo(name = "original_group_id")
    private Long originalGroupId;

    // Kept as text rather than a number, and filled only for single resources.
    private String duration;

    // Stored as the text of the constant's name.
    @ColumnInfo(name = "resource_source")
    private ResourceSource resourceSource;

    @ColumnInfo(name = "resource_type")
    private ResourceType resourceType;

    private String category;

    // Stored in one text column through StringListConverter.
    private List<String> tags;

    @ColumnInfo(name = "resource_num")
    private Integer resourceNum;

    @ColumnInfo(name = "resource_download_num")
    private Long resourceDownloadNum;

    // Stored as a Long produced by DateConverter.
    @ColumnInfo(name = "create_time")
    private Date createTime;

    // The field name differs from its column update_time, so the mapping comes only from this
    // annotation.
    @ColumnInfo(name = "update_time")
    private Date updatedTime;

    // Stored as 1 or 0; the DAO's union picks only source rows where it is 1.
    @ColumnInfo(name = "is_recommend")
    private Boolean isRecommend;

    /*资源已下载完毕*/
    private Boolean downloaded;

    // False (0) for a single resource and true (1) for a group; getAll sorts on it, so single
    // resources come first.
    @ColumnInfo(name = "is_group")
    private Boolean isGroup;

    public String getCategory() {
        return category;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Boolean getDownloaded() {
        return downloaded;
    }

    public String getDuration() {
        return duration;
    }

    public String getIcon() {
        return icon;
    }

    public Long getId() {
        return id;
    }

    public Boolean getIsGroup() {
        return isGroup;
    }

    public Boolean getIsRecommend() {
        return isRecommend;
    }

    public Long getOriginalGroupId() {
        return originalGroupId;
    }

    public Long getOriginalId() {
        return originalId;
    }

    public Long getResourceDownloadNum() {
        return resourceDownloadNum;
    }

    public Integer getResourceNum() {
        return resourceNum;
    }

    public ResourceSource getResourceSource() {
        return resourceSource;
    }

    public ResourceType getResourceType() {
        return resourceType;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public Date getUpdatedTime() {
        return updatedTime;
    }

    public String getUrl() {
        return url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDownloaded(Boolean downloaded) {
        this.downloaded = downloaded;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsGroup(Boolean group) {
        isGroup = group;
    }

    public void setIsRecommend(Boolean recommend) {
        isRecommend = recommend;
    }

    public void setOriginalGroupId(Long originalGroupId) {
        this.originalGroupId = originalGroupId;
    }

    public void setOriginalId(Long originalId) {
        this.originalId = originalId;
    }

    public void setResourceDownloadNum(Long resourceDownloadNum) {
        this.resourceDownloadNum = resourceDownloadNum;
    }

    public void setResourceNum(Integer resourceNum) {
        this.resourceNum = resourceNum;
    }

    public void setResourceSource(ResourceSource resourceSource) {
        this.resourceSource = resourceSource;
    }

    public void setResourceType(ResourceType resourceType) {
        this.resourceType = resourceType;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdatedTime(Date updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

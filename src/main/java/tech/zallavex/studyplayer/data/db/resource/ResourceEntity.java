/*
 * Holds one t_resource row as a mutable object. ResourceDao_Impl's read tasks fill it through the
 * setters, and its insert binding reads it through the getters. Every field is a boxed or
 * reference type, so null stands for a NULL column, and no accessor checks or converts values.
 */
package tech.zallavex.studyplayer.data.db.resource;

import java.util.Date;

public class ResourceEntity {
    /**
     * Stored in create_time as a Long timestamp produced by DateConverter.
     */
    private Date createTime;
    /**
     * Stored in downloaded as 1 or 0; the DAO's setDownloaded and setNotDownloaded change it by
     * original_id.
     */
    private Boolean downloaded;
    /**
     * Kept as text, not as a number; the DAO writes it with bindText and reads it with getText.
     */
    private String duration;
    private String icon;
    private Long id;
    private Boolean isRecommend;
    private Long originalGroupId;
    /**
     * The key that the DAO's lookups, deletes and download flags match on, kept apart from id.
     */
    private Long originalId;
    /**
     * Stored in resource_source as the constant's name.
     */
    private ResourceSource resourceSource;
    private String title;
    /**
     * Maps to the update_time column, not updated_time.
     */
    private Date updatedTime;
    private String url;

    public Date getCreateTime() {
        return this.createTime;
    }

    public Boolean getDownloaded() {
        return this.downloaded;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getIcon() {
        return this.icon;
    }

    public Long getId() {
        return this.id;
    }

    public Boolean getIsRecommend() {
        return this.isRecommend;
    }

    public Long getOriginalGroupId() {
        return this.originalGroupId;
    }

    public Long getOriginalId() {
        return this.originalId;
    }

    public ResourceSource getResourceSource() {
        return this.resourceSource;
    }

    public String getTitle() {
        return this.title;
    }

    public Date getUpdatedTime() {
        return this.updatedTime;
    }

    public String getUrl() {
        return this.url;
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

    public void setIsRecommend(Boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setOriginalGroupId(Long originalGroupId) {
        this.originalGroupId = originalGroupId;
    }

    public void setOriginalId(Long originalId) {
        this.originalId = originalId;
    }

    public void setResourceSource(ResourceSource resourceSource) {
        this.resourceSource = resourceSource;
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

/*
 * Holds one resource group as a mutable object, with its category, tags, favorite and recommend
 * flags, rank and resource counts. Every setter except setResourceNum stores its argument as
 * given, and every getter returns the stored value, so null means an unknown value for all other
 * fields.
 */
package tech.zallavex.studyplayer.data.db.resource;

import java.util.Date;
import java.util.List;

public class ResourceGroupEntity {
    private String category;
    private Date createTime;
    private String icon;
    private Long id;
    /**
     * Boxed, so an unset favorite flag is null rather than false; code that unboxes it must check
     * first.
     */
    private Boolean isFavorite;
    private Boolean isRecommend;
    private Long originalId;
    private Integer rank;
    private Long resourceDownloadNum;
    /**
     * Stays null only until setResourceNum is first called, because that setter turns null into 0.
     */
    private Integer resourceNum;
    private ResourceSource resourceSource;
    private ResourceType resourceType;
    /**
     * setTags stores the given list reference, so later changes to that list show through getTags.
     */
    private List<String> tags;
    private String title;
    private Date updatedTime;

    public String getCategory() {
        return this.category;
    }

    public Date getCreateTime() {
        return this.createTime;
    }

    public String getIcon() {
        return this.icon;
    }

    public Long getId() {
        return this.id;
    }

    public Boolean getIsFavorite() {
        return this.isFavorite;
    }

    public Boolean getIsRecommend() {
        return this.isRecommend;
    }

    public Long getOriginalId() {
        return this.originalId;
    }

    public Integer getRank() {
        return this.rank;
    }

    public Long getResourceDownloadNum() {
        return this.resourceDownloadNum;
    }

    public Integer getResourceNum() {
        return this.resourceNum;
    }

    public ResourceSource getResourceSource() {
        return this.resourceSource;
    }

    public ResourceType getResourceType() {
        return this.resourceType;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public String getTitle() {
        return this.title;
    }

    public Date getUpdatedTime() {
        return this.updatedTime;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setIsRecommend(Boolean isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setOriginalId(Long originalId) {
        this.originalId = originalId;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setResourceDownloadNum(Long resourceDownloadNum) {
        this.resourceDownloadNum = resourceDownloadNum;
    }

    public void setResourceNum(Integer resourceNum) {
        // A null count becomes 0; for example, after setResourceNum(null), getResourceNum()
        // returns 0.
        if (resourceNum == null) {
            this.resourceNum = 0;
        } else {
            this.resourceNum = resourceNum;
        }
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
}

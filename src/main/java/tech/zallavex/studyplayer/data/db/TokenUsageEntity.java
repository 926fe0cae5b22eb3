/*
 * Plain data holder for one record of AI token use: the token type, the prompt, completion and
 * total counts, a creation time, and the user and device the record belongs to.
 */
package tech.zallavex.studyplayer.data.db;

import java.util.Date;

import tech.zallavex.studyplayer.data.server.AiTokenType;

public class TokenUsageEntity {

    /**
     * Primitive int, so an id that was never set reads as 0 rather than null.
     */
    private int id;

    private AiTokenType tokenType;

    /**
     * Boxed, so a count that was never set is null rather than 0.
     */
    private Integer promptTokens;

    private Integer completionTokens;

    /**
     * Stored as given; nothing here keeps it equal to promptTokens plus completionTokens.
     */
    private Integer totalTokens;

    private Date createTime;

    private Long userId;

    private String deviceId;

    public TokenUsageEntity() {

    }

    public Integer getCompletionTokens() {
        return completionTokens;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getId() {
        return id;
    }

    public Integer getPromptTokens() {
        return promptTokens;
    }

    public AiTokenType getTokenType() {
        return tokenType;
    }

    public Integer getTotalTokens() {
        return totalTokens;
    }

    public Long getUserId() {
        return userId;
    }

    public void setCompletionTokens(Integer completionTokens) {
        this.completionTokens = completionTokens;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPromptTokens(Integer promptTokens) {
        this.promptTokens = promptTokens;
    }

    public void setTokenType(AiTokenType tokenType) {
        this.tokenType = tokenType;
    }

    public void setTotalTokens(Integer totalTokens) {
        this.totalTokens = totalTokens;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}

/*
 * Request body for one token-usage record, built by setters and sent by AiApi.saveTokenUsage as
 * JSON with the SerializedName keys.
 */
package tech.zallavex.studyplayer.data.server;

import com.google.gson.annotations.SerializedName;

/**
 * Counts are boxed, so a field left unset stays null and default Gson omits it from the JSON
 * rather than sending 0.
 */
public class AiTokenUsageCreateRequest {

    /**
     * 用户 ID
     */
    @SerializedName("userId")
    private Long userId;

    /**
     * 设备 ID
     */
    @SerializedName("deviceId")
    private String deviceId;

    /**
     * 提示 token 数量
     */
    @SerializedName("promptTokens")
    private Integer promptTokens;

    /**
     * 补全 token 数量
     */
    @SerializedName("completionTokens")
    private Integer completionTokens;

    /**
     * 总 token 数量
     */
    @SerializedName("totalTokens")
    private Integer totalTokens;

    /**
     * ai token 类型
     */
    @SerializedName("aiTokenType")
    private AiTokenType aiTokenType;

    public AiTokenType getAiTokenType() {
        return aiTokenType;
    }

    public Integer getCompletionTokens() {
        return completionTokens;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public Integer getPromptTokens() {
        return promptTokens;
    }

    /**
     * Nothing here derives the total: with 120 prompt and 30 completion tokens, totalTokens is 150
     * only if a caller sets it.
     */
    public Integer getTotalTokens() {
        return totalTokens;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * The enum goes out as its constant name, such as AI_TEXT_TRANSLATION, since the constants
     * carry no SerializedName.
     */
    public void setAiTokenType(AiTokenType tokenType) {
        this.aiTokenType = tokenType;
    }

    public void setCompletionTokens(Integer completionTokens) {
        this.completionTokens = completionTokens;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPromptTokens(Integer promptTokens) {
        this.promptTokens = promptTokens;
    }

    public void setTotalTokens(Integer totalTokens) {
        this.totalTokens = totalTokens;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}

/*
 * Gson model of the AI configuration, filled by field name from the server reply; AiSetting also
 * stores it in this form as JSON. Two getters substitute a built-in model name when the field is
 * null or empty. The other getters return their fields as they are.
 */
package tech.zallavex.studyplayer.data.server;

import com.google.gson.annotations.SerializedName;

public class AiConfigResponse {

    /**
     * API 供应商
     */
    @SerializedName("vendor")
    private String vendor;

    /**
     * API 密钥
     */
    @SerializedName("apiKey")
    private String apiKey;

    /**
     * 图像理解模型
     */
    @SerializedName("imageUnderstandingModel")
    private String imageUnderstandingModel;

    /**
     * 语音转文本模型
     */
    @SerializedName("speakToTextModel")
    private String speakToTextModel;

    /**
     * 文本模型
     */
    @SerializedName("textModel")
    private String textModel;

    /**
     * 文本转语音模型
     */
    @SerializedName("textToSpeakModel")
    private String textToSpeakModel;

    /**
     * 翻译模型
     */
    @SerializedName("translationModel")
    private String translationModel;

    // 默认值常量
    private static final String DEFAULT_TEXT_TO_SPEAK_MODEL = "cosyvoice-v3-flash";
    /**
     * Defaults are applied only in the getters and never written into the fields, so serializing
     * an instance keeps the raw server values.
     */
    private static final String DEFAULT_IMAGE_UNDERSTANDING_MODEL = "qwen3.7-plus";

    public String getApiKey() {
        return apiKey;
    }

    /**
     * 获取图片理解模型
     * 如果服务器返回的模型为空，则使用默认值
     *
     * @return 图片理解模型名称
     */
    public String getImageUnderstandingModel() {
        // Both null and "" fall back to the default: a reply with imageUnderstandingModel empty
        // returns DEFAULT_IMAGE_UNDERSTANDING_MODEL. A value of " " is returned unchanged, since
        // isEmpty does not trim.
        return (imageUnderstandingModel == null || imageUnderstandingModel.isEmpty())
                ? DEFAULT_IMAGE_UNDERSTANDING_MODEL
                : imageUnderstandingModel;
    }

    /**
     * No default here: a missing speakToTextModel stays null for the caller.
     */
    public String getSpeakToTextModel() {
        return speakToTextModel;
    }

    public String getTextModel() {
        return textModel;
    }

    /**
     * 获取文本转语音模型
     * 如果服务器返回的模型为空，则使用默认值
     *
     * @return 文本转语音模型名称
     */
    public String getTextToSpeakModel() {
        // Same rule as the image model: null or empty gives DEFAULT_TEXT_TO_SPEAK_MODEL.
        return (textToSpeakModel == null || textToSpeakModel.isEmpty())
                ? DEFAULT_TEXT_TO_SPEAK_MODEL
                : textToSpeakModel;
    }

    public String getTranslationModel() {
        return translationModel;
    }

    public String getVendor() {
        return vendor;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * Setting null or empty here does not clear the model as seen by its getter; the default comes
     * back instead.
     */
    public void setImageUnderstandingModel(String imageUnderstandingModel) {
        this.imageUnderstandingModel = imageUnderstandingModel;
    }

    public void setSpeakToTextModel(String speakToTextModel) {
        this.speakToTextModel = speakToTextModel;
    }

    public void setTextModel(String textModel) {
        this.textModel = textModel;
    }

    public void setTextToSpeakModel(String textToSpeakModel) {
        this.textToSpeakModel = textToSpeakModel;
    }

    public void setTranslationModel(String translationModel) {
        this.translationModel = translationModel;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}

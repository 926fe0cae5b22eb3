/*
 * Holds a user feedback submission that Gson turns into the JSON body of the feedback POST. It is
 * built empty and filled through setters. Any field left unset stays null, and Gson by default
 * leaves it out of the JSON.
 */
package tech.zallavex.studyplayer.data.server;

import com.google.gson.annotations.SerializedName;

public class FeedbackCreateRequest {

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("app")
    private String app;

    @SerializedName("appVersion")
    private String appVersion;

    @SerializedName("deviceInfo")
    private String deviceInfo;

    /**
     * A plain string with no check here on which values are allowed; the server decides what it
     * accepts.
     */
    @SerializedName("feedbackType")
    private String feedbackType;

    @SerializedName("content")
    private String content;

    @SerializedName("contactInfo")
    private String contactInfo;

    /**
     * Being a boxed Long, it can stay null and be omitted, where a primitive long would always be
     * sent as 0.
     */
    @SerializedName("userId")
    private Long userId;
    /**
     * Takes no arguments, so every field must be set through its setter before the request is
     * sent.
     */
    public FeedbackCreateRequest() {}

    public String getApp() {
        return app;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public String getContent() {
        return content;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getFeedbackType() {
        return feedbackType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setFeedbackType(String feedbackType) {
        this.feedbackType = feedbackType;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}

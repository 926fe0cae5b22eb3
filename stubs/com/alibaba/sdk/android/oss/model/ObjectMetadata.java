/*
 * Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.model.ObjectMetadata (the
 * SDK is not served by any registry here): the headers sent with an upload.
 */
package com.alibaba.sdk.android.oss.model;

public class ObjectMetadata {
    private String contentMD5;

    public void setContentMD5(String contentMD5) {
        this.contentMD5 = contentMD5;
    }

    public String getContentMD5() {
        return contentMD5;
    }
}

/*
 * Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.model.DeleteObjectResult
 * (the SDK is not served by any registry here): the answer to a successful delete.
 */
package com.alibaba.sdk.android.oss.model;

public class DeleteObjectResult {
    private final int statusCode;

    public DeleteObjectResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}

/*
 * Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.ServiceException (the SDK
 * is not served by any registry here): the server answered with an error status.
 */
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    private final int statusCode;

    public ServiceException(int statusCode, String message) {
        super("HTTP " + statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}

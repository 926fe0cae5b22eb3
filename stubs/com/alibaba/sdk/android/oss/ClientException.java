/*
 * Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.ClientException (the SDK
 * is not served by any registry here): the request did not reach the server or got no answer.
 */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {
    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}

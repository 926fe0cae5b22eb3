/*
 * Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.signer.SignVersion (the
 * SDK is not served by any registry here): the request signature version.
 */
package com.alibaba.sdk.android.oss.signer;

public enum SignVersion {
    V1, V4
}

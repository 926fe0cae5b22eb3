/*
 * Stand-in for the Aliyun OSS Android SDK's
 * com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider (the SDK is not served by any
 * registry here): where a client gets its credentials.
 */
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}

/*
 * Stand-in for the Aliyun OSS Android SDK's
 * com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider (the SDK is not served by
 * any registry here): temporary (STS) credentials handed out by the app's server. OSSClient sends
 * the security token with each request; the key pair would only sign, which the stand-in does not.
 */
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider implements OSSCredentialProvider {
    private final String securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String accessKeySecret, String securityToken) {
        this.securityToken = securityToken;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}

/*
 * Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.ClientConfiguration (the
 * SDK is not served by any registry here). The stand-in client does not sign requests (see
 * OSSClient), so the signature version is only kept.
 */
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.signer.SignVersion;

public class ClientConfiguration {
    private SignVersion signVersion = SignVersion.V1;

    public SignVersion getSignVersion() {
        return signVersion;
    }

    public void setSignVersion(SignVersion signVersion) {
        this.signVersion = signVersion;
    }
}

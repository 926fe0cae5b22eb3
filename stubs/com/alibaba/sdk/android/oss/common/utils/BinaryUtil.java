/*
 * Stand-in for the Aliyun OSS Android SDK's com.alibaba.sdk.android.oss.common.utils.BinaryUtil
 * (the SDK is not served by any registry here): the Base64 MD5 of a file, as the Content-MD5
 * header carries it.
 */
package com.alibaba.sdk.android.oss.common.utils;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BinaryUtil {
    private BinaryUtil() {
    }

    public static String calculateBase64Md5(String filePath) throws IOException {
        try (InputStream in = new FileInputStream(filePath)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
            }
            return Base64.encodeToString(md5.digest(), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}

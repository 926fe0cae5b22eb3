/*
 * Symmetric string encryption with a fixed built-in key. encrypt turns UTF-8 text into AES
 * ciphertext wrapped in Base64, and decrypt reverses both steps. Each call rebuilds the key spec
 * and a fresh Cipher, so the methods share no mutable state and can be called in any order.
 */
package tech.zallavex.studyplayer.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtils {
    private static final String ALGORITHM = "AES";
    // 16位长度的密钥
    private static final String KEY = "YourSecretKey123";

    // 加密方法
    public static String encrypt(String content) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Key key = generateKey();
        // Naming only "AES" leaves mode and padding to the provider's default, so decrypt must run
        // under the same provider settings as encrypt.
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] enCodeFormat = cipher.doFinal(content.getBytes("utf-8"));
        return Base64.encodeToString(enCodeFormat, Base64.DEFAULT);
    }

    // 解密方法
    public static String decrypt(String content) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Key key = generateKey();
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] contentBytes = Base64.decode(content, Base64.DEFAULT);

        byte[] decodeContent = cipher.doFinal(contentBytes);

        return new String(decodeContent, "utf-8");
    }

    private static Key generateKey() {
        // The key bytes come from the platform default charset, and their count sets the key size:
        // 16 bytes gives AES-128.
        return new SecretKeySpec(KEY.getBytes(), ALGORITHM);
    }
}

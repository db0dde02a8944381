package com.sydarix.util;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of what goes to the server with the key it handed out (ApiClient.key).
 */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    /**
     * AES (ECB, PKCS5 padding) of the data with the 16-character key, in Base64; null without a key.
     */
    public static String encrypt(String key16, byte[] data) {
        if (key16 == null)
            return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key16.getBytes(Charset.forName("UTF-8")), "AES"));
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot encrypt with this key", e);
        }
    }
}

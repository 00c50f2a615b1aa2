/*
 * Decrypts Base64 text with DES in ECB mode with PKCS5 padding and returns the plaintext as UTF-8.
 * The key comes from the UTF-8 bytes of KEY.
 */
package com.renrevio.walletsdk.common.uus.des;

import com.renrevio.walletsdk.common.uus.encrypt.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * UUS 附加信息的 DES 解密（DES/ECB/PKCS5Padding，密文 Base64）
 */
public class DESTools {

    private static final String KEY = "bkjfuus1";

    /** Returns null when the text cannot be decrypted. */
    public static String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
            // Base64.decode accepts both the standard and the URL-safe alphabet and missing
            // padding, and it ignores the flag 0.
            return new String(cipher.doFinal(Base64.decode(encrypted, 0)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure becomes a printed stack trace and a null return, so callers must check
            // for null. Failures include bad Base64, a wrong block length and bad padding.
            e.printStackTrace();
            return null;
        }
    }
}

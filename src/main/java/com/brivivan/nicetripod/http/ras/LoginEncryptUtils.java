/*
 * Wraps RSAUtils public-key encryption, turning any failure into an unchecked RuntimeException for
 * callers.
 */
package com.brivivan.nicetripod.http.ras;

public class LoginEncryptUtils {

    public static String getEncrypt(String content, String rsaPublicKey) {

        try {
            return RSAUtils.encrypt(content, rsaPublicKey);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}

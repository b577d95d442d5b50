/*
 * Encrypts and decrypts strings with AES, building the secret key from the key text's UTF-8 bytes
 * and the transformation from RSAUtils.AES_ALGORITHM, with ciphertext carried as unwrapped Base64
 * text. Both methods log and return null on a caught failure, so callers must check for null.
 */
package com.brivivan.nicetripod.http.ras;

import static android.util.Base64.NO_WRAP;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

    //对字符串进行加密
    public static String encrypt(String content, String aesKey) {
        try {
            byte[] contentData = content.getBytes("UTF-8");
            // The key's UTF-8 length must be 16, 24 or 32 bytes; any other length makes init throw
            // InvalidKeyException, which ends in null. A 16-character ASCII key selects AES-128.
            byte[] aesKeyBytes = aesKey.getBytes("UTF-8");
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKeyBytes, "AES");
            Cipher cipher = Cipher.getInstance(RSAUtils.AES_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            byte[] result = cipher.doFinal(contentData);
            return Base64.encodeToString(result, NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            Log.e("encrypt error e={}", e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            Log.e("encrypt error e={}", e.getMessage());
        } catch (NoSuchPaddingException e) {
            Log.e("encrypt error e={}", e.getMessage());
        } catch (InvalidKeyException e) {
            Log.e("encrypt error e={}", e.getMessage());
        } catch (IllegalBlockSizeException e) {
            Log.e("encrypt error e={}", e.getMessage());
        } catch (BadPaddingException e) {
            Log.e("encrypt error e={}", e.getMessage());
        }
        // Reached only after a caught exception; a null content or key instead throws
        // NullPointerException, which escapes because it is not caught above.
        return null;
    }

    /**
     * aes解密函数
     *
     * @param encryptedStr Base64 编码的加密后字符串
     * @param aesKey       aes密钥
     */
    public static String decrypt(String encryptedStr, String aesKey) {
        // Catching Exception covers bad Base64, a wrong key length, a padding failure from a
        // mismatched key and null arguments, and all of them return null.
        try {
            byte[] encryptedArray = Base64.decode(encryptedStr, NO_WRAP);
            byte[] aesKeyArray = aesKey.getBytes(RSAUtils.CHAR_ENCODING);
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKeyArray, "AES");
            Cipher cipher = Cipher.getInstance(RSAUtils.AES_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] resultArray = cipher.doFinal(encryptedArray);
            return new String(resultArray, RSAUtils.CHAR_ENCODING);
        } catch (Exception e) {
            Log.e("decrypt error e={}", e.getMessage());
            return null;
        }
    }

}

/*
 * Round-trip checks for the RSA, AES and SHA-256 helpers. Each test encrypts or hashes known text
 * and compares the result with the input or a fixed digest.
 */
package com.brivivan.nicetripod.http.ras;

import static org.junit.Assert.*;

import com.brivivan.nicetripod.BackendTestCase;

import org.junit.Test;

import java.util.Map;

/** RSA, AES and SHA-256 helpers. */
public class CryptoTest extends BackendTestCase {

    @Test
    public void rsaEncryptsAndSigns() throws Exception {
        Map<String, String> keys = RSAUtils.generateKeyPair();
        String pub = keys.get("publicKey"), pri = keys.get("privateKey");
        String secret = RSAUtils.encrypt("密码abc123", pub);
        assertNotEquals("密码abc123", secret);
        assertEquals("密码abc123", RSAUtils.decrypt(secret, pri));
        String sign = RSAUtils.sign("text", pri);
        assertTrue(RSAUtils.checkSign("text", sign, pub));
        // Changing one letter's case changes the signed text, so the same signature must fail
        // verification.
        assertFalse(RSAUtils.checkSign("texT", sign, pub));
    }

    @Test
    public void aesRoundTrip() {
        // A 16-character key, the same string for encrypting and decrypting.
        String key = "0123456789abcdef";
        String secret = AESUtil.encrypt("会议 meeting 42", key);
        assertNotEquals("会议 meeting 42", secret);
        assertEquals("会议 meeting 42", AESUtil.decrypt(secret, key));
    }

    @Test
    public void sha256OfKnownText() throws Exception {
        // The standard SHA-256 digest of "abc". It also pins the helper's output to lowercase hex
        // with no separators.
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", Sha256Util.sha256("abc"));
    }
}

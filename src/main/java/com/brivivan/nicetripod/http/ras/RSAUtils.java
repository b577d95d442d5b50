/*
 * Provides RSA key generation, encryption, decryption and SHA1withRSA signing and verification,
 * with every key passed as Base64 text: public keys X.509-encoded, private keys PKCS#8. encrypt
 * and checkSign take a public key and decrypt and sign take its private counterpart, so a pair
 * from generateKeyPair round-trips text. Failures propagate from encrypt, decrypt and the key
 * parsers, whereas sign logs and returns null and checkSign returns false. AESUtil also reads the
 * transformation and charset constants here.
 */
package com.brivivan.nicetripod.http.ras;

import static android.util.Base64.NO_WRAP;

import android.util.Log;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class RSAUtils {
    /**
     * Key size in bits for generated pairs; with PKCS#1 v1.5 padding a 1024-bit key carries at
     * most 128 - 11 = 117 bytes of plaintext per encrypt call.
     */
    private static int KEYSIZE = 1024;
    public static final String RSA_ALGORITHM = "RSA/ECB/PKCS1Padding";
    public static final String AES_ALGORITHM = "AES/ECB/PKCS5Padding";
    public static final String CHAR_ENCODING = "UTF-8";

    //随机生成密钥对
    public static Map<String, String> generateKeyPair() throws Exception {
        //创建安全随机数生成器
        SecureRandom random = new SecureRandom();
        //为RSA算法创建一个KeyPairGenerator对象
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance("RSA");
        //利用上面的随机数生成器初始化KeyPairGenerator对象
        keyPairGen.initialize(KEYSIZE, random);
        //生成一个密钥对，保存在 keyPair中
        KeyPair keyPair = keyPairGen.generateKeyPair();
        //得到公钥字符串
        byte[] publicBytes = keyPair.getPublic().getEncoded();
        String publicKeyString = new String(Base64.encode(publicBytes, NO_WRAP), CHAR_ENCODING);
        //得到私钥字符串
        byte[] privateBytes = keyPair.getPrivate().getEncoded();
        String privateKeyString = new String(Base64.encode(privateBytes, NO_WRAP), CHAR_ENCODING);
        // 将密钥对放入 Map
        Map<String, String> map = new HashMap<>();
        map.put("publicKey", publicKeyString);
        map.put("privateKey", privateKeyString);

        // 公钥的 Modulus
        byte[] modulus = Base64.encode(((RSAPublicKey) keyPair.getPublic()).getModulus().toByteArray(), NO_WRAP);
        // toByteArray is two's-complement, so a 1024-bit modulus, whose top bit is set, yields 129
        // bytes with a leading zero before Base64 encoding.
        map.put("modulus", new String(modulus));
        return map;
    }

    /**
     * Generates a pair and discards the map, so running it produces no output.
     */
    public static void main(String[] args) throws Exception {
        /**
         * 创建密钥对
         */
        generateKeyPair();
    }

    /**
     * 使用公钥加密
     *
     * @param plainText      原文
     * @param publicKeyStr   base64格式公钥
     * @throws Exception
     */
    public static String encrypt(String plainText, String publicKeyStr) throws Exception {
        PublicKey publicKey = RSAUtils.getPublicKey(publicKeyStr);
        Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // Plaintext bytes come from the platform default charset (UTF-8 on Android); input beyond
        // the 117-byte limit makes doFinal throw.
        byte[] cipherText = cipher.doFinal(plainText.getBytes());
        // Random padding makes each call's output differ; a 1024-bit key always gives 128 bytes,
        // which Base64 turns into 172 characters.
        return new String(Base64.encode(cipherText, NO_WRAP), CHAR_ENCODING);
    }

    /**
     * 使用私钥把 Base64 编码的 cipherText 解密
     *
     * @param encryptedStr  Base64 编码的加密后字符串
     * @param privateKeyStr base64格式私钥
     * @throws Exception
     */
    public static String decrypt(String encryptedStr, String privateKeyStr) throws Exception {
        byte[] encryptedArray = Base64.decode(encryptedStr.getBytes(), NO_WRAP);
        PrivateKey privateKey = RSAUtils.getPrivateKey(privateKeyStr);

        // 加密解密算法/加密模式/填充方式
        Cipher cipher = Cipher.getInstance(RSA_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);

        // A wrong key or altered ciphertext normally fails the padding check here and throws
        // rather than returning wrong text.
        byte[] resultArray = cipher.doFinal(encryptedArray);

        return new String(resultArray);
    }


    /**
     * 获得公钥
     *
     * @param publicKey 密钥字符串（经过base64编码）
     * @throws Exception
     */
    public static PublicKey getPublicKey(String publicKey) throws Exception {
        //通过X509编码的Key指令获得公钥对象
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKey.getBytes(), NO_WRAP));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // Input that does not decode to an X.509 RSA public key throws InvalidKeySpecException.
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * 获得私钥
     *
     * @param privateKey 密钥字符串（经过base64编码）
     * @throws Exception
     */
    public static PrivateKey getPrivateKey(String privateKey) throws Exception {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey.getBytes(), NO_WRAP));
        //通过PKCS#8编码的Key指令获得私钥对象
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // Accepts only PKCS#8 bytes, so a bare PKCS#1 private key body is rejected with
        // InvalidKeySpecException.
        return keyFactory.generatePrivate(keySpec);
    }

    /**
     * 签名
     *
     * @param key     待签名的字符串
     * @param sysPriKey 商户的私钥 base64格式私钥
     */
    public static String sign(String key, String sysPriKey) {
        try {
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.decode(sysPriKey.getBytes(), NO_WRAP));
            KeyFactory keyf = KeyFactory.getInstance("RSA");
            PrivateKey mPrivateKey = keyf.generatePrivate(spec);
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(mPrivateKey);
            // Signs the UTF-8 bytes of the text, the same encoding checkSign hashes, so signing
            // and checking see identical bytes.
            signature.update(key.getBytes(CHAR_ENCODING));
            byte[] signedByte = signature.sign();
            return new String(Base64.encode(signedByte, NO_WRAP));
        } catch (Exception e) {
            Log.e(String.format("sign error,conent:%s", key), e.getMessage());
        }
        return null;
    }

    // 验证签名
    public static boolean checkSign(String key, String sign, String publicKey) {
        Signature signature;
        try {
            KeyFactory keyFac = KeyFactory.getInstance("RSA");
            byte[] publicKeyRaw = Base64.decode(publicKey, NO_WRAP);
            PublicKey pubKey = keyFac.generatePublic(new X509EncodedKeySpec(publicKeyRaw));
            signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(pubKey);
            signature.update(key.getBytes("utf-8"));
            // Any exception, from bad Base64 to an unusable key, also yields false, so false
            // cannot tell bad input from a non-matching signature.
            return signature.verify(Base64.decode(sign, NO_WRAP));
        } catch (Exception e) {
            return false;
        }
    }
}

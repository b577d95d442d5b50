/*
 * Hashes a string's bytes with SHA-256 and returns the 32-byte digest as 64 lowercase hex
 * characters.
 */
package com.brivivan.nicetripod.http.ras;

import java.security.MessageDigest;

public class Sha256Util {
    public static String sha256(String value) throws Exception {
        //返回一个实现指定摘要算法的 MessageDigest 对象。
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        byte[] digest = messageDigest.digest(value.getBytes());
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // 返回一个表示该整数的参数的无符号整数值的字符串表示形式。
            int temp = 0xff & b;
            String str = Integer.toHexString(temp);
            // Integer.toHexString drops leading zeros, so byte 0x0a gives "a"; padding with '0'
            // keeps every byte at two digits.
            if (str.length() == 1) {
                sb.append('0');
            }
            sb.append(str);
        }
        return sb.toString();
    }
}

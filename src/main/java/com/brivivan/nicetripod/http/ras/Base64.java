/*
 * Thin static wrapper: each method passes its arguments straight to the same-named
 * android.util.Base64 method, so flags and errors follow that class, e.g. decoding bad input
 * throws IllegalArgumentException.
 */
package com.brivivan.nicetripod.http.ras;

/**
 * Base64 编解码，交给 android.util.Base64 完成；flags 同其常量。
 */
public class Base64 {

    public static byte[] encode(byte[] input, int flags) {
        return android.util.Base64.encode(input, flags);
    }

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }

    public static byte[] decode(byte[] input, int flags) {
        return android.util.Base64.decode(input, flags);
    }

    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }
}

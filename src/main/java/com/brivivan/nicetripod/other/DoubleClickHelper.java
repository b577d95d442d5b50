/*
 * Uses one static timestamp shared by all callers: each call records the time, so two calls 1200
 * ms apart return true, and the very first call returns false.
 */
package com.brivivan.nicetripod.other;

import android.os.SystemClock;

/**
 * 双击判断：距上一次调用不到 1500 毫秒即算作双击。
 */
public final class DoubleClickHelper {

    private static final long TIME = 1500;
    private static long sLastTime = -TIME;

    public static boolean isOnDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean doubleClick = now - sLastTime < TIME;
        sLastTime = now;
        return doubleClick;
    }
}

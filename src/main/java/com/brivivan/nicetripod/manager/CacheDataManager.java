/*
 * Sizes or empties the app's internal cache directory plus, while external storage is mounted, the
 * external one. Both walk the tree recursively through listFiles and treat anything that cannot be
 * listed as a plain file.
 */
package com.brivivan.nicetripod.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存：统计内部和外部缓存目录的大小，或清空它们的内容。
 */
public final class CacheDataManager {

    /** 缓存大小，例如 "0.00KB"、"1.23MB" */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        // Bytes are scaled by 1024 per unit and shown with two decimals: 1,572,864 bytes is
        // 1536.00 KB, which is not under 1024, so the result is 1.50MB.
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.2fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.US, "%.2fMB", mb);
        }
        return String.format(Locale.US, "%.2fGB", mb / 1024);
    }

    /** 清空缓存目录的内容（目录本身保留） */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        // A null listing means a plain file or an unreadable directory; its own length is counted,
        // which for a file is its size in bytes.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete only removes empty directories; the
            // top directory itself is never deleted.
            deleteContents(child);
            child.delete();
        }
    }
}

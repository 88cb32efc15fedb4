/*
 * Measures a directory's total file size as a readable string and empties the app's external cache
 * directory, both by recursing through File.listFiles.
 */
package com.daltaro.wenlvronghe.util;

import android.content.Context;

import java.io.File;

/**
 * 缓存大小和清除缓存
 */
public class DataCleanManager {

    /**
     * 目录大小，如 "1.25MB"
     */
    public static String getCacheSize(File dir) throws Exception {
        double size = getFolderSize(dir);
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        // e.g. 1310720 bytes divides twice, to 1280 then 1.25, giving "1.25MB". Under 1024 the
        // byte count prints as a whole number, as in "512B", and GB is the largest unit.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return unit == 0 ? (long) size + units[0] : String.format("%.2f%s", size, units[unit]);
    }

    private static long getFolderSize(File file) {
        File[] files = file.listFiles();
        // listFiles returns null for a plain file, so its length is counted; a missing path adds
        // 0.
        if (files == null) {
            return file.length();
        }
        long size = 0;
        for (File f : files) {
            size += getFolderSize(f);
        }
        return size;
    }

    /**
     * 清除外部缓存目录里的所有文件
     */
    public static void cleanExternalCache(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir != null) {
            deleteContents(dir);
        }
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Children are emptied before their own delete, since a non-empty directory cannot be
            // deleted. dir itself stays, and a failed delete is not reported.
            deleteContents(f);
            f.delete();
        }
    }
}

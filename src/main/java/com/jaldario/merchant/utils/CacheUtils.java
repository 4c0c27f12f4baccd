/*
 * Resets first-run preferences, creates the local city database, and frees space by clearing the
 * image loader's caches or deleting the app's cache folders. It also measures a folder tree and
 * formats the total, so a settings screen can show the cache size and then clear it. Deleting and
 * sizing walk the same folder tree recursively.
 */
package com.jaldario.merchant.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.Locale;

public class CacheUtils {

    /** First-run preference defaults. */
    public static void initDefaultSettings(Context context) {
        // Both keys are written every time, so calling this again overwrites whatever the user
        // changed for them.
        PrefsUtils.putValue(context, "isAutoLogin", false);
        PrefsUtils.putValue(context, "SHOUYINSHENGYIN", true);
    }

    /** Creates the local database with its city list. */
    public static void initDefaultData(Context context) {
        // The database is opened writable and closed at once; any creation or filling of the city
        // list happens inside CityDatabaseHelper.
        new CityDatabaseHelper(context, "city.db", null, 1).getWritableDatabase().close();
    }

    public static void clearImageCache(Context context) {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    public static void clearAppCache(Context context) {
        deleteFile(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable, and
        // deleteFile's null check covers that. The cache folders themselves are removed as well as
        // their contents.
        deleteFile(context.getExternalCacheDir());
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles gives null for a plain file, which ends the recursion. Children are deleted
        // first because a folder that still has entries is not deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** Total bytes of the files in a folder and its subfolders (0 for null). */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            // A null listing means a plain file or an unreadable folder, and its length is what
            // gets counted.
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /** For example 0 gives "0B", 1536 gives "1.50KB", 3145728 gives "3.00MB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        // Sizes of 1024 and up start in KB, and the loop stops dividing at TB, so 2^50 bytes reads
        // "1024.00TB".
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal point a dot whatever the device language.
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}

/*
 * Converts dp to pixels and reads the display size, the system status bar height and the app's
 * version name.
 */
package com.jaldario.merchant.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jaldario.merchant.BuildConfig;

public class ScreenUtils {

    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The status bar height from the system dimension, 0 when there is none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found, and that case yields 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The app's versionName, e.g. "2.1.2". */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to the build-time version name when the package lookup fails.
            return BuildConfig.VERSION_NAME;
        }
    }
}

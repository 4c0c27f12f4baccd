/*
 * Thin wrappers over android.util.Log, where the one-argument error call logs under the fixed tag
 * "merchant".
 */
package com.jaldario.merchant.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "merchant";

    public static void error(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}

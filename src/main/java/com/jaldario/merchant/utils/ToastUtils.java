/*
 * Shows short toasts and silently does nothing when the context is null.
 */
package com.jaldario.merchant.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        if (context != null) {
            // The application context is used so that a toast does not keep an Activity alive.
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }
}

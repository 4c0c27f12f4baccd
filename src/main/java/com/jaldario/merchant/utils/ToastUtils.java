package com.jaldario.merchant.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. show5, show3 and showToast are the names callers use for the same short toast.
 */
public class ToastUtils {

    public static void show(Context context, String text) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, int resId) {
        if (context != null) {
            show(context, context.getString(resId));
        }
    }

    public static void show5(Context context, String text) {
        show(context, text);
    }

    public static void show3(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}

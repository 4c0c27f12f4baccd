// Stand-in for the Umeng analytics agent (obfuscated as com.umeng.a.c): no analytics server here, so
// errors are only logged and the last one kept.
package com.umeng.a;

import android.content.Context;
import android.util.Log;

public class c {
    public static String lastError;

    /** Called just before the process is killed; nothing is buffered here, so there is nothing to flush. */
    public static void c(Context context) {
    }

    /** Reports an error text. */
    public static void b(Context context, String error) {
        lastError = error;
        Log.e("Analytics", error);
    }
}

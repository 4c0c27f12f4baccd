/*
 * A generic findViewById that spares callers the cast; a wrong type fails with ClassCastException
 * where the result is assigned.
 */
package com.jaldario.merchant.utils;

import android.view.View;

public class ViewUtils {

    /** parent.findViewById, typed as the variable it is assigned to. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findView(View parent, int id) {
        return (T) parent.findViewById(id);
    }
}

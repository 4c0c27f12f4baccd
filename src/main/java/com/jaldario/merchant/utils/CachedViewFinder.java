/*
 * Caches child lookups per root view. The first call for an id runs findViewById and stores the
 * result in a SparseArray kept as the root's tag, and later calls read it from there.
 */
package com.jaldario.merchant.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * findViewById with the found views kept in a SparseArray in the root's tag, so list rows look
 * each child up once.
 */
public class CachedViewFinder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T getCachedView(View root, int id) {
        SparseArray<View> cache;
        // The cache takes over the root's tag and replaces any other tag set on it, so nothing
        // else may use that tag.
        if (root.getTag() instanceof SparseArray) {
            cache = (SparseArray<View>) root.getTag();
        } else {
            cache = new SparseArray<View>();
            root.setTag(cache);
        }
        View view = cache.get(id);
        if (view == null) {
            view = root.findViewById(id);
            cache.put(id, view);
        }
        return (T) view;
    }
}

/*
 * Null-tolerant helpers for the view tree: an ancestry test and detaching a view from its parent.
 */
package com.duowan.kiwitv.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View tree helpers.
 */
public class ViewUtils {

    /**
     * True when child is parent itself or lies anywhere under it.
     */
    public static boolean isViewDescendant(ViewGroup parent, View child) {
        if (parent == null || child == null) {
            return false;
        }
        // Climbs getParent while the value is still a View and stops at null or at a parent that
        // is not a View. The child itself counts as a match.
        for (Object v = child; v instanceof View; v = ((View) v).getParent()) {
            if (v == parent) {
                return true;
            }
        }
        return false;
    }

    public static void removeParent(View v) {
        ViewParent parent = v == null ? null : v.getParent();
        // Only a ViewGroup parent can remove the view, so a null or parentless view is left alone.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(v);
        }
    }
}

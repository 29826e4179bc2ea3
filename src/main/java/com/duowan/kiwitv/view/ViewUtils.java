/*
 * Walks up a view's parent chain to find which direct child of a given group contains it, or
 * returns null when the view is outside that group.
 */
package com.duowan.kiwitv.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class ViewUtils {

    private ViewUtils() { }

    public static View checkIsDescendantAndGetChild(View child, ViewGroup parent) {
        if (child != null && parent != null) {
            View c = child;
            ViewParent p = c.getParent();
            while (p != null && p != parent && p instanceof View) {
                c = (View) p;
                p = c.getParent();
            }
            // The loop also stops at a null or non-View parent; only reaching the group itself
            // yields a child.
            if (p == parent) {
                return c;
            }
        }
        return null;
    }

}

/*
 * Directs focus entering a host group to its primary child. Both focusSearch and requestFocus read
 * the id through IPrimaryDecorate and act only while the host holds no focus. requestFocus falls
 * back to the host's default descendant request when the primary child is missing, not focusable
 * or refuses focus.
 */
package com.duowan.kiwitv.view.focus.decoration;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;

public class PrimaryFocusDecorateHelper {

    private final IPrimaryDecorate mDecorate;
    private final ViewGroup mHost;

    private static final String TAG = "PrimaryFocusDecorateHelper";

    public PrimaryFocusDecorateHelper(@NonNull ViewGroup host, @NonNull IPrimaryDecorate decorate) {
        if (host != decorate) {
            throw new IllegalArgumentException("host and decorate must be same object ");
        }
        mDecorate = decorate;
        mHost = host;
    }

    /**
     * 布局未获得焦点时返回可聚焦的首要 View，否则返回 null
     */
    public View focusSearch(View focused, int direction) {
        if (mHost.hasFocus()) {
            return null;
        }
        int primaryFocusId = mDecorate.getPrimaryFocusId();
        if (primaryFocusId != View.NO_ID) {
            View primary = mHost.findViewById(primaryFocusId);
            if (primary != null && primary.isFocusable() && !primary.hasFocus()) {
                return primary;
            }
        }
        return null;
    }


    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // With no children there is nothing to focus, so the request fails without trying the
        // fallback.
        if (mHost.getChildCount() == 0) {
            return false;
        }
        boolean result = false;
        int primaryFocusId = mDecorate.getPrimaryFocusId();
        if (!mHost.hasFocus() && primaryFocusId != View.NO_ID) {
            View primary = mHost.findViewById(primaryFocusId);
            // Excluding the host stops a primary id equal to the host's own id from calling
            // requestFocus back into this method.
            if (primary != null && primary.isFocusable() && !primary.hasFocus() && primary != mHost) {
                result = primary.requestFocus();
            }
        }
        KLog.debug(TAG, "on request focus took focus %s ", result);
        if (!result) {
            // The fallback runs both when the primary path was skipped and when
            // primary.requestFocus returned false.
            result = mDecorate.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        }
        return result;
    }


}

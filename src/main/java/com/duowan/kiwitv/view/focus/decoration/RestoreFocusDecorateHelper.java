/*
 * Remembers the last focused view inside a host group and returns focus to it when the host is
 * asked for focus again. focusSearch stores the focused view's id as focus is about to leave.
 * requestFocus tries that id, clears it after success, and otherwise falls back to the host's
 * default descendant request.
 */
package com.duowan.kiwitv.view.focus.decoration;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.view.ViewUtils;

public class RestoreFocusDecorateHelper {


    private static final String TAG = "RestoreFocusDecorateHelper";
    private final IRestoreFocusDecorate mDecorate;
    private final ViewGroup mHost;

    /**
     * NO_ID means nothing to restore; the field is set when focus leaves and cleared after a
     * successful restore.
     */
    private int mPreFocusId = View.NO_ID;

    public RestoreFocusDecorateHelper(@NonNull ViewGroup host, @NonNull IRestoreFocusDecorate decorate) {
        if (host != decorate) {
            throw new IllegalArgumentException("RestoreFocusDecorateHelper host and decorate must be same object ");
        }
        mDecorate = decorate;
        mHost = host;
    }

    /**
     * 焦点离开本布局时记录当前聚焦的 View，以便再次获得焦点时恢复
     */
    public View focusSearch(View focused, int direction) {
        View v = mDecorate.superFocusSearch(focused, direction);
        View c = ViewUtils.checkIsDescendantAndGetChild(v, mHost);
        //焦点将移出本布局时，记录当前聚焦的 View id
        if (c == null && mHost.hasFocus()) {
            // Stores the focused view's own id, not the host child containing it; a focused view
            // without an id stores NO_ID, so nothing is restored.
            mPreFocusId = focused.getId();
        }
        return v;
    }


    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (mHost.getChildCount() == 0) {
            return false;
        }

        boolean result = false;
        if (!mHost.hasFocus() && mPreFocusId != View.NO_ID) {
            View primary = mHost.findViewById(mPreFocusId);
            // Excluding the host stops a stored id equal to the host's own from re-entering this
            // method.
            if (primary != null && primary.isFocusable() && !primary.hasFocus() && primary != mHost) {
                result = primary.requestFocus();
            }
        }
        KLog.debug(TAG, "on request focus took focus %s ", result);
        if (result) {
            // Clearing makes each restore one-shot, so a later entry without a recorded exit uses
            // the default descendant request.
            mPreFocusId = View.NO_ID;
        } else {
            result = mDecorate.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        }
        return result;

    }
}

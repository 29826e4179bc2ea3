/*
 * Runs the host's inherited focus search. When the result is not inside the host, it asks
 * FocusFinder for the next view in that direction, searching from the host as a whole within its
 * root view.
 */
package com.duowan.kiwitv.view.focus.decoration;

import android.support.annotation.NonNull;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwitv.view.ViewUtils;

public class DirectionFocusDecorateHelper {

    private final ViewGroup mHost;
    private final IDirectionFocusDecorate mDecorate;

    public DirectionFocusDecorateHelper(@NonNull ViewGroup host, @NonNull IDirectionFocusDecorate decorate) {
        if (host != decorate) {
            throw new IllegalArgumentException("RestoreFocusDecorateHelper host and decorate must be same object ");
        }
        mDecorate = decorate;
        mHost = host;
    }

    public View focusSearch(View focused, int direction) {
        View v = mDecorate.superFocusSearch(focused, direction);
        View c = ViewUtils.checkIsDescendantAndGetChild(v, mHost);
        if (c == null) {
            // Searching from the host rather than the focused child picks the neighbour of the
            // whole group.
            v = FocusFinder.getInstance().findNextFocus((ViewGroup) mHost.getRootView(), mHost, direction);
        }
        return v;
    }

}

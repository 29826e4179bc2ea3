/*
 * Holds at most one PreviewPlayerStateView in a static field: init destroys any previous view
 * before connecting the new one, and destroy releases the held view and clears it.
 */
package com.duowan.kiwitv.livingroom.status;

import android.support.annotation.NonNull;

import com.duowan.kiwitv.view.PreviewPlayerStateView;

public class FloatingMgr {
    private static PreviewPlayerStateView mFloatingLayout;
    public static void init(@NonNull PreviewPlayerStateView floatingLayout) {
        destroy();
        // A null argument still destroys the previous view but leaves nothing held.
        if (floatingLayout != null) {
            mFloatingLayout = floatingLayout;
            mFloatingLayout.connect();
        }
    }

    public static void destroy() {
        if (mFloatingLayout != null) {
            mFloatingLayout.destroy();
            mFloatingLayout = null;
        }
    }
}

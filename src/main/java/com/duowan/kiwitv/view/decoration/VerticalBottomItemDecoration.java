/*
 * Adds a fixed gap under each item of a RecyclerView by reporting it as a bottom offset.
 */
package com.duowan.kiwitv.view.decoration;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves bottomSpace below every item of a vertical list.
 */
public class VerticalBottomItemDecoration extends RecyclerView.ItemDecoration {
    private final int mBottomSpace;

    public VerticalBottomItemDecoration(int bottomSpace) {
        mBottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every item gets the gap, the last one included; left, top and right stay zero.
        outRect.set(0, 0, 0, mBottomSpace);
    }
}

package com.duowan.kiwitv.view.decoration;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给列表首尾item加上边距
 */
public class ListEdgeItemDecoration extends RecyclerView.ItemDecoration {
    private final int mOri;
    private final int mStart;
    private final int mEnd;

    /**
     * @param ori   The orientation of the layout. Can be HORIZONTAL or VERTICAL.
     * @param start start padding
     * @param end   end padding
     */
    public ListEdgeItemDecoration(int ori, int start, int end) {
        mOri = ori;
        mStart = start;
        mEnd = end;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) return;
        // The count comes from the layout State rather than the adapter, so the last item is
        // judged by the count of the current layout pass.
        int count = state.getItemCount();
        int pos = parent.getChildAdapterPosition(view);
        // NO_POSITION (-1) means the view has no adapter position, for example while it is being
        // removed, so it gets no offset.
        if (pos == -1) return;
        // A single-item list (count 1, pos 0) gets both the start padding
        // and the end padding.
        if (pos == 0) {
            // Any orientation other than HORIZONTAL is treated as vertical.
            if (mOri == LinearLayoutManager.HORIZONTAL) {
                outRect.left = mStart;
            } else {
                outRect.top = mStart;
            }
        }
        if (count - 1 == pos) {
            if (mOri == LinearLayoutManager.HORIZONTAL) {
                outRect.right = mEnd;
            } else {
                outRect.bottom = mEnd;
            }
        }
    }
}

/*
 * Adds spacing between RecyclerView items: every item gets mBottomSpace below it, and items at odd
 * layout positions also get mLeftSpace on their left, e.g. with spaces 10 and 20 position 3 gets
 * left 10 and bottom 20, while position 2 gets only bottom 20.
 */
package com.duowan.kiwitv.liveroom.leftmun;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.ark.util.KLog;

public class RateSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TAG = "RateSpaceItemDecoration";
    private int mLeftSpace;
    private int mBottomSpace;


    public RateSpaceItemDecoration(int leftSpace,int bottomSpace) {
        mLeftSpace = leftSpace;
        mBottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        KLog.debug(TAG,  "position = %d", parent.getChildLayoutPosition(view));
        outRect.set(0, 0, 0, mBottomSpace);
        if(parent.getChildLayoutPosition(view)%2!=0){
            outRect.left = mLeftSpace;
        }
        outRect.bottom = mBottomSpace;
    }
}

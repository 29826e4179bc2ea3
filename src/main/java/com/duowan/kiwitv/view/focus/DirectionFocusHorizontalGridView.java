/*
 * Horizontal grid whose focus searches go through DirectionFocusDecorateHelper. That helper first
 * runs this grid's inherited search. If the result falls outside the grid, it searches the whole
 * window from the grid instead.
 */
package com.duowan.kiwitv.view.focus;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.kiwitv.view.focus.decoration.DirectionFocusDecorateHelper;
import com.duowan.kiwitv.view.focus.decoration.IDirectionFocusDecorate;

public class DirectionFocusHorizontalGridView extends HorizontalGridView implements IDirectionFocusDecorate {

    private DirectionFocusDecorateHelper mDirectionFocusDecorateHelper;

    public DirectionFocusHorizontalGridView(Context context) {
        this(context, null);
    }

    public DirectionFocusHorizontalGridView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DirectionFocusHorizontalGridView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // The helper requires host and callback to be the same object, so this view is passed
        // twice.
        mDirectionFocusDecorateHelper = new DirectionFocusDecorateHelper(this,this);
    }


    @Override
    public View focusSearch(View focused, int direction) {
        return mDirectionFocusDecorateHelper.focusSearch(focused, direction);
    }

    /**
     * Exposes the inherited search so the helper can call it without recursing back into the
     * overridden focusSearch.
     */
    @Override
    public View superFocusSearch(View focused, int direction) {
        return super.focusSearch(focused, direction);
    }
}

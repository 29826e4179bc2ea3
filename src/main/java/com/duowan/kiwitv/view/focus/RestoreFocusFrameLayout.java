/*
 * Frame layout that remembers which child had focus when focus left it and gives focus back to
 * that child on re-entry. RestoreFocusDecorateHelper records the id in focusSearch and uses it in
 * requestFocus. DirectionFocusDecorateHelper runs only when the inherited search finds nothing.
 * Both helpers take this layout as host and callback and call back into its inherited focusSearch
 * and onRequestFocusInDescendants.
 */
package com.duowan.kiwitv.view.focus;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.kiwitv.view.focus.decoration.DirectionFocusDecorateHelper;
import com.duowan.kiwitv.view.focus.decoration.IDirectionFocusDecorate;
import com.duowan.kiwitv.view.focus.decoration.IRestoreFocusDecorate;
import com.duowan.kiwitv.view.focus.decoration.RestoreFocusDecorateHelper;

/**
 * desc : 优先恢复焦点 > 默认
 */
public class RestoreFocusFrameLayout extends FrameLayout implements IDirectionFocusDecorate, IRestoreFocusDecorate {

    private static final String TAG = "PrimaryFocusFrameLayout";

    private RestoreFocusDecorateHelper mRestoreFocusDecorateHelper;

    private DirectionFocusDecorateHelper mDirectionFocusDecorateHelper;

    public RestoreFocusFrameLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public RestoreFocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RestoreFocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RestoreFocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        mRestoreFocusDecorateHelper = new RestoreFocusDecorateHelper(this, this);
        mDirectionFocusDecorateHelper = new DirectionFocusDecorateHelper(this, this);
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }


    @Override
    public void setFocusable(int focusable) {
        super.setFocusable(focusable);
    }

    @Override
    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
        // The argument is ignored: touch-mode focusability is always set to true.
        super.setFocusableInTouchMode(true);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return mRestoreFocusDecorateHelper.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // The restore helper returns the inherited search result, recording the focused child's id
        // when that result lies outside this layout.
        View v = mRestoreFocusDecorateHelper.focusSearch(focused, direction);
        if (v == null) {
            // Null means the inherited search found no target; the direction helper then searches
            // the whole window from this layout.
            v = mDirectionFocusDecorateHelper.focusSearch(focused, direction);
        }
        return v;
    }

    @Override
    public View superFocusSearch(View focused, int direction) {
        return super.focusSearch(focused, direction);
    }

    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        // Made public so the restore helper can call it through IRestoreFocusDecorate as its
        // fallback.
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }
}

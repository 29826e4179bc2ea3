/*
 * Frame layout that steers incoming focus to a chosen child, the view whose id is the primary
 * focus id, read from layout attributes or set in code. Two helpers share the work:
 * PrimaryFocusDecorateHelper handles focus entering the layout, and DirectionFocusDecorateHelper
 * takes over directional searches once focus is inside. The layout passes itself to both as host
 * and callback. It exposes its inherited focusSearch and onRequestFocusInDescendants so the
 * helpers can fall back to default behaviour.
 */
package com.duowan.kiwitv.view.focus;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.focus.decoration.DirectionFocusDecorateHelper;
import com.duowan.kiwitv.view.focus.decoration.IDirectionFocusDecorate;
import com.duowan.kiwitv.view.focus.decoration.IPrimaryDecorate;
import com.duowan.kiwitv.view.focus.decoration.IRestoreFocusDecorate;
import com.duowan.kiwitv.view.focus.decoration.PrimaryFocusDecorateHelper;

/**
 * desc : 未获得焦点时优先聚焦 primaryFocusId 指定的子 View。
 */
public class PrimaryFocusFrameLayout extends FrameLayout implements IPrimaryDecorate, IRestoreFocusDecorate, IDirectionFocusDecorate {

    private static final String TAG = "PrimaryFocusFrameLayout";

    private PrimaryFocusDecorateHelper mPrimaryHelper;
    private DirectionFocusDecorateHelper mDirectionHelper;

    @IdRes
    private int mFocusId;

    public PrimaryFocusFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public PrimaryFocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrimaryFocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PrimaryFocusFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The primary focus id is read only when attributes are supplied.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PrimaryFocusFrameLayout);
            // Index 0 is the first attribute of the styleable; a missing attribute gives -1, the
            // value of View.NO_ID, which the primary helper treats as having no primary child.
            mFocusId = typedArray.getResourceId(0, -1);
            typedArray.recycle();
        }
        mPrimaryHelper = new PrimaryFocusDecorateHelper(this, this);
        mDirectionHelper = new DirectionFocusDecorateHelper(this, this);
        // Making the layout focusable lets focus searches land on the layout itself, and its
        // requestFocus override then hands focus on to a child.
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * 设置首要聚焦的子 View id
     *
     * @param primaryFocusId
     */
    public void setPrimaryFocusId(@IdRes int primaryFocusId) {
        mFocusId = primaryFocusId;
        // Restores FOCUS_BEFORE_DESCENDANTS, undoing any other setting made since construction.
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Tries the primary child while the layout holds no focus, otherwise the default
        // descendant request; with no children it returns false.
        return mPrimaryHelper.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // The primary helper answers only while focus is outside the layout; once inside, a null
        // result hands the move to the direction helper.
        View v = mPrimaryHelper.focusSearch(focused, direction);
        if (v == null) {
            v = mDirectionHelper.focusSearch(focused, direction);
        }
        return v;
    }

    @Override
    public int getPrimaryFocusId() {
        return mFocusId;
    }

    /**
     * Made public so the helper can reach it through IPrimaryDecorate as the fallback request.
     */
    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public View superFocusSearch(View focused, int direction) {
        // Inherited search, which the direction helper calls to avoid re-entering this class's
        // focusSearch.
        return super.focusSearch(focused, direction);
    }
}

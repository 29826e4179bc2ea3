/*
 * Frame layout that steers incoming focus to one designated child, identified by a primary focus
 * id read from XML or set by code. When focus is requested and none of its views hold it,
 * requestFocus tries that child first and falls back to the normal descendant search. focusSearch
 * likewise offers that child as the next target while focus is outside. Descendant focusability
 * switches to before-descendants whenever a primary id is configured.
 */
package com.duowan.kiwitv.view;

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

import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.R;

public class PrimaryFocusFrameLayout extends FrameLayout {

    private final static String TAG = "PrimaryFocusFrameLayout";
    private int mFocusId;

    public PrimaryFocusFrameLayout(@NonNull Context context) {
        super(context);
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

    private void init(Context context, AttributeSet attrs){
        if (attrs != null) {
            setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PrimaryFocusFrameLayout);
            // Reads the first attribute of the styleable as the primary child id; the value is -1
            // when the attribute is absent, which disables the redirection.
            mFocusId = typedArray.getResourceId(0, -1);
            typedArray.recycle();
        }
    }

    @Override
    public void setFocusable(int focusable) {
        super.setFocusable(focusable);
    }

    @Override
    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
        // Ignores the argument and always enables focus in touch mode.
        super.setFocusableInTouchMode(true);
    }

    public void setPrimaryFocusId(@IdRes int id) {
        mFocusId = id;
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // An empty layout refuses focus outright.
        if (getChildCount() == 0) {
            return false;
        }
        boolean priorityTook = false;
        if (!hasFocus() && mFocusId != -1) {
            View priorityView = findViewById(mFocusId);
            // Skipping the layout itself avoids calling back into this method when the id matches
            // the layout's own id.
            if (priorityView != null && priorityView.isFocusable() && !priorityView.hasFocus() && priorityView != this) {
                priorityTook = priorityView.requestFocus();
            }
        }
        KLog.debug(TAG, "on request focus took focus %s ", priorityTook);
        // If the primary child did not take focus, the normal descendant search picks one.
        return priorityTook || onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (!hasFocus() && mFocusId != -1) {
            View priorityView = findViewById(mFocusId);
            // Returns the primary child as the next focus target only while focus is outside this
            // layout and that child can take it.
            if (priorityView.isFocusable() && !priorityView.hasFocus()) {
                return priorityView;
            }
        }
        return super.focusSearch(focused, direction);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        KLog.debug(TAG, "");
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
}

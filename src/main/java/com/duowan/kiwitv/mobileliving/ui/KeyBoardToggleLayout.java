package com.duowan.kiwitv.mobileliving.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ryxq.DefaultKeyBoardListener;
import ryxq.Logger;

/**
 * A LinearLayout that infers whether the soft keyboard is showing from changes in its own height:
 * onSizeChanged updates the flag and then calls the listener installed with setListener. Each
 * constructor also creates a DefaultKeyBoardListener bound to this layout, but it is only exposed
 * through getDefaultListener and is not installed automatically.
 */
public class KeyBoardToggleLayout extends LinearLayout {

    private final String TAG = KeyBoardToggleLayout.class.getName();

    /**
     * Boxed, but set to false in both constructors, so isKeyBoardShow never unboxes null.
     */
    private Boolean mIsKeyBoardShow;

    private KeyBoardListener mListener;

    private final KeyBoardListener mDefaultListener;

    public KeyBoardToggleLayout(Context context) {
        super(context);
        mDefaultListener = new DefaultKeyBoardListener(this);
        mIsKeyBoardShow = false;
    }

    public KeyBoardToggleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDefaultListener = new DefaultKeyBoardListener(this);
        mIsKeyBoardShow = false;
    }

    public KeyBoardListener getListener() {
        return mListener;
    }

    public void setListener(KeyBoardListener keyBoardListener) {
        mListener = keyBoardListener;
    }

    public boolean isKeyBoardShow() {
        return mIsKeyBoardShow;
    }

    public KeyBoardListener getDefaultListener() {
        return mDefaultListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The flag is updated before the listener runs, so the listener receives the new state.
        updateKeyBoardState(oldh, h);
        if (mListener != null) {
            mListener.onKeyBoardToggled(mIsKeyBoardShow, w, h, oldw, oldh);
        }
    }

    private void updateKeyBoardState(int oldh, int h) {
        Logger.info(TAG, "h:%d,oldh:%d", h, oldh);
        // Any growth means hidden, and smaller height means shown. The first layout (0 to
        // 800) counts as hidden, and a width-only change keeps the current state.
        if (h > oldh) {
            Logger.info(TAG, "hide keyboard");
            mIsKeyBoardShow = false;
        } else if (h < oldh) {
            Logger.info(TAG, "show keyboard");
            mIsKeyBoardShow = true;
        }
    }

    public interface KeyBoardListener {
        public void onKeyBoardToggled(boolean isKeyBoardShow, int w, int h, int oldw, int oldh);
    }
}

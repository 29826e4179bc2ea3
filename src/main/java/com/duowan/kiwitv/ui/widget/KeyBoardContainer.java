/*
 * Layout that inflates its content from an attribute, finds an input bar in it by tag, and hides
 * that bar on Back or when the soft keyboard is judged closed. Closing is inferred from size: the
 * first height seen in portrait is kept as the full height, and any later size at least that tall
 * counts as closed and is reported to the listener with false.
 */
package com.duowan.kiwitv.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.duowan.kiwitv.R;

public class KeyBoardContainer extends RelativeLayout {
    public static interface KeyBoardListener {
        public void onKeyBoardStateChanged(boolean isShow);
    }

    protected KeyBoardListener mListener = null;
    protected View mInputBar = null;
    protected int mOriHeight = 0;

    public KeyBoardContainer(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public KeyBoardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public KeyBoardContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        this.mListener = listener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (mInputBar != null) {
            // Back is consumed on both down and up before the IME sees it, and only the up event
            // hides the bar.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    mInputBar.setVisibility(INVISIBLE);
                }
                return true;
            }
        }
        return super.dispatchKeyEventPreIme(event);
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs,
                    R.styleable.KeyBoardContainer);

            // Attribute 0 is the content layout and 1 the tag string of the input bar; without
            // attributes nothing is inflated and mInputBar stays null.
            int layoutId = ta.getResourceId(0, 0);
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(layoutId, this, true);

            String inputBarTag = ta.getString(1);
            mInputBar = findViewWithTag(inputBarTag);

            ta.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Configuration conf = getResources().getConfiguration();
        if (mOriHeight == 0 && conf.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mOriHeight = h;
        }

        // Example: portrait height 1000 is stored; the keyboard shrinking it to 600 returns here,
        // and growing back to 1000 hides the bar and reports false. If the first size arrives in
        // landscape, the baseline stays 0 and every change passes this check.
        if (h < mOriHeight) {
            return;
        }

        if (mInputBar == null) {
            return;
        }

        if (mInputBar.getVisibility() == VISIBLE) {
            mInputBar.setVisibility(INVISIBLE);
        }

        if (this.mListener != null) {
            this.mListener.onKeyBoardStateChanged(false);
        }
    }
}

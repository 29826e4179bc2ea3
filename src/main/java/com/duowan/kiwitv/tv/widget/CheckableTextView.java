/*
 * A button that keeps a checked state, draws an optional drawable stretched under its text, and
 * exposes the state to drawables through state_checked. setChecked stores the state and refreshes
 * drawable state, so drawableStateChanged passes it to the drawable, then notifies a public
 * listener and a package-level one. Clicks only ever check the view; unchecking needs
 * setChecked(false).
 */
package com.duowan.kiwitv.tv.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Checkable;

import com.duowan.kiwitv.R;

public class CheckableTextView extends Button implements Checkable{
	private final String TAG = "CheckableTextView";
    private Drawable mButtonDrawable;

    private boolean mCheck;

    private boolean mBroadcasting = false;

    private OnCheckedChangeListener mOnCheckedChangeListener;
    private OnCheckedChangeListener mOnWidgetCheckedChangeListener;
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };
    
    public static interface OnCheckedChangeListener {

        public abstract void onCheckedChanged(View view, boolean isChecked);
    }

	public CheckableTextView(Context context) {
		this(context, null);
	}

	public CheckableTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CheckableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        // Reads the drawable at index 0 and the initial checked flag at index 1 (default false) of
        // the CheckableTextView styleable; the array is recycled once both are read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
        		R.styleable.CheckableTextView, defStyle, 0);

        Drawable d = typedArray.getDrawable(0);
        if (d != null) {
        	setButtonDrawable(d);
        }

        boolean checked = typedArray.getBoolean(1, false);
        setChecked(checked);
        typedArray.recycle();
        setClickable(true);
	}
	
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    void setOnWidgetCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnWidgetCheckedChangeListener = listener;
    }
    
    /**
     * Detaches the old drawable's callback and scheduled frames so it no longer invalidates this
     * view, then hooks up the new one and matches its visibility. A null argument keeps the
     * current drawable but still refreshes state.
     */
    public void setButtonDrawable(Drawable d) {
        if (d != null) {
            if (mButtonDrawable != null) {
                mButtonDrawable.setCallback(null);
                unscheduleDrawable(mButtonDrawable);
            }
            d.setCallback(this);
            d.setVisible(getVisibility() == VISIBLE, false);
            mButtonDrawable = d;
            setMinHeight(mButtonDrawable.getIntrinsicHeight());
        }
        refreshDrawableState();
    }

    @Override
    public void setChecked(boolean checked) {
        if (mCheck != checked) {
            mCheck = checked;
            refreshDrawableState();
            // This blocks re-entry: if a listener calls setChecked, the state and drawables still
            // change but no nested callbacks run, and listeners notified later in the outer call
            // see the newest value.
            if (mBroadcasting) {
                return;
            }
            mBroadcasting = true;
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, mCheck);
            }
            if (mOnWidgetCheckedChangeListener != null) {
                mOnWidgetCheckedChangeListener.onCheckedChanged(this, mCheck);
            }
            mBroadcasting = false;
        }
    }

    @Override
    public boolean isChecked() {
        return mCheck;
    }

    @Override
    public void toggle() {
        if (!isChecked())
            setChecked(!mCheck);
    }

    @Override
    public boolean performClick() {
        toggle();
        return super.performClick();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so state_checked can be merged in without growing the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mButtonDrawable != null) {
            int[] myDrawableState = getDrawableState();
            mButtonDrawable.setState(myDrawableState);
            invalidate();
        }
    }
    
	@Override
	protected void onDraw(Canvas canvas) {
        // Drawn before super.onDraw, so the drawable sits under the text and fills the whole view
        // on every frame.
        if (mButtonDrawable != null) {
            final int width = getWidth();
            final int height = getHeight();
            
            mButtonDrawable.setBounds(0, 0, width, height);
            mButtonDrawable.draw(canvas);
        }
        super.onDraw(canvas);
	}
}

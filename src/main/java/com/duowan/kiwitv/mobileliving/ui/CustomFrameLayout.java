package com.duowan.kiwitv.mobileliving.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.duowan.kiwitv.R;

/**
 * A FrameLayout that reports changes to its background: each setBackgroundResource call tells the
 * listener whether the new background counts as visible, which is any resource other than
 * R.color.channel_transparent.
 */
public class CustomFrameLayout extends FrameLayout {
	private VisibilityChangeListener mListener;

	public CustomFrameLayout(Context context) {
		super(context);
	}

	public CustomFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Holds a single listener; a new one replaces the old, and null stops notifications.
	 */
	public void setVisibilityChangeListener(VisibilityChangeListener listener) {
		mListener = listener;
	}
	
	@Override
	public void setBackgroundResource(int resId) {
		super.setBackgroundResource(resId);
		
		// Compares resource ids only, so clearing with 0 counts as visible, and the other
		// setBackground methods never notify.
		boolean isBackgroundVisible = resId != R.color.channel_transparent;
		if (mListener != null) {
			mListener.onBackgroundChanged(this, isBackgroundVisible);
		}
	}
	
	public interface VisibilityChangeListener {
		public void onBackgroundChanged(View view, boolean isBackgroundVisible);
	}

}

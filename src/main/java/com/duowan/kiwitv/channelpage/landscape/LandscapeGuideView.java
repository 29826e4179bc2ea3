/*
 * A frame layout that inflates the landscape guide layout into itself and paints the guide
 * background colour; all three constructors do the same.
 */
package com.duowan.kiwitv.channelpage.landscape;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.duowan.kiwitv.R;

public class LandscapeGuideView extends FrameLayout {

	public LandscapeGuideView(Context context) {
		super(context);
		inflateLayout(context);
	}

	public LandscapeGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout(context);
	}

	public LandscapeGuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateLayout(context);
	}

	private void inflateLayout(Context context) {
		// Attaching to this view makes the inflated layout a child of it.
		LayoutInflater.from(context).inflate(
				R.layout.channelpage_landscape_guide_view, this, true);
		setBackgroundColor(getResources().getColor(
				R.color.channel_background_landscape_guide_view));
	}

}

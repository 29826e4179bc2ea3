/*
 * Shows the vertical_gridview_activity_tv layout and adds nothing beyond BaseTVLivingActivity.
 */
package com.duowan.kiwitv.tv.activity;

import android.os.Bundle;

import com.duowan.kiwitv.R;

public class TVVertialGridViewActivity extends BaseTVLivingActivity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vertical_gridview_activity_tv);
	}

}

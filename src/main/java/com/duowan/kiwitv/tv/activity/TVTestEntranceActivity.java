/*
 * Test entry screen. Each of five buttons in tv_testentrance_activity opens another screen. One
 * goes through IntentUtils, and the other four use explicit Intents to TVBrowseHomeActivity,
 * TVGridViewHomeActivity, TVTypeGridViewActivity and TVGameList.
 */
package com.duowan.kiwitv.tv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.duowan.kiwitv.R;

/**
 * Activity的入口，用于TV平台测试
 */
public class TVTestEntranceActivity extends BaseTVLivingActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tv_testentrance_activity);
		findViewById(R.id.tv_testEntrance_bt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Navigation is left to IntentUtils, with this activity passed as the context.
				IntentUtils.toTVAudiencePageFromFavorite(TVTestEntranceActivity.this);
			}
		});
		findViewById(R.id.tohome_bt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Explicit Intent, so this entry screen stays beneath the opened one and back
				// returns here.
				startActivity(new Intent(TVTestEntranceActivity.this,TVBrowseHomeActivity.class));
			}
		});
		findViewById(R.id.togridehome_bt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TVTestEntranceActivity.this,TVGridViewHomeActivity.class));
			}
		});

        findViewById(R.id.tovertical_bt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This button opens TVTypeGridViewActivity.
				startActivity(new Intent(TVTestEntranceActivity.this,TVTypeGridViewActivity.class));
			}
		});
		findViewById(R.id.toTVCategory_bt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TVTestEntranceActivity.this,TVGameList.class));
			}

		});
	}
}

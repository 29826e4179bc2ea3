/*
 * Hosts one TVControlBarFragment added to the window's content root through the support fragment
 * manager; onDestroy only calls the superclass.
 */
package com.duowan.kiwitv.tv.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.duowan.kiwitv.tv.fragment.TVControlBarFragment;

public class TestActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getSupportFragmentManager()
				.beginTransaction()
				.add(android.R.id.content,  new TVControlBarFragment())
				.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

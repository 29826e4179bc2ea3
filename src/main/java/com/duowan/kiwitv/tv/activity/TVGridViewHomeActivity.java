/*
 * Shows a ViewPager with three pages, each a fresh TVGridViewFragment, wired up in onCreate once
 * the layout supplies home_vp.
 */
package com.duowan.kiwitv.tv.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.fragment.TVGridViewFragment;

/**
 * 通过ViewPager加载
 */
public class TVGridViewHomeActivity extends BaseTVLivingActivity {
	private ViewPager mViewPager;
	private HomePageAdapter mHomePageAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tvgridviewhome_activity);
		initViewPager();
	}

	private void initViewPager() {
		mViewPager = (ViewPager) findViewById(R.id.home_vp);
		mHomePageAdapter = new HomePageAdapter(getFragmentManager());
		mViewPager.setAdapter(mHomePageAdapter);
	}

	/**
	 * FragmentPagerAdapter keeps created fragments in the given FragmentManager and calls getItem
	 * only for a position that has none yet.
	 */
	class HomePageAdapter extends FragmentPagerAdapter {

		public HomePageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The position is ignored, so every page gets the same fragment type with no
			// arguments.
			return new TVGridViewFragment();
		}

		@Override
		public int getCount() {
			// Fixed page count, so positions are 0 to 2.
			return 3;
		}

	}

}

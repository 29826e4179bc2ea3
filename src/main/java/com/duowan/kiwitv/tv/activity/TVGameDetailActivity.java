/*
 * Pages game detail fragments for the game id in the launching intent, at six items per page. The
 * adapter starts with one page; a DetailCountEvent sets the page count and refreshes the pager
 * when that count changes. Fragments are created per position with the spacing, page index and
 * game id as arguments, and kept in a WeakHashMap keyed by position.
 */
package com.duowan.kiwitv.tv.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;

import com.duowan.kiwitv.tv.fragment.TVGameDetailFragment;
import com.duowan.kiwitv.tv.module.home.TVGameInterface;

import java.util.WeakHashMap;

import ryxq.Logger;
import ryxq.Subscribe;

public class TVGameDetailActivity extends TVBaseViewPageActivity {

    private WeakHashMap<Integer, Fragment> mFragmentMap = new WeakHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected FragmentPagerAdapter createPagerAdapter() {
        return new GamePagerAdapter(getSupportFragmentManager());
    }

    /**
     * Returns the "game_id" extra, or -1 when there is no intent or no such extra.
     */
    private long getGameId() {
        long gameId = -1;
        Intent data = getIntent();
        if(data != null) {
            gameId = data.getLongExtra("game_id", -1);
        }
        return gameId;
    }

    @Subscribe
    public void onReceiveTotalPageCount(TVGameInterface.DetailCountEvent countEvent) {
        Logger.info(TAG, "method->onReceiveTotalPageCount,countEvent: " + countEvent);
        // Rounds up at six items per page: a count of 13 gives ceil(13 / 6.0) = 3 pages, and 12
        // gives 2.
        long pageCount = (long) Math.ceil(countEvent.count * 1.0 / 6.0);
        // Refreshes only when the count differs from the adapter's, so a repeated event causes no
        // rebuild.
        if (pageCount != mHomePageAdapter.getCount()) {
            ((GamePagerAdapter) mHomePageAdapter).setPageCount((int) pageCount);
            refreshPages();
        }
    }

    class GamePagerAdapter extends FragmentPagerAdapter {
        /**
         * One page until a count event arrives.
         */
        private int pageCount = 1;

        public GamePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Reuses the fragment stored for this position while the map still holds it; otherwise
            // builds a new one and stores it.
            Fragment gameDetailFragment = mFragmentMap.get(position);
            if (gameDetailFragment == null) {
                gameDetailFragment = new TVGameDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("horizontal_extra_space", mHorizontalExtraSpace);
                bundle.putInt("vertical_extra_space", mVerticalExtraSpace);
                bundle.putInt("page_index", position);
                bundle.putLong("game_id", getGameId());
                gameDetailFragment.setArguments(bundle);
                mFragmentMap.put(position, gameDetailFragment);
            }
            return gameDetailFragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

    }
}

/*
 * Supplies a view pager with fragments from a list that setItem replaces wholesale. getItemId and
 * getItemPosition let FragmentPagerAdapter keep fixed tabs where they are and match category
 * fragments by their gameFixInfo, so after the list changes the pager can reuse, move or drop the
 * fragments it already created.
 */
package com.duowan.kiwitv.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.duowan.kiwitv.main.MainTabAllCategoryFragment
import com.duowan.kiwitv.main.MainTabSubscribeFragment
import com.duowan.kiwitv.main.recommend.MatchVideoFragment
import com.duowan.kiwitv.main.recommend.OtherCategoryFragment2
import com.duowan.kiwitv.main.recommend.RecommendFragment
import com.duowan.kiwitv.main.recommend.view.MatchHomepageFragment

class MainPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    val mFragmentList = ArrayList<Fragment>()

    /**
     * The pager is not notified here, so callers must follow this with notifyDataSetChanged for
     * getItemPosition to run.
     */
    fun setItem(fragmentList: ArrayList<Fragment>) {
        mFragmentList.clear()
        mFragmentList.addAll(fragmentList)
    }


    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    /**
     * The id names the cached fragment, so a fixed tab at position 2 gets -2 and a category with
     * game id 5 gets 5.
     */
    override fun getItemId(position: Int): Long {
        val fragment = mFragmentList[position]
        return when (fragment) {
            // Fixed tabs get non-positive ids so they never collide with game ids
            is RecommendFragment, is MainTabSubscribeFragment, is MainTabAllCategoryFragment, is MatchHomepageFragment, is MatchVideoFragment -> -position.toLong()
            is OtherCategoryFragment2 -> fragment.gameFixInfo.iGameId.toLong()
            else -> super.getItemId(position)
        }
    }

    override fun getItemPosition(obj: Any?): Int {
        when (obj) {
            is RecommendFragment, is MainTabSubscribeFragment, is MainTabAllCategoryFragment, is MatchHomepageFragment, is MatchVideoFragment -> return POSITION_UNCHANGED
            is OtherCategoryFragment2 -> {
                // A category fragment moved from index 3 to 1 returns 1; with no match it falls
                // through to POSITION_NONE and the pager destroys it.
                mFragmentList.forEachIndexed { index, fragment ->
                    (fragment as? OtherCategoryFragment2)?.let {
                        // Uses equals, so a new fragment with equal info still matches.
                        if (obj.gameFixInfo == it.gameFixInfo) {
                            return index
                        }
                    }
                }
            }
        }
        return POSITION_NONE
    }
}

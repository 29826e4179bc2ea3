/*
 * Supplies the main pager with one fragment per tab item, picked by the item's id. setItem
 * replaces the items without notifying the pager. instantiateItem and destroyItem queue show and
 * hide steps in one shared transaction that finishUpdate commits. Because of this, some tab
 * fragments are hidden rather than destroyed when they leave the pager.
 */
package com.duowan.kiwitv.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.app.FragmentTransaction
import android.support.v4.view.PagerAdapter
import android.view.ViewGroup
import com.duowan.HUYA.GameFixInfo
import com.duowan.ark.ArkUtils
import com.duowan.kiwitv.R
import com.duowan.kiwitv.gamelist.GameLivesFragment
import com.duowan.kiwitv.main.MainTabAllCategoryFragment
import com.duowan.kiwitv.main.home.HomeFragment
import com.duowan.kiwitv.main.recommend.MatchVideoFragment
import com.duowan.kiwitv.main.recommend.RecommendFragment
import com.duowan.kiwitv.main.recommend.view.MatchHomepageFragment
import com.duowan.kiwitv.main.subscribe.MainTabLazySubscribeFragment
import com.duowan.kiwitv.main.tab.TabConfig
import com.duowan.kiwitv.main.tab.TabItem
import com.duowan.kiwitv.main.video.CommonVideoFragment
import com.duowan.kiwitv.user.MainHistoryFragment
import com.duowan.kiwitv.user.UserTabWatchHistoryFragment
import com.duowan.player.TVHelper

class MainPagerAdapter2(private val mFragmentManager: FragmentManager) : FragmentPagerAdapter(mFragmentManager) {
    private val mItems = ArrayList<TabItem>()
    /**
     * Pending transaction shared by instantiateItem and destroyItem during one update; it is null
     * when nothing is queued.
     */
    private var mCurTransaction: FragmentTransaction? = null

    fun setItem(newItems: List<TabItem>) {
        mItems.clear()
        mItems.addAll(newItems)
    }

    override fun getItem(position: Int): Fragment? {
        val item = mItems[position]
        return when (item.id) {
            TabConfig.TAG_MATCH_LIVES.id -> MatchHomepageFragment()
            TabConfig.TAG_MATCH_VIDEOS.id -> MatchVideoFragment()
            TabConfig.TAB_ALL_CATEGORY.id -> MainTabAllCategoryFragment()
            TabConfig.TAB_SUBSCRIBE.id -> MainTabLazySubscribeFragment()
            TabConfig.TAB_VIDEO.id -> CommonVideoFragment()
            TabConfig.TAB_RECOMMEND.id -> {
                if (TVHelper.isNewRecommond()) HomeFragment() else RecommendFragment()
            }
            TabConfig.TAB_HISTORY.id -> MainHistoryFragment()
            else -> {
                // Any other positive id is treated as a game and gets a live list built from the
                // tab's name, icon and url. Ids of zero or below go to crashIfDebug and yield
                // null.
                if (item.id > 0) {
                    val game: GameFixInfo = GameFixInfo(item.id, item.displayName, item.tabIconUrl, item.tabUrl, null)
                    GameLivesFragment.getFragment(game, GameLivesFragment.HOME_PADDING, R.id.tab_gv)
                } else {
                    ArkUtils.crashIfDebug("can't create fragment for $item")
                    null
                }
            }
        }
    }

    override fun getCount(): Int {
        return mItems.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val obj = super.instantiateItem(container, position)
        // The base class can return a fragment that destroyItem only hid, so it is shown again in
        // the pending transaction.
        if (obj is Fragment && obj.isHidden) {
            if (mCurTransaction == null) {
                mCurTransaction = mFragmentManager.beginTransaction()
            }
            mCurTransaction!!.show(obj)
        }
        return obj
    }

    override fun finishUpdate(container: ViewGroup) {
        // Commits the queued show and hide steps right away, before the base class finishes its
        // own transaction. Resetting to null makes the next update begin a fresh one.
        mCurTransaction?.commitNowAllowingStateLoss()
        mCurTransaction = null
        super.finishUpdate(container)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // these fragments are only hidden instead of being destroyed
        if (obj is MainHistoryFragment
                || obj is HomeFragment
                || obj is MainTabLazySubscribeFragment
                || obj is MainTabAllCategoryFragment
                || obj is RecommendFragment) {
            if (mCurTransaction == null) {
                mCurTransaction = mFragmentManager.beginTransaction()
            }
            // The hidden fragment stays added with its state, and instantiateItem finds it again
            // through the same tag.
            mCurTransaction!!.hide(obj as Fragment)
        } else {
            super.destroyItem(container, position, obj)
        }
    }

    override fun getItemId(position: Int): Long {
        val item = mItems[position]
        // The tab id, not the position, goes into the fragment tag. This keeps each fragment tied
        // to its tab when tabs are reordered.
        return item.id.toLong()
    }

    override fun getItemPosition(obj: Any): Int {
        if (obj is MatchHomepageFragment
                || obj is MatchVideoFragment
                || obj is MainTabAllCategoryFragment
                || obj is MainTabLazySubscribeFragment
                || obj is HomeFragment
                || obj is UserTabWatchHistoryFragment
                || obj is CommonVideoFragment) {
            return PagerAdapter.POSITION_UNCHANGED
        }

        if (obj is GameLivesFragment) {
            // A game fragment is matched by comparing its GameFixInfo with one rebuilt from each
            // item the way getItem builds it. The first equal item gives the new position.
            val count = count
            for (i in 0 until count) {
                val item = mItems[i]
                if (obj.gameFixInfo == GameFixInfo(item.id, item.displayName, item.tabIconUrl, item.tabUrl, null)) {
                    return i
                }
            }
        }
        // Unmatched fragments get POSITION_NONE, so the pager drops them and asks getItem for new
        // ones.
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Builds the same tag format the base class uses, so a fragment can be looked up by pager view
     * id and tab id.
     */
    fun makeFragmentName(viewId: Int, id: Long) = "android:switcher:$viewId:$id"
}

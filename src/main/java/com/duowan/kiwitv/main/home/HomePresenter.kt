/*
 * Loads the home recommendation page through IHomeModule and sends each result event to
 * HomeFragment. An empty themeId replaces the whole page, and a non-empty one appends live data
 * for that theme. mIsRequesting drops calls while a request is pending, and each response event
 * clears it. Non-forced full refreshes are also skipped for three minutes after the last request
 * when the page already has data.
 */
package com.duowan.kiwitv.main.home

import com.duowan.ark.ArkProperties
import com.duowan.ark.util.FP
import com.duowan.ark.util.KLog
import com.duowan.biz.home.api.IHomeModule
import com.duowan.kiwitv.base.BasePresenter
import com.duowan.module.ServiceRepository

import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

import java.util.concurrent.atomic.AtomicBoolean

class HomePresenter(private val mHomeFragment: HomeFragment) : BasePresenter() {
    private val TAG: String = "HomePresenter"

    //刷新时间片
    private val REFRESH_TIME_SLICE = 3 * 60 * 1000
    //上次刷新时间
    private var mLastRefreshTime: Long = 0

    /**
     * Set just before the request and cleared by every response event, success or failure.
     */
    private var mIsRequesting = AtomicBoolean(false)

    /**
     * A success with an empty vThemes counts as a failure.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onHomePageData(event: IHomeModule.RecommendPageDataEvent) {
        mIsRequesting.set(false)
        if (event.isSuccess && event.rsp != null && !FP.empty(event.rsp.vThemes)) {
            if (FP.empty(event.themeId)) {
                mHomeFragment.replaceAll(event)
            } else {
                mHomeFragment.addLiveData(event)
            }
        } else {
            mHomeFragment.onFail()
        }
    }

    /**
     * 网络可用时刷新
     */
    @Subscribe
    fun onNetwork(set: ArkProperties.NetworkAvailableSet<Boolean>) {
        // Only a change to "available" while the fragment is visible forces a reload, so the
        // throttle is bypassed.
        if (set.newValue && mHomeFragment.isVisibleToUser()) {
            refreshData("", true)
        }
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()
        refreshData("", false)
    }

    fun refreshData(themeId: String, forceRefresh: Boolean) {
        if (mIsRequesting.get()) {
            KLog.debug(TAG, "[refreshData] return because is in refresh")
            return
        }
        if (!forceRefresh) {
            if (FP.empty(themeId)) {
                // REFRESH_TIME_SLICE is 3*60*1000 = 180000 ms. With the last refresh at 1000000
                // and now at 1100000, 1100000 - 180000 = 920000 is less than 1000000, so the call
                // is skipped; at 1200000 it goes ahead. The first call (time 0) and an empty
                // fragment are never throttled.
                if (mLastRefreshTime != 0L && !mHomeFragment.isEmpty() && System.currentTimeMillis() - REFRESH_TIME_SLICE < mLastRefreshTime) {
                    KLog.debug(TAG, "[refreshData] return because refresh too frequently")
                    if (mHomeFragment.isAutoPlay()) {
                        mHomeFragment.startLive("")
                    }
                    return
                }
            }
        }
        // The time is taken when the request starts, not when it succeeds, so a failed request
        // also starts the three-minute window.
        mLastRefreshTime = System.currentTimeMillis()
        mIsRequesting.set(true)
        ServiceRepository.instance().getService(IHomeModule::class.java).getTVRecommendPageData(themeId)
    }
}

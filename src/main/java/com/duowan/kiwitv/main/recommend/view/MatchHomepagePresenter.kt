/*
 * Loads the match homepage and turns the response into list rows. onRequest only starts the home
 * module call. The result comes back as a MatchHomepageDataEvent on the main thread and is handed
 * to onResponse, which relies on isSuccess and buildAllItem. When the network becomes available
 * after a failed load, the request is sent again.
 */
package com.duowan.kiwitv.main.recommend.view

import com.duowan.ark.ArkProperties
import com.duowan.biz.home.api.IHomeModule
import com.duowan.biz.home.api.IHomeModule.MatchHomepageDataEvent
import com.duowan.kiwitv.main.parseTheme2Item
import com.duowan.kiwitv.main.recommend.BaseMainListFragment
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem
import com.duowan.kiwitv.main.recommend.model.DiscoverHotLeagueMatchItem
import com.duowan.kiwitv.main.recommend.model.LoadStateItem
import com.duowan.kiwitv.main.recommend.model.MatchConditionItem
import com.duowan.kiwitv.main.recommend.presenter.BaseListPresenter
import com.duowan.module.ServiceRepository

import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

class MatchHomepagePresenter(fragment: BaseMainListFragment) : BaseListPresenter<MatchHomepageDataEvent>(fragment) {

    @Subscribe
    override fun onNetwork(set: ArkProperties.NetworkAvailableSet<Boolean>) {
        if (set.newValue) {
            // A new request is sent only when the last load ended in ERROR; with any other load
            // state, a network change sends nothing.
            if (mLoadStateItem.content == LoadStateItem.LoadState.ERROR) {
                requestData()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onVideoData(event: MatchHomepageDataEvent) {
        onResponse(event)
    }

    override fun onRequest(): Boolean {
        ServiceRepository.instance().getService(IHomeModule::class.java).getMatchHomepageData()

        return true
    }

    override fun isSuccess(rsp: MatchHomepageDataEvent?): Boolean {
        return rsp != null && rsp.isSuccess
    }

    /**
     * Rows are added in a fixed order: match condition, then hot leagues, then themes. A missing
     * or too-small section is skipped, so the returned list may be empty.
     */
    override fun buildAllItem(rsp: MatchHomepageDataEvent): MutableList<AbstractLineItem<*>>? {
        val items: MutableList<AbstractLineItem<*>> = ArrayList()
        rsp.msg?.run {
        }

        rsp.matchCondition?.run {
            var count: Int = 0
            // Schedules are counted across all map entries. For example, two entries holding one
            // schedule each give a count of 2, so the row is added.
            mapDiscoverGameSchedule?.run {
                // the match condition row is only shown with at least two schedules in total
                for ((i, mutableList) in this) {
                    for (discoverGameSchedule in mutableList) {
                        ++count
                    }
                }
                if (count >= 2) {
                    items.add(MatchConditionItem(rsp.matchCondition))
                }
            }
        }
        rsp.hotList?.run {
            // A list with a single hot league gets no row.
            if (size >= 2) {
                items.add(DiscoverHotLeagueMatchItem(rsp.hotList))
            }
        }

        rsp.themes?.run {
            if (size > 0) {
                items.addAll(parseTheme2Item(1, rsp.themes))
            }
        }

        return items
    }


}

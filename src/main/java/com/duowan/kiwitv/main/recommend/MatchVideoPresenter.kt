/*
 * Loads the home video list through IHomeModule and turns its themes into line items for the base
 * list presenter. onRequest only starts the request. The reply comes back as a
 * HomePageVideoDataEvent on the event bus, and onVideoData passes it to onResponse on the main
 * thread. isSuccess and buildAllItem then decide whether the reply is used and how it becomes
 * rows.
 */
package com.duowan.kiwitv.main.recommend

import com.duowan.ark.ArkProperties
import com.duowan.ark.util.FP
import com.duowan.biz.home.api.IHomeModule
import com.duowan.kiwitv.main.parseTheme2Item
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem
import com.duowan.kiwitv.main.recommend.model.LoadStateItem
import com.duowan.kiwitv.main.recommend.presenter.BaseListPresenter
import com.duowan.module.ServiceRepository
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

class MatchVideoPresenter(fragment: BaseMainListFragment) : BaseListPresenter<IHomeModule.HomePageVideoDataEvent>(fragment) {
    @Subscribe
    override fun onNetwork(set: ArkProperties.NetworkAvailableSet<Boolean>) {
        if (set.newValue) {
            // A reload happens only if the last load ended in ERROR, so a restored network does
            // not refetch a list that loaded.
            if (mLoadStateItem.content === LoadStateItem.LoadState.ERROR) {
                requestData()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onVideoData(eventTheme: IHomeModule.HomePageVideoDataEvent) {
        onResponse(eventTheme)
    }

    override fun onRequest(): Boolean {
        // Nothing is returned here; the result comes back later through onVideoData.
        ServiceRepository.instance().getService(IHomeModule::class.java).getHomeVideoData()
        return true
    }

    override fun isSuccess(rsp: IHomeModule.HomePageVideoDataEvent?): Boolean {
        // A null event, a failure flag, a missing body or an empty vThemes list all count as
        // failure.
        return rsp != null && rsp.isSuccess && rsp.rsp != null && !FP.empty(rsp.rsp.vThemes)
    }

    override fun buildAllItem(rsp: IHomeModule.HomePageVideoDataEvent): MutableList<AbstractLineItem<*>>? {
        var items = mutableListOf<AbstractLineItem<*>>()

        // Each theme in vThemes is turned into line items by parseTheme2Item.
        items.addAll(parseTheme2Item(2, rsp.rsp.vThemes))
        return items;
    }
}

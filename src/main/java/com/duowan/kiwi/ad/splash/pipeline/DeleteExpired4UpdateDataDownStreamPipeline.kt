/*
 * Reads the saved splash list once at construction and compares it with newly arrived data. It
 * deletes the resources of saved entries that are missing from the new list or outdated. The new
 * list itself passes through unchanged.
 */
package com.duowan.kiwi.ad.splash.pipeline

import com.duowan.HUYA.MSplash
import com.duowan.HUYA.MSplashRsp
import com.duowan.biz.wup.JcePreference
import com.duowan.kiwi.ad.splash.IAdDataPipeline
import com.duowan.kiwi.ad.splash.InternalMSplashDataTask
import com.duowan.kiwi.ad.splash.SplashFileUtils
import com.duowan.kiwi.ad.splash.entity.changeServerDataToFlashConfig
import com.duowan.kiwi.ad.splash.entity.isOutdated

class DeleteExpired4UpdateDataDownStreamPipeline(preference: JcePreference<MSplashRsp>) : IAdDataPipeline<MSplash> {
    private val preList: MutableList<MSplash>

    init {
        val pre = preference.get()
        // A missing stored response or a null vInfo gives an empty list, so nothing is deleted.
        preList = pre?.vInfo ?: mutableListOf()
    }

    override fun process(origin: MutableList<MSplash>, token: InternalMSplashDataTask.ProcessToken) {
        // delete resources of previous splashes that are gone from the new data or outdated
        val list = preList.filter { pre ->
            origin.none {
                it.iId == pre.iId
            } || pre.isOutdated
        }.map {
            it.changeServerDataToFlashConfig()
        }

        SplashFileUtils.deleteResource(list)

        token.onProcessResult(origin, true)
    }
}

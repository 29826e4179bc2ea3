/*
 * Selects the splashes that pass any of the four checks and converts them to configs. It starts
 * fetching their resources and then reports the selected splashes with true.
 */
package com.duowan.kiwi.ad.splash.pipeline

import com.duowan.HUYA.MSplash
import com.duowan.kiwi.ad.splash.IAdDataPipeline
import com.duowan.kiwi.ad.splash.InternalMSplashDataTask
import com.duowan.kiwi.ad.splash.SplashFetcher
import com.duowan.kiwi.ad.splash.entity.changeServerDataToFlashConfig
import com.duowan.kiwi.ad.splash.entity.isAvailable
import com.duowan.kiwi.ad.splash.entity.isAvailableSlot
import com.duowan.kiwi.ad.splash.entity.isEmptyRound
import com.duowan.kiwi.ad.splash.entity.isPreloaded

class LoadResPipeline : IAdDataPipeline<MSplash> {
    override fun process(origin: MutableList<MSplash>, token: InternalMSplashDataTask.ProcessToken) {
        val filter = origin.filter {
            it.isAvailable || it.isAvailableSlot || it.isEmptyRound || it.isPreloaded
        }
        val list = filter.map {
            it.changeServerDataToFlashConfig()
        }
        SplashFetcher.startFetch(list)
        // This is reported as soon as startFetch returns. The filtered MSplash list is passed on,
        // not the converted configs.
        token.onProcessResult(filter, true)
    }
}

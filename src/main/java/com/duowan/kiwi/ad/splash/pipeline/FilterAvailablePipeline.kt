/*
 * Keeps the splashes that pass isAvailable, isAvailableSlot or isEmptyRound, and reports an empty
 * input as a failure.
 */
package com.duowan.kiwi.ad.splash.pipeline

import com.duowan.HUYA.MSplash
import com.duowan.kiwi.ad.splash.IAdDataPipeline
import com.duowan.kiwi.ad.splash.InternalMSplashDataTask
import com.duowan.kiwi.ad.splash.entity.isAvailable
import com.duowan.kiwi.ad.splash.entity.isAvailableSlot
import com.duowan.kiwi.ad.splash.entity.isEmptyRound

class FilterAvailablePipeline : IAdDataPipeline<MSplash> {

    override fun process(origin: MutableList<MSplash>, token: InternalMSplashDataTask.ProcessToken) {
        // An empty input returns null with false. A non-empty input whose entries all fail the
        // checks still reports an empty list with true.
        if (origin.size == 0) {
            token.onProcessResult(null, false)
            return
        }
        token.onProcessResult(origin.filter {
            it.isAvailable || it.isAvailableSlot || it.isEmptyRound
        }, true)
    }
}

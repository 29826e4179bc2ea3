/*
 * Narrows the list to splashes whose isPreloaded holds and always reports true, even when nothing
 * remains.
 */
package com.duowan.kiwi.ad.splash.pipeline

import com.duowan.HUYA.MSplash
import com.duowan.kiwi.ad.splash.IAdDataPipeline
import com.duowan.kiwi.ad.splash.InternalMSplashDataTask
import com.duowan.kiwi.ad.splash.entity.isPreloaded

class FilterPreLoadPipeline : IAdDataPipeline<MSplash> {

    override fun process(origin: MutableList<MSplash>, token: InternalMSplashDataTask.ProcessToken) {
        token.onProcessResult(origin.filter {
            it.isPreloaded
        }, true)
    }
}

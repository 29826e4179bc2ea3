/*
 * Blocks the calling thread for a fixed number of milliseconds, then passes the input list on
 * unchanged with a true result.
 */
package com.duowan.kiwi.ad.splash.pipeline

import com.duowan.HUYA.MSplash
import com.duowan.kiwi.ad.splash.IAdDataPipeline
import com.duowan.kiwi.ad.splash.InternalMSplashDataTask

class DelayPipeline(delay: Long) : IAdDataPipeline<MSplash> {
    var delay = delay

    init {
        // negative delays are clamped to zero at construction only
        if (this.delay < 0) {
            this.delay = 0
        }
    }

    override fun process(origin: MutableList<MSplash>, token: InternalMSplashDataTask.ProcessToken) {
        try {
            // Any throwable from sleep is only printed, and the list is still reported afterwards.
            Thread.sleep(delay)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        token.onProcessResult(origin, true)
    }

}

/*
 * Extension properties classify a server splash record by its field checks and its begin/end
 * window, and a converter copies it into a SplashConfig. Server dates are in seconds, so each time
 * check first scales them to milliseconds with the private helper before comparing them with the
 * current clock.
 */
package com.duowan.kiwi.ad.splash.entity

import com.duowan.HUYA.MSplash
import com.duowan.HUYA.SlotAd
import com.duowan.ark.util.FP

val MSplash.isValid: Boolean
    get() {
        //一些简单的判断
        if (this.iKeepTime <= 0) {
            return false
        }
        // A zero or negative begin or end date fails validation.
        if (this.lEndDate <= 0 || this.lBeginDate <= 0) {
            return false
        }
        if (this.sResourceUrl.isEmpty() || this.sMd5.isEmpty()) {
            return false
        }
        if (this.iShowType < 0 || this.iShowTimes < 0) {
            return false
        }
        return true
    }
val MSplash.isOutdated: Boolean
    get() {
        return System.currentTimeMillis() > serverSecondToMillSecond(this.lEndDate)
    }
val MSplash.isAvailable: Boolean
    get() {
        val start = serverSecondToMillSecond(this.lBeginDate)
        val end = serverSecondToMillSecond(this.lEndDate)
        // The window is inclusive at both ends: with lBeginDate 100 and lEndDate 200, any time
        // from 100000 through 200000 ms passes.
        return isValid && System.currentTimeMillis() in start..end
    }
// Slot splash (type 6) with ads, currently within its begin/end window
val MSplash.isAvailableSlot: Boolean
    get() {
        val start = serverSecondToMillSecond(this.lBeginDate)
        val end = serverSecondToMillSecond(this.lEndDate)
        return this.iType == 6 && this.tSlotAd != null && !FP.empty(this.tSlotAd.ads) && System.currentTimeMillis() in start..end
    }

val MSplash.isPreloaded: Boolean
    get() {
        // This is true only while the record passes validation and its start is still strictly in
        // the future.
        return isValid && System.currentTimeMillis() < serverSecondToMillSecond(this.lBeginDate)
    }
// Type 5 marks an empty round
val MSplash.isEmptyRound: Boolean
    get() {
        return this.iType == 5
    }

fun MSplash.changeServerDataToFlashConfig(): SplashConfig {
    return SplashConfig(this.iId).apply {
        val originConfig = this@changeServerDataToFlashConfig
        this.endDate = serverSecondToMillSecond(originConfig.lEndDate)
        this.beginDate = serverSecondToMillSecond(originConfig.lBeginDate)
        // Only the value 1 makes the splash skippable; any other value does not.
        this.canSkip = originConfig.iIsSkip == 1
        this.keepTime = originConfig.iKeepTime
        // Null strings become empty, null lists become new lists and a null tSlotAd becomes a
        // default SlotAd, so the config never holds null for these fields.
        this.traceId = originConfig.sTraceId ?: ""
        this.type = originConfig.iType
        this.resourceUrl = originConfig.sResourceUrl ?: ""
        this.resourceMD5 = originConfig.sMd5 ?: ""
        this.showType = originConfig.iShowType
        this.showTimes = originConfig.iShowTimes
        this.clickUrlList = originConfig.vClickUrl ?: ArrayList()
        this.exposeUrlList = originConfig.vExposureUrl ?: ArrayList()
        this.slotAd = originConfig.tSlotAd ?: SlotAd()
    }
}

/**
 * For example, 200 seconds becomes 200000 milliseconds.
 */
private fun serverSecondToMillSecond(serverTime: Long) = serverTime * 1000

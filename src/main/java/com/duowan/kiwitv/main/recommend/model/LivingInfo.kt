package com.duowan.kiwitv.main.recommend.model

/**
 * What the not-living page shows of a presenter.
 */
class LivingInfo {
    var mUid: Long = 0
    var mGameId: Int = 0
    var mName: String? = null
    /** Empty until the presenter's avatar arrives: the avatar view can request no null address. */
    var mAvatar: String? = ""
    var mGameName: String? = null
    var mEndTime: String? = null
    var mSchedule: String? = null
    var mHasVideo: Boolean = false
    var mSubscribed: Boolean = false
}

/*
 * Wraps an optional VideoInfo as a dynamic list item of type 514.
 */
package com.duowan.kiwitv.list.model

import com.duowan.HUYA.VideoInfo
import com.duowan.kiwitv.list.IDynamicItem

class VideoCardItem : IDynamicItem {
    var mData: VideoInfo ?= null

    override fun getItemType(): Int {
        return 514
    }
}

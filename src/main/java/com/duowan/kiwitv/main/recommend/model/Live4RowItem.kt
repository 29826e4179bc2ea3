package com.duowan.kiwitv.main.recommend.model

import com.duowan.HUYA.TVListItem

/**
 * Type 143: up to four recommended live rooms; mIndex is the row's index.
 */
class Live4RowItem(val content_2: List<TVListItem>, val mIndex: Int) : AbstractLineItem<List<TVListItem>>(143, content_2) {
    var mIsLastRow: Boolean = false
}

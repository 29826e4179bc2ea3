/*
 * Row for item type 143 with four live tiles; each child from live_item0 to live_item3 is wrapped
 * in its own LiveViewHolder when the row is built.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.view.View

import com.duowan.annotation.HolderDictionary
import com.duowan.kiwitv.R
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory

@HolderDictionary(dictHostClass = RecommendViewHolderFactory::class, resourceId = R.layout.living_4item_row, type = [143])
class Live4RowItemViewHolder(itemView: View) : RecommendViewHolder(itemView) {
    /**
     * The array index equals the id suffix, so mLiveHolders[2] wraps live_item2, and the size is
     * fixed at four.
     */
    val mLiveHolders =
        arrayOf(
            LiveViewHolder(itemView.findViewById<View>(R.id.live_item0)),
            LiveViewHolder(itemView.findViewById<View>(R.id.live_item1)),
            LiveViewHolder(itemView.findViewById<View>(R.id.live_item2)),
            LiveViewHolder(itemView.findViewById<View>(R.id.live_item3))
        )
}

/*
 * Row for item type 107 that wraps the child views item1 to item4 in LiveViewHolder instances,
 * kept in that order, plus a separate item_more view.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.view.View

import com.duowan.annotation.HolderDictionary
import com.duowan.kiwitv.R
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory

@HolderDictionary(dictHostClass = RecommendViewHolderFactory::class, resourceId = R.layout.common_list_view_item, type = [107])
class CommonViewHolder(itemView: View) : RecommendViewHolder(itemView) {
    /**
     * The list has exactly four entries, and index 0 to 3 matches item1 to item4, so callers
     * indexing it must stay within that range.
     */
    val itemHolders = listOf<LiveViewHolder>(
            LiveViewHolder(itemView.findViewById<View>(R.id.item1)),
            LiveViewHolder(itemView.findViewById<View>(R.id.item2)),
            LiveViewHolder(itemView.findViewById<View>(R.id.item3)),
            LiveViewHolder(itemView.findViewById<View>(R.id.item4)))
    val itemMore: View =
        itemView.findViewById(R.id.item_more)
}

/*
 * Row for item type 101 showing five text slots; init looks up hot_item1 to hot_item5 once and
 * stores them in mArr by position, so binding code can reach each slot by index without further
 * lookups.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.view.View
import android.widget.TextView

import com.duowan.annotation.HolderDictionary
import com.duowan.kiwitv.R
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory

@HolderDictionary(dictHostClass = RecommendViewHolderFactory::class, resourceId = R.layout.hot_league_match_view_item, type = [101])
class HotLeagueMatchViewHolder(view: View) : RecommendViewHolder(view) {
    /**
     * Five slots in the order hot_item1 to hot_item5, read as non-null although the array starts
     * as nulls before init fills it.
     */
    val mArr: Array<TextView> = arrayOfNulls<TextView>(5) as Array<TextView>

    init {
        // Walking the five indices of mArr fills each slot exactly once, in index order.
        for (i in mArr.indices) {
            val tv: TextView?

            when (i) {
                // Each index picks its own id, so the order in mArr follows the id number rather
                // than the layout position: i = 2 stores hot_item3 and i = 4 stores hot_item5.
                0 -> tv = itemView.findViewById(R.id.hot_item1)
                1 -> tv = itemView.findViewById(R.id.hot_item2)
                2 -> tv = itemView.findViewById(R.id.hot_item3)
                3 -> tv = itemView.findViewById(R.id.hot_item4)
                4 -> tv = itemView.findViewById(R.id.hot_item5)
                else -> tv = itemView.findViewById(R.id.hot_item1)
            }

            mArr[i] = tv
        }
    }
}

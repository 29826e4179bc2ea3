/*
 * Row for item type 108 holding four match entries; init finds match_item1 to match_item4 and
 * wraps each one in a MatchConditionItemHolder, so all per-entry lookups happen once, when the row
 * is created.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.view.View

import com.duowan.annotation.HolderDictionary
import com.duowan.kiwitv.R
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory

@HolderDictionary(dictHostClass = RecommendViewHolderFactory::class, resourceId = R.layout.match_condition_view_item, type = [108])
class MatchConditionViewHolder(itemView: View) : RecommendViewHolder(itemView) {
    /**
     * Four slots, all filled in init before the constructor returns, so they are read as
     * non-null although the array starts as nulls.
     */
    val mArr: Array<MatchConditionItemHolder> = arrayOfNulls<MatchConditionItemHolder>(4) as Array<MatchConditionItemHolder>

    init {
        for (i in mArr.indices) {
            val conditionItem: View

            when(i) {
                // Index i maps to match_item(i + 1), so mArr[0] wraps match_item1 and mArr[3]
                // wraps match_item4.
                0 -> conditionItem = itemView.findViewById<View>(R.id.match_item1)
                1 -> conditionItem = itemView.findViewById<View>(R.id.match_item2)
                2 -> conditionItem = itemView.findViewById<View>(R.id.match_item3)
                3 -> conditionItem = itemView.findViewById<View>(R.id.match_item4)
                else -> conditionItem = itemView.findViewById<View>(R.id.match_item1)
            }

            // Building the item holder here runs its ten lookups and casts against this child
            // view, so a broken child layout fails while this row is being constructed.
            mArr[i] = MatchConditionItemHolder(conditionItem)
        }
    }
}

/*
 * Declares, through its HolderDictionary annotation, a recommendation row holder for type 111,
 * with RecommendViewHolderFactory as the dictionary host and topic_list_view_item as the layout.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.view.View

import com.duowan.annotation.HolderDictionary
import com.duowan.kiwitv.R
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory
import com.duowan.kiwitv.main.recommend.strategy.TopicBindStrategy

@HolderDictionary(type = [111], dictHostClass = RecommendViewHolderFactory::class, resourceId = R.layout.topic_list_view_item)
class TopicViewHolder(itemView: View) : RecommendViewHolder(itemView) {
    /**
     * Wraps the four topic slots in fixed order, index 0 to 3 matching topic_item1 to topic_item4;
     * built once per holder and reused when recycled.
     */
    val itemHolders = listOf(
            TopicBindStrategy.TopicHolder(itemView.findViewById(R.id.topic_item1)),
            TopicBindStrategy.TopicHolder(itemView.findViewById(R.id.topic_item2)),
            TopicBindStrategy.TopicHolder(itemView.findViewById(R.id.topic_item3)),
            TopicBindStrategy.TopicHolder(itemView.findViewById(R.id.topic_item4))
    )
}

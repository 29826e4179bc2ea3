/*
 * Maps item type 110 to the blank_view_item layout under RecommendViewHolderFactory; the holder
 * adds no fields or behavior.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.view.View

import com.duowan.annotation.HolderDictionary
import com.duowan.kiwitv.R
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory

@HolderDictionary(dictHostClass = RecommendViewHolderFactory::class, resourceId = R.layout.blank_view_item, type = [110])
class BlankHolder(itemView: View) : RecommendViewHolder(itemView)

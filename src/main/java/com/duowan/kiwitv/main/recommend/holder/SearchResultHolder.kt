/*
 * Holds a search result text view plus four flags that record which corner and nickname areas have
 * been filled; resetCorners clears all four flags.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.duowan.kiwitv.R

class SearchResultHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var mResultTv: TextView = itemView.findViewById(R.id.search_result_tv)
    var mLeftFirstFilled = false
    var mLeftSecondFilled = false
    var mRightTopFilled = false
    var mNicknameFilled = false

    /**
     * Sets all four flags back to false, the same values a new holder starts with.
     */
    fun resetCorners() {
        mLeftFirstFilled = false
        mLeftSecondFilled = false
        mRightTopFilled = false
        mNicknameFilled = false
    }
}

/*
 * Plain view wrapper, not a RecyclerView holder, for one match entry: a first-style block with
 * title, subtitle and score, a profile block with two team covers and names, and a state label.
 * MatchConditionViewHolder builds four of these from its match_item children.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.duowan.base.widget.TvCoverImageView
import com.duowan.kiwitv.R

/**
 * Each lookup searches only inside mView, so the four entries can share ids without clashing; each
 * as cast throws at construction if an id is missing or has another widget type.
 */
class MatchConditionItemHolder(val mView: View) {
    val mFirstStyle =
        mView.findViewById<View>(R.id.match_condition_1_ll) as LinearLayout

    val mFirstTitle =
        mView.findViewById<View>(R.id.match_condition_1_title) as TextView

    val mFirstSubTitle =
        mView.findViewById<View>(R.id.match_condition_1_subtitle) as TextView

    val mFirstScore =
        mView.findViewById<View>(R.id.match_condition_1_score) as TextView

    val mProfileLayout =
        mView.findViewById<View>(R.id.match_condition_profile_rl) as RelativeLayout

    val mProfileFirstImage =
        mView.findViewById<View>(R.id.match_cover_first_iv) as TvCoverImageView

    val mProfileFirstTeam =
        mView.findViewById<View>(R.id.match_cover_first_tv) as TextView

    val mProfileSecondImage =
        mView.findViewById<View>(R.id.match_cover_second_iv) as TvCoverImageView

    val mProfileSecondTeam =
        mView.findViewById<View>(R.id.match_cover_second_tv) as TextView

    val mStateInfor =
        mView.findViewById<View>(R.id.match_condition_state_tv) as TextView
}

/*
 * Holds the views of one watched-room card in the main history list. The views are looked up once,
 * when the holder is built. The focus-only sub layout sits behind a ViewStub and is inflated on
 * demand. The four corner flags let a bind mark which labels got content: resetCorners clears
 * them, the binder sets them, and updateCorners turns them into visibility.
 */
package com.duowan.kiwitv.main.recommend.holder.mainhistory

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewStub
import android.widget.RelativeLayout
import android.widget.TextView

import com.duowan.base.widget.TvCoverImageView
import com.duowan.kiwitv.R
import com.duowan.kiwitv.view.CornerMarkView

/**
 * A watched live room in the main history list; the sub layout (shown on focus) is inflated on
 * first use.
 */
class MainHistoryLivingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Every view below is found once at construction, so the item layout must contain each of
     * these ids.
     */
    var mCoverImage: TvCoverImageView = itemView.findViewById<TvCoverImageView>(R.id.live_cover_iv)
    var mLeftFirstCorner: CornerMarkView = itemView.findViewById<CornerMarkView>(R.id.left_top_corner1)
    var mLeftSecondCorner: CornerMarkView = itemView.findViewById<CornerMarkView>(R.id.left_top_corner2)
    var mRightTopCorner: CornerMarkView = itemView.findViewById<CornerMarkView>(R.id.right_top_corner)
    var mNickname: TextView = itemView.findViewById<TextView>(R.id.nickname_corner)
    var mTitle: TextView = itemView.findViewById<TextView>(R.id.live_desc_tv)
    var mAttendLayout: View = itemView.findViewById<View>(R.id.attendee_layout)
    var mAttendNum: TextView = itemView.findViewById<TextView>(R.id.audience_corner)

    var mSubViewStub: ViewStub = itemView.findViewById<ViewStub>(R.id.live_desc_sub_rl)
    /**
     * Stays null until initViewStubIfNeed has found the inflated layout.
     */
    var mSubLayout: RelativeLayout? = null

    /**
     * These flags survive recycling, so each bind should call resetCorners before setting them.
     */
    var mLeftFirstFilled: Boolean = false
    var mLeftSecondFilled: Boolean = false
    var mRightTopFilled: Boolean = false
    var mNicknameFilled: Boolean = false

    /**
     * Call before touching mSubLayout; it is safe to call on each focus.
     */
    fun initViewStubIfNeed() {
        if (mSubLayout == null) {
            mSubViewStub.inflate()
            // The inflated layout is looked up by the stub's id; once it is found, later calls
            // skip the stub, which can be inflated only once.
            mSubLayout = itemView.findViewById<RelativeLayout>(R.id.live_desc_sub_rl)
        }
    }

    fun resetCorners() {
        mLeftFirstFilled = false
        mLeftSecondFilled = false
        mRightTopFilled = false
        mNicknameFilled = false
    }

    /**
     * A corner whose flag is still false is set to GONE rather than INVISIBLE, so it takes up no
     * space.
     */
    fun updateCorners() {
        mLeftFirstCorner.visibility = if (mLeftFirstFilled) View.VISIBLE else View.GONE
        mLeftSecondCorner.visibility = if (mLeftSecondFilled) View.VISIBLE else View.GONE
        mRightTopCorner.visibility = if (mRightTopFilled) View.VISIBLE else View.GONE
        mNickname.visibility = if (mNicknameFilled) View.VISIBLE else View.GONE
    }
}

/*
 * Holds the views of one live subscribed-channel list cell, including a secondary description
 * block that is inflated only on demand. Binding code clears the Filled flags with resetCorners,
 * sets the ones that apply, then calls updateCorners to turn each flag into VISIBLE or GONE.
 * initViewStubIfNeed copies the main nickname and title into the secondary block, so it belongs
 * after those are bound.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.duowan.base.widget.TvAvatarImageView
import com.duowan.base.widget.TvCoverImageView
import com.duowan.kiwitv.R
import com.duowan.kiwitv.view.CornerMarkView

class SubscribeLivingHolder (itemView:View):RecyclerView.ViewHolder(itemView) {
    var mCoverLayout: FrameLayout = itemView.findViewById<FrameLayout>(R.id.live_cover_fl)
    var mCoverImage: TvCoverImageView =  itemView.findViewById<TvCoverImageView>(R.id.live_cover_iv)
    var mLeftFirstCorner: CornerMarkView =  itemView.findViewById<CornerMarkView>(R.id.left_top_corner1)
    var mLeftSecondCorner: CornerMarkView = itemView.findViewById<CornerMarkView>(R.id.left_top_corner2)
    var mRightTopCorner: CornerMarkView = itemView.findViewById<CornerMarkView>(R.id.right_top_corner)
    var mAvatarLayout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.avatar_rl)
    var mAvatarImage: TvAvatarImageView = itemView.findViewById<TvAvatarImageView>(R.id.avatar_sdv)
    var mNickname: TextView = itemView.findViewById<TextView>(R.id.nickname_corner)
    var mTitle: TextView = itemView.findViewById<TextView>(R.id.live_desc_tv)

    /**
     * Stub for the secondary description block; its views stay null until initViewStubIfNeed
     * inflates it.
     */
    var mSubViewStub: ViewStub = itemView.findViewById<ViewStub>(R.id.live_desc_sub_rl)
    var mSubLayout:RelativeLayout? = null
    var mSubAvatarLayout:RelativeLayout? = null
    var mSubAvatarImage:TvAvatarImageView? = null
    var mSubNickname: TextView? = null
    var mSubTitle: TextView? = null

    /**
     * Per-bind flags; a recycled holder keeps the previous item's values until resetCorners clears
     * them.
     */
    var mLeftFirstFilled:Boolean = false
    var mLeftSecondFilled:Boolean = false
    var mRightTopFilled:Boolean = false
    var mNicknameFilled:Boolean = false

    fun initViewStubIfNeed() {
        // A ViewStub can be inflated only once, so a non-null mSubLayout means this already
        // happened; later calls skip inflation but still refresh the copied values.
        if (mSubLayout == null) {
            mSubViewStub.inflate()
        }

        mSubLayout = itemView.findViewById<RelativeLayout>(R.id.live_desc_sub_rl)
        mSubAvatarLayout = itemView.findViewById<RelativeLayout>(R.id.avatar_sub_rl)
        mSubAvatarImage = itemView.findViewById<TvAvatarImageView>(R.id.avatar_sub_sdv)
        mSubNickname = itemView.findViewById<TextView>(R.id.nickname_sub_corner)
        // Copies the current text and visibility, so later text changes to mNickname are not
        // mirrored until the next call.
        mSubNickname!!.text = mNickname.text
        mSubNickname!!.visibility = mNickname.visibility
        mSubTitle = itemView.findViewById<TextView>(R.id.live_desc_sub_tv)
        mSubTitle!!.text = mTitle.text

    }

    fun resetCorners(){
        mLeftFirstFilled = false
        mLeftSecondFilled = false
        mRightTopFilled = false
        mNicknameFilled = false
    }
    fun updateCorners(){
        mLeftFirstCorner.setVisibility(if (mLeftFirstFilled) View.VISIBLE else View.GONE)
        mLeftSecondCorner.setVisibility(if (mLeftSecondFilled) View.VISIBLE else View.GONE)
        mRightTopCorner.setVisibility(if (mRightTopFilled) View.VISIBLE else View.GONE)

        mNickname.setVisibility(if (mNicknameFilled) View.VISIBLE else View.GONE)
        // Null-safe because the secondary nickname exists only after the stub has been inflated.
        mSubNickname?.setVisibility(if (mNicknameFilled) View.VISIBLE else View.GONE)
    }
}

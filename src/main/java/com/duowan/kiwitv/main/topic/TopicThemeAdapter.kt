/*
 * List adapter for the row of topic themes that marks one row as selected and one as playing. Each
 * position setter notifies the old and the new row, so both rebind and handleItem redraws their
 * state. selectTheme and playTheme turn a theme id into a position. Focus changes on a row are
 * reported to mOnThemeChangeListener.
 */
package com.duowan.kiwitv.main.topic

import android.content.Context
import android.view.View
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.duowan.HUYA.TVRecTheme
import com.duowan.ark.util.FP
import com.duowan.base.utils.AnimUtils
import com.duowan.base.widget.TvRecyclerAdapter
import com.duowan.kiwitv.R

class TopicThemeAdapter(context: Context) : TvRecyclerAdapter<TVRecTheme>(context) {

    /**
     * Setting the same value does nothing; otherwise both the old and the new row are redrawn.
     */
    var mSelectedPosition = 0
        set(position) {
            if (field != position) {
                notifyItemChanged(field)
                notifyItemChanged(position)
                field = position
            }
        }
    /**
     * -1 means no theme is playing.
     */
    var mPlayingPosition = -1
        set(position) {
            if (field != position) {
                notifyItemChanged(field)
                notifyItemChanged(position)
                field = position
            }
        }
    /**
     * Default listener that does nothing, so callers need not set one.
     */
    var mOnThemeChangeListener: OnThemeChangeListener = object : OnThemeChangeListener {
        override fun focusedTheme(theme: TVRecTheme) {
        }
    }

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.topic_name_item
    }

    override fun handleItem(viewType: Int, position: Int, item: TVRecTheme, holder: ViewHolder) {
        val nameTV = holder.get(R.id.plate_name_tv, TextView::class.java)
        nameTV.text = item.sTitle
        holder.itemView.isSelected = position == mSelectedPosition
        // The listener captures this bind's position and item, so it is set again on every bind.
        holder.itemView.setOnFocusChangeListener { v, hasFocus ->
            if (position == mPlayingPosition) {
                showPlaying(hasFocus, holder)
            }
            if (position != mSelectedPosition) {
                // Only focus on a row other than the selected one reports a theme change.
                mOnThemeChangeListener.focusedTheme(item)
            }
            AnimUtils.customScaleView(v, if (hasFocus) 1.03f else 1f, null)
        }
        if (position == mPlayingPosition) {
            //当前播放
            holder.get<View>(R.id.living_iv).visibility = View.VISIBLE
            showPlaying(holder.itemView.hasFocus(), holder)
        } else {
            holder.get<View>(R.id.living_iv).visibility = View.INVISIBLE
            holder.get(R.id.living_iv, LottieAnimationView::class.java).cancelAnimation()
        }
    }

    private fun showPlaying(hasFocus: Boolean, holder: ViewHolder) {
        // The focused playing row uses a different animation asset from the unfocused one.
        if (hasFocus) {
            holder.get(R.id.living_iv, LottieAnimationView::class.java).setAnimation("history_living.json")
            holder.get(R.id.living_iv, LottieAnimationView::class.java).playAnimation()
        } else {
            holder.get(R.id.living_iv, LottieAnimationView::class.java).setAnimation("living.json")
            holder.get(R.id.living_iv, LottieAnimationView::class.java).playAnimation()
        }
    }

    fun getSelectedItem(): TVRecTheme? {
        // Returns null when the selection is past the end, for example before any items are set.
        if (mItems.size <= mSelectedPosition) {
            return null
        } else {
            return mItems[mSelectedPosition]
        }

    }

    override fun setItems(data: MutableList<TVRecTheme>?) {
        super.setItems(data)
        // Clamps the selection to the new list: with the selection at 5 and 3 new items, it
        // becomes 2. An empty or null list leaves it as it was.
        if (!FP.empty(data)) {
            if (data!!.size <= mSelectedPosition) {
                mSelectedPosition = data.size - 1
            }
        }
    }

    fun selectTheme(sId: String) {
        val totalCount = mItems.size - 1
        // Linear search for the first row with this id; an unknown id or an empty list leaves the
        // selection unchanged.
        for (i in 0..totalCount) {
            if (mItems[i].sId == sId) {
                mSelectedPosition = i
                break
            }
        }
    }

    fun playTheme(playThemeId: String) {
        val totalCount = mItems.size - 1
        // Same search as selectTheme, but it moves the playing mark.
        for (i in 0..totalCount) {
            if (mItems[i].sId == playThemeId) {
                mPlayingPosition = i
                break
            }
        }
    }
}

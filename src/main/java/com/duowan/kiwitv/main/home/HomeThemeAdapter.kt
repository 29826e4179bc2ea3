/*
 * Binds TVRecTheme entries into focusable TV rows, marking one row as selected by index and one as
 * playing by title. Setting mSelectedPosition refreshes the old and new rows. Setting
 * mPlayThemeTitle rebinds every row. handleItem shows the Lottie indicator only on the row whose
 * sTitle matches the playing title. Its focus listener swaps that indicator's animation through
 * showPlaying, records the focus position and reports to mOnThemeChangeListener. setItems keeps
 * the selection inside a shorter new list.
 */
package com.duowan.kiwitv.main.home

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.duowan.HUYA.TVRecTheme
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.FP
import com.duowan.base.widget.TvRecyclerAdapter
import com.duowan.kiwitv.R

class HomeThemeAdapter(context: Activity) : TvRecyclerAdapter<TVRecTheme>(context) {

    var mLastFocusPosition: Int = 0
    // position of the selected theme, -1 when nothing is selected
    var mSelectedPosition: Int = -1
        set(position) {
            // Both rows are refreshed so that handleItem, which compares each position against
            // mSelectedPosition, clears the old row's selected state and sets the new one.
            if (field != position) {
                notifyItemChanged(field)
                notifyItemChanged(position)
                field = position
            }
        }

    var mPlayThemeTitle: String = ""
        set(value) {
            // Any row's indicator may depend on the title, so every row is rebound rather than
            // one.
            if (value != field) {
                field = value
                notifyDataSetChanged()
            }
        }

    /**
     * A no-op default lets the focus listener call it without a null check.
     */
    var mOnThemeChangeListener: OnThemeChangeListener = object : OnThemeChangeListener {
        override fun focusedTheme(position: Int, theme: TVRecTheme) {
        }
    }
    override fun getItemLayout(viewType: Int): Int {
        return R.layout.home_theme_item
    }

    private fun showPlaying(hasFocus: Boolean, holder: ViewHolder) {
        // Any earlier swap that is still queued is cancelled first, so only the latest focus state
        // picks the animation.
        BaseApp.removeRunOnMainThread(mChangeLoadingTask)
        mChangeLoadingTask = Runnable {
            // A focused playing row shows "history_living.json", and an unfocused one shows
            // "living.json".
            if (hasFocus) {
                holder.get(R.id.selected_iv, LottieAnimationView::class.java).setAnimation("history_living.json")
                holder.get(R.id.selected_iv, LottieAnimationView::class.java).playAnimation()
            } else {
                holder.get(R.id.selected_iv, LottieAnimationView::class.java).setAnimation("living.json")
                holder.get(R.id.selected_iv, LottieAnimationView::class.java).playAnimation()
            }
        }
        BaseApp.runOnMainThread(mChangeLoadingTask)
    }

    override fun handleItem(viewType: Int, position: Int, item: TVRecTheme, holder: TvRecyclerAdapter.ViewHolder) {
        holder.get(R.id.plate_name_tv, TextView::class.java).text = item.sTitle
        holder.itemView.isSelected = position == mSelectedPosition
        // The listener captures this bind's item and position; it stores the bind-time position
        // but reports holder.adapterPosition.
        holder.itemView.setOnFocusChangeListener { _, hasFocus ->
            if (item.sTitle == mPlayThemeTitle) {
                showPlaying(hasFocus, holder)
            }
            mLastFocusPosition = position
            mOnThemeChangeListener.focusedTheme(holder.adapterPosition, item)
        }
        // On the playing row the indicator is shown and started, then showPlaying picks the
        // variant from the row's current focus; on other rows it is hidden and stopped.
        if (item.sTitle == mPlayThemeTitle) {
            holder.get<View>(R.id.selected_iv).visibility = View.VISIBLE
            holder.get<LottieAnimationView>(R.id.selected_iv).playAnimation()
            showPlaying(holder.itemView.hasFocus(), holder)
        } else {
            holder.get<View>(R.id.selected_iv).visibility = View.GONE
            holder.get<LottieAnimationView>(R.id.selected_iv).cancelAnimation()
        }
    }

    // pending task that switches the playing animation of the current theme
    var mChangeLoadingTask: Runnable = Runnable {

    }

    fun getSelectedItem(): TVRecTheme? {
        // Returns null for -1 or for an index past the end of the list.
        return if (mSelectedPosition >= 0 && mSelectedPosition < mItems.size) mItems[mSelectedPosition] else null
    }

    override fun setItems(data: List<TVRecTheme>?) {
        super.setItems(data)
        if (!FP.empty(data)) {
            // For example, with selection 5 and a new list of 3 items, the selection becomes 2; a
            // null or empty list leaves it unchanged.
            if (data!!.size <= mSelectedPosition) {
                mSelectedPosition = data.size - 1
            }
        }
    }

    fun selectTheme(theme: TVRecTheme) {
        // indexOf gives -1 for a theme not in the list, which clears the selection through the
        // setter.
        mSelectedPosition = mItems.indexOf(theme)
    }
}

/*
 * Binds TVListItem entries into topic cells that show a cover, a title and an optional corner-mark
 * label. The item equal to mSelectItem is drawn as selected with a playing Lottie animation. Every
 * other cell has its selection cleared and the animation hidden. Because holders are reused, both
 * branches must run to clear state left by an earlier item. Focused cells scale up slightly.
 */
package com.duowan.kiwitv.main.topic

import android.content.Context
import android.view.View
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.duowan.HUYA.CornerMark
import com.duowan.HUYA.TVListItem
import com.duowan.ark.util.FP
import com.duowan.base.utils.AnimUtils
import com.duowan.base.widget.TvCoverImageView
import com.duowan.base.widget.TvRecyclerAdapter
import com.duowan.kiwitv.R

class TopicCellAdapter(context: Context) : TvRecyclerAdapter<TVListItem>(context) {

    /**
     * handleItem compares items with this using == (equals), so a change shows only when cells are
     * bound again.
     */
    var mSelectItem: TVListItem? = null

    override fun getItemLayout(viewType: Int): Int {
        return R.layout.topic_cell_item
    }

    override fun handleItem(viewType: Int, position: Int, item: TVListItem, holder: ViewHolder) {

        holder.get<TvCoverImageView>(R.id.video_cover_iv).display(item.sCoverUrl)
        holder.get<TextView>(R.id.video_desc_tv).text = item.sTitle

        val vCornerMarks = item.vCornerMarks as Collection<CornerMark>
        // Only the first corner mark's text is shown; with no marks, the label is hidden.
        if(FP.empty(vCornerMarks)) {
            holder.get<View>(R.id.video_duration_tv).visibility = View.GONE
        } else {
            holder.get<View>(R.id.video_duration_tv).visibility = View.VISIBLE
            holder.get(R.id.video_duration_tv, TextView::class.java).text = item.vCornerMarks[0].sText
        }

        if(item == mSelectItem) {
            holder.get<View>(R.id.live_cover_fg).isSelected = true
            holder.get<View>(R.id.video_desc_tv).isSelected = true
            startAnim(holder)
        } else {
            holder.get<View>(R.id.live_cover_fg).isSelected = false
            holder.get<View>(R.id.video_desc_tv).isSelected = false
            stopAnim(holder)
        }

        // Gaining focus scales the cell to 1.03, and losing focus returns it to 1.0.
        holder.itemView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            AnimUtils.customScaleView(v, if (hasFocus) 1.03f else 1.0f, null)
        }
    }

    private fun startAnim(holder:ViewHolder) {
        holder.get<View>(R.id.plate_living_iv).visibility = View.VISIBLE
        holder.get<LottieAnimationView>(R.id.plate_living_iv).apply {
            playAnimation()
        }
    }

    private fun stopAnim(holder:ViewHolder) {
        holder.get<View>(R.id.plate_living_iv).visibility = View.GONE
        holder.get<LottieAnimationView>(R.id.plate_living_iv).apply {
            cancelAnimation()
        }
    }
}

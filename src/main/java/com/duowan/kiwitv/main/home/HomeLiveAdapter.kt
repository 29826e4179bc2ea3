/*
 * Binds TVListItem cells for the home live list, with a special "more" cell allowed only in the
 * last position. The selected item, matched by sAction, is drawn as selected with a playing Lottie
 * animation. Changing mSelectItem rebinds both the old and the new row. Focus listeners record the
 * last focused cell and its item, which shakeIfNeed reads to shake the last cell when focus is
 * pushed down.
 */
package com.duowan.kiwitv.main.home

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.duowan.HUYA.GameFixInfo
import com.duowan.HUYA.TVListItem
import com.duowan.ark.util.DecimalUtils
import com.duowan.base.utils.AnimUtils
import com.duowan.base.utils.NumberUtil
import com.duowan.base.widget.TvCoverImageView
import com.duowan.base.widget.TvRecyclerAdapter
import com.duowan.base.widget.TvToast
import com.duowan.biz.commondata.api.IDataModule
import com.duowan.biz.report.huya.Report
import com.duowan.kiwitv.R
import com.duowan.kiwitv.utils.ActivityNavigation
import com.duowan.module.ServiceRepository

import java.lang.ref.WeakReference

open class HomeLiveAdapter(context: Context) : TvRecyclerAdapter<TVListItem>(context) {
    /**
     * A weak reference, so a recycled or detached cell can still be collected; get() may return
     * null.
     */
    var mLastFocusedView = WeakReference<View>(null)

    var mSelectItem: TVListItem? = null
        set(value) {
            // Items are compared by sAction, not identity, so reselecting the same action does
            // nothing.
            if (field != null && field!!.sAction == value?.sAction) {
                return
            }
            // The old and new rows are both marked changed. RecyclerView rebinds them on a later
            // layout pass, after field is assigned, so handleItem sees the new selection.
            refreshState(field)
            refreshState(value)
            field = value
        }


    fun refreshState(targetItem: TVListItem?) {
        if (targetItem == null) return

        // Every row sharing the sAction is refreshed, so duplicates stay in step.
        mItems.forEachIndexed { index, item ->
            if (item != null && item.sAction == targetItem.sAction) {
                notifyItemChanged(index)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Type 201 (the "more" cell) is used only when the last item has iViewType -1. An item
        // with -1 anywhere else is bound as a normal cell (200).
        return if (getItems().size - 1 == position && getItems()[position].iViewType == -1) {
            201
        } else {
            200
        }
    }

    override fun getItemLayout(viewType: Int): Int {
        return if (viewType == 201) {
            R.layout.home_cell_more_item
        } else {
            R.layout.home_cell_item
        }
    }

    override fun handleItem(viewType: Int, position: Int, item: TVListItem, holder: ViewHolder) {
        if (viewType == 201) {
            holder.itemView.setOnClickListener {
                val gameFixs = ServiceRepository.instance().getService(IDataModule::class.java)!!.getGameFixInfoMapFromMemory()
                // sId is parsed as an int key, and a value that fails to parse falls back to 0.
                val fixInfo: GameFixInfo? =  gameFixs[DecimalUtils.safelyParseInt(item.sId, 0)]
                if (fixInfo == null) {
                    TvToast.text("未找到更多相关直播")
                }
                ActivityNavigation.toCategoryDetail(holder.itemView.context as Activity, fixInfo)
                Report.event("click/home/livelist/more")
            }
            holder.itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    // The tag lets shakeIfNeed compare the focused view with the last item.
                    v.tag = item
                    mLastFocusedView = WeakReference(v)
                }
            }
        } else {
            //display data
            holder.get<TvCoverImageView>(R.id.live_cover_iv)!!.display(item.sCoverUrl)
            holder.get<TextView>(R.id.live_desc_tv)!!.text = item.sTitle
            holder.get<TextView>(R.id.audience_corner, TextView::class.java).text = NumberUtil.getNum(item.iAttendeeCount)
            holder.get<TextView>(R.id.live_presenter)!!.text = item.sNick


            // The selected state and the animation are set on every bind, so a recycled holder
            // never keeps a stale indicator.
            if (mSelectItem != null && mSelectItem!!.sAction == item.sAction) {
                holder.itemView.isSelected = true
                startAnim(holder)
            } else {
                holder.itemView.isSelected = false
                stopAnim(holder)
            }

            holder.itemView.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    v.tag = item
                    mLastFocusedView = WeakReference(v)
                }
            }
        }
    }

    private fun startAnim(holder: ViewHolder) {
        val anim = holder.get<LottieAnimationView>(com.duowan.kiwitv.R.id.plate_living_iv)!!
        holder.get<LottieAnimationView>(R.id.plate_living_iv)!!.playAnimation()
        anim.visibility = View.VISIBLE
    }


    private fun stopAnim(holder: ViewHolder) {
        holder.get<LottieAnimationView>(R.id.plate_living_iv)!!.visibility = View.GONE
        holder.get<LottieAnimationView>(R.id.plate_living_iv)!!.cancelAnimation()
    }

    fun shakeIfNeed() {
        val view = mLastFocusedView.get()
        if (view != null && view.hasFocus()) {
            // Only the last item's cell shakes downward, signalling that focus cannot move
            // further.
            if (mItems.last() == view.tag) {
                AnimUtils.shakeView(view, View.FOCUS_DOWN)
            }
        }
    }

}

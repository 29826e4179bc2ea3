/*
 * Binds one recommend row of up to four live or video cells plus a trailing "more" button to a
 * recycled CommonViewHolder. Each bind first makes every slot visible, then walks slots 0 to 4.
 * Slots with a cell get their UI and a click handler, and surplus slots are hidden, with index 4
 * standing for the more button. A final cell with iViewType -1 becomes the more button and ends
 * the bind.
 */
package com.duowan.kiwitv.main.recommend.strategy

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.duowan.HUYA.GameFixInfo
import com.duowan.HUYA.TVListItem
import com.duowan.ark.util.DecimalUtils
import com.duowan.ark.util.KLog
import com.duowan.base.utils.AnimUtils
import com.duowan.base.widget.TvToast
import com.duowan.biz.commondata.api.IDataModule
import com.duowan.kiwitv.main.loadUI
import com.duowan.kiwitv.main.recommend.holder.CommonViewHolder
import com.duowan.kiwitv.main.recommend.holder.LiveViewHolder
import com.duowan.kiwitv.main.recommend.model.CommonLineItem
import com.duowan.kiwitv.utils.ActivityNavigation
import com.duowan.module.ServiceRepository

class CommonLineBindStrategy : BindStrategy<CommonViewHolder, CommonLineItem>() {
    companion object {
        const val TAG = "CommonLineBindStrategy"
    }

    /**
     * The result is only the visibility and listeners set on holder; the cast of item.content
     * assumes a list of TVListItem.
     */
    override fun bindViewHolder(recyclerView: RecyclerView, holder: CommonViewHolder, position: Int, item: CommonLineItem) {
        val cells = item.content as List<TVListItem>
        val cSize = cells.size
        // Recycled holders keep the GONE states of an earlier row, so everything is restored
        // before the loop hides what this row does not use.
        resetVisible(holder)
        (0..4).forEach { i ->
            when (i) {
                in 0..cSize - 1 -> {
                    val cell = cells[i]
                    // Only the last cell can become the more button; e.g. three cells whose third
                    // has iViewType -1 bind slots 0 and 1, then slot 2 becomes the more button.
                    if (cell == cells.last() && cell.iViewType == -1) {
                        showMoreButton(i, holder)
                        holder.itemMore.setOnClickListener {
                            // The reported position is 1-based across the whole list:
                            // mItemStartIndex 8 and i 2 give 11.
                            item.mOnReportListener?.clickMore(item.entrance, item.mSubType, item.mThemeIndex, item.mItemStartIndex + i + 1, cell)
                            // Sub types 1, 3 and 5 open a category page looked up from in-memory
                            // game info keyed by sId as an int, with key 0 if it does not parse;
                            // every other sub type opens a recommend plate by sId.
                            if (item.mSubType != 3 && item.mSubType != 1 && item.mSubType != 5) {
                                ActivityNavigation.toNewRecommendPlate(it.context as Activity, cell.sId)
                            } else {
                                val gameFixInfo: GameFixInfo? = ServiceRepository.instance().getService(IDataModule::class.java)!!
                                        .gameFixInfoMapFromMemory[DecimalUtils.safelyParseInt(cell.sId, 0)]
                                if (gameFixInfo == null) {
                                    TvToast.text("未找到更多相关直播")
                                }
                                ActivityNavigation.toCategoryDetail(holder.itemView.context as Activity, gameFixInfo)
                            }
                        }
                        // Because forEach is inline, this returns from bindViewHolder itself, not
                        // just the lambda; showMoreButton has already hidden the remaining slots.
                        return
                    }
                    val liveHolder = holder.itemHolders[i] as LiveViewHolder
                    liveHolder.loadUI(cell)
                    liveHolder.itemView.setOnClickListener {
                        item.mOnReportListener?.clickItem(item.entrance, item.mSubType, item.mThemeIndex, item.mItemStartIndex + i + 1, cell)
                        // View type 3 is a video whose sId must parse to a nonzero long; 0, which
                        // is also the parse fallback, is treated as invalid and only reported.
                        if (cell.iViewType == 3) {
                            val vid = DecimalUtils.safelyParseLong(cell.sId, 0L);
                            if (vid == 0L) {
                                TvToast.text("视频id非法")
                                KLog.error(TAG, "[binVideoItem] item:" + item);
                            } else {
                                ActivityNavigation.toVideoRoom(holder.itemView.context as Activity, vid, "视频播放页", "推荐页")
                            }
                        } else if (TextUtils.isEmpty(cell.sAction)) {
                            TvToast.text("直播链接为空")
                        } else {
                            ActivityNavigation.gotoLivingRoom(holder.itemView.context as Activity, cell)
                        }
                    }
                }
                in cSize..4 -> {
                    // hide unused slots and the more button
                    if (i < 4) {
                        val itemView = (holder.itemHolders[i] as LiveViewHolder).itemView
                        itemView.visibility = View.GONE
                    } else {
                        holder.itemMore.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun resetVisible(holder: CommonViewHolder) {
        holder.itemHolders.indices.forEach {
            (holder.itemHolders[it] as LiveViewHolder).itemView.visibility = View.VISIBLE
        }
        holder.itemMore.visibility = View.VISIBLE
    }

    /**
     * Hides the slots from start up to index 3 and shows the more button in their place, scaling
     * it while it has focus.
     */
    private fun showMoreButton(start: Int, holder: CommonViewHolder) {
        val s: Int = start
        var e: Int = 4;
        (s..e - 1).forEach {
            (holder.itemHolders[it] as LiveViewHolder).itemView.visibility = View.GONE
        }
        holder.itemMore.visibility = View.VISIBLE;
        holder.itemMore.setOnFocusChangeListener { v, hasFocus ->
            AnimUtils.scaleView(v, hasFocus)
        }
    }
}

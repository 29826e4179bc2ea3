/*
 * Binds one row of live cards in a multi-row recommend grid, where each row item carries its row
 * index and whether it is the last row. Cards with data get their UI, a click that opens the
 * living room unless it shows the presenter already playing, and a key listener on the last row.
 * Cards without data are hidden.
 */
package com.duowan.kiwitv.main.recommend.strategy

import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import com.duowan.HUYA.TVListItem
import com.duowan.base.utils.AnimUtils
import com.duowan.biz.report.huya.Report
import com.duowan.kiwitv.livingroom.LivingRoomActivity
import com.duowan.kiwitv.livingroom.liveMedia.LivingSession
import com.duowan.kiwitv.main.loadUI
import com.duowan.kiwitv.main.recommend.holder.Live4RowItemViewHolder
import com.duowan.kiwitv.main.recommend.model.Live4RowItem

class Live4RowBindStrategy : BindStrategy<Live4RowItemViewHolder, Live4RowItem>() {

    override fun bindViewHolder(recyclerView: RecyclerView, holder: Live4RowItemViewHolder, position: Int, item: Live4RowItem) {
        val liveItems = item.content_2
        // The holder count sets the number of slots; liveItems may be shorter, which leaves the
        // trailing cards GONE.
        holder.mLiveHolders.forEachIndexed { index, liveViewHolder ->
            if (index < liveItems.size) {
                liveViewHolder.itemView.visibility = View.VISIBLE
                liveViewHolder.loadUI(liveItems.get(index) as TVListItem)
                liveViewHolder.itemView.setOnClickListener {
                    val clickItem = liveItems.get(index) as TVListItem
                    val liveInfo = LivingSession.getInstance().liveInfo;
                    // Clicking the presenter that LivingSession is already playing does nothing,
                    // so that room is not reopened.
                    if (clickItem.lUid != liveInfo.presenterUid) {
                        LivingRoomActivity.handlerUrl(clickItem.sAction, clickItem.lUid)
                        // The reported position assumes four cards per row and is 1-based: mIndex
                        // 2 and index 1 give 10.
                        Report.event("click/notLive/recommend", (item.mIndex * 4 + index + 1).toString())
                    }
                }
                liveViewHolder.itemView.setOnKeyListener { v, keyCode, event ->
                    if (item.mIsLastRow) {
                        // On release, Down always, and Right only on the last filled card, shake
                        // the view as feedback and consume the event.
                        if (event.action == KeyEvent.ACTION_UP) {
                            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                                AnimUtils.shakeView(v, View.FOCUS_DOWN)
                                return@setOnKeyListener true
                            }
                            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && index == item.content_2.size - 1) {
                                AnimUtils.shakeView(v, View.FOCUS_RIGHT)
                                return@setOnKeyListener true
                            }
                        }
                    }
                    return@setOnKeyListener false
                }
            } else {
                liveViewHolder.itemView.visibility = View.GONE
            }
        }
    }
}

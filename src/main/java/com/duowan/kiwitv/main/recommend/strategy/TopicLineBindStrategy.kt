/*
 * Binds one row of topic covers: the content entries from item.start up to, but not including,
 * item.end fill holder.itemHolders from slot 0, after every slot is first hidden. A click rebuilds
 * the whole content list as RecommentTopicInfo objects, records a reference path and an event, and
 * opens the clicked topic with the full list passed alongside.
 */
package com.duowan.kiwitv.main.recommend.strategy

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import com.duowan.HUYA.RecommentTopicInfo
import com.duowan.HUYA.TVListItem
import com.duowan.ark.util.DecimalUtils
import com.duowan.base.utils.AnimUtils
import com.duowan.biz.report.huya.Report
import com.duowan.biz.report.huya.ReportRef
import com.duowan.kiwitv.main.recommend.holder.TopicViewHolder
import com.duowan.kiwitv.main.recommend.model.TopicLineItem
import com.duowan.kiwitv.utils.ActivityNavigation

class TopicLineBindStrategy : BindStrategy<TopicViewHolder, TopicLineItem>() {

    override fun bindViewHolder(recyclerView: RecyclerView?, holder: TopicViewHolder, position: Int, item: TopicLineItem) {
        // Hiding every slot first keeps slots left over from a longer earlier row from staying
        // visible.
        resetVisible(holder)
        var start = item.start
        var end = item.end
        var index = 0
        // With start 3 and end 6, slots 0 to 2 show content entries 3 to 5; end minus start must
        // not exceed the number of item holders.
        while (start < end) {
            var viewHolder = holder.itemHolders[index]
            viewHolder.itemView.visibility = View.VISIBLE
            viewHolder.mCover.display((item.content.get(start) as TVListItem).sCoverUrl)
            viewHolder.itemView.onFocusChangeListener = AnimUtils.DEFAULT_ON_FOCUS_CHANGE_LISTENER
            // Index of this topic within the item's content
            val itemIndex = start
            viewHolder.itemView.setOnClickListener(object: View.OnClickListener {
                override fun onClick(it: View) {
                    val topList = ArrayList<RecommentTopicInfo>()
                    // The loop variable shadows the row item, so below the loop item.currentIndex
                    // refers to the TopicLineItem again.
                    for (item in item.content as List<TVListItem>) {
                        var topic = RecommentTopicInfo()
                        // A non-numeric sId becomes topic id 0 rather than failing.
                        topic.iTopicId = DecimalUtils.safelyParseInt(item.sId, 0)
                        topic.sImage = item.sCoverUrl
                        topic.sTitle = item.sTitle
                        topic.sActionUrl = item.sAction
                        topList.add(topic)
                    }
                    // The reference path uses the 1-based position of the topic within the
                    // content.
                    ReportRef.getInstance().setRef("首页/推荐/爆款专题/${itemIndex + 1}")
                    // Because topList mirrors content in order, itemIndex picks the clicked topic;
                    // the holder's context must be an Activity.
                    ActivityNavigation.toRecommendPlate(holder.itemView.context as Activity, topList[itemIndex], topList)
                    Report.event("Click/Home/Recommend/${item.currentIndex}", itemIndex.toString())
                }
            })
            start++
            index++
        }
    }

    private fun resetVisible(hodler: TopicViewHolder) {
        for (i in 0 until hodler.itemHolders.size) {
            hodler.itemHolders[i].itemView.visibility = View.GONE
        }
    }

    companion object {
        const val TAG = "TopicLineBindStrategy"
    }
}

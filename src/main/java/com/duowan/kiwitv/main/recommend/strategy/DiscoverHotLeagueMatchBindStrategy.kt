/*
 * Binds a row of up to five hot league match labels, each of which opens that match's live room
 * when clicked. The six background drawables are shuffled once when the strategy is created. Every
 * bind by the same instance then colors slots in that shuffled order by index, while a new
 * instance gets a new order.
 */
package com.duowan.kiwitv.main.recommend.strategy

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.duowan.HUYA.DiscoverHotLeagueMatch
import com.duowan.base.utils.AnimUtils
import com.duowan.biz.report.huya.Report
import com.duowan.kiwitv.R
import com.duowan.kiwitv.main.recommend.holder.HotLeagueMatchViewHolder
import com.duowan.kiwitv.main.recommend.model.DiscoverHotLeagueMatchItem
import com.duowan.kiwitv.utils.ActivityNavigation
import java.util.ArrayList
import java.util.Random

class DiscoverHotLeagueMatchBindStrategy : BindStrategy<HotLeagueMatchViewHolder, DiscoverHotLeagueMatchItem>() {
    /**
     * Shared by the init shuffle and by the placeholder names for matches without a name.
     */
    val ran: Random = Random()
    val mArr: Array<Int> = arrayOf(
            R.drawable.hot_pink,
            R.drawable.hot_blue,
            R.drawable.hot_orange,
            R.drawable.hot_green,
            R.drawable.hot_purple,
            R.drawable.hot_yellow
    )

    init {
        // shuffle the background colors
        for (i in mArr.size - 1 downTo 1) {
            val right = ran.nextInt(20) % (i + 1)
            swap(i, right)
        }
    }

    fun swap(left: Int, right: Int) {
        val temp = mArr[right]
        mArr[right] = mArr[left]
        mArr[left] = temp
    }

    override fun bindViewHolder(recyclerView: RecyclerView?, holder: HotLeagueMatchViewHolder, position: Int, item: DiscoverHotLeagueMatchItem) {
        val content = item.content as ArrayList<DiscoverHotLeagueMatch>
        // All five labels start invisible, so labels recycled from a longer earlier list do not
        // linger.
        for (i in 0..5 - 1) {
            holder.mArr[i].visibility = View.INVISIBLE
        }
        (0 until minOf(content.size, 5)).forEach {
                val v: TextView = holder.mArr[it]
                val current = content[it]
                v.visibility = View.VISIBLE
                var name = content[it].name
                if (name == null || name == "") {
                    // This placeholder is display text only; the click report below still sends
                    // the original name.
                    name = "未知" + ran.nextInt()
                }
                v.text = name
                v.setBackgroundResource(mArr[it])
                v.setOnFocusChangeListener { v, hasFocus ->
                    AnimUtils.scaleView(v, hasFocus)
                }
                v.setOnClickListener {
                    Report.event("Click/EventLive/TopEvent", current.name)
                    // Navigation uses the live_uid of the match captured for this slot.
                    ActivityNavigation.toLiveRoom(current.live_uid)
                }
        }
    }
}

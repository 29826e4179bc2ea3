/*
 * Binds one match-schedule card of up to four slots from a map of schedule lists: the lists are
 * flattened, bucketed by iType and start time, each bucket is sorted by start_time, and the first
 * four results fill holder.mArr in that order. Each shown slot gets a click action chosen by
 * iType, a score-or-time line, team avatars when both team ids are set, and a state label with its
 * background. getRealType separately classifies one schedule into TYPE_ONE or TYPE_TWO from its
 * team ids and iType.
 */
package com.duowan.kiwitv.main.recommend.strategy

import android.support.v7.widget.RecyclerView
import android.view.View
import com.duowan.HUYA.DiscoverGameSchedule
import com.duowan.base.utils.AnimUtils
import com.duowan.base.widget.TvToast
import com.duowan.biz.report.huya.Report
import com.duowan.kiwitv.R
import com.duowan.kiwitv.main.recommend.holder.MatchConditionViewHolder
import com.duowan.kiwitv.main.recommend.model.MatchConditionItem
import com.duowan.kiwitv.utils.ActivityNavigation
import java.text.SimpleDateFormat
import java.util.Date

class MatchConditionBindStrategy: BindStrategy<MatchConditionViewHolder, MatchConditionItem>() {



    override fun bindViewHolder(recyclerView: RecyclerView?, holder: MatchConditionViewHolder, position: Int, item: MatchConditionItem) {
        val activeSchedule = item.content
        val mapList: Map<String, ArrayList<DiscoverGameSchedule>>? = activeSchedule.mapDiscoverGameSchedule
        // When the map is null nothing is touched, so the holder keeps whatever a previous binding
        // left in it.
        mapList?.run {
            // Links focus between slots 1 and 2 directly; together with the 0..3 loop below this
            // needs mArr to hold at least four slots.
            holder.mArr[1].mView.nextFocusRightId = R.id.match_item3
            holder.mArr[2].mView.nextFocusLeftId = R.id.match_item2
            for (i in 0 until holder.mArr.size) {
                holder.mArr[i].mView.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        v.bringToFront()
                    }
                    AnimUtils.scaleView(v, hasFocus)
                }
            }
            val all = mutableListOf<DiscoverGameSchedule>()
            for ((_, b) in entries) {
                for (d in b) {
                    all.add(d)
                }
            }
            val running: MutableList<DiscoverGameSchedule> = mutableListOf<DiscoverGameSchedule>()
            val hadStart: MutableList<DiscoverGameSchedule> = mutableListOf<DiscoverGameSchedule>()
            val forwardBook: MutableList<DiscoverGameSchedule> = mutableListOf<DiscoverGameSchedule>()
            val history: MutableList<DiscoverGameSchedule> = mutableListOf<DiscoverGameSchedule>()
            // Taken once so every schedule is compared with the same instant; start_time is in
            // seconds, hence the multiply by 1000.
            val now = System.currentTimeMillis()
            // Explicit types win over time: a TYPE_END schedule goes to history even if its start
            // is in the future, while any other type (for example TYPE_BOOK) with a start already
            // past also lands in history.
            for (d in all) {
                if (d.iType == TYPE_RUNNING) {
                    running.add(d)
                } else if (d.iType == TYPE_HISTORY) {
                    hadStart.add(d)
                } else if (d.iType == TYPE_END) {
                    history.add(d)
                } else if (now < d.start_time * 1000) {
                    forwardBook.add(d)
                } else {
                    history.add(d)
                }
            }

            // Reuses the flattened list as the display order: running, then replays, then
            // upcoming, then history, each ascending by start_time.
            all.run {
                clear()
                addAll(running.sortedBy { it.start_time });
                addAll(hadStart.sortedBy { it.start_time })
                addAll(forwardBook.sortedBy { it.start_time })
                addAll(history.sortedBy { it.start_time })
            }
            // Slots with no schedule are hidden; with two schedules, slots 2 and 3 become GONE.
            for (i in 0..3) {
                if (i < all.size) {
                    holder.mArr[i].mView.visibility = View.VISIBLE
                } else {
                    holder.mArr[i].mView.visibility = View.GONE
                }
            }
            for (i in 0 until Math.min(all.size, 4)) {
                val r = holder.mArr[i]
                val discoverGameSchedule = all[i]
                // The listener captures this slot's index and schedule, so the report carries the
                // slot position, not an id.
                r.mView.setOnClickListener(object: View.OnClickListener {
                    override fun onClick(it: View) {
                        Report.event("Click/EventLive/Schedule", i.toString())
                        when (discoverGameSchedule.iType) {
                            TYPE_RUNNING,
                            TYPE_HISTORY -> ActivityNavigation.toLiveRoom(discoverGameSchedule.lPid)
                            TYPE_END -> TvToast.bottomText("比赛已结束，看看其他比赛吧")
                            else -> TvToast.bottomText("比赛暂未开始，敬请期待")
                        }
                    }
                })
                r.mFirstTitle.text = discoverGameSchedule.name
                val startTime = discoverGameSchedule.start_time
                r.mFirstSubTitle.text = discoverGameSchedule.title
                // With both teams known, show the score or the start time; otherwise only the start time
                r.mFirstScore.text = if (discoverGameSchedule.tTeamAInfo.id != 0 && discoverGameSchedule.tTeamBInfo.id != 0) {
                    if (discoverGameSchedule.iType == TYPE_RUNNING
                            || discoverGameSchedule.iType == TYPE_HISTORY
                            || discoverGameSchedule.iType == TYPE_END){
                        "${discoverGameSchedule.team_a_result} : ${discoverGameSchedule.team_b_result}"
                    } else {
                        // An unstarted match with known teams shows its future start as MM-dd
                        // HH:mm in the default time zone, or a fixed placeholder once that time
                        // has passed.
                        if (startTime * 1000 > System.currentTimeMillis()) {
                            val date = Date(startTime * 1000)
                            val sdf2 = SimpleDateFormat("MM-dd HH:mm")
                            sdf2.format(date)
                        } else {
                            "时间待定"
                        }
                    }
                } else {
                    // With a team missing, the start time is formatted even when it is already
                    // past.
                    val date = Date(startTime * 1000)
                    val sdf2 = SimpleDateFormat("MM-dd HH:mm")
                    sdf2.format(date)
                }
                // The avatar block needs both team ids to be non-zero, matching the condition for
                // the score branch above.
                if (discoverGameSchedule.tTeamAInfo.id == 0 || discoverGameSchedule.tTeamBInfo.id == 0) {
                    r.mProfileLayout.visibility = View.GONE
                } else {
                    r.mProfileLayout.visibility = View.VISIBLE
                    r.mProfileFirstImage.display(discoverGameSchedule.tTeamAInfo.avatar)
                    r.mProfileFirstTeam.text = discoverGameSchedule.tTeamAInfo.name
                    r.mProfileSecondImage.display(discoverGameSchedule.tTeamBInfo.avatar)
                    r.mProfileSecondTeam.text = discoverGameSchedule.tTeamBInfo.name
                }
                // Only running and replay types get distinct backgrounds; ended and all other
                // types share the dark one.
                when (discoverGameSchedule.iType) {
                    TYPE_RUNNING -> {
                        r.mStateInfor.text = "观看比赛"
                        r.mStateInfor.setBackgroundResource(R.drawable.huya_orange_btn_bg)
                    }
                    TYPE_HISTORY -> {
                        r.mStateInfor.text = "回放"
                        r.mStateInfor.setBackgroundResource(R.drawable.huya_blue_btn_bg)
                    }
                    TYPE_END -> {
                        r.mStateInfor.text = "已结束"
                        r.mStateInfor.setBackgroundResource(R.drawable.huya_dark_btn_bg)
                    }
                    else -> {
                        r.mStateInfor.text = "敬请期待"
                        r.mStateInfor.setBackgroundResource(R.drawable.huya_dark_btn_bg)
                    }
                }
            }
        }
    }


    /**
     * Returns TYPE_TWO only for a running or replay schedule that lacks a team id; for example
     * iType 1 with team B id 0 gives TYPE_TWO, while iType 6 with the same teams gives TYPE_ONE.
     */
    fun getRealType(schedule: DiscoverGameSchedule): Int {
        if ((schedule.tTeamAInfo.id != 0 && schedule.tTeamBInfo.id != 0) || (schedule.iType != TYPE_RUNNING && schedule.iType != TYPE_HISTORY)) {
            return TYPE_ONE
        } else {
            return TYPE_TWO
        }
    }

    /**
     * Plain vals rather than const, so each use reads through the companion getter.
     */
    companion object {
        // Results of getRealType
        val TYPE_ONE = 0
        val TYPE_TWO = 1

        // Values of DiscoverGameSchedule.iType
        val TYPE_RUNNING = 1
        val TYPE_BOOK = 2
        val TYPE_HISTORY = 3
        val TYPE_BOOKED = 4
        val TYPE_FORWARD = 5
        val TYPE_END = 6
    }
}

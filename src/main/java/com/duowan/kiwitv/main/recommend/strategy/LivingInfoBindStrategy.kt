/*
 * Fills a LivingInfoViewHolder from the content_2 data of a LivingInfoItem and wires up its
 * buttons. Each visibility this bind touches is set in both branches, so a recycled holder keeps
 * no state from the item it showed before. Subscribe clicks go to ISubscribeModule, and video and
 * game clicks go to ActivityNavigation. Subscribe, video and game clicks also send a Report event.
 */
package com.duowan.kiwitv.main.recommend.strategy

import android.support.v7.widget.RecyclerView
import android.view.View

import com.duowan.HUYA.GameFixInfo
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.FP
import com.duowan.biz.report.huya.Report
import com.duowan.biz.subscribe.api.ISubscribeModule
import com.duowan.kiwitv.R
import com.duowan.kiwitv.main.recommend.holder.LivingInfoViewHolder
import com.duowan.kiwitv.main.recommend.model.LivingInfoItem
import com.duowan.kiwitv.utils.ActivityNavigation
import com.duowan.module.ServiceRepository

class LivingInfoBindStrategy : BindStrategy<LivingInfoViewHolder, LivingInfoItem>() {

    override fun bindViewHolder(recyclerView: RecyclerView, holder: LivingInfoViewHolder, position: Int, item: LivingInfoItem) {
        with(holder) {
            presenterIcon.display(item.content_2.mAvatar)
            nickName.text = item.content_2.mName
            timeInfo.text = item.content_2.mEndTime

            // An empty game name, as judged by FP.empty, hides the game button, so the name text
            // is set only when it will be shown.
            if (FP.empty(item.content_2.mGameName)) {
                gameBtn.visibility = View.GONE
            } else {
                gameBtn.visibility = View.VISIBLE
                gameName.text = item.content_2.mGameName
            }

            // The same emptiness check also hides both gameInfo and timeInfo, so the end time
            // appears only together with a game name.
            if (FP.empty(item.content_2.mGameName)) {
                gameInfo.text = BaseApp.gContext.getString(R.string.last_living_game_default)
                gameInfo.visibility = View.GONE
                timeInfo.visibility = View.GONE
            } else {
                gameInfo.text = "播了%s".format(item.content_2.mGameName)
                gameInfo.visibility = View.VISIBLE
                timeInfo.visibility = View.VISIBLE
            }

            livingTip.text = item.content_2.mSchedule

            // The video button shows only when the item says a video exists.
            if (item.content_2.mHasVideo) {
                videoBtn.visibility = View.VISIBLE
            } else {
                videoBtn.visibility = View.GONE
            }

            // The subscribe button is visible only for hosts not yet subscribed.
            if (item.content_2.mSubscribed) {
                subscribeBtn.visibility = View.GONE
            } else {
                subscribeBtn.visibility = View.VISIBLE
            }

            // Listeners are replaced on every bind, and each lambda captures this item;
            // mSubscribed is read again at click time to choose unsubscribe or subscribe for mUid.
            subscribeBtn.setOnClickListener {
                if (item.content_2.mSubscribed) {
                    ServiceRepository.instance().getService(ISubscribeModule::class.java)!!.unSubscribeTo(item.content_2.mUid)
                } else {
                    ServiceRepository.instance().getService(ISubscribeModule::class.java)!!.subscribeTo(item.content_2.mUid)
                    Report.event("click/notLive/subscription")
                }
            }

            videoBtn.setOnClickListener {
                // Opens the video room by uid, passing two fixed label strings.
                ActivityNavigation.toVideoRoomFromUid(activity, item.content_2.mUid, "视频播放页", "普通直播间")
                Report.event("click/notLive/anchor_video")
            }

            gameBtn.setOnClickListener {
                // The GameFixInfo carries only the game id and full name to the category detail
                // screen.
                val gameInfo = GameFixInfo()
                gameInfo.iGameId = item.content_2.mGameId
                gameInfo.sGameFullName = item.content_2.mGameName
                ActivityNavigation.toCategoryDetail(activity, gameInfo)
                Report.event("click/notLive/game")
            }
        }
    }
}

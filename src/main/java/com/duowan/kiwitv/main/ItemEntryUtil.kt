/*
 * Top-level functions bind one data item to a TV list view holder, each taking the holder and the
 * item to show. Most install a focus listener that swaps the compact labels for an expanded
 * sub-layout and scales the item, then fill covers, titles and counts from the item. Three of them
 * share one corner-mark routine: reset the holder's corners, place each mark into the first free
 * slot for its position, then call updateCorners. The match binder sets a click listener instead,
 * routing by live state. A View holds only one focus or click listener, so each call replaces the
 * one from the previous bind, and the new listener captures the new item.
 */
package com.duowan.kiwitv.main

import android.view.View
import com.duowan.HUYA.LiveChannelInfo
import com.duowan.HUYA.MomentInfo
import com.duowan.HUYA.SSMatchRoundInfo
import com.duowan.HUYA.SubscriberStat
import com.duowan.HUYA.TVListItem
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.FP
import com.duowan.ark.util.KLog
import com.duowan.base.utils.AnimUtils
import com.duowan.base.utils.NumberUtil
import com.duowan.base.widget.TvToast
import com.duowan.biz.report.huya.Report
import com.duowan.kiwitv.R
import com.duowan.kiwitv.main.search.util.SearchHelper
import com.duowan.kiwitv.utils.ActivityNavigation

/**
 * The focus listener hides nick, description and attendee views on focus, shows the sub-view
 * layout instead, and reverses this on focus loss; both branches scale the view through AnimUtils.
 */
public fun loadUI(holder: com.duowan.kiwitv.main.recommend.holder.LiveViewHolder, content: TVListItem) {
        var focusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                holder.mNick.visibility = View.GONE
                holder.mLiveDesc.visibility = View.GONE
                holder.mAttendeeLayout.visibility = View.GONE
                holder.mSubViewLayout.visibility = View.VISIBLE
            } else {
                holder.mNick.visibility = View.VISIBLE
                holder.mLiveDesc.visibility = View.VISIBLE
                holder.mAttendeeLayout.visibility = View.VISIBLE
                holder.mSubViewLayout.visibility = View.GONE
            }
            AnimUtils.scaleView(v, hasFocus)
        }
        holder.itemView.setOnFocusChangeListener(focusChangeListener)
        // Only view type 3 changes the icon pair; other types keep whatever icons the holder
        // already has.
        if (content.iViewType == 3) {
            holder.setIconRes(R.drawable.play_count_icon_normal, R.drawable.play_count_icon_focused)
        }
        holder.mCover.display(content.sCoverUrl)
        holder.mLiveDesc.text = content.sTitle
        // The loop below picks slots by checking the holder's filled flags, so the reset has to
        // come before it.
        holder.resetCorners()
        // Position 1 fills up to two left-top slots and ignores any further marks. Positions 2, 7
        // and 8 each fill one slot. Other positions are skipped. A repeated 7 or 8 ends the whole
        // loop. For example, marks at [7, 1, 7, 1] set the nick and the first left-top slot, then
        // stop at the second 7, so the last mark is never shown.
        for (item in content.vCornerMarks) {
            when (item.iPos) {
                1 -> {
                    if (!holder.mLeftTop1Filled) {
                        holder.mLeftTop1Filled = true
                        holder.mLeftTop1.visibility = View.VISIBLE
                        holder.mLeftTop1.update(item)
                    } else if (!holder.mLeftTop2Filled) {
                        holder.mLeftTop2Filled = true
                        holder.mLeftTop2.visibility = View.VISIBLE
                        holder.mLeftTop2.update(item)
                    }
                }
                2 -> {
                    if (!holder.mRightTopFilled) {
                        holder.mRightTopFilled = true
                        holder.mRightTop.visibility = View.VISIBLE
                        holder.mRightTop.update(item)
                    }
                }
                7 -> {
                    if (!holder.mNickFilled) {
                        holder.mNick.visibility = View.VISIBLE
                        holder.mNick.text = item.sText
                        holder.mNickFilled = true
                    } else {
                        // In Kotlin this break leaves the for loop, not just the when, so all
                        // marks after a second nick mark are dropped.
                        break
                    }
                }
                8 -> {
                    if (!holder.mAudienceFilled) {
                        holder.mAudience.visibility = View.VISIBLE
                        holder.mAudience.text = item.sText
                        holder.mAudienceFilled = true
                    } else {
                        break
                    }

                }
            }
        }
        // Slots are only filled in memory during the loop; this call applies them to the views.
        holder.updateCorners()
        // Binding an item that already has focus fires no focus change, and the loop may have made
        // mNick visible. This block reapplies the focused layout so the item matches its
        // listener's focused state.
        if (holder.itemView.isFocused) {
            holder.mNick.visibility = View.GONE
            holder.mLiveDesc.visibility = View.GONE
            holder.mAttendeeLayout.visibility = View.GONE
            holder.mSubViewLayout.visibility = View.VISIBLE
        }
    }
public fun loadUI(holder: com.duowan.kiwitv.main.recommend.holder.SubscribeLivingHolder, content: TVListItem) {
        // The sub-layout views are used with !! right after initViewStubIfNeed, so that call must
        // come first on every focus change.
        holder.itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                holder.initViewStubIfNeed()
                // The sub avatar is reloaded on every focus gain and every focus loss, not only
                // once per bind.
                holder.mSubAvatarImage!!.display(content.sActorUrl)
                if (hasFocus) {
                    // INVISIBLE keeps the nickname and title space reserved, so the card layout
                    // does not shift while the sub-layout is shown.
                    holder.mNickname.visibility = View.INVISIBLE
                    holder.mTitle.visibility = View.INVISIBLE
                    holder.mSubLayout!!.visibility = View.VISIBLE
                } else {
                    holder.mNickname.visibility = View.VISIBLE
                    holder.mTitle.visibility = View.VISIBLE
                    holder.mSubLayout!!.visibility = View.INVISIBLE
                }
                AnimUtils.scaleView(v, hasFocus)
            }

        })
        holder.mAvatarImage.display(content.sActorUrl)
        holder.mCoverImage.display(content.sCoverUrl)
        holder.mTitle.text = content.sTitle
        // With no corner marks, the corners are reset and updated, and the method returns here.
        if (FP.empty(content.vCornerMarks)) {
            holder.resetCorners()
            holder.updateCorners()
            return
        }
        // Reached only when marks exist. Position 1 uses two left slots, position 2 uses the
        // right-top slot, and a second position-7 mark stops the loop. Unlike the live binder, no
        // position-8 case is handled here.
        holder.resetCorners()
        for (item in content.vCornerMarks) {
            when (item.iPos) {
                1 -> {
                    if (!holder.mLeftFirstFilled) {
                        holder.mLeftFirstFilled = true
                        holder.mLeftFirstCorner.update(item)
                    } else if (!holder.mLeftSecondFilled) {
                        holder.mLeftSecondFilled = true
                        holder.mLeftSecondCorner.update(item)
                    }
                }
                2 -> {
                    if (!holder.mRightTopFilled) {
                        holder.mRightTopFilled = true
                        holder.mRightTopCorner.update(item)
                    }
                }

                7 -> {
                    if (!holder.mNicknameFilled) {
                        holder.mNickname.text = item.sText
                        holder.mNicknameFilled = true
                    } else {
                        break
                    }
                }
            }
        }
        holder.updateCorners()
    }
public fun loadUI(holder: com.duowan.kiwitv.main.recommend.holder.SubscribeNoLivingHolder, content: SubscriberStat) {
        holder.itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // The logging call below is the only work besides toggling the avatar ring and
                // scaling.
                KLog.info("onFocusChange", "onFocusChange =%b", hasFocus)
                // The listener looks up the avatar ring view inside the focused item and marks it
                // selected, so its selected-state drawable follows focus. v is asserted non-null.
                var circleLayout: View = v!!.findViewById(R.id.avatar_rl)
                circleLayout.isSelected = hasFocus
                AnimUtils.scaleView(v, hasFocus)
            }
        })
        holder.mAvatarImage.display(content.tUserProfile.tUserBase.sAvatarUrl)
        holder.mNickname.text = content.tUserProfile.tPresenterBase.sPresenterName
        // NumberUtil.getNum formats the subscriber count that follows the fixed label prefix.
        holder.mAudienceCount.text = "粉丝数: " + NumberUtil.getNum(content.tUserProfile.tUserBase.iSubscribedCount)
    }
public fun loadSearchResultUI(holder: com.duowan.kiwitv.main.recommend.holder.SearchResultHolder, content: String) {
        // The listener only logs focus changes. This item gets no scaling and no layout swap.
        holder.itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                KLog.info("SearchResltUI", "onFoucsChange = %b", hasFocus)
            }

        })
        holder.mResultTv.text = content
    }
/**
 * Nick, intro and attendee count are each written into both the compact and the sub views, so
 * focus only has to toggle visibility and never has to rebind text.
 */
public fun loadSearchResultLivingUI(holder: com.duowan.kiwitv.main.search.holder.SearchLivingHolder.SearchLivingItemHolder, content: LiveChannelInfo) {
        holder.itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    holder.mNick.visibility = View.GONE
                    holder.mLiveDesc.visibility = View.GONE
                    holder.mAttendeeLayout.visibility = View.GONE
                    holder.mSubWrapper.visibility = View.VISIBLE
                } else {
                    holder.mNick.visibility = View.VISIBLE
                    holder.mLiveDesc.visibility = View.VISIBLE
                    holder.mAttendeeLayout.visibility = View.VISIBLE
                    // On focus loss the sub-wrapper becomes INVISIBLE, not GONE as in the
                    // live-item binder, so it keeps its layout space.
                    holder.mSubWrapper.visibility = View.INVISIBLE
                }
                AnimUtils.scaleView(v, hasFocus)
            }
        })
        holder.mCover.display(content.sScreenshot)
        holder.mLiveDesc.text = content.sLiveIntro
        holder.mSubLiveDesc.text = content.sLiveIntro
        holder.mAudience.visibility = View.VISIBLE
        holder.mAudience.text = NumberUtil.getNum(content.lAttendeeCount)
        holder.mSubAudience.text = NumberUtil.getNum(content.lAttendeeCount)
        holder.mNick.text = content.sNick
        holder.mSubNick.text = content.sNick
    }
/**
 * Same compact/sub layout swap as the living search result. The text comes from the moment's video
 * info: title, duration, author nick and play count.
 */
public fun loadSearchResultVideoUI(holder: com.duowan.kiwitv.main.search.holder.SearchVideoHolder.SearchVideoItemHolder, content: MomentInfo) {
        holder.itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    holder.mNick.visibility = View.GONE
                    holder.mLiveDesc.visibility = View.GONE
                    holder.mAttendeeLayout.visibility = View.GONE
                    holder.mSubWrapper.visibility = View.VISIBLE
                } else {
                    holder.mNick.visibility = View.VISIBLE
                    holder.mLiveDesc.visibility = View.VISIBLE
                    holder.mAttendeeLayout.visibility = View.VISIBLE
                    holder.mSubWrapper.visibility = View.INVISIBLE
                }
                AnimUtils.scaleView(v, hasFocus)
            }
        })
        holder.mCover.display(content.getTVideoInfo().sVideoCover)
        holder.mLiveDesc.text = content.getTVideoInfo().sVideoTitle
        holder.mSubLiveDesc.text = content.getTVideoInfo().sVideoTitle
        holder.mAudience.visibility = View.VISIBLE
        // The duration string is shown exactly as received; no formatting is applied to it.
        holder.mDuration.setText(content.getTVideoInfo().sVideoDuration)
        holder.mNick.text = content.getSNickName()
        holder.mAudience.text = NumberUtil.getNum(content.getTVideoInfo().lVideoPlayNum)
        holder.mSubNick.text = content.getSNickName()
        holder.mSubAudience.text = NumberUtil.getNum(content.getTVideoInfo().lVideoPlayNum)
    }
public fun loadMatchUI(subHolder: com.duowan.kiwitv.main.search.holder.SearchMatchHolder.SearchMatchItemHolder, discoverGameSchedule: SSMatchRoundInfo) {
        // On click, states 1 and 2 open the first presenter's live room. State 3 and every other
        // state show a bottom toast instead. The report event is sent in every case, after the
        // branch.
        subHolder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                when (discoverGameSchedule.eLiveState) {
                    // This branch reads vPresenter[0], so it needs at least one presenter. An
                    // empty list would throw when the item is clicked.
                    1, 2 -> ActivityNavigation.toLiveRoom(discoverGameSchedule.vPresenter[0].lPid)
                    3 -> TvToast.bottomText("比赛已结束，看看其他比赛吧")
                    else -> TvToast.bottomText("比赛暂未开始，敬请期待")
                }
                Report.event("click/search/results/all", "赛事大卡片")
            }
        })
        subHolder.mFirstTitle.text = discoverGameSchedule.sRoundTitle
        // iStartTime is treated as seconds and converted to a Long before multiplying by 1000 for
        // milliseconds. For example, 1700000000 becomes 1700000000000, which does not fit in an
        // Int.
        subHolder.mFirstSubTitle.text = SearchHelper.getBillFormatDate(BaseApp.gContext, (discoverGameSchedule.iStartTime.toString() + "").toLong() * 1000)
        // Live states 1, 2 and 3 show the two team scores as "a : b", for example 2 : 1. Any other
        // state shows "VS". This reads vTeam[0] and vTeam[1], so two teams are required.
        subHolder.mFirstScore.text = if (discoverGameSchedule.eLiveState == 1 || discoverGameSchedule.eLiveState == 2 || discoverGameSchedule.eLiveState == 3) {
            discoverGameSchedule.vTeam[0].iScore.toString() + " : " + discoverGameSchedule.vTeam[1].iScore
        } else {
            "VS"
        }
        // Team profiles are shown only when both team ids are non-zero. If either id is 0, the
        // whole profile layout is hidden.
        if (discoverGameSchedule.vTeam[0].iTeamId != 0 &&
                discoverGameSchedule.vTeam[1].iTeamId != 0) {
            subHolder.mProfileFirstImage.display(discoverGameSchedule.vTeam[0].sTeamUrl)
            subHolder.mProfileFirstTeam.text = discoverGameSchedule.vTeam[0].sTeamName
            subHolder.mProfileSecondImage.display(discoverGameSchedule.vTeam[1].sTeamUrl)
            subHolder.mProfileSecondTeam.text = discoverGameSchedule.vTeam[1].sTeamName
            subHolder.mProfileLayout.visibility = View.VISIBLE
        } else {
            subHolder.mProfileLayout.visibility = View.GONE
        }
        // The button text and background follow the live state. In state 1, an iEndTime of 0 gives
        // the orange watch button, and a non-zero iEndTime gives the blue replay button. State 2
        // is always replay. State 3 and unknown states use the dark background.
        when (discoverGameSchedule.eLiveState) {
            1 -> {
                if (discoverGameSchedule.iEndTime == 0) {
                    subHolder.mStateInfor.text = "观看比赛"
                    subHolder.mStateInfor.setBackgroundResource(R.drawable.huya_orange_btn_bg)
                } else {
                    subHolder.mStateInfor.text = "回放"
                    subHolder.mStateInfor.setBackgroundResource(R.drawable.huya_blue_btn_bg)
                }
            }
            2 -> {
                subHolder.mStateInfor.text = "回放"
                subHolder.mStateInfor.setBackgroundResource(R.drawable.huya_blue_btn_bg)
            }
            3 -> {
                subHolder.mStateInfor.text = "已结束"
                subHolder.mStateInfor.setBackgroundResource(R.drawable.huya_dark_btn_bg)
            }
            else -> {
                subHolder.mStateInfor.text = "敬请期待"
                subHolder.mStateInfor.setBackgroundResource(R.drawable.huya_dark_btn_bg)
            }
        }
    }
/**
 * Works like the subscribe-living binder, but focus also hides the attendee layout, and no avatar
 * is loaded.
 */
public fun loadHistroyUI(holder: com.duowan.kiwitv.main.recommend.holder.mainhistory.MainHistoryLivingHolder, content: TVListItem) {
        holder.itemView.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // mSubLayout is nullable until this call runs, and both branches below dereference
                // it with !!.
                holder.initViewStubIfNeed()
                if (hasFocus) {
                    holder.mNickname.visibility = View.INVISIBLE
                    holder.mTitle.visibility = View.INVISIBLE
                    holder.mAttendLayout.visibility = View.INVISIBLE
                    holder.mSubLayout!!.visibility = View.VISIBLE
                } else {
                    holder.mNickname.visibility = View.VISIBLE
                    holder.mTitle.visibility = View.VISIBLE
                    holder.mAttendLayout.visibility = View.VISIBLE
                    holder.mSubLayout!!.visibility = View.INVISIBLE
                }
                AnimUtils.scaleView(v, hasFocus)
            }
        })
        holder.mCoverImage.display(content.sCoverUrl)
        holder.mTitle.text = content.sTitle
        holder.mAttendNum.text = NumberUtil.getNum(content.iAttendeeCount)
        // With no marks, reset and update still run, so marks set by an earlier call on the same
        // holder do not stay visible.
        if (FP.empty(content.vCornerMarks)) {
            holder.resetCorners()
            holder.updateCorners()
            return
        }
        holder.resetCorners()
        // Same placement rules as the subscribe-living binder: two left slots for position 1, one
        // right-top slot for position 2, and a second position-7 mark ends the loop.
        for (item in content.vCornerMarks) {
            when (item.iPos) {
                1 -> {
                    if (!holder.mLeftFirstFilled) {
                        holder.mLeftFirstFilled = true
                        holder.mLeftFirstCorner.update(item)
                    } else if (!holder.mLeftSecondFilled) {
                        holder.mLeftSecondFilled = true
                        holder.mLeftSecondCorner.update(item)
                    }
                }
                2 -> {
                    if (!holder.mRightTopFilled) {
                        holder.mRightTopFilled = true
                        holder.mRightTopCorner.update(item)
                    }
                }
                7 -> {
                    if (!holder.mNicknameFilled) {
                        holder.mNickname.text = item.sText
                        holder.mNicknameFilled = true
                    } else {
                        break
                    }
                }
            }
        }
        // Applies the slots chosen in the loop to the corner views. This is skipped only by the
        // empty-marks return above.
        holder.updateCorners()
    }

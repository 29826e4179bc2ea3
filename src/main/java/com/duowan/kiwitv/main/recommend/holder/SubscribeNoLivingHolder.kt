/*
 * Holds the views of a subscribed-channel cell that is not live: avatar, nickname and audience
 * count. Each is looked up once at construction into a non-null property, so the inflated layout
 * must contain every id.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.duowan.base.widget.TvAvatarImageView
import com.duowan.kiwitv.R

class SubscribeNoLivingHolder(itemView: View):RecyclerView.ViewHolder(itemView) {
    var mAvatarLayout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.avatar_rl)
    var mAvatarImage: TvAvatarImageView = itemView.findViewById<TvAvatarImageView>(R.id.avatar_sdv)
    var mNickname: TextView = itemView.findViewById<TextView>(R.id.unstart_nickname_tv)
    var mAudienceCount: TextView = itemView.findViewById<TextView>(R.id.audience_count_tv)
}

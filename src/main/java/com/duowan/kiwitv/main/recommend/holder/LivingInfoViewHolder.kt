/*
 * Row for item type 140 describing a presenter's live status: avatar, nickname, date and game
 * text, a no-living tip, a game name, and subscribe, video and game buttons. Every view is looked
 * up once when the holder is built and exposed as a public property for binding code. The
 * suppression stops the inspection that would suggest making these members private.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.view.View
import android.widget.TextView

import com.duowan.annotation.HolderDictionary
import com.duowan.base.widget.TvAvatarImageView
import com.duowan.kiwitv.R
import com.duowan.kiwitv.main.recommend.RecommendViewHolderFactory

@HolderDictionary(dictHostClass = RecommendViewHolderFactory::class, resourceId = R.layout.living_room_living_info_item, type = [140])
@Suppress("MemberVisibilityCanBePrivate")
class LivingInfoViewHolder(itemView: View) : RecommendViewHolder(itemView) {
    /**
     * The typed findViewById does no cast, so a missing id stores null here and only fails when
     * the view is first used, unlike the as casts in the other holders.
     */
    val presenterIcon =
        itemView.findViewById<TvAvatarImageView>(R.id.presenter_icon)

    val nickName =
        itemView.findViewById<TextView>(R.id.presenter_nickname_tv)

    val timeInfo =
        itemView.findViewById<TextView>(R.id.presenter_live_info_date_tv)

    val gameInfo =
        itemView.findViewById<TextView>(R.id.presenter_live_info_game_tv)

    val livingTip =
        itemView.findViewById<TextView>(R.id.no_living_tip)

    val gameName =
        itemView.findViewById<TextView>(R.id.game_name)

    /**
     * The subscribe button, its icon and its text are three separate lookups, so binding code can
     * change each one on its own.
     */
    val subscribeBtn =
        itemView.findViewById<View>(R.id.subscribe_btn)

    val subscribeIcon =
        itemView.findViewById<View>(R.id.subscribe_icon)

    val subscribeText =
        itemView.findViewById<TextView>(R.id.subscribe_text)

    val videoBtn =
        itemView.findViewById<View>(R.id.video_btn)

    val gameBtn =
        itemView.findViewById<View>(R.id.game_btn)
}

/*
 * Keeps direct references to the cover, live animation, name, content, fans, state and enter views
 * of one large item, so the adapter can bind it without searching the view tree again.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.duowan.base.widget.TvAvatarImageView
import com.duowan.kiwitv.R

class BigAnthorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val anthorCover: TvAvatarImageView = itemView.findViewById<View>(R.id.big_anthor_cover) as TvAvatarImageView
    /**
     * Every lookup here runs once at construction and is cast with as, so a layout missing one of
     * these ids or using another widget type throws when the holder is created.
     */
    val livingCover: LottieAnimationView = itemView.findViewById<View>(R.id.big_anthor_living_iv) as LottieAnimationView
    val anthorName: TextView = itemView.findViewById<View>(R.id.big_anthor_name) as TextView
    val anthorContent: TextView = itemView.findViewById<View>(R.id.big_anthor_content) as TextView
    val anthorFans: TextView = itemView.findViewById<View>(R.id.big_anthor_fans) as TextView
    val anthorState: TextView = itemView.findViewById<View>(R.id.big_anthor_state) as TextView
    val anthorEnter: TextView = itemView.findViewById<View>(R.id.big_anthor_enter) as TextView
}

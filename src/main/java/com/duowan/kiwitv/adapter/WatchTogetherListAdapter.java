/*
 * Binds a list of titled TV items and marks the one whose action string equals mPlayingActionUrl
 * as playing, with a visible Lottie animation and selected state, while every other item hides and
 * stops the animation.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.HUYA.TVListItem;
import com.duowan.ark.util.FP;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;

public class WatchTogetherListAdapter extends TvRecyclerAdapter<TVListItem> {


    private String mPlayingActionUrl;

    public WatchTogetherListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_watch_together_item_layout;
    }

    @Override
    protected void handleItem(int viewType, int position, TVListItem item, ViewHolder holder) {
        // Each branch sets visibility, animation and selection because holders are recycled; an
        // item with an empty action is never marked, even when mPlayingActionUrl is empty.
        if (!FP.empty(item.sAction)) {
            if (item.sAction.equals(mPlayingActionUrl)) {
                holder.get(R.id.living_iv).setVisibility(View.VISIBLE);
                holder.get(R.id.living_iv, LottieAnimationView.class).playAnimation();
                holder.itemView.setSelected(true);
            } else {
                holder.get(R.id.living_iv).setVisibility(View.GONE);
                holder.get(R.id.living_iv, LottieAnimationView.class).cancelAnimation();
                holder.itemView.setSelected(false);
            }
        } else {
            holder.get(R.id.living_iv).setVisibility(View.GONE);
            holder.get(R.id.living_iv, LottieAnimationView.class).cancelAnimation();
            holder.itemView.setSelected(false);
        }
        holder.get(R.id.title_tv, TextView.class).setText(item.sTitle);
    }

    /**
     * Only stores the value; rows change on their next bind, so the caller must refresh the list
     * to move the marker.
     */
    public void setPlayingActionUrl(String playingActionUrl) {
        mPlayingActionUrl = playingActionUrl;
    }

    public String getPlayingActionUrl() {
        return mPlayingActionUrl;
    }
}

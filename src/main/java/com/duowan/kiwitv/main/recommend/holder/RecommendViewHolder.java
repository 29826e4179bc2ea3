/*
 * Common base of the recommend-page holders; it adds access to the hosting Activity.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecommendViewHolder extends RecyclerView.ViewHolder {
    public RecommendViewHolder(View itemView) {
        super(itemView);
    }

    public Activity getActivity() {
        // Works only if the item view was inflated with an Activity context; any other context
        // makes this cast throw ClassCastException.
        return (Activity) itemView.getContext();
    }
}

/*
 * Labels each bitrate button with its title and gives it the shared focus scale listener. Item ids
 * equal positions, so they change whenever the list order changes.
 */
package com.duowan.kiwitv.adapter;

import com.duowan.base.utils.AnimUtils;
import com.duowan.multiline.api.MultiLineEvent;

public class LivingRateAdapter extends LivingRoomBaseAdapter<MultiLineEvent.BitrateInfo> {
    @Override
    void onBindViewHolder(LivingRoomBaseAdapter.ViewHolder holder, final MultiLineEvent.BitrateInfo bitrateInfo) {
        holder.btn.setText(bitrateInfo.title);
        holder.itemView.setOnFocusChangeListener(AnimUtils.DEFAULT_ON_FOCUS_CHANGE_LISTENER);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

/*
 * Labels each bitrate entry's button with that entry's title, for selection in the base adapter.
 */
package com.duowan.kiwitv.adapter;

import com.duowan.multiline.api.MultiLineEvent;

public class LivingRoomRateAdapter extends LiveRoomBaseAdapter<MultiLineEvent.BitrateInfo> {

    @Override
    void onBindViewHolder(ViewHolder holder, MultiLineEvent.BitrateInfo bitrateInfo) {
        holder.btn.setText(bitrateInfo.title);
    }
}

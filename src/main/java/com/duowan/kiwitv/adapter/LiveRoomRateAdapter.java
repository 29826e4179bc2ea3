/*
 * Labels each multi-stream entry's button with that entry's display name.
 */
package com.duowan.kiwitv.adapter;

import com.duowan.HUYA.MultiStreamInfo;

public class LiveRoomRateAdapter extends LiveRoomBaseAdapter<MultiStreamInfo> {

    @Override
    void onBindViewHolder(ViewHolder holder, MultiStreamInfo multiStreamInfo) {
        holder.btn.setText(multiStreamInfo.sDisplayName);
    }

}

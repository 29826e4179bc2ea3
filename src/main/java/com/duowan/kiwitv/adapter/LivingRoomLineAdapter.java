/*
 * Labels each multi-line entry's button with the stream-line string resource followed by the
 * entry's line index number.
 */
package com.duowan.kiwitv.adapter;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.R;
import com.duowan.multiline.api.MultiLineEvent;

public class LivingRoomLineAdapter extends LiveRoomBaseAdapter<MultiLineEvent.LineStreamInfo> {


    @Override
    void onBindViewHolder(ViewHolder holder, MultiLineEvent.LineStreamInfo multiStreamInfo) {
        holder.btn.setText(BaseApp.gContext.getString(R.string.stream_line) + multiStreamInfo.lineIndex);
    }
}

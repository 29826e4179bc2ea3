/*
 * Labels each stream's button with the stream-line string resource followed by the stream's line
 * index number.
 */
package com.duowan.kiwitv.adapter;

import com.duowan.HUYA.StreamInfo;
import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.R;

public class LiveRoomLineAdapter extends LiveRoomBaseAdapter<StreamInfo> {

    @Override
    void onBindViewHolder(ViewHolder holder, StreamInfo multiStreamInfo) {
        holder.btn.setText(BaseApp.gContext.getString(R.string.stream_line) + multiStreamInfo.iLineIndex);
    }

}

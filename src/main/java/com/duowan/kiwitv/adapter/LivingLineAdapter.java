/*
 * Labels each stream-line button with the stream_line string followed by the line's lineIndex,
 * e.g. that string plus 2 for lineIndex 2; each item's id is simply its position.
 */
package com.duowan.kiwitv.adapter;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.R;
import com.duowan.multiline.api.MultiLineEvent;

public class LivingLineAdapter extends LivingRoomBaseAdapter<MultiLineEvent.LineStreamInfo> {

    @Override
    void onBindViewHolder(LivingRoomBaseAdapter.ViewHolder holder, MultiLineEvent.LineStreamInfo multiStreamInfo) {
        KLog.debug("Line count", "item count =" + getItemCount()+" ,lineIndex =" + multiStreamInfo.lineIndex);
        holder.btn.setText(BaseApp.gContext.getString(R.string.stream_line) + multiStreamInfo.lineIndex);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

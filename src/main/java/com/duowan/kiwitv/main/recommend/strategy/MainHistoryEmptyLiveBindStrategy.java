/*
 * Fills one row of up to four popular live rooms on the empty history page. Each filled slot opens
 * the living room and reports a fixed click event. Slots past the content size are made INVISIBLE,
 * so they keep their layout space. The holder must have at least four item holders.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.duowan.HUYA.TVListItem;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.livingroom.liveMedia.ChannelIntentUriParser;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.holder.LiveViewHolder;
import com.duowan.kiwitv.main.recommend.holder.mainhistory.MainHistoryLiveViewHolder;
import com.duowan.kiwitv.main.recommend.model.HistoryHotThemeItem;
import com.duowan.kiwitv.springboard.base.StreamInfoParser;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.List;

// 历史页， 空界面  热播
public class MainHistoryEmptyLiveBindStrategy extends BindStrategy<MainHistoryLiveViewHolder, HistoryHotThemeItem> {

    private static final String TAG = "SearchResultHotWordBindStrategy";

    @Override
    public void bindViewHolder(RecyclerView recyclerView, final MainHistoryLiveViewHolder holder, final int position, HistoryHotThemeItem item) {

        List<TVListItem> content = item.getContent();
        // Only the first four entries are shown; any further content is ignored.
        for (int i = 0; i < 4; i++) {
            LiveViewHolder itemHolder = holder.mItemHolders[i];
            if (i >= content.size()) {
                KLog.info(TAG, "setInVisibility  index =%d ,position =%d,userRecItem size =%d", i, position, content.size());
                // INVISIBLE keeps the empty slot's space, so the remaining cards stay in their
                // columns.
                itemHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                final TVListItem userRecItem = content.get(i);

                KLog.debug(TAG, "position =%d,index= %d,des =%s,\naction %s", position, i, content.get(i).sTitle, userRecItem.sAction);
                holder.mItemHolders[i].itemView.setVisibility(View.VISIBLE);
                ItemEntryUtilKt.loadUI(itemHolder, userRecItem);
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty action string only shows a toast; no navigation or event
                        // follows.
                        if (TextUtils.isEmpty(userRecItem.sAction)) {
                            TvToast.text("直播链接为空");
                        } else {
                            KLog.info(TAG, "URL =" + StreamInfoParser.parseTVListItem(userRecItem));
                            // The stream list is passed as null when it is empty, and as the
                            // item's own list otherwise.
                            ActivityNavigation.gotoLivingRoom((Activity) holder.itemView.getContext(),
                                    Uri.parse(StreamInfoParser.parseTVListItem(userRecItem)), new ChannelIntentUriParser(), "", false, false, FP.empty(userRecItem.getVStreamInfo()) ? null : userRecItem.getVStreamInfo());
                            // Unlike the subscribe rows, no ref path is set here, only the event.
                            Report.event("click/home/history/no_record");
                        }
                    }
                });
            }

        }
    }
}

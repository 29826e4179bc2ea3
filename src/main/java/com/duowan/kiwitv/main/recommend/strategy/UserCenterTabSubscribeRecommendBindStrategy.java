/*
 * Fills a row of up to three recommended live slots in the user-center history holder and hides
 * any slot with no item. Each shown slot gets its look from ItemEntryUtilKt.loadUI and a click
 * listener. The listener shows a toast when the item has no action. Otherwise it turns the item
 * into a stream URI with StreamInfoParser, opens the living room through ActivityNavigation and
 * reports a click event. The holder's mItemHolders must hold at least three entries.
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
import com.duowan.kiwitv.main.recommend.holder.usercentertab.UserCenterTabHistoryLiveViewHolder;
import com.duowan.kiwitv.main.recommend.model.HistoryHotThemeItem;
import com.duowan.kiwitv.springboard.base.StreamInfoParser;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.List;

public class UserCenterTabSubscribeRecommendBindStrategy extends BindStrategy<UserCenterTabHistoryLiveViewHolder, HistoryHotThemeItem> {
    private static final String TAG = "SearchResultHotWordBindStrategy";
    @Override
    public void bindViewHolder(RecyclerView recyclerView, final UserCenterTabHistoryLiveViewHolder holder, int position, HistoryHotThemeItem item) {
        final List<TVListItem> content = item.getContent();
        // The slot count is fixed at three whatever the content size, so items past the third are
        // never shown; with two items, slot 2 is hidden.
        for (int i = 0; i < 3; i++) {
            final LiveViewHolder itemHolder = holder.mItemHolders[i];
            if (i >= content.size()) {
                KLog.info(TAG, "setInVisibility  index =%d ,position =%d,userRecItem size =%d", i, position, content.size());
                // INVISIBLE keeps the slot's space in the row, and because holders are recycled
                // the visible branch must set VISIBLE again.
                itemHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                final TVListItem userRecItem = content.get(i);
                KLog.info(TAG, "position =%d,index= %d,des =%s", position, i, content.get(i).sTitle);
                holder.mItemHolders[i].itemView.setVisibility(View.VISIBLE);
                ItemEntryUtilKt.loadUI(itemHolder, userRecItem);
                // A new listener is set on each bind so a recycled view never keeps the previous
                // item as its click target.
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(userRecItem.sAction)) {
                            TvToast.text("直播链接为空");
                        } else {
                            KLog.info(TAG, "URL =" + StreamInfoParser.parseTVListItem(userRecItem));
                            // The holder's context must be an Activity or this cast throws; an
                            // empty stream info list is passed as null.
                            ActivityNavigation.gotoLivingRoom((Activity) holder.itemView.getContext(),
                                    Uri.parse(StreamInfoParser.parseTVListItem(userRecItem)),
                                    new ChannelIntentUriParser(),
                                    "", false, false, FP.empty(userRecItem.getVStreamInfo()) ? null : userRecItem.getVStreamInfo());
                            Report.event("click/my/subscription/no_record", "推荐直播");
                        }
                    }
                });
            }
        }
    }
}

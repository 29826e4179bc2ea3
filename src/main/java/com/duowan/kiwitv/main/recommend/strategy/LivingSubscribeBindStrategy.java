/*
 * Shows one row of up to four subscribed channels that are live right now. Each filled slot opens
 * the living room when clicked and records a click event and a ref path. Slots with no content are
 * made INVISIBLE, so they keep their space and the row layout stays aligned. The holder must
 * provide at least four item holders, because the loop indexes them directly.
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
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.kiwitv.livingroom.liveMedia.ChannelIntentUriParser;
import com.duowan.kiwitv.main.ItemEntryUtilKt;
import com.duowan.kiwitv.main.recommend.holder.SubscribeLivingHolder;
import com.duowan.kiwitv.main.recommend.holder.SubscribeLivingViewHolder;
import com.duowan.kiwitv.main.recommend.model.LivingSubscribeItem;
import com.duowan.kiwitv.springboard.base.StreamInfoParser;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.List;

// 订阅
public class LivingSubscribeBindStrategy extends BindStrategy<SubscribeLivingViewHolder, LivingSubscribeItem> {

    private static final String TAG = "LivingSubscribeBindStrategy";

    @Override
    public void bindViewHolder(RecyclerView recyclerView, final SubscribeLivingViewHolder holder, final int position, LivingSubscribeItem item) {

        List<TVListItem> content = item.getContent();
        // The slot count is fixed at four; any content entries past the fourth are not shown.
        for (int i = 0; i < 4; i++) {
            SubscribeLivingHolder itemHolder = holder.mItemHolders[i];
            if (i >= content.size()) {
                KLog.info(TAG, "setInVisibility  index =%d ,position =%d,userRecItem size =%d", i, position, content.size());
                // INVISIBLE rather than GONE keeps the empty slot's width, so filled slots do not
                // shift position.
                itemHolder.itemView.setVisibility(View.INVISIBLE);
            } else {
                final TVListItem userRecItem = content.get(i);
                final int index = i;
                KLog.info(TAG, "position =%d,index= %d,des =%s", position, i, content.get(i).sTitle);
                holder.mItemHolders[i].itemView.setVisibility(View.VISIBLE);
                ItemEntryUtilKt.loadUI(itemHolder, userRecItem);
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A card with no action string only shows a toast and does not navigate or
                        // report.
                        if (TextUtils.isEmpty(userRecItem.sAction)) {
                            TvToast.text("直播链接为空");
                        } else {
                            KLog.info(TAG, "URL =" + StreamInfoParser.parseTVListItem(userRecItem));
                            // The stream list is passed only when non-empty, so the living room
                            // gets null instead of an empty list.
                            ActivityNavigation.gotoLivingRoom((Activity) holder.itemView.getContext(),
                                    Uri.parse(StreamInfoParser.parseTVListItem(userRecItem)), new ChannelIntentUriParser(), "", false, false, FP.empty(userRecItem.getVStreamInfo()) ? null : userRecItem.getVStreamInfo());
                            Report.event("Click/Subscription/Live");
                            // The ref number treats adapter position 1 as the first live row, with
                            // four cards per row. For example, position 2 and index 1 give
                            // (2-1)*4+2 = 6.
                            ReportRef.getInstance().setRef("首页/订阅/正在开播/" + ((position - 1) * 4 + (index + 1)));
                        }
                    }
                });
            }

        }
    }
}

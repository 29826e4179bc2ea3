/*
 * Fills a row of three live-stream cards from a list of TVListItem, drawing each card through
 * loadUI and hiding cards past the end of the list. Clicking a card that has an action opens the
 * living room with a URI that StreamInfoParser builds from that item, passes the item's stream
 * info when there is any, and reports a click event. A card with an empty action only shows a
 * toast.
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

public class UserCenterTabHistoryEmptyLiveBindStrategy extends BindStrategy<UserCenterTabHistoryLiveViewHolder, HistoryHotThemeItem> {

    private static final String TAG = "SearchResultHotWordBindStrategy";

    @Override
    public void bindViewHolder(RecyclerView holder, final UserCenterTabHistoryLiveViewHolder recyclerDataViewHolder, final int position, final HistoryHotThemeItem data) {

        List<TVListItem> list = data.getContent();

        // There are exactly three cards, so items after the third are never shown, and
        // mItemHolders must have at least three entries. Example: a list of two items hides card
        // 2.
        for (int i = 0; i < 3; i++) {
            final LiveViewHolder itemHolder = recyclerDataViewHolder.mItemHolders[i];

            if(i >= list.size()){
                KLog.info(TAG,"setInVisibility  index =%d ,position =%d,userRecItem size =%d",i,position, list.size());
               itemHolder.itemView.setVisibility(View.INVISIBLE);

            }else {
                // Final so that each click listener keeps the item of its own card from this bind.
                final TVListItem userRecItem = list.get(i);
                KLog.info(TAG,"position =%d,index= %d,des =%s",position,i, list.get(i).sTitle);

                recyclerDataViewHolder.mItemHolders[i].itemView.setVisibility(View.VISIBLE);

                ItemEntryUtilKt.loadUI(itemHolder,userRecItem);

                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // TextUtils.isEmpty treats a null action and an empty action alike, so no
                        // navigation is tried without a link.
                        if(TextUtils.isEmpty(userRecItem.sAction)){
                            TvToast.text("直播链接为空");
                        }else {
                            KLog.info(TAG,"URL ="+ StreamInfoParser.parseTVListItem(userRecItem));
                            // An empty stream info list is passed as null rather than as an empty
                            // list, with FP.empty making the check. parseTVListItem runs twice per
                            // click: once for the log and once here. The context cast requires the
                            // row to sit in an Activity.
                            ActivityNavigation.gotoLivingRoom((Activity) recyclerDataViewHolder.itemView.getContext(), Uri.parse(StreamInfoParser.parseTVListItem(userRecItem)), new ChannelIntentUriParser(), "", false, false, FP.empty(userRecItem.getVStreamInfo())?null:userRecItem.getVStreamInfo());
                            // Reported only on the branch that navigates, so clicks on a card with
                            // an empty action are not counted.
                            Report.event("click/my/history/no_record");
                        }

                    }
                });
            }



        }
    }

}

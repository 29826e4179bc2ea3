/*
 * Fills a row of game-tag buttons from the item's tag list and wires each one to open that game's
 * category page. It uses one button per entry in holder.mItemViews; buttons with no matching tag
 * are hidden. Text and visibility changes are posted to the RecyclerView's message queue, so they
 * run after the current bind. Click listeners are attached immediately. Each tag's game info is
 * looked up once, at bind time, from the data module's in-memory map.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.duowan.HUYA.FilterTag;
import com.duowan.HUYA.GameFixInfo;
import com.duowan.ark.util.DecimalUtils;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.commondata.api.IDataModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.recommend.holder.GameThemeViewHolder;
import com.duowan.kiwitv.main.recommend.model.GameThemeItem;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.module.ServiceRepository;

import java.util.ArrayList;

public class GameBindStrategy extends BindStrategy<GameThemeViewHolder, GameThemeItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, final GameThemeViewHolder holder, final int position, GameThemeItem item) {
        IDataModule dateModule = ServiceRepository.instance().getService(IDataModule.class);
        // Only the first mItemViews.length tags are shown; any extra tags in vTags are ignored.
        ArrayList<FilterTag> vItems = item.getContent().vTags;

        for (int i = 0; i < holder.mItemViews.length; i++) {
            // The posted Runnables and the click listener run later, so they need a final copy of
            // the loop index.
            final int index = i;
            if (i < vItems.size()) {
                final FilterTag tvListItem = vItems.get(i);
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.mItemViews[index].setVisibility(View.VISIBLE);
                        holder.mItemViews[index].setText(tvListItem.sName);
                    }
                });
                // The tag id is parsed as an int, falling back to 0 if it does not parse, so a tag
                // id such as "abc" looks up key 0. The result is fixed at bind time: changes to
                // the map after binding do not reach this listener.
                final GameFixInfo gameFixInfo = dateModule.getGameFixInfoMapFromMemory().get(DecimalUtils.safelyParseInt(tvListItem.sId, 0));

                holder.mItemViews[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When no game info was found, a toast is shown before navigation is
                        // called with the null value.
                        if (gameFixInfo == null) {
                            TvToast.text("未找到更多相关直播");
                        }
                        ActivityNavigation.toCategoryDetail(holder.getActivity(), gameFixInfo);
                        // The event name uses the holder's current adapter position, and the label
                        // is the 1-based button number, so the third button sends "3".
                        Report.event("Click/Home/Recommend/" + (holder.getAdapterPosition()), String.valueOf(index + 1));
                    }
                });
            } else {
                // Slots beyond the tag count are set to GONE, so they take no space in the row.
                // Their old click listeners are left in place.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.mItemViews[index].setVisibility(View.GONE);
                    }
                });
            }
        }
    }
}

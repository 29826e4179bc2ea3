/*
 * Binds watch-history entries to cards with screenshot, live badge, streamer name, category and
 * intro. Cards scale on focus and mark the intro view as selected. A delete icon appears on every
 * row while edit mode is on. setEditModel switches that mode and can rebind all rows to show it
 * right away.
 */
package com.duowan.kiwitv.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.UserHistoryData;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.db.WatchHistoryEntity;
import com.duowan.kiwitv.R;

public class WatchHistoryAdapter extends TvRecyclerAdapter<WatchHistoryEntity> {

    public WatchHistoryAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_history_live_item_layout;
    }

    @Override
    protected void onCreatedViewHolder(int viewType, ViewHolder viewHolder) {
        super.onCreatedViewHolder(viewType, viewHolder);
        // A new listener is created once per holder, not per bind. It looks up live_desc_tv from
        // the focused view.
        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AnimUtils.scaleView(v, hasFocus);
                v.findViewById(R.id.live_desc_tv).setSelected(hasFocus);
            }
        });
    }

    @Override
    protected void handleItem(int viewType, int position, WatchHistoryEntity item, ViewHolder holder) {
        // All displayed fields come from the entry's historyData. The live badge uses the entry's
        // own isLiving flag.
        UserHistoryData historyData = item.historyData;
        displayImage((TvImageView) holder.get(R.id.live_cover_sdv),
                historyData.sScreenshot);
        holder.get(R.id.live_status_tv).setVisibility(item.isLiving ? View.VISIBLE : View.GONE);
        holder.get(R.id.nickname_tv, TextView.class).setText(historyData.sPnick);   //播主名称
        holder.get(R.id.game_name_tv, TextView.class).setText(historyData.sGameName);   //分类名称
        holder.get(R.id.live_desc_tv, TextView.class).setText(historyData.sLiveIntro);  //直播简介

        //当前的编辑状态是否可删除
        holder.get(R.id.delete_iv).setVisibility(mEditModel ? View.VISIBLE : View.GONE);
    }

    /**
     * Off by default; rows show no delete icon until edit mode is turned on.
     */
    private boolean mEditModel = false;

    public void setEditModel(boolean editModel, boolean forceNotify) {
        this.mEditModel = editModel;
        // With forceNotify false, only the flag changes. Rows already on screen keep their icon
        // state until rebound; true rebinds every row from 0 to getItemCount().
        if (forceNotify) {
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public boolean isEditModel() {
        return mEditModel;
    }
}

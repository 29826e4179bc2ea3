/*
 * Shows game search results as cells with a name and a cover image; clicking a cell opens that
 * game's category detail. Cell sizing happens once per created holder. Binding stores the game and
 * its index as view tags, and the shared click listener reads them back.
 */
package com.duowan.kiwitv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.HUYA.SSGameInfo;
import com.duowan.ark.util.KLog;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.utils.ActivityNavigation;

public class SearchResultGameInfoAdapter extends TvRecyclerAdapter<SSGameInfo> {

    public SearchResultGameInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onCreatedViewHolder(int viewType, ViewHolder viewHolder) {
        super.onCreatedViewHolder(viewType, viewHolder);

        View item = viewHolder.itemView;
        if (item instanceof LinearLayout) {
            LinearLayout root = (LinearLayout) item;
            ViewGroup.LayoutParams params = root.getChildAt(0).getLayoutParams();
            params.width = mContext.getResources().getDimensionPixelSize(R.dimen.dpw180);
            params.height = mContext.getResources().getDimensionPixelSize(R.dimen.dph270);
            root.getChildAt(0).setLayoutParams(params);
        }
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_search_game_item_layout;
    }

    @Override
    protected void handleItem(int viewType, int position, SSGameInfo item, ViewHolder holder) {
        holder.get(R.id.title_tv, TextView.class).setText(item.sGameName);
        KLog.info("SearchResultGameInfoAdapter", "SearchResultAllInfoAdapter url =" + item.sImgUrl);
        displayImage((TvImageView) holder.get(R.id.img_iv), item.sImgUrl);
        // The listeners are shared fields. Each bind overwrites the tags, so a recycled view
        // always refers to its current game.
        holder.itemView.setOnClickListener(mOnClickListener);
        holder.itemView.setOnFocusChangeListener(mOnFocusChangeListener);
        holder.itemView.setTag(R.id.attach_data, item);
        holder.itemView.setTag(R.id.report_position, position);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast of mContext requires the adapter to have been built with an Activity.
            Object object = v.getTag(R.id.attach_data);
            if (object instanceof SSGameInfo) {
                SSGameInfo info = (SSGameInfo) object;
                final int position = (int) v.getTag(R.id.report_position);
                ActivityNavigation.toCategoryDetail((Activity) mContext, info);
            }
        }
    };

    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus only toggles the selected state of the title text.
            v.findViewById(R.id.title_tv).setSelected(hasFocus);
        }
    };
}

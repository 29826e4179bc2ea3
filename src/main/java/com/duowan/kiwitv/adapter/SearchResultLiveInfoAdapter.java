/*
 * Shows live-channel search results as cells with a screenshot, nickname, audience count and
 * intro. Clicking a cell opens that channel's live room and records a report ref with the cell's
 * index. The focus listener and height are set once per holder, while item data and tags are set
 * on each bind.
 */
package com.duowan.kiwitv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.HUYA.LiveChannelInfo;
import com.duowan.base.utils.NumberUtil;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.utils.ActivityNavigation;

public class SearchResultLiveInfoAdapter extends TvRecyclerAdapter<LiveChannelInfo> {

    public SearchResultLiveInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_live_item_layout;
    }

    @Override
    protected void onCreatedViewHolder(int viewType, ViewHolder viewHolder) {
        super.onCreatedViewHolder(viewType, viewHolder);

        // Neither the focus listener nor the height depends on item data, so they are set once per
        // holder; the height is changed to WRAP_CONTENT so the cell grows with its content.
        View itemView = viewHolder.itemView;
        itemView.setOnFocusChangeListener(mOnFocusChangeListener);
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemView.setLayoutParams(lp);
    }

    @Override
    protected void handleItem(int viewType, int position, LiveChannelInfo item, ViewHolder holder) {
        displayImage((TvImageView) holder.get(R.id.live_cover_sdv), item.sScreenshot);
        holder.get(R.id.nickname_tv, TextView.class).setText(item.sNick);
        // The audience count is formatted by NumberUtil.getNum.
        holder.get(R.id.audience_count_tv, TextView.class).setText(NumberUtil.getNum(item.lAttendeeCount));
        holder.get(R.id.live_desc_tv, TextView.class).setText(item.sLiveIntro);
        holder.itemView.setOnClickListener(mOnClickListener);
        holder.itemView.setTag(R.id.attach_data, item);
        holder.itemView.setTag(R.id.report_position, position);
    }

    /**
     * Selects the root's second child while focused, as the live cells of the combined row do.
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            ((ViewGroup)v).getChildAt(1).setSelected(hasFocus);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object object = v.getTag(R.id.attach_data);
            if (object instanceof LiveChannelInfo) {
                // The index comes from the tag set in handleItem; e.g. the second cell sets a ref
                // ending "/1". The room opens with true as the live flag, and the cast needs
                // mContext to be an Activity.
                final int position = (int) v.getTag(R.id.report_position);
                LiveChannelInfo info = (LiveChannelInfo) object;
                ActivityNavigation.toLiveRoom((Activity) mContext, info.lPresenterUid, true);
                ReportRef.getInstance().setRef("搜索/全部/直播/" + position);
            }
        }
    };
}

/*
 * Lists presenters found by a search in the shared subscription item layout and opens a
 * presenter's live room when an item is chosen. handleItem fills the avatar, live badge and
 * nickname, hides the views this list does not use, and stores the SSPresenterInfo and adapter
 * position as tags on the avatar container. One shared click listener reads those tags back, so it
 * can only navigate after a bind has set them. Clicks on the whole item are forwarded to the
 * avatar container, so both click paths end in the same listener.
 */
package com.duowan.kiwitv.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.HUYA.MPresenterInfo;
import com.duowan.HUYA.SSPresenterInfo;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.utils.ActivityNavigation;

public class SearchResultPresenterInfoAdapter extends TvRecyclerAdapter<MPresenterInfo>{

    public SearchResultPresenterInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onCreatedViewHolder(int viewType, ViewHolder viewHolder) {
        super.onCreatedViewHolder(viewType, viewHolder);
        View avatar_rl = viewHolder.get(R.id.avatar_rl);
        ViewGroup.LayoutParams params = avatar_rl.getLayoutParams();
        // Width and height use the same dimension, so the avatar box is always square whatever the
        // layout declares.
        params.width = mContext.getResources().getDimensionPixelSize(R.dimen.dpw130);
        params.height = mContext.getResources().getDimensionPixelSize(R.dimen.dpw130);

        TextView nicknameTv = (TextView)viewHolder.get(R.id.nickname_tv);
        // Copies item focus into the nickname's selected state, so its selected styling follows
        // the D-pad focus.
        viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                view.findViewById(R.id.nickname_tv).setSelected(b);
            }
        });

        viewHolder.get(R.id.avatar_rl).setOnClickListener(mOnClickListener);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the item click to avatar_rl, so the tag-based mOnClickListener handles
                // every click.
                viewHolder.get(R.id.avatar_rl).performClick();
            }
        });
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_subscription_list_item_layout;
    }

    @Override
    protected void handleItem(int viewType, int position, MPresenterInfo data, ViewHolder holder) {
        SSPresenterInfo presenterInfo = data.tPresenterInfo;
        TvImageView imageView = (TvImageView)holder.get(R.id.avatar_sdv);
        displayImage(imageView, presenterInfo.sAvatarUrl);
        // Live presenters show the badge with changeSaturation(false); offline presenters hide it
        // with changeSaturation(true).
        if(presenterInfo.bLive) {
            holder.get(R.id.live_status_tv).setVisibility(View.VISIBLE);
            imageView.changeSaturation(false);
        } else {
            holder.get(R.id.live_status_tv).setVisibility(View.GONE);
            imageView.changeSaturation(true);
        }
        holder.get(R.id.nickname_tv, TextView.class).setText(presenterInfo.sNickName);

        // The shared layout also has a game name and a cancel button that search results do not
        // use. Hiding them on every bind keeps recycled holders consistent.
        holder.get(R.id.game_name_tv).setVisibility(View.GONE);
        holder.get(R.id.cancel_tv).setVisibility(View.GONE);
        // These two tags are the only state mOnClickListener has, so they must be set on every
        // bind.
        holder.get(R.id.avatar_rl).setTag(R.id.attach_data, presenterInfo);
        holder.get(R.id.avatar_rl).setTag(R.id.report_position, position);
    }




    /**
     * One instance serves every holder and keeps no state of its own; it gets the presenter and
     * position from the clicked view's tags.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object attach = view.getTag(R.id.attach_data);
            // The instanceof test also rejects a null tag, so a view that was never bound does
            // nothing.
            if(attach instanceof SSPresenterInfo) {
                int position = (int)view.getTag(R.id.report_position);
                SSPresenterInfo presenterInfo = (SSPresenterInfo)attach;
                // mContext is cast to Activity, so the adapter must be built with an Activity
                // context.
                ActivityNavigation.toLiveRoom((Activity)mContext, presenterInfo.lPresenterId, presenterInfo.bLive);
                // The referral path ends with the adapter position; for example, position 3 gives
                // a path ending in "/3".
                ReportRef.getInstance().setRef("搜索/全部/主播/" + position);
            }
        }
    };

}

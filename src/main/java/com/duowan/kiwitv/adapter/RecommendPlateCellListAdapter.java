/*
 * Binds GameLiveInfo entries to cells that show a cover image and a live description. The cell at
 * mSelectedPosition has its cover foreground and text marked selected and shows a playing Lottie
 * animation, while every other cell hides the animation and cancels it. An optional focus listener
 * is attached to each item view when its holder is created. setSelectedPosition rebinds the old
 * and new cells so the highlight and animation move together.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.base.widget.TvImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;

/**
 * 推荐板块直播间
 */
public class RecommendPlateCellListAdapter extends TvRecyclerAdapter<GameLiveInfo> {
    /**
     * -1 means no cell is selected.
     */
    private int mSelectedPosition = -1;
    private View.OnFocusChangeListener mOnFocusChangeListener;
    public RecommendPlateCellListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_recommend_plate_cell_item;
    }

    @Override
    protected void onCreatedViewHolder(int viewType, ViewHolder viewHolder) {
        super.onCreatedViewHolder(viewType, viewHolder);
        // Applied only when holders are created, so the listener must be set before the list
        // creates them; later calls do not reach existing holders.
        if (mOnFocusChangeListener != null) {
            viewHolder.getItemView().setOnFocusChangeListener(mOnFocusChangeListener);
        }
    }

    @Override
    protected void handleItem(int viewType, int position, GameLiveInfo item, ViewHolder holder) {
        displayImage(holder.get(R.id.live_cover_iv, TvImageView.class), item.sVideoCaptureUrl);
        holder.get(R.id.live_desc_tv, TextView.class).setText(item.sLiveDesc);

        if (position == mSelectedPosition) {
            holder.get(R.id.live_cover_fg).setSelected(true);
            holder.get(R.id.live_desc_tv).setSelected(true);

            // Each rebind of the selected cell calls playAnimation again.
            startAnim(holder);
        } else {
            holder.get(R.id.live_cover_fg).setSelected(false);
            holder.get(R.id.live_desc_tv).setSelected(false);

            stopAnim(holder);
        }
    }

    private void startAnim(ViewHolder holder) {
        holder.get(R.id.plate_living_iv).setVisibility(View.VISIBLE);
        holder.get(R.id.plate_living_iv, LottieAnimationView.class).playAnimation();
    }

    private void stopAnim(ViewHolder holder) {
        // Hiding alone would leave the animation running, so it is also cancelled when a holder is
        // rebound to an unselected cell.
        holder.get(R.id.plate_living_iv).setVisibility(View.GONE);
        holder.get(R.id.plate_living_iv, LottieAnimationView.class).cancelAnimation();
    }

    /**
     * Both cells are rebound, and the later field update is what those rebinds read.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (mSelectedPosition != selectedPosition) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(selectedPosition);

            mSelectedPosition = selectedPosition;
        }
    }

    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        mOnFocusChangeListener = listener;
    }
}

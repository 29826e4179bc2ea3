/*
 * Binds RecommentTopicInfo titles to a list in which the row at mSelectedPosition is marked
 * selected. It also keeps one living marker row: while mIsShowLiving is true, the row at
 * mLivingPosition plays a Lottie animation, using living.json when that row is also selected and
 * history_living.json when it is not. Every other row keeps its animation view invisible.
 * setSelectedPosition and setLivingState rebind the affected rows so both marks stay in step with
 * the fields.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.HUYA.RecommentTopicInfo;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;

/**
 * 推荐板块的Adapter
 */
public class RecommendPlateNameListAdapter extends TvRecyclerAdapter<RecommentTopicInfo> {
    private int mSelectedPosition = -1;
    private View.OnFocusChangeListener mOnFocusChangeListener;
    /**
     * -1 until setLivingState(true, position) sets a row.
     */
    private int mLivingPosition = -1;
    private boolean mIsShowLiving = false;
    public RecommendPlateNameListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_recommend_plate_name_item;
    }

    @Override
    protected void onCreatedViewHolder(int viewType, ViewHolder viewHolder) {
        super.onCreatedViewHolder(viewType, viewHolder);
        // Attached only to holders created after the listener is set.
        if (mOnFocusChangeListener != null) {
            viewHolder.getItemView().setOnFocusChangeListener(mOnFocusChangeListener);
        }
    }

    @Override
    protected void handleItem(int viewType, int position, RecommentTopicInfo item, ViewHolder holder) {
        holder.get(R.id.plate_name_tv, TextView.class).setText(item.sTitle);
        if (position == mSelectedPosition) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }

        // Needs both the flag and the position; with the flag false no row shows the marker even
        // though mLivingPosition is kept.
        if (position == mLivingPosition && mIsShowLiving) {
            final LottieAnimationView mLavAnim = (LottieAnimationView) holder.get(R.id.living_iv);
            if (position == mSelectedPosition) {
                mLavAnim.setVisibility(View.VISIBLE);
                // The animation is loaded by asset name on every bind of this row, so switching
                // between selected and unselected swaps the file.
                mLavAnim.setAnimation("living.json");
                mLavAnim.playAnimation();
            } else {
                mLavAnim.setVisibility(View.VISIBLE);
                mLavAnim.setAnimation("history_living.json");
                mLavAnim.playAnimation();
            }
        } else {
            // INVISIBLE keeps the view's layout space, unlike GONE.
            holder.get(R.id.living_iv).setVisibility(View.INVISIBLE);
        }

    }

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

    /**
     * With true, the marker moves and the old and new rows are rebound, e.g. from 2 to 5 rebinds
     * rows 2 and 5. With false, only the given position is rebound and mLivingPosition is kept, so
     * callers pass the marked row to clear it.
     */
    public void setLivingState(boolean isShowLiving, int position) {
        mIsShowLiving = isShowLiving;
        if (isShowLiving) {
            int pre = mLivingPosition;
            mLivingPosition = position;
            notifyItemChanged(pre);
            notifyItemChanged(mLivingPosition);
        } else {
            notifyItemChanged(position);
        }
    }
}

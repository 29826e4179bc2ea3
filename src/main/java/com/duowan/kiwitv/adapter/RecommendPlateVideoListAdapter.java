/*
 * Binds VideoInfo entries to cells that show a cover, a title and a duration. The cell at
 * mSelectedPosition is highlighted and plays a Lottie animation, while the other cells hide the
 * animation and cancel it. Selection starts at 0, so the first video is selected before any call
 * to setSelectedPosition.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.duowan.HUYA.VideoInfo;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;

/**
 * 推荐板块的精彩视频Adapter
 */
public class RecommendPlateVideoListAdapter extends TvRecyclerAdapter<VideoInfo> {
    /**
     * 选中的
     */
    private int mSelectedPosition = 0;

    public RecommendPlateVideoListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_recommend_plate_video_item;
    }

    @Override
    protected void handleItem(int viewType, int position, VideoInfo item, ViewHolder holder) {
        // The cover is loaded by the cover view itself from the video's cover URL.
        holder.get(R.id.video_cover_iv, TvCoverImageView.class).display(item.sVideoCover);
        holder.get(R.id.video_desc_tv, TextView.class).setText(item.sVideoTitle);
        holder.get(R.id.video_duration_tv, TextView.class).setText(item.sVideoDuration);

        // The foreground and title share the selected state, so their drawables can show the
        // highlight.
        if (position == mSelectedPosition) {
            holder.get(R.id.live_cover_fg).setSelected(true);
            holder.get(R.id.video_desc_tv).setSelected(true);
            startAnim(holder);
        } else {
            holder.get(R.id.live_cover_fg).setSelected(false);
            holder.get(R.id.video_desc_tv).setSelected(false);
            stopAnim(holder);
        }
    }


    private void startAnim(ViewHolder holder) {
        holder.get(R.id.plate_living_iv).setVisibility(View.VISIBLE);
        holder.get(R.id.plate_living_iv, LottieAnimationView.class).playAnimation();
    }

    /**
     * Hiding alone would leave the animation running, so it is also cancelled when a holder is
     * rebound to another cell.
     */
    private void stopAnim(ViewHolder holder) {
        holder.get(R.id.plate_living_iv).setVisibility(View.GONE);
        holder.get(R.id.plate_living_iv, LottieAnimationView.class).cancelAnimation();
    }

    /**
     * Rebinds the old and new cells only when the position changes; the bind reads the new value
     * because it runs later.
     */
    public void setSelectedPosition(int position) {
        if (mSelectedPosition != position) {
            notifyItemChanged(mSelectedPosition);
            notifyItemChanged(position);
            mSelectedPosition = position;
        }
    }
}

/*
 * Binds an anchor's video cards with a cover, title, play count and duration text, plus the shared
 * focus scale animation on each card.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duowan.HUYA.VideoInfo;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;

public class LivingRoomAnchorVideoAdapter extends TvRecyclerAdapter<VideoInfo> {
    public LivingRoomAnchorVideoAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_living_anchor_video_item;
    }

    @Override
    protected void handleItem(int viewType, int position, VideoInfo item, ViewHolder holder) {
        TvCoverImageView imageView = holder.get(R.id.video_cover_iv, TvCoverImageView.class);
        imageView.display(item.sVideoCover);

        TextView textView = holder.get(R.id.video_desc_tv, TextView.class);
        textView.setText(item.sVideoTitle);

        TextView scanTV = holder.get(R.id.left_bottom_tv, TextView.class);
        // The play count is shown as the raw number from lVideoPlayNum, e.g. 12345 shows as
        // "12345", with no grouping or unit.
        scanTV.setText(String.valueOf(item.lVideoPlayNum));

        TextView fileDuration = holder.get(R.id.right_bottom_tv, TextView.class);
        fileDuration.setText(item.sVideoDuration);

        holder.itemView.setOnFocusChangeListener(AnimUtils.DEFAULT_ON_FOCUS_CHANGE_LISTENER);

        // The right-bottom icon is hidden on every bind, leaving only the duration text in that
        // corner.
        holder.get(R.id.right_bottom_iv).setVisibility(View.GONE);
    }
}

/*
 * Fills each video card with its cover, loaded at a fixed size through ImageUtils, and its title;
 * no click or focus handling is attached here.
 */
package com.duowan.kiwitv.adapter;

import android.content.Context;
import android.widget.TextView;

import com.duowan.HUYA.VideoInfo;
import com.duowan.base.utils.ImageUtils;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.kiwitv.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AnchorVideoAdapter extends TvRecyclerAdapter<VideoInfo> {

    public AnchorVideoAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayout(int viewType) {
        return R.layout.huya_anchor_video_item;
    }

    @Override
    protected void handleItem(int viewType, int position, VideoInfo item, ViewHolder holder) {
        // Both views are looked up by id on every bind, so the row layout must contain
        // video_cover_iv and video_desc_tv.
        SimpleDraweeView imageView = holder.get(R.id.video_cover_iv, SimpleDraweeView.class);
        ImageUtils.displayFixedSizeCover(imageView, item.sVideoCover);

        TextView textView = holder.get(R.id.video_desc_tv, TextView.class);
        textView.setText(item.sVideoTitle);
    }
}

/*
 * Binds moment items to VideoItemView cards for the content row and adds one extra trailing card
 * that is hidden and blocks focus. Clicking a card releases the fragment's player through
 * ReleaseView and opens the video room, and focusing a card sends PlayVideo so the fragment
 * changes its playback target. addContent appends pages while keeping the trailing card last. The
 * holder tints the live-state animation according to the focus of the anchor detail view.
 */
package com.duowan.kiwitv.main.video;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;
import com.duowan.HUYA.MomentInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.base.widget.TvAvatarImageView;
import com.duowan.base.widget.TvCoverImageView;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.video.view.VideoItemView;
import com.duowan.kiwitv.utils.ActivityNavigation;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {

    private List<MomentInfo> mList = new ArrayList<>();

    /**
     * Returns null for positions at or past the list size, including the trailing card.
     */
    public MomentInfo getItemPosition(int positon) {
        return mList.size() > positon ? mList.get(positon) : null;
    }

    public void setContent(List<MomentInfo> list) {
        if (list != null) {
            // Keeps the given list itself, so later addContent calls add to that same list; null
            // is ignored.
            mList = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new VideoItemView(parent.getContext());
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoHolder videoHolder, int index) {

        final int position = index;

        // The last adapter position has no data behind it and only fills space after the final
        // real card.
        if (index == getItemCount() - 1) {
            videoHolder.itemView.setVisibility(View.INVISIBLE);
            ((ViewGroup) videoHolder.itemView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        } else {
            videoHolder.itemView.setVisibility(View.VISIBLE);
            ((ViewGroup) videoHolder.itemView).setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
            final MomentInfo info = mList.get(index);

            videoHolder.mVideoCover.display(info.tVideoInfo.sVideoCover);
            videoHolder.mAnthorCover.display(info.tVideoInfo.sAvatarUrl);
            videoHolder.mAnthorName.setText(info.tVideoInfo.sNickName);
            videoHolder.mVideoTitle.setText(info.tVideoInfo.sVideoTitle);

            videoHolder.mLottieState.setVisibility(View.GONE);
            // The live-state animation starts hidden on every bind and carries the item's lUid as
            // a tag keyed by its own view id.
            videoHolder.mLottieState.setTag(R.id.lasv_video_item_living_state, info.lUid);


            videoHolder.mEntity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared player is released before moving to the video room.
                    ArkUtils.send(new CommonVideoFragment.ReleaseView());
                    ActivityNavigation.toVideoRoom((Activity) videoHolder.itemView.getContext(), info.tVideoInfo, "视频播放页", "视频tab");
                    Report.event("click/videoTab/videoCard", position + "");
                }
            });

            videoHolder.mAnthorLivingRoom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigation.toLiveRoom(info.tVideoInfo.lUid);
                    Report.event("click/videoTab/anchor");
                }
            });

            videoHolder.mTvMoreVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigation.toPresenterVideoList(v.getContext(), info.tVideoInfo.lUid);
                }
            });

            // Focus sends PlayVideo without autoPlay, which only changes the fragment's target;
            // playback then waits for a ShowVideo or an already scheduled run.
            videoHolder.mEntity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        ArkUtils.send(new CommonVideoFragment.PlayVideo(info));
                    }
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // One more than the list size when the list has items; an empty list gives 0, so the
        // trailing card never appears on its own.
        return mList.size() > 0 ? mList.size() + 1 : 0;
    }

    public static class VideoHolder extends RecyclerView.ViewHolder implements View.OnFocusChangeListener {

        public View mAnthorWrapper;
        public View mAnthorLivingRoom;
        public TvCoverImageView mVideoCover;
        public TvAvatarImageView mAnthorCover;
        public final LottieAnimationStateView mLottieState;
        public TextView mAnthorName;
        public TextView mVideoTitle;
        public FrameLayout mEntity;
        public final View mTvMoreVideo;

        public VideoHolder(View itemView) {
            super(itemView);
            mAnthorWrapper = itemView.findViewById(R.id.common_video_itemview_anthor);
            mAnthorLivingRoom = itemView.findViewById(R.id.common_video_itemview_anthor_detail);
            mVideoCover = (TvCoverImageView) itemView.findViewById(R.id.itemview_video_cover);
            mAnthorCover = (TvAvatarImageView) itemView.findViewById(R.id.itemview_video_anthor_cover);
            mLottieState = itemView.findViewById(R.id.lasv_video_item_living_state);

            mAnthorName = (TextView) itemView.findViewById(R.id.itemview_video_anthor_name);
            mVideoTitle = (TextView) itemView.findViewById(R.id.itemview_video_title);
            mEntity = itemView.findViewById(R.id.common_video_itemview_entity);
            mTvMoreVideo = itemView.findViewById(R.id.tv_video_item_more_video);

            // The "**" key path matches every layer, and getValue is consulted as the animation
            // draws, so the tint follows the anchor detail view's focus: orange when focused,
            // white otherwise.
            mLottieState.addValueCallback(new KeyPath("**"), LottieProperty.COLOR_FILTER, new SimpleLottieValueCallback<ColorFilter>() {
                private ColorFilter mNormalFilter = new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                private ColorFilter mFocusFilter = new PorterDuffColorFilter(Color.argb(255, 255, 128, 0), PorterDuff.Mode.SRC_ATOP);

                @Override
                public ColorFilter getValue(LottieFrameInfo<ColorFilter> frameInfo) {
                    return mAnthorLivingRoom.isFocused() ? mFocusFilter : mNormalFilter;
                }
            });
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Reacts only to the anchor detail view, tinting orange on focus and black otherwise.
            if (v == mAnthorLivingRoom) {
                mLottieState.setColorFilter(hasFocus ? Color.argb(255, 255, 128, 0) : Color.BLACK);
            }
        }
    }

    public void addContent(List<MomentInfo> list) {
        if (list != null && list.size() > 0) {
            // Example: with 3 items the count is 4 and the trailing card sits at index 3. Adding 2
            // makes the list 5 long and the count 6; position is 4, so index 3 is rebound as a
            // real card and indices 4 and 5 are reported as inserted, the last being the new
            // trailing card.
            int position = mList.size() + 1;
            mList.addAll(list);
            notifyItemChanged(position - 1);
            notifyItemRangeInserted(position, list.size());
        }
    }
}

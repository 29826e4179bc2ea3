/*
 * Panel showing recommended videos in a horizontal grid, marking the currently playing video with
 * a loading animation and switching playback on click. The adapter is built once in the
 * constructor and attached to the grid on every show; updateVideo replaces its items and signals
 * the tab through an event, and onLiveInfo drops them when the presenter changes. The focus
 * listener and focus-down id are stored here and applied to each item as it is bound, so they
 * reach only items bound after they are set.
 */
package com.duowan.kiwitv.video.tab;

import android.view.View;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.FP;
import com.duowan.base.widget.LottieAnimationStateView;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.LivingRoomAnchorVideoAdapter;
import com.duowan.kiwitv.view.living.menu.BaseContainer;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.module.ServiceRepository;
import com.duowan.video.IVideoModule;

import java.util.ArrayList;
import java.util.List;

public class VideoRecommendListContainer extends BaseContainer {
    private final HorizontalGridView mTvRecyclerLayout;
    private final LivingRoomAnchorVideoAdapter mVideoAdapter;
    private int mFocusDownId;
    private View.OnFocusChangeListener mDefaultOnFocusChangeListener;

    public VideoRecommendListContainer(HorizontalGridView tvRecyclerLayout) {
        this.mTvRecyclerLayout = tvRecyclerLayout;
        mVideoAdapter = new LivingRoomAnchorVideoAdapter(tvRecyclerLayout.getContext()) {
            // The holder whose animation was last started, so a click can stop it before starting
            // the clicked one.
            private TvRecyclerAdapter.ViewHolder mLastPlayHolder;

            @Override
            public void onBindViewHolder(TvRecyclerAdapter.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                if (mDefaultOnFocusChangeListener != null) {
                    holder.itemView.setOnFocusChangeListener(mDefaultOnFocusChangeListener);
                }
                VideoInfo videoInfo = mVideoAdapter.getItem(position);
                VideoInfo currInfo = ServiceRepository.instance().getService(IVideoModule.class).getCurrentVideoInfo();
                // Matching is by lVid; recycled holders for other videos get their animation
                // cancelled and hidden, but when either info is null the holder keeps whatever
                // state it had.
                if (videoInfo != null && currInfo != null) {
                    if (videoInfo.lVid == currInfo.lVid) {
                        holder.get(R.id.loading_iv, LottieAnimationStateView.class).setVisibility(View.VISIBLE);
                        holder.get(R.id.loading_iv, LottieAnimationStateView.class).playAnimation();
                        mLastPlayHolder = holder;
                    } else {
                        holder.get(R.id.loading_iv, LottieAnimationStateView.class).cancelAnimation();
                        holder.get(R.id.loading_iv, LottieAnimationStateView.class).setVisibility(View.GONE);
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the item at the position captured at bind time, from the list as
                        // it stands at click time; setVideoInfo is called even when that item is
                        // null.
                        VideoInfo info = mVideoAdapter.getItem(position);
                        if (info != null) {
                            Report.event("click/videoRoom/moreVideo", info.sVideoTitle);
                        }
                        ServiceRepository.instance().getService(IVideoModule.class).setVideoInfo(info);

                        // The old holder is cleared only when its view is still visible and it is
                        // a different holder, so clicking the playing item just restarts its
                        // animation.
                        if (mLastPlayHolder != null && mLastPlayHolder.itemView.getVisibility() == View.VISIBLE) {
                            if (mLastPlayHolder != holder) {
                                mLastPlayHolder.get(R.id.loading_iv, LottieAnimationStateView.class).cancelAnimation();
                                mLastPlayHolder.get(R.id.loading_iv, LottieAnimationStateView.class).setVisibility(View.GONE);
                            }
                        }
                        holder.get(R.id.loading_iv, LottieAnimationStateView.class).setVisibility(View.VISIBLE);
                        holder.get(R.id.loading_iv, LottieAnimationStateView.class).playAnimation();
                        mLastPlayHolder = holder;
                    }
                });

                // Zero means unset; the tab passes its own id, so pressing down from an item moves
                // focus to the tab.
                if (mFocusDownId > 0) {
                    holder.itemView.setNextFocusDownId(mFocusDownId);
                }
            }
        };

    }

    @Override
    public void initViewIfNeed() {
    }

    @Override
    public void show() {
        mTvRecyclerLayout.setAdapter(mVideoAdapter);
        mTvRecyclerLayout.setVisibility(View.VISIBLE);
        mVideoAdapter.notifyDataSetChanged();
        List<VideoInfo> list = mVideoAdapter.getItems();
        VideoInfo defaultVideo = ServiceRepository.instance().getService(IVideoModule.class).getCurrentVideoInfo();
        if (null != defaultVideo) {
            // Example: items with lVid 10, 20 and 30 and a current video of 20 select position 1;
            // with no match the selection is left unchanged.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).lVid == defaultVideo.lVid) {
                    mTvRecyclerLayout.setSelectedPosition(i);
                    break;
                }
            }
        }
        Report.event("pageview/videoRoom/moreVideo");
    }

    @Override
    public void hide() {
        mTvRecyclerLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean isShowing() {
        // A visible grid holding another adapter counts as not showing.
        return mTvRecyclerLayout.getVisibility() == View.VISIBLE && mTvRecyclerLayout.getAdapter() == mVideoAdapter;
    }

    @Override
    public View getView() {
        return mTvRecyclerLayout;
    }

    public void updateVideo(ArrayList<VideoInfo> vRecVideoList) {
        // The check runs on the new list, so an empty list sends no event.
        if (!FP.empty(vRecVideoList)) {
            ArkUtils.send(new VideoRecommendListTab.ShowVideoRecommendTab());
        }
        mVideoAdapter.setItems(vRecVideoList);
        mVideoAdapter.notifyDataSetChanged();
    }

    public void setFocusDownId(int id) {
        this.mFocusDownId = id;
    }

    // Despite the name, returns true when the adapter holds no videos.
    public boolean isNotEmpty() {
        return FP.empty(mVideoAdapter.getItems());
    }

    public void setDefaultOnFocusChangeListener(View.OnFocusChangeListener listener) {
        this.mDefaultOnFocusChangeListener = listener;
    }

    public boolean onLiveInfo(ILiveInfo newInfo) {
        boolean dataChange = false;
        // Only the first item's lActorUid is compared: a first item by actor 100 and a new
        // presenter 200 clear the list and return true, while an empty adapter returns false. The
        // list is replaced without notifying the adapter.
        if (mVideoAdapter.getItemCount() > 0) {
            VideoInfo videoInfo = mVideoAdapter.getItem(0);
            if (videoInfo == null || videoInfo.lActorUid != newInfo.getPresenterUid()) {
                dataChange = true;
                mVideoAdapter.setItems(new ArrayList<VideoInfo>());
            }
        }
        return dataChange;
    }
}

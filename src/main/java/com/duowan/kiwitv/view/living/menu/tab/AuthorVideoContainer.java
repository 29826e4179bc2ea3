/*
 * Lists the presenter's recommended videos in a horizontal grid and opens the video room when an
 * item is clicked. The adapter attaches the focus listener and focus-down target stored on this
 * object to each item as it is bound, so a setter reaches only items bound after it runs. The grid
 * counts as showing only when it is visible and holds this adapter, which show sets each time.
 * onLiveInfo drops the list when it no longer belongs to the current presenter.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.app.Activity;
import android.view.View;

import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.util.FP;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.biz.report.huya.Report;
import com.duowan.biz.report.huya.ReportRef;
import com.duowan.kiwitv.adapter.LivingRoomAnchorVideoAdapter;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.view.living.menu.BaseContainer;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.ILiveInfo;
import com.duowan.module.ServiceRepository;

import java.util.ArrayList;

/**
 * 主播视频container
 */
public class AuthorVideoContainer extends BaseContainer {

    private final HorizontalGridView mTvRecyclerLayout;
    private final LivingRoomAnchorVideoAdapter mVideoAdapter;
    private int mFocusDownId;
    private View.OnFocusChangeListener mDefaultOnFocusChangeListener;

    public AuthorVideoContainer(HorizontalGridView horizontalGridView) {
        mTvRecyclerLayout = horizontalGridView;
        mVideoAdapter = new LivingRoomAnchorVideoAdapter(horizontalGridView.getContext()){
            @Override
            public void onBindViewHolder(final TvRecyclerAdapter.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Set at bind time, so a listener set later reaches an item only when it is next
                // bound.
                if (mDefaultOnFocusChangeListener != null) {
                    holder.itemView.setOnFocusChangeListener(mDefaultOnFocusChangeListener);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the adapter position at click time, not at bind time, since items
                        // may have moved; the reference path uses a 1-based index, so the third
                        // item adds 3.
                        ReportRef.getInstance().addRef("直播间/主播视频/" + (holder.getAdapterPosition() + 1));
                        int type = ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().getSourceType();
                        // Source type 12 picks one room label and any other type picks the other;
                        // the grid's context is cast to Activity, so the grid must sit in an
                        // Activity.
                        ActivityNavigation.toVideoRoom((Activity) mTvRecyclerLayout.getContext(), mVideoAdapter.getItem(holder.getAdapterPosition()),"视频播放页",type == 12 ? "赛事直播间":"普通直播间");
                        Report.event("Click/Live/AnchorVideo");
                    }
                });

                // An id of 0 or less is skipped, so items keep their default focus-down target
                // until setFocusDownId gets a positive id.
                if (mFocusDownId > 0) {
                    holder.itemView.setNextFocusDownId(mFocusDownId);
                }
            }
        };
    }

    @Override
    public void show() {
        // The adapter is set on each show, since isShowing also requires that the grid holds this
        // adapter.
        mTvRecyclerLayout.setAdapter(mVideoAdapter);
        mTvRecyclerLayout.setVisibility(View.VISIBLE);
        mVideoAdapter.notifyDataSetChanged();
        Report.event("PageView/Live/AnchorVideo");
    }

    @Override
    public void initViewIfNeed() {

    }

    @Override
    public void hide() {
        mTvRecyclerLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean isShowing() {
        // False when the grid is visible but holds some other adapter.
        return mTvRecyclerLayout.getVisibility() == View.VISIBLE && mTvRecyclerLayout.getAdapter() == mVideoAdapter;
    }

    @Override
    public View getView() {
        return mTvRecyclerLayout;
    }

    /**
     * Replaces the whole list and refreshes the grid.
     */
    public void updateVideo(ArrayList<VideoInfo> info) {
        mVideoAdapter.setItems(info);
        mVideoAdapter.notifyDataSetChanged();
    }

    public void setFocusDownId(int id) {
        mFocusDownId = id;
    }

    public boolean isNotEmpty() {
        return FP.empty(mVideoAdapter.getItems());
    }

    public void setDefaultOnFocusChangeListener(View.OnFocusChangeListener defaultOnFocusChangeListener) {
        mDefaultOnFocusChangeListener = defaultOnFocusChangeListener;
    }

    /**
     * 当前主播变更
     */
    public boolean onLiveInfo(ILiveInfo liveInfo) {
        boolean result = false;
        // An empty adapter is left as is and returns false; otherwise the list is cleared and true
        // returned when the first item is null or its lActorUid differs from the new presenter
        // uid.
        if (mVideoAdapter.getItemCount() > 0) {
            VideoInfo videoInfo = mVideoAdapter.getItem(0);
            if (videoInfo == null || videoInfo.lActorUid != liveInfo.getPresenterUid()) {
                mVideoAdapter.setItems(new ArrayList<VideoInfo>());
                result = true;
            }
        }
        return result;
    }
}

/*
 * Fills a caller-supplied horizontal grid with recommended live rooms taken from LivingRoomModule.
 * Unlike the stub-based containers it inflates nothing: the adapter is built once in the
 * constructor, and show loads the items, attaches the adapter and makes the grid visible. Each
 * bind reapplies the down-focus target and focus listener stored through the setters, and sends a
 * live-card report for that item's position.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.support.annotation.IdRes;
import android.view.View;

import com.duowan.HUYA.TVListItem;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.v17.HorizontalGridView;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.duowan.biz.report.huya.HuyaReportHelper;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.adapter.LiveRoomRecommendAdapter;
import com.duowan.kiwitv.view.living.menu.BaseContainer;
import com.duowan.module.ServiceRepository;

import java.util.List;

public class RecommendLiveContainer extends BaseContainer {
    private static final String TAG = "LineContainer";
    private final HorizontalGridView mTvRecyclerLayout;
    private LiveRoomRecommendAdapter mLivingAdapter;
    @IdRes
    private int mFocusDownId;
    private View.OnFocusChangeListener mDefaultOnFocusChangeListener;


    public RecommendLiveContainer(HorizontalGridView mTvRecyclerLayout) {
        this.mTvRecyclerLayout = mTvRecyclerLayout;
        // The adapter is made here rather than in initViewIfNeed, so show and setItems can be
        // called right after construction.
        mLivingAdapter = new LiveRoomRecommendAdapter(mTvRecyclerLayout.getContext()) {
            @Override
            public void onBindViewHolder(TvRecyclerAdapter.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Zero means no target set, and the item keeps its default down-focus.
                if (mFocusDownId > 0) {
                    holder.itemView.setNextFocusDownId(mFocusDownId);
                }
                if (mDefaultOnFocusChangeListener != null) {
                    holder.itemView.setOnFocusChangeListener(mDefaultOnFocusChangeListener);
                }


                TVListItem item = RecommendLiveContainer.this.mLivingAdapter.getItem(position);
                // Items that getItem returns as null are bound without a report.
                if(item != null) {
                    HuyaReportHelper.getInstance().putLiveCardReport("推荐直播", 4, position, item.sActorUrl);
                }

            }
        };
    }



    @Override
    public void show() {
        mLivingAdapter.setItems(ServiceRepository.instance().getService(LivingRoomModule.class).getRecommendLives());
        // Attaching the adapter here is what isShowing checks, alongside visibility.
        mTvRecyclerLayout.setAdapter(mLivingAdapter);
        mTvRecyclerLayout.setVisibility(View.VISIBLE);
        Report.event("PageView/Live/Recommend");
    }

    @Override
    public void initViewIfNeed() {
        //nothing need to do
    }

    @Override
    public void hide() {
        mTvRecyclerLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean isShowing() {
        // True only when the grid is visible and currently holds this container's adapter, so the
        // grid showing any other adapter counts as not showing.
        return mTvRecyclerLayout.getVisibility() == View.VISIBLE && mTvRecyclerLayout.getAdapter() == mLivingAdapter;
    }

    @Override
    public View getView() {
        return mTvRecyclerLayout;
    }

    public void setItems(List<TVListItem> items) {
        mLivingAdapter.setItems(items);
    }

    public void setFocusDownId(@IdRes int nextFocusDownId) {
        mFocusDownId = nextFocusDownId;
    }

    public void setDefaultOnFocusChangeListener(View.OnFocusChangeListener defaultOnFocusChangeListener) {
        mDefaultOnFocusChangeListener = defaultOnFocusChangeListener;
    }
}

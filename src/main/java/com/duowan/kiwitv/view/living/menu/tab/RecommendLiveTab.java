/*
 * Menu tab for the recommended-live container that stays hidden until there are recommendations to
 * show. At construction it sends the container's down-focus to this tab and hides itself if
 * LivingRoomModule has none yet. When a RecommendLoaded event reports success, it shows itself and
 * passes the fresh list to the container.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.view.View;

import com.duowan.ark.util.FP;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class RecommendLiveTab extends BaseTab {
    private RecommendLiveContainer mRecommendLiveContainer;

    public RecommendLiveTab(View view, RecommendLiveContainer container) {
        super(view, container);
        mRecommendLiveContainer = container;
        mRecommendLiveContainer.setFocusDownId(view.getId());
        LivingRoomModule dataCenter = ServiceRepository.instance().getService(LivingRoomModule.class);

        // 没有推荐直播时隐藏，等推荐加载成功后再显示
        if (FP.empty(dataCenter.getRecommendLives())) {
            mView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setDefaultOnFocusChangeListener(View.OnFocusChangeListener defaultOnFocusChangeListener) {
        super.setDefaultOnFocusChangeListener(defaultOnFocusChangeListener);
        mRecommendLiveContainer.setDefaultOnFocusChangeListener(mDefaultOnFocusChangeListener);
    }

    @Override
    public void update() {
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onGetRecommendLive(LivingRoomModule.RecommendLoaded event) {
        // A failed load leaves the tab's visibility and the container's items as they were.
        if (!event.isSuccess) {
            return;
        }
        mView.setVisibility(View.VISIBLE);
        mRecommendLiveContainer.setItems(ServiceRepository.instance().getService(LivingRoomModule.class).getRecommendLives());
    }
}

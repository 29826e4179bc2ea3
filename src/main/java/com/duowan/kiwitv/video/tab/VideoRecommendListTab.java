/*
 * Menu tab for the recommended videos, visible while its container has videos and forced visible
 * when a ShowVideoRecommendTab event arrives. It shares focus handling with the container: the
 * container's items send focus down to this tab and use this tab's default focus listener.
 */
package com.duowan.kiwitv.video.tab;

import android.view.View;

import com.duowan.kiwitv.view.living.menu.tab.BaseTab;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class VideoRecommendListTab extends BaseTab {
    private static final String TAG = "VideoRecommendListTab";

    private VideoRecommendListContainer mRecommendListContainer;

    public VideoRecommendListTab(View tab, VideoRecommendListContainer container) {
        super(tab, container);
        this.mRecommendListContainer = container;
        mRecommendListContainer.setFocusDownId(tab.getId());
    }

    @Override
    public void update() {
        // isNotEmpty is true for an empty list, so this branch runs when videos are present.
        if (!mRecommendListContainer.isNotEmpty()) {
            getView().setVisibility(View.VISIBLE);
        } else {
            getView().setVisibility(View.GONE);
        }
    }

    @Override
    public void setDefaultOnFocusChangeListener(View.OnFocusChangeListener listener) {
        super.setDefaultOnFocusChangeListener(listener);
        // Reads the field after super has run, passing on whatever listener super left there.
        mRecommendListContainer.setDefaultOnFocusChangeListener(this.mDefaultOnFocusChangeListener);
    }

    /**
     * Sent from updateVideo when the new list has items. It runs on the main thread because it
     * changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void showIfNeed(ShowVideoRecommendTab event) {
        if (getView().getVisibility() != View.VISIBLE) {
            getView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void register() {
        super.register();
    }

    @Override
    public void unRegister() {
        super.unRegister();
    }

    /**
     * Empty marker event; its type alone selects showIfNeed.
     */
    public static class ShowVideoRecommendTab {

    }
}

/*
 * Recommend tab of the main screen, built on BaseMainListFragment, with a banner row that hosts a
 * preview video player. Its adapter records the banner holder, player container and loading view
 * each time a banner row binds. A scroll listener uses the banner's on-screen position to show or
 * hide the main activity's header, and stops playback once the banner has left the screen.
 * Becoming visible reports a page view, resets the banner through RecommendPresenter and requests
 * data. Becoming hidden stops media, flushes reports and tears down the loading view. A
 * SelectTabEvent, or Back when the header is shown, scrolls the list to the top.
 */
package com.duowan.kiwitv.main.recommend;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.ark.util.KLog;
import com.duowan.biz.live.LiveHistoryModule;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.duowan.biz.report.huya.HuyaReportHelper;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.main.MainActivity;
import com.duowan.kiwitv.main.recommend.holder.BannerViewHolder;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.main.recommend.presenter.RecommendPresenter;
import com.duowan.kiwitv.playerProxy.PlayerProxy;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.kiwitv.view.PreviewPlayerStateView;
import com.duowan.kiwitv.view.TvPlayerView;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class RecommendFragment extends BaseMainListFragment {
    private static final String TAG = "RecommendFragment";
    /**
     * Banner video container; cleared on each view creation and set again when the banner row
     * binds, so onVisibleToUser uses it to tell whether a banner has bound.
     */
    private FrameLayout mPlayerView;
    private BannerViewHolder mBannerViewHolder;
    public PreviewPlayerStateView mMediaLoadingArea;

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void scrollRecyclerView(MainActivity.SelectTabEvent event) {
        // While this fragment is hidden the event is ignored.
        if (isVisibleToUser()) {
            ((RecommendPresenter) mPresenter).resetBannerState();
            mVerticalGridView.scrollToPosition(0);
            ((MainActivity) getActivity()).showHeadIfNeed();
        }
    }

    @Override
    protected BaseListAdapter onCreateAdapter() {
        return new BaseListAdapter(getActivity()) {
            @Override
            public void onBindViewHolder(RecommendViewHolder holder, AbstractLineItem itemData, int position) {
                // Keeps the latest banner holder and its player views for the scroll listener, the
                // Back key and the visibility handlers. They are recorded before the normal bind
                // runs.
                if(holder instanceof BannerViewHolder) {
                    mBannerViewHolder = (BannerViewHolder) holder;
                    mPlayerView = ((BannerViewHolder) holder).mBannerVideoPlayerContainer;
                    mMediaLoadingArea = ((BannerViewHolder) holder).mPreviewPlayerStateView;
                }
                super.onBindViewHolder(holder, itemData, position);
            }
        };
    }

    @Override
    protected View onInitView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onInitView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // References from the previous view are dropped here and filled in again by the next
        // banner bind.
        mPlayerView = null;
        mMediaLoadingArea = null;
        mVerticalGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (null != mBannerViewHolder && getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    // Example: for a 400px banner (height/8 = 50), an upward scroll shows the
                    // header once the banner's top is at -50 or above, meaning at most an eighth
                    // of it is hidden. Any downward scroll hides the header.
                    if (dy < 0 && mBannerViewHolder.itemView.getY() + mBannerViewHolder.itemView.getHeight() / 8 >= 0) {
                        mainActivity.showHeadIfNeed();
                    } else if (dy > 0) {
                        mainActivity.hideHeadIfNeed();
                    }

                    // Stop the banner preview once the banner has scrolled fully out of view.
                    if (dy > 0 && mBannerViewHolder != null && (mBannerViewHolder.itemView.getY() + mBannerViewHolder.itemView.getHeight()) < 0) {
                        // Only stops when the player reports it is playing; the loading view is
                        // torn down and setItemBackgroud is called on the banner holder
                        // afterwards.
                        if (PlayerProxy.getInstance().isPlaying()) {
                            PlayerProxy.getInstance().stopMedia();
                            if (mMediaLoadingArea != null) {
                                mMediaLoadingArea.destroy();
                            }
                            mBannerViewHolder.setItemBackgroud();
                        }
                    }

                }
            }
        });
    }

    @Override
    protected RecommendPresenter createPresenter() {
        return new RecommendPresenter(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        KLog.info(TAG, "RecommendFragment onVisibleToUser");
        Report.event("PageView/Home", "旧版推荐");
        HuyaReportHelper.enterColumn("推荐");

        // Watch history is requested, keyed by this fragment's hash code, only when a banner has
        // bound since the last view creation; the banner reset below runs every time.
        if (mRecommendAdapter != null && mPlayerView!= null) {
            ((RecommendPresenter) mPresenter).resetBannerState();
            ServiceRepository.instance().getService(LiveHistoryModule.class).getWatchHistory(this.hashCode(), 0, 3, true);
        }
        ((RecommendPresenter) mPresenter).resetBannerState();
        ServiceRepository.instance().getService(LivingRoomModule.class).onEnterRecommendFragment();
        // Each time the fragment becomes visible, a delayed data request is issued.
        mPresenter.requestDataDelayed();
    }

    @Override
    public void onInVisibleToUser() {
        // While sEnteringLivingroom is set, playback is left running; otherwise media stops as
        // soon as the fragment is hidden.
        if (!ActivityNavigation.sEnteringLivingroom.get()) {
            KLog.info(TAG, "onInVisibleToUser stopMedia isVisableToUser");
            PlayerProxy.getInstance().stopMedia();
        }
        super.onInVisibleToUser();
        HuyaReportHelper.flush();
        KLog.info(TAG, "onDestroy");
        if (mMediaLoadingArea != null) {
            mMediaLoadingArea.destroy();
        }
    }

    public TvPlayerView getPlayerView() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            KLog.info(TAG, "onKeyDown and startMedia");
            // The banner background is restored only when the player holds no container. The list
            // returns to the top only when showHeadIfNeed returns true. The key is always passed
            // on to the base class.
            if(mBannerViewHolder != null && PlayerProxy.getInstance().getPlayerContainerWR().get() == null) {
                mBannerViewHolder.setItemBackgroud();
            }
            if(((MainActivity)getActivity()).showHeadIfNeed()) {
                mVerticalGridView.scrollToPosition(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}

/*
 * Drives the home recommend page. Each request asks for the watch history and, unless a recent
 * load is still fresh, the home page data, and both replies arrive as main-thread bus events. Home
 * data goes through the base onResponse, which on success rebuilds the list as a banner item, the
 * parsed theme items and a bottom item. The same banner and bottom item instances are reused
 * across rebuilds, and the banner's play index is kept whenever it still fits the new banner
 * count.
 */
package com.duowan.kiwitv.main.recommend.presenter;

import android.support.annotation.NonNull;

import com.duowan.HUYA.TVHomePageDataRsp;
import com.duowan.HUYA.TVRecTheme;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.biz.live.LiveHistoryModule;
import com.duowan.event.GetWatchHistoryResponse;
import com.duowan.kiwitv.main.MainListParseHelperKt;
import com.duowan.kiwitv.main.recommend.RecommendFragment;
import com.duowan.kiwitv.main.recommend.model.AbstractLineItem;
import com.duowan.kiwitv.main.recommend.model.BannerItem;
import com.duowan.kiwitv.main.recommend.model.BottomItem;
import com.duowan.kiwitv.main.recommend.model.LoadStateItem;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * presenter for recommend
 */
public class RecommendPresenter extends BaseListPresenter<TVHomePageDataRsp> {
    private static final String TAG = "RecommendPresenter";

    /**
     * Minimum gap in milliseconds (30 s) between home page data requests once content is DONE.
     */
    public static final int REFRESH_TIME_SLICE = 30 * 1000;
    private BannerItem mBannerItem = new BannerItem();
    private BottomItem mBottomItem = new BottomItem();
    /**
     * Time of the last home page data request in milliseconds; zero means none has been made yet.
     */
    private long mLastRefreshTime;


    public RecommendPresenter(RecommendFragment recommendFragment) {
        super(recommendFragment);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHomePageData(IHomeModule.HomePageDataEvent event) {
        onResponse(event.rsp);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onHistory(GetWatchHistoryResponse rsp) {
        // Keeps at most the first three entries; subList is a view backed by rsp.data, not a copy.
        if (rsp.data.size() > 3) {
            mBannerItem.setHistories(rsp.data.subList(0, 3));
        } else {
            mBannerItem.setHistories(rsp.data);
        }
        // Position 0 is the banner only after a successful build, which is also when the state
        // turns DONE; refreshing it earlier would target the load-state item.
        if (mLoadStateItem.getContent() == LoadStateItem.LoadState.DONE) {
            mRecommendFragment.notifyItemChanged(0);
        }
    }

    @Override
    public boolean onRequest() {
        // The history is fetched on every call, even when the home data request below is
        // throttled.
        ServiceRepository.instance().getService(LiveHistoryModule.class)
                .getWatchHistory(hashCode(), 0, 3, true);
        // Throttle example: with the last request at 100000 ms and now at 120000 ms, 90000 <
        // 100000, so it returns false; at 131000 ms, 101000 is not below 100000, so a new request
        // goes out.
        if (mLastRefreshTime != 0
                && mLoadStateItem.getContent() == LoadStateItem.LoadState.DONE
                && System.currentTimeMillis() - REFRESH_TIME_SLICE < mLastRefreshTime) {
            // Returning false makes requestData skip onRefresh and leave the requesting flag
            // clear.
            return false;
        }
        mLastRefreshTime = System.currentTimeMillis();
        ServiceRepository.instance().getService(IHomeModule.class).getTVHomePageData();
        return true;
    }

    @Override
    public boolean isSuccess(TVHomePageDataRsp tvHomePageDataRsp) {
        return tvHomePageDataRsp != null;
    }

    @Override
    public List<AbstractLineItem> buildAllItem(@NonNull TVHomePageDataRsp rsp) {
        int size = 5;
        List<AbstractLineItem> allItem = new ArrayList<>();

        allItem.add(mBannerItem);
        mBannerItem.resetContent();
        // size becomes the banner count capped at five, and the play index is redrawn only when it
        // falls outside 0..size-1. For example, three banners and iBannerRandomIdx 7 give 7 % 3 =
        // 1, while an iBannerRandomIdx of 0 or less falls back to a random slot.
        if (rsp.vBanners.size() > 0) {
            mBannerItem.setBanners(rsp.vBanners);
            if (rsp.vBanners.size() < 5) {
                size = rsp.vBanners.size();
            }
            if (mBannerItem.getContent().mPlayIndex < 0 || mBannerItem.getContent().mPlayIndex >= size) {
                mBannerItem.getContent().mPlayIndex = rsp.iBannerRandomIdx > 0 ? rsp.iBannerRandomIdx % size : new Random().nextInt(size);
            }
        }
        ArrayList<TVRecTheme> themeList = rsp.vThemes;

        // Theme items follow the banner and precede the bottom item, keeping the banner at
        // position 0 as onHistory expects.
        List<? extends AbstractLineItem> themeItems = MainListParseHelperKt.parseTheme2Item(0, themeList);
        allItem.addAll(themeItems);
        allItem.add(mBottomItem);
        return allItem;
    }

    public void resetBannerState() {
        mBannerItem.resetContent();
    }
}

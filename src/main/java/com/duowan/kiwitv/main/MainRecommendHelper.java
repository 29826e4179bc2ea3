/*
 * Loads three home recommendation responses in parallel (banner, topics, user recommendation list)
 * and passes them to the recommend fragment together, only once all three have arrived. A refresh
 * flag makes calls ignored while a round is in flight. A request counter lets each callback drop
 * results that belong to an earlier round. The first error in a round clears the stored responses
 * and reports failure to the fragment, which is held only weakly and is skipped when it is gone or
 * detached.
 */
package com.duowan.kiwitv.main;

import android.support.annotation.MainThread;
import android.support.annotation.UiThread;

import com.duowan.HUYA.GetTVBannerRsp;
import com.duowan.HUYA.GetTVRecommentTopicRsp;
import com.duowan.HUYA.UserRecListRsp;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.module.BaseModule;
import com.duowan.module.ServiceRepository;

import java.lang.ref.WeakReference;

class MainRecommendHelper {
    /**
     * Weak so the helper does not keep the fragment alive; both delivery paths check for null and
     * detachment before calling it.
     */
    private final WeakReference<MainTabRecommendFragment> mRecommendFragmentRef;
    private boolean mIsRefreshing = false;
    /**
     * Bumped at the start of each round; every callback compares the value it captured against
     * this field. Example: round 1 fails on the banner, round 2 starts with id 2, then round 1's
     * topic reply arrives carrying id 1 and is discarded.
     */
    private int mRequestId = 0;
    private GetTVBannerRsp mTVBannerRsp;
    private GetTVRecommentTopicRsp mTopicRsp;
    private UserRecListRsp mUserRecListRsp;
    MainRecommendHelper(MainTabRecommendFragment recommendFragment) {
        mRecommendFragmentRef = new WeakReference<>(recommendFragment);
    }

    /**
     * True only when all three fields are non-null, which checkIsCompleted uses to decide that the
     * round is complete.
     */
    boolean isLastRequestSuccess() {
        return mTVBannerRsp != null && mTopicRsp != null && mUserRecListRsp != null;
    }
    @UiThread
    void refreshRecommendData() {
        // A refresh requested while one is in flight is dropped rather than queued.
        if(!mIsRefreshing) {
            mIsRefreshing = true;
            final int requestId = ++mRequestId;
            // Cleared before the requests go out so the completion check cannot combine new
            // replies with responses left from the previous round.
            mTVBannerRsp = null;
            mTopicRsp = null;
            mUserRecListRsp = null;
            ServiceRepository.instance().getService(IHomeModule.class).getTVBanner(new BaseModule.AsyncCallBack<GetTVBannerRsp>() {
                @Override
                public void onResponse(GetTVBannerRsp bannerRsp, Object extra) {
                    if (requestId != mRequestId) return;
                    mTVBannerRsp = bannerRsp;
                    checkIsCompleted();
                }

                @Override
                public void onError(int errorCode, String exception, boolean fromCache) {
                    if (requestId != mRequestId) return;
                    getRecommendError();
                }
            });

            ServiceRepository.instance().getService(IHomeModule.class).getTVRecommentTopic(new BaseModule.AsyncCallBack<GetTVRecommentTopicRsp>() {
                @Override
                public void onResponse(GetTVRecommentTopicRsp tvTopicRsp, Object extra) {
                    if (requestId != mRequestId) return;
                    mTopicRsp = tvTopicRsp;
                    checkIsCompleted();
                }

                @Override
                public void onError(int errorCode, String exception, boolean fromCache) {
                    if (requestId != mRequestId) return;
                    getRecommendError();
                }
            });

            ServiceRepository.instance().getService(IHomeModule.class).getUserRecList(new BaseModule.AsyncCallBack<UserRecListRsp>() {
                @Override
                public void onResponse(UserRecListRsp response, Object extra) {
                    if (requestId != mRequestId) return;
                    mUserRecListRsp = response;
                    checkIsCompleted();
                }

                @Override
                public void onError(int errorCode, String exception, boolean fromCache) {
                    if (requestId != mRequestId) return;
                    getRecommendError();
                }
            }, true);
        }
    }

    @MainThread
    private void checkIsCompleted() {
        // The flag check allows only one delivery per round; late replies after an error may fill
        // fields but never reach the fragment.
        if(mIsRefreshing && isLastRequestSuccess()) {
            mIsRefreshing = false;
            MainTabRecommendFragment fragment = mRecommendFragmentRef.get();
            // The flag is already cleared here, so the next refresh can start even when the result
            // is dropped for a missing fragment.
            if(fragment != null && !fragment.isDetached()) {
                fragment.onRecommendData(mTVBannerRsp, mTopicRsp, mUserRecListRsp);
            }
        }
    }
    @MainThread
    private void getRecommendError() {
        // Only the first error of a round reports failure; later errors from the same round find
        // the flag cleared and do nothing.
        if(mIsRefreshing) {
            mIsRefreshing = false;
            mTVBannerRsp = null;
            mTopicRsp = null;
            mUserRecListRsp = null;
            MainTabRecommendFragment fragment = mRecommendFragmentRef.get();
            if(fragment != null && !fragment.isDetached()) {
                fragment.onRefreshRecommendFail();
            }
        }
    }

}

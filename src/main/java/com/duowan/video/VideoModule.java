/*
 * Keeps four observable values for a video screen: the current video, its author's activity info,
 * up to 20 recommended videos, and an error code. requestVideoInfo picks how to obtain the current
 * video from the ids it is given. requestAuthorInfo and requestRecommendVideoListInfo then fetch
 * data keyed on that video's uid. Each network request stamps a time field for its kind, and a
 * reply whose stamp no longer matches is dropped, so only the newest request of a kind changes its
 * value.
 */
package com.duowan.video;

import com.duowan.HUYA.GetPresenterRecVideoRsp;
import com.duowan.HUYA.GetVideoInfoRsp;
import com.duowan.HUYA.PresenterActivityEx;
import com.duowan.HUYA.PresenterActivityRsp;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.biz.wup.huyauserui.KiwiUserUiWupFunction;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.module.BaseModule;
import com.duowan.util.BindUtil;

import java.util.ArrayList;

public class VideoModule extends BaseModule implements IVideoModule {


    /**
     * Codes published through mErrorCodeInfo, which starts at 0. ORIGIN: neither uid nor vid was
     * given. REQUEST: fetching the current video failed. EMPTY: the uid's recommendation list came
     * back empty.
     */
    public static final int VIDEOINFO_ORIGIN_ERROR = 1;
    public static final int VIDEOINFO_REQUEST_ERROR = 2;
    public static final int VIDEOINFO_EMPTY_ERROR = 3;

    /**
     * Class.toString() adds a "class " prefix, so the tag reads "class
     * com.duowan.video.VideoModule_Entity".
     */
    public static final String TAG = VideoModule.class.toString() + "_Entity";

    private DependencyProperty<PresenterActivityEx> mAuthorInfo;
    private DependencyProperty<ArrayList<VideoInfo>> mRecommendVideoListInfo;
    private DependencyProperty<VideoInfo> mCurrentVideoInfo;
    private DependencyProperty<Integer> mErrorCodeInfo;

    /**
     * 防止出现网络波动产生请求顺序错乱的问题
     */
    private long mAuthorRequestTime;
    /**
     * Example: a request stamped 1000 is followed by one stamped 1005; if the first reply arrives
     * last, its captured 1000 differs from the field's 1005, so it is ignored.
     */
    private long mRecommendVideoListRequestTime;
    private long mCurrentVideoRequestTime;

    public VideoModule() {
        mAuthorInfo = new DependencyProperty<PresenterActivityEx>(null);
        mRecommendVideoListInfo = new DependencyProperty<ArrayList<VideoInfo>>(null);
        mCurrentVideoInfo = new DependencyProperty<VideoInfo>(null);
        // Starts at 0 rather than null so the int unboxing in getErrorCodeInfo cannot throw before
        // any error is set.
        mErrorCodeInfo = new DependencyProperty<Integer>(0);
    }

    /**
     * videoInfo must be non-null. Uid 0 with a vid fetches the video by vid, and uid 0 without a
     * vid publishes VIDEOINFO_ORIGIN_ERROR. A uid with a vid and non-null vDefinitions is used
     * as-is. Otherwise the uid's first recommended video becomes current.
     */
    @Override
    public void requestVideoInfo(VideoInfo videoInfo) {
        mAuthorInfo.reset();
        mRecommendVideoListInfo.reset();
        mErrorCodeInfo.reset();
        if(videoInfo.lUid == 0) {
            mCurrentVideoInfo.reset();
            if(videoInfo.lVid != 0) {
                KLog.info(TAG, "request VideoInfo : videoInfo uid==0 && vid!=0");
                KLog.info(TAG, "getVideoInfoByVid now !");
                getVideoInfoByVid(videoInfo.lVid);
            } else {
                mErrorCodeInfo.set(VIDEOINFO_ORIGIN_ERROR);
                KLog.info(TAG, "request VideoInfo : videoInfo uid==0 && vid==0 , error code : " + mErrorCodeInfo.get());
            }
        } else if(videoInfo.lVid != 0 && videoInfo.vDefinitions != null){
            // Updating the stamp here makes any pending current-video request from an earlier call
            // drop its reply, so that reply cannot overwrite this video.
            mCurrentVideoRequestTime = System.currentTimeMillis();
            mCurrentVideoInfo.set(videoInfo);
            KLog.info(TAG, "directly set videoInfo ! videoInfo id:" + videoInfo.lVid);
            KLog.debug(TAG, "video info : " + videoInfo);
        } else {
            mCurrentVideoInfo.reset();
            KLog.info(TAG, "only contains uid , request recommend list ,and set first one !");
            mCurrentVideoRequestTime = System.currentTimeMillis();
            final long certificate = mCurrentVideoRequestTime;
            // Fetches the uid's recommendation list only to take its first entry; the list itself
            // is not stored in mRecommendVideoListInfo.
            new MobileUiWupFunction.getPresenterRecVideoList(1, videoInfo.lUid) {
                @Override
                public void onResponse(GetPresenterRecVideoRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    if (certificate == mCurrentVideoRequestTime) {
                        // A null or empty list leaves the current video cleared and sets
                        // VIDEOINFO_EMPTY_ERROR.
                        if(response.vRecVideoList != null && response.vRecVideoList.size() > 0){
                            VideoInfo videoInfo = response.vRecVideoList.get(0);
                            mCurrentVideoInfo.set(videoInfo);
                            KLog.info(TAG, "request Recommend Video List Info success ,set videoInfo ! videoInfo id:" + (videoInfo == null?"-1":videoInfo.lVid));
                            KLog.debug(TAG, "video info : " + videoInfo);
                        } else {
                            KLog.info(TAG, "request Recommend Video List Info error ,cause list of video info get null or size < = 0 !");
                            mErrorCodeInfo.set(VIDEOINFO_EMPTY_ERROR);
                        }
                    }
                }

                @Override
                public void onError(DataException error, boolean fromCache) {
                    super.onError(error, fromCache);
                    // A failure of a superseded request only logs.
                    if (certificate == mCurrentVideoRequestTime) {
                        mErrorCodeInfo.set(VIDEOINFO_REQUEST_ERROR);
                    }
                    KLog.info(TAG, "request Recommend Video List Info request error ! errorcode : " + mErrorCodeInfo.get());
                }
            }.execute(CacheType.NetFirst);
        }
    }

    /**
     * Null is ignored. If the vid matches the stored video, the stored object is kept and reNotify
     * is called, so the new object's other fields are not stored. Otherwise the new object
     * replaces it.
     */
    @Override
    public void setVideoInfo(VideoInfo videoInfo) {
        if(videoInfo != null) {
            VideoInfo current = mCurrentVideoInfo.get();
            if(current != null && videoInfo.lVid == current.lVid) {
                mCurrentVideoInfo.reNotify();
            } else {
                mCurrentVideoInfo.set(videoInfo);
                KLog.info(TAG, "auto set videoInfo ! videoInfo id:" + videoInfo.lVid);
            }
        }
    }

    /**
     * Returns true only when a current video exists and the author is missing, the list is null or
     * empty, or the author's uid differs. Example: author uid 5 with video uid 7 gives true. With
     * no current video it returns false.
     */
    @Override
    public boolean requireRequestAddition() {
        boolean flag = false;
        VideoInfo videoInfo = mCurrentVideoInfo.get();
        if(videoInfo != null) {
            PresenterActivityEx authorInfo = mAuthorInfo.get();
            ArrayList<VideoInfo> recListInfo = mRecommendVideoListInfo.get();
            if(authorInfo == null || recListInfo == null || recListInfo.size() <= 0) {
                flag = true;
            } else {
                if(authorInfo.lUid != videoInfo.lUid)
                    flag = true;
            }
        }
        return flag;
    }

    /**
     * Only logs when there is no current video or its uid is 0. A failed request leaves
     * mAuthorInfo as it was and sets no error code.
     */
    @Override
    public void requestAuthorInfo() {
        VideoInfo videoInfo = mCurrentVideoInfo.get();
        if (videoInfo != null && videoInfo.lUid != 0) {
            mAuthorRequestTime = System.currentTimeMillis();
            final long certificate = mAuthorRequestTime;
            new KiwiUserUiWupFunction.getPresenterActivity(videoInfo.lUid) {
                @Override
                public void onResponse(PresenterActivityRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    if (certificate == mAuthorRequestTime) {
                        PresenterActivityEx author = response.tAct;
                        mAuthorInfo.set(author);
                        KLog.info(TAG, "request author Info success set author");
                        KLog.debug(TAG, "author info :" + author);
                    }
                }

                @Override
                public void onError(DataException error, boolean fromCache) {
                    super.onError(error, fromCache);
                    KLog.info(TAG, "request author Info error !");
                }
            }.execute(CacheType.NetFirst);
        } else {
            KLog.info(TAG, "request author Info : videoInfo == null || videoInfo.lUid == 0 , error !");
        }
    }

    /**
     * Uses the same guard as requestAuthorInfo. A null or empty reply stores an empty list, not
     * null.
     */
    @Override
    public void requestRecommendVideoListInfo() {
        VideoInfo videoInfo = mCurrentVideoInfo.get();
        if (videoInfo != null && videoInfo.lUid != 0) {
            mRecommendVideoListRequestTime = System.currentTimeMillis();
            final long certificate = mRecommendVideoListRequestTime;
            new MobileUiWupFunction.getPresenterRecVideoList(1, videoInfo.lUid) {
                @Override
                public void onResponse(GetPresenterRecVideoRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    if (certificate == mRecommendVideoListRequestTime) {
                        ArrayList<VideoInfo> recVideoList;
                        if (response.vRecVideoList != null && response.vRecVideoList.size() > 0) {
                            // Keeps at most 20 entries, copied because subList is only a view of
                            // the response list. Example: 35 entries keep indices 0 to 19, and 8
                            // entries keep all 8.
                            recVideoList = new ArrayList<VideoInfo>(response.vRecVideoList.subList(0, response.vRecVideoList.size() < 20 ? response.vRecVideoList.size() : 20));
                        } else {
                            recVideoList = new ArrayList<VideoInfo>();
                        }
                        mRecommendVideoListInfo.set(recVideoList);
                        KLog.info(TAG, "request Recommend Video List Info success , set recommend list !");
                    }
                }
                @Override
                public void onError(com.duowan.ark.data.exception.DataException error, boolean fromCache) {
                    super.onError(error, fromCache);
                    KLog.info(TAG, "request Recommend Video List Info error !");
                }
            }.execute(CacheType.NetFirst);
        } else {
            KLog.info(TAG, "request Recommend VideoList Info : videoInfo == null || videoInfo.lUid == 0 , error !");
        }
    }

    /**
     * Stores the reply's tInfo even when it is null. A failure publishes VIDEOINFO_REQUEST_ERROR
     * unless a newer request has taken over.
     */
    private void getVideoInfoByVid(long vid) {
        mCurrentVideoRequestTime = System.currentTimeMillis();
        final long certificate = mCurrentVideoRequestTime;
        new GameLiveWupFunction.getVideoInfo(vid) {
            @Override
            public void onResponse(GetVideoInfoRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (certificate == mCurrentVideoRequestTime) {
                    VideoInfo videoInfo = response.tInfo;
                    mCurrentVideoInfo.set(videoInfo);
                    KLog.info(TAG, "request Video Info By Vid success ,set video info! videoInfo id:" + (videoInfo == null?"-1":videoInfo.lVid));
                    KLog.debug(TAG, "video info:" + videoInfo);
                }
            }
            @Override
            public void onError(DataException error, boolean fromCache){
                super.onError(error, fromCache);
                KLog.info(TAG, "request Video Info By Vid error !");
                if (certificate == mCurrentVideoRequestTime) {
                    mErrorCodeInfo.set(VIDEOINFO_REQUEST_ERROR);
                }
            }
        }.execute(CacheType.NetFirst);
    }

    @Override
    public PresenterActivityEx getAnchorInfo() {
        return mAuthorInfo.get();
    }

    @Override
    public ArrayList<VideoInfo> getRecommendVideoListInfo() {
        return mRecommendVideoListInfo.get();
    }

    @Override
    public VideoInfo getCurrentVideoInfo() {
        return mCurrentVideoInfo.get();
    }

    /**
     * Returns the entry after the current vid, wrapping to the start. Example: with 3 entries and
     * current at index 2, (2+1)%3 gives 0. An absent vid leaves current at 0, so index 1 is
     * returned, or 0 for a one-entry list.
     */
    @Override
    public VideoInfo getNextVideoInfo() {
        VideoInfo videoInfo = mCurrentVideoInfo.get();
        ArrayList<VideoInfo> recListInfo = mRecommendVideoListInfo.get();
        if(recListInfo != null && videoInfo != null && recListInfo.size() > 0) {
            int current = 0;
            for (int i = 0; i < recListInfo.size(); i++) {
                if (recListInfo.get(i).lVid == videoInfo.lVid) {
                    current = i;
                    break;
                }
            }
            return recListInfo.get((current + 1) % recListInfo.size());
        } else {
            return null;
        }
    }

    @Override
    public int getErrorCodeInfo() {
        return mErrorCodeInfo.get();
    }

    /**
     * Each binding method attaches the view to one property through BindUtil, and its unbinding
     * partner detaches that view again.
     */
    @Override
    public <V> void bindingAuthorInfo(V view, ViewBinder<V, PresenterActivityEx> viewBinder) {
        BindUtil.bindingView(view, mAuthorInfo, viewBinder);
    }

    @Override
    public <V> void unbindingAuthorInfo(V view) {
        BindUtil.unbinding(view, mAuthorInfo);
    }

    @Override
    public <V> void bindingRecommendVideoListInfo(V view, ViewBinder<V, ArrayList<VideoInfo>> viewBinder) {
        BindUtil.bindingView(view, mRecommendVideoListInfo, viewBinder);
    }

    @Override
    public <V> void unbindingRecommendVideoListInfo(V view) {
        BindUtil.unbinding(view, mRecommendVideoListInfo);
    }

    @Override
    public <V> void bindingCurrentVideoInfo(V view, ViewBinder<V, VideoInfo> viewBinder) {
        BindUtil.bindingView(view, mCurrentVideoInfo, viewBinder);
    }

    @Override
    public <V> void unbindingCurrentVideoInfo(V view) {
        BindUtil.unbinding(view, mCurrentVideoInfo);
    }

    @Override
    public <V> void bindingErrorInfo(V view, ViewBinder<V, Integer> viewBinder) {
        BindUtil.bindingView(view, mErrorCodeInfo, viewBinder);
    }

    @Override
    public <V> void unbindingErrorInfo(V view) {
        BindUtil.unbinding(view, mErrorCodeInfo);
    }
}

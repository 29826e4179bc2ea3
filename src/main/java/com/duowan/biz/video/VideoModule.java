/*
 * Fetches video details and a presenter's recommended video list over the network, using
 * CacheType.NetFirst. Results are reported as events instead of return values. Success events
 * carry the response with a true flag, and error events carry null with false. Both are tagged
 * with the requested id so listeners can tell apart answers to concurrent requests.
 */
package com.duowan.biz.video;

import com.duowan.HUYA.GetPresenterRecVideoRsp;
import com.duowan.HUYA.GetVideoInfoRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.biz.video.api.IVideoModule;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.module.BaseModule;

public class VideoModule extends BaseModule implements IVideoModule {


    /**
     * 获取视频详情
     *
     * @param vid 视频id
     */
    @Override
    public void getVideoInfo(final long vid) {
        new GameLiveWupFunction.getVideoInfo(vid) {
            @Override
            public void onResponse(GetVideoInfoRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                // The vid is captured from the parameter, which is final so the anonymous class
                // can use it.
                ArkUtils.send(new VideoInfoEvent(vid,rsp,true));
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                // The response is null here, so listeners must check the flag before reading rsp.
                ArkUtils.send(new VideoInfoEvent(vid, null,false));
            }
        }.execute(CacheType.NetFirst);
    }


    /**
     * 获取视频列表
     *
     * @param uid 主播uid
     */
    @Override
    public void getPresenterRecVideoList(final long uid) {
        new MobileUiWupFunction.getPresenterRecVideoList(1, uid) {
            @Override
            public void onResponse(GetPresenterRecVideoRsp rsp, boolean fromCache) {
                super.onResponse(rsp, fromCache);
                // The uid is echoed so listeners for one presenter can ignore lists for others.
                ArkUtils.send(new PresenterVideoListEvent(uid, rsp, true));
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                super.onError(e, fromCache);
                // The list is null on failure, the same shape as the video-info error event.
                ArkUtils.send(new PresenterVideoListEvent(uid,null, false));
            }
        }.execute(CacheType.NetFirst);
    }



}

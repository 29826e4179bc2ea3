/*
 * Contract for the video module and its two result events. Each event is keyed by the id that was
 * requested, and in VideoModule rsp is null whenever isSucces is false.
 */
package com.duowan.biz.video.api;

import com.duowan.HUYA.GetPresenterRecVideoRsp;
import com.duowan.HUYA.GetVideoInfoRsp;

/**
 * Module interface for video
 */
public interface IVideoModule {
    /**
     * 获取视频详情
     * @param vid 视频ID
     */
    void getVideoInfo(final long vid);

    /**
     * 获取视频列表
     * @param uid 主播uid
     */
    void getPresenterRecVideoList(final long uid);

    /**
     * The vid echoes the request so a receiver can drop answers meant for other videos.
     */
    public static class VideoInfoEvent {
        public final long vid;
        public final GetVideoInfoRsp rsp;
        public final boolean isSucces;

        public VideoInfoEvent(long vid, GetVideoInfoRsp rsp, boolean isSucces) {
            this.vid = vid;
            this.rsp = rsp;
            this.isSucces = isSucces;
        }
    }

    /**
     * The uid is the presenter whose recommended list was asked for.
     */
    public static class PresenterVideoListEvent {
        public final long uid;
        public final GetPresenterRecVideoRsp rsp;
        public final boolean isSucces;

        public PresenterVideoListEvent(long uid, GetPresenterRecVideoRsp rsp, boolean isSucces) {
            this.uid = uid;
            this.rsp = rsp;
            this.isSucces = isSucces;
        }
    }
}

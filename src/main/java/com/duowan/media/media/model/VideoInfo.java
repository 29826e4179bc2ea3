/*
 * Holds a shared frame rate and video stream in one instance, read and set through plain accessors
 * with no checks.
 */
package com.duowan.media.media.model;

import com.duowan.media.api.IVideoInfo;
import com.dallevex.sdk.live.video.media.media.model.YYVideoStream;

public class VideoInfo implements IVideoInfo {

    /**
     * Created at class load; getInstance always returns this same object.
     */
    private static final VideoInfo mVideoInfo = new VideoInfo();

    private YYVideoStream mVideoStream;

    private int mFps;

    public static VideoInfo getInstance() {
        return mVideoInfo;
    }

    @Override
    public int getFps() {
        return mFps;
    }

    public void setFps(int fps) {
        mFps = fps;
    }

    public YYVideoStream getVideoStream() {
        return mVideoStream;
    }

    public void setVideoStream(YYVideoStream videoStream) {
        mVideoStream = videoStream;
    }

}

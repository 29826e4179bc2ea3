/*
 * Represents one video stream source, identified by stream and group ids. start and stop add it to
 * and remove it from VideoDecoderCenter. The push methods hand config data, frames and
 * end-of-stream straight to the current listener on the caller's thread, without buffering. Until
 * setListener is called, a no-op listener absorbs every event, so early pushes are dropped rather
 * than failing.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.live.utils.YCLog;

public class HYMDataSource {
    final static String TAG = "HYMediaPlayer/DataSource";


    interface DataSourceListener {
        void onVideoConfig(int codecType, byte[] spsbyte, int videoWidth, int videoHeight);
        void onVideoFrame(long userGroudId, long streamId, byte[] data, long pts, int frameType, int codecType,int micpos, byte[] extra);
        void onVideoStreamEnd();
    }
    private long mStreamId;
    private long mGroupId;

    public HYMDataSource(long streamId) {
        this.mStreamId = streamId;
    }

    /**
     * Leaves both the stream id and the group id at 0 until the setters are called.
     */
    HYMDataSource() {
    }

    @Override
    public String toString() {
        // Shows only the stream id. This is what the start and stop log lines print.
        return "HYMDataSource{" +
                "mStreamId=" + mStreamId +
                '}';
    }

    void start(){
        YCLog.info(TAG,"DataSource start:" + this);
        VideoDecoderCenter.addDataSource(this);
    }

    void stop() {
        YCLog.info(TAG,"DataSource stop:" + this);
        VideoDecoderCenter.removeDataSource(this);
    }


    /**
     * The default listener ignores all events, so the push methods can call it without a null
     * check.
     */
    private DataSourceListener mListener = new DataSourceListener() {
        @Override
        public void onVideoConfig(int codecType, byte[] spsbyte, int videoWidth, int videoHeight) {

        }

        @Override
        public void onVideoFrame(long userGroudId, long streamId, byte[] data, long pts, int frameType, int codecType, int micpos, byte[] extra) {

        }

        @Override
        public void onVideoStreamEnd() {

        }
    };

    /**
     * Passing null here makes every later push or videoStreamEnd call throw a
     * NullPointerException.
     */
    void setListener(DataSourceListener listener){
        this.mListener = listener;
    }



    void  pushVideoConfig(int codecType, byte[] spsbyte, int videoWidth, int videoHeight){
        mListener.onVideoConfig(codecType,spsbyte,videoWidth,videoHeight);
    }

    void  pushVideoFrame(long userGroudId, long streamId, byte[] data, long pts, int videoFrameType, int codecType, int micpos, byte[] extra) {
        mListener.onVideoFrame(userGroudId, streamId, data, pts, videoFrameType, codecType,micpos, extra);
    }

    void videoStreamEnd(){
        mListener.onVideoStreamEnd();
    }

    public long getStreamId() {
        return mStreamId;
    }

    public void setStreamId(long streamId) {
        this.mStreamId = streamId;
    }

    public long getGroupId() {
        return mGroupId;
    }

    public void setGroupId(long groupId) {
        this.mGroupId = groupId;
    }
}

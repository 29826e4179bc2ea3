/*
 * Pairs one VideoStream with one RenderAgent and links them through the agent only while both are
 * present; replacing either side first unlinks the old pairing. It also holds the VideoUri a
 * caller asked for, where a uid of 0 marks it as not yet matched to a stream. The connected flag
 * is mirrored into the agent's decoder used flag. Subscription calls go to the global video action
 * with the stream's group and stream ids. Listeners receive video state changes and the notice
 * that the pool dropped the channel.
 */
package com.duowan.media.media.proxy;

import com.duowan.ark.util.KLog;
import com.duowan.media.api.MediaState;
import com.duowan.media.api.VideoUri;
import com.duowan.media.media.MediaModuleConstant;
import com.duowan.media.media.model.VideoStream;
import com.duowan.media.media.model.YYVideoStream;

public class RenderChannel {

    private static String TAG = "[KWMediaModule]Render";

    private boolean mConnected = false;
    protected VideoUri mVideoUri;
    protected VideoStream mVideoStream;
    private IRenderChannelListener mListener;
    private IRenderChannelUnusedListener mUnusedListener;

    public boolean isLinked() {
        return mRenderAgent != null ? mRenderAgent.isLinked() : false;
    }

    protected RenderAgent mRenderAgent;

    /**
     * Pushes the flag only to the agent present now; an agent linked later does not get it until
     * setConnected runs again.
     */
    public void setConnected(boolean connected) {
        KLog.info(TAG, "setConnected "+connected);
        if(mRenderAgent != null) {
            mRenderAgent.setDecoderUsed(connected);
        }
        mConnected = connected;
    }

    public boolean isConnected() {
        return  mConnected;
    }

    public void setVideoUri(VideoUri uri) {
        mVideoUri = uri;
    }

    public long getIdByVideoUri() {
        return  mVideoUri == null ? 0 : mVideoUri.getId();
    }

    public void validedUri(long uid) {
        if(mVideoUri != null) {
            mVideoUri.resetUid(uid);
        }
    }

    public boolean hasSameSubidInStream(long subid) {
        return mVideoStream != null && (subid == mVideoStream.getSubId());
    }

    public boolean hasSameSubidInInvalidUri(long subid) {
        // Only a URI whose uid is still 0 can match, and then by subid alone: a URI with subid 5
        // and a stream with subid 5 give true, while any URI with uid 7 gives false.
        if (mVideoUri != null && mVideoUri.getUid() == 0) {
            KLog.info(TAG, "stream subid = %d, uri suid = %d", subid, mVideoUri.getSubId());
            return subid == mVideoUri.getSubId();
        }

        return false;
    }

    public long getUidFromStream() {
        return mVideoStream == null ? 0 : mVideoStream.getUid();
    }

    public long getIdFromStream() {
        return mVideoStream == null ? 0 : mVideoStream.getId();
    }

    public void setRenderChannelListener(IRenderChannelListener listener) {
        mListener = listener;
    }

    public void setRenderChannelUnusedListener(IRenderChannelUnusedListener listener) {
        mUnusedListener = listener;
    }

    public void setRenderChannelUnused() {
        if(mUnusedListener != null) {
            mUnusedListener.onRenderChannelUnused();
        }
    }

    public synchronized void linkVideoStream(VideoStream videoStream) {
        KLog.debug(TAG, "linkVideoStream");
        // A different stream id first unlinks the old stream from the agent; the same id skips the
        // unlink, and link runs again with the new object. videoStream must not be null while a
        // stream is held, since its id is read.
        if (mVideoStream != null && mVideoStream.getId() != videoStream.getId()) {
            unlinkVideoStream();
        }
        mVideoStream = videoStream;
        link();
    }

    public synchronized void unlinkVideoStream() {
        KLog.debug(TAG, "unlinkVideoStream");
        if (mVideoStream != null) {
            unlink();
            mVideoStream = null;
        }
    }

    public RenderAgent getRenderAgent(){
        return mRenderAgent;
    }

    public synchronized void linkRenderAgent(RenderAgent renderAgent) {
        KLog.debug(TAG, "linkRenderAgent");
        // An agent without a render target is ignored, and any current agent stays linked.
        if(renderAgent == null || renderAgent.getRender() == null) {
            return;
        }

        // Relinking the same instance skips the unlink and just calls link again.
        if (mRenderAgent != null && mRenderAgent != renderAgent) {
            unlinkRenderAgent();
        }
        mRenderAgent = renderAgent;
        link();
    }

    public synchronized void unlinkRenderAgent() {
        KLog.debug(TAG, "unlinkRenderAgent");
        if (mRenderAgent != null) {
            unlink();
            mRenderAgent = null;
        }
    }


    public void switchDecodeWay(boolean isSoftDecode){
        // Needs an agent to be set; the current stream, which may be null, is passed on as is.
        mRenderAgent.switchDecodeWay(mVideoStream, isSoftDecode);
    }

    /**
     * Does nothing until both sides are present, so whichever of linkVideoStream and
     * linkRenderAgent runs second makes the actual link.
     */
    private void link() {
        KLog.info(TAG, "renderAgent is "+mRenderAgent + ",videoStream is "+mVideoStream);
        if (mRenderAgent != null && mVideoStream != null) {
            mRenderAgent.link(mVideoStream);
        }
    }

    private void unlink() {
        if (mRenderAgent != null && mVideoStream != null) {
            mRenderAgent.unlink(mVideoStream);
        }
    }

    public void setVideoState(MediaState.VideoState videoStream){
        if(mListener != null){
            mListener.onVideoStateChange(videoStream);
        }
    }

    public VideoStream getVideoStream() {
        return mVideoStream;
    }

    public synchronized void subscribeVideoIfNeed() {
        try {
            KLog.info(TAG, "isConnected is "+isConnected() + ",videoStream is "+mVideoStream);
            // Starts the stream only when the channel is connected and holds a stream; exceptions,
            // including a ClassCastException from a non-YYVideoStream, are logged rather than
            // thrown.
            if (isConnected() && mVideoStream != null) {
                KLog.info("[KWMediaModule]VideoMsg","subscribeVideoIfNeed");
                YYVideoStream videoStream = (YYVideoStream) mVideoStream;
                MediaModuleConstant.gMediaVideoAction.startVideo(videoStream.mUserGroupId, videoStream.mStreamId);
            }
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
    }

    public synchronized void unsubscribeVideoIfNeed() {
        // Unlike subscribeVideoIfNeed, this ignores the connected flag and lets exceptions reach
        // the caller.
        if (mVideoStream != null) {
            YYVideoStream videoStream = (YYVideoStream) mVideoStream;
            KLog.info("[KWMediaModule]VideoMsg", "unsubscribeVideo %d", videoStream.mStreamId);
            MediaModuleConstant.gMediaVideoAction.stopVideo(videoStream.mUserGroupId, videoStream.mStreamId);
        }
    }

    public interface IRenderChannelUnusedListener {
        void onRenderChannelUnused();
    }

    public interface IRenderChannelListener {
        void onVideoStateChange(MediaState.VideoState videoState);
    }
}

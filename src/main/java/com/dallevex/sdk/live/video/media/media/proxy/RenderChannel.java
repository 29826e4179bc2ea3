/*
 * Pairs at most one RenderAgent with at most one VideoStream and links them only while both are
 * present, unlinking the old pair before either one is replaced. It also keeps the requested
 * VideoUri and a connected flag, which is mirrored into the agent's decoder as its used state.
 * Listeners are held for video state changes and for the channel becoming unused. The link and
 * unlink entry points are synchronized on the channel.
 */
package com.dallevex.sdk.live.video.media.media.proxy;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.api.VideoUri;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;

public class RenderChannel {
    public interface IRenderChannelListener {
        void onVideoStateChange(MediaState.VideoState videoState);
    }
    public interface IRenderChannelUnusedListener {
        void onRenderChannelUnused();

    }
    protected RenderAgent mRenderAgent;
    private IRenderChannelListener mListener;
    private IRenderChannelUnusedListener mUnusedListener;
    public VideoStream mVideoStream;
    private static String TAG = RenderAgent.TAG;
    protected VideoUri mVideoUri;
    private boolean mConnected = false;

    public boolean isLinked() {
        return mRenderAgent != null ? mRenderAgent.isLinked() : false;
    }

    public void setConnected(boolean connected) {
        YCLog.info(TAG, "setConnected " + connected);
        // The flag is forwarded only to an agent held at this moment; linkRenderAgent does not
        // reapply it.
        if (mRenderAgent != null) {
            mRenderAgent.setDecoderUsed(connected);
        }
        mConnected = connected;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void setVideoUri(VideoUri videoUri) {
        mVideoUri = videoUri;
    }

    public long getIdByVideoUri() {
        return mVideoUri == null ? 0 : mVideoUri.getId();
    }

    public void validedUri(long uid) {
        if (mVideoUri != null) {
            mVideoUri.resetUid(uid);
        }
    }

    //这里的subId等同于videosource的subid
    public boolean hasSameSubidInStream(long subid) {
        // Compares against the linked stream's sub id, and is false while no stream is linked.
        return mVideoStream != null && subid == mVideoStream.getSubId();
    }

    //这里的subId等同于videosource的subid
    public boolean hasSameSubidInInvalidUri(long subid) {
        // A uri with uid 0 counts as not yet resolved, and only then is its sub id compared; a
        // resolved uri always returns false.
        if (mVideoUri != null && mVideoUri.getUid() == 0) {
            YCLog.info(TAG, "stream subid = %d, uri suid = %d", subid, mVideoUri.getSubId());
            return subid == mVideoUri.getSubId();
        }
        return false;
    }

    public long getUidFromStream() {
        return mVideoStream == null ? 0 : mVideoStream.getUid();
    }

    public long getStreamIdFromStream(){
        return mVideoStream == null ? 0 : mVideoStream.getStreamId();
    }
    public void setRenderChannelListener(IRenderChannelListener listener) {
        mListener = listener;
    }

    public void setRenderChannelUnusedListener(IRenderChannelUnusedListener listener) {
        mUnusedListener = listener;
    }

    public void setRenderChannelUnused() {
        if (mUnusedListener != null) {
            mUnusedListener.onRenderChannelUnused();
        }
    }

    public synchronized void linkVideoStream(VideoStream videoStream) {
        YCLog.debug(TAG, "linkVideoStream");
        // A stream with the same id replaces the held one without an unlink, and link runs again
        // for it.
        if (mVideoStream!=null && mVideoStream.getId() != videoStream.getId()) {
            unlinkVideoStream();
        }
        mVideoStream = videoStream;
        link();
    }

    public synchronized void unlinkVideoStream() {
        YCLog.debug(TAG, "unlinkVideoStream");
        if (mVideoStream != null) {
            // unlink needs both the agent and the stream, so it must run before the field is
            // cleared.
            unlink();
            mVideoStream = null;
        }
    }

    public RenderAgent getRenderAgent() {
        return mRenderAgent;
    }

    public synchronized void linkRenderAgent(RenderAgent renderAgent) {
        YCLog.debug(TAG, "linkRenderAgent");
        // An agent with no render is ignored, which leaves any current agent linked.
        if (renderAgent != null && renderAgent.getRender() != null) {
            if (mRenderAgent != null && mRenderAgent != renderAgent) {
                // Passing the agent already held skips the unlink and links it again.
                unlinkRenderAgent();
            }
            mRenderAgent = renderAgent;
            link();
        }
    }

    public synchronized void unlinkRenderAgent() {
        YCLog.debug(TAG, "unlinkRenderAgent");
        if (mRenderAgent != null) {
            unlink();
            mRenderAgent = null;
        }
    }

    private void link() {
        // Does nothing until both an agent and a stream are held; whichever of linkVideoStream or
        // linkRenderAgent completes the pair makes the link.
        YCLog.info(TAG, "renderAgent is " + mRenderAgent + ",videoStream is " + mVideoStream);
        if (mRenderAgent != null && mVideoStream != null) {
            mRenderAgent.link(mVideoStream);
        }
    }

    private void unlink() {
        if (mRenderAgent != null && mVideoStream != null) {
            mRenderAgent.unlink(mVideoStream);
        }
    }

    public void setVideoState(MediaState.VideoState videoState) {
        if (mListener != null) {
            mListener.onVideoStateChange(videoState);
        }
    }

    public VideoStream getVideoStream() {
        return mVideoStream;
    }
}

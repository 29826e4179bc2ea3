/*
 * Holds one render target of type T together with an optional Decoder, one decoder callback, a
 * lifecycle callback and a linked flag. link and unlink set the flag and hand this agent plus the
 * stream to the decoder. Subclasses supply linkToStream and unlinkToStream for the render itself.
 * onRenderDestroy notifies the lifecycle callback, drops the render and marks the decoder unused.
 * release runs onRenderDestroy before detaching the callbacks and the decoder.
 */
package com.dallevex.sdk.live.video.media.media.proxy;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.media.decoder.Decoder;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;
import com.dallevex.sdk.live.video.media.media.model.YYVideoStream;

public abstract class RenderAgent<T> {
    public interface LifeCycleCallback {
        void onRenderCreated(RenderAgent renderAgent);
        void onRenderDestroy();
    }
    /**
     * 渲染器
     */
    private T mRender;
    private Decoder mDecoder;
    private Decoder.DecoderCallback mDecoderCallback;
    protected static final String TAG = "[KWMediaModule]Render";
    private LifeCycleCallback mLifeCycleCallback;
    private boolean mIsLinked = false;

    public T getRender(){
        return mRender;
    }



    public void setRender(T render) {
        mRender = render;
    }

    public Decoder getDecoder() {
        return mDecoder;
    }

    public void setDecoder(Decoder decoder) {
        this.mDecoder = decoder;
    }

    public void setDecoderUsed(boolean used) {
        if (mDecoder != null) {
            mDecoder.setUsed(used);
        }
    }

    public boolean isLinked() {
        return mIsLinked;
    }

    public void link(VideoStream mVideoStream) {
        // The flag is set even when there is no decoder, so isLinked reports the request rather
        // than a decoder link.
        mIsLinked = true;
        if (mDecoder != null) {
            mDecoder.link(this, mVideoStream);
        }
    }

    public void unlink(VideoStream mVideoStream) {
        mIsLinked = false;
        if (mDecoder != null) {
            mDecoder.unlink(this, mVideoStream);
        }
    }

    /**
     * 设置解码回调，传null时移除已设置的回调
     */
    public void setDecoderCallback(Decoder.DecoderCallback callback) {
        // With no decoder set, the callback is neither added nor stored, so setDecoder must come
        // first. A new callback replaces the one added earlier.
        if (null != mDecoder) {
            if (null == callback) {
                mDecoder.removeDecoderCallback(mDecoderCallback);
            } else {
                if (null != mDecoderCallback) {
                    mDecoder.removeDecoderCallback(mDecoderCallback);
                }
                mDecoderCallback = callback;
                mDecoder.addDecoderCallback(callback);
            }
        }
    }

    public void setLifeCycleCallback(LifeCycleCallback lifeCycleCallback) {
        mLifeCycleCallback = lifeCycleCallback;
    }

    public void onRenderCreated() {
        if (mLifeCycleCallback != null) {
            mLifeCycleCallback.onRenderCreated(this);
        }
    }

    public void onRenderDestroy(){
        // Returns early once the render has been cleared, so a second call does not notify the
        // lifecycle callback again.
        if (mRender == null) {
            YCLog.error(TAG, "mRender == null");
            return;
        }

        if (mLifeCycleCallback != null) {
            mLifeCycleCallback.onRenderDestroy();
        }
        mRender = null;
        if (mDecoder != null) {
            mDecoder.setUsed(false);
        }
    }

    /**
     * 释放
     */
    public void release() {
        YCLog.info(TAG, "release");
        // Runs before the lifecycle callback is removed, so that callback's onRenderDestroy still
        // fires.
        onRenderDestroy();
        setLifeCycleCallback(null);
        if (mDecoder != null) {
            mDecoder.removeDecoderCallback(mDecoderCallback);
            mDecoderCallback = null;
            mDecoder = null;
        }
    }

    protected YYVideoStream getVideoStream(VideoStream videoStream){
        // Throws ClassCastException unless the stream is a YYVideoStream.
        return (YYVideoStream)videoStream;
    }

    public abstract void linkToStream(VideoStream videoStream);

    public abstract void unlinkToStream(VideoStream videoStream);
}

/*
 * Holds a render target of type T and an optional Decoder, and passes link, unlink, used-flag,
 * callback and decode-way requests to that decoder; each is skipped while no decoder is set. The
 * linked flag changes on link and unlink whether or not a decoder exists. Subclasses supply the
 * per-target stream hooks. Lifecycle events go to a single LifeCycleCallback, and release tears
 * down the render, then the callback, then the decoder.
 */
package com.duowan.media.media.proxy;

import com.duowan.ark.util.KLog;
import com.duowan.media.media.decoder.Decoder;
import com.duowan.media.media.model.VideoStream;
import com.duowan.media.media.model.YYVideoStream;

public abstract class RenderAgent<T> {
    private LifeCycleCallback mLifeCycleCallback;
    private boolean mIsLinked = false;
    protected static final String TAG = "[KWMediaModule]Render";

    public T getRender() {
        return mRender;
    }

    public void setRender(T render) {
        this.mRender = render;
    }

    private T mRender;


    public Decoder getDecoder() {
        return mDecoder;
    }

    public void setDecoder(Decoder decoder) {
        mDecoder = decoder;
    }

    public void setDecoderUsed(boolean isUsed) {
        if (mDecoder != null) {
            mDecoder.setUsed(isUsed);
        }
    }

    private Decoder mDecoder;

    public boolean isLinked() {
        return mIsLinked;
    }

    public void link(VideoStream mVideoStream) {
        mIsLinked = true;
        if(mDecoder != null) {
            mDecoder.link(this, mVideoStream);
        }
    }

    public void unlink(VideoStream videoStream) {
        mIsLinked = false;
        if(mDecoder != null) {
            mDecoder.unlink(this, videoStream);
        }
    }

    /**
     * 设置解码回调
     */
    private Decoder.DecoderCallback mDecoderCallback;
    /**
     * Keeps at most one registered callback: a new one replaces the previous one on the decoder,
     * while null removes the current one from the decoder but leaves the field pointing at it.
     * With no decoder the call is ignored and the field is left as it was.
     */
    public void setDecoderCallback(Decoder.DecoderCallback callback) {
        if(mDecoder != null) {
            if(callback == null) {
                mDecoder.removeDecoderCallback(mDecoderCallback);
            } else {
                if(mDecoderCallback != null) {
                    mDecoder.removeDecoderCallback(mDecoderCallback);
                }
                mDecoderCallback = callback;
                mDecoder.addDecoderCallback(callback);
            }
        }
    }

    /**
     * 设置RendAgent生命周期回调，当View创建完成后，需要将生命周期回调给Agent
     */
    public void setLifeCycleCallback(LifeCycleCallback lifeCycleCallback) {
        mLifeCycleCallback = lifeCycleCallback;
    }

    /**
     * Like the other decoder calls, this one is skipped while no decoder is set.
     */
    public void switchDecodeWay(VideoStream videoStream, boolean isSoftDecode) {
        if(mDecoder != null) {
            mDecoder.switchDecodeWay(this, videoStream, isSoftDecode);
        }
    }


    public abstract void linkToStream(VideoStream videoStream);

    public abstract void unlinkToStream(VideoStream videoStream);

    public void onRenderCreated() {
        if (mLifeCycleCallback != null) {
            mLifeCycleCallback.onRenderCreated(this);
        }
    }

    public void onRenderDestroy() {
        // The early return makes a repeat call a no-op, so a release after an earlier destroy
        // neither fires the callback again nor touches the decoder.
        if (mRender == null) {
            KLog.warn(TAG, "mRender == null");
            return;
        }

        if (mLifeCycleCallback != null) {
            mLifeCycleCallback.onRenderDestroy();
        }

        // Clearing the render means a later linkRenderAgent on a RenderChannel ignores this agent
        // until setRender is called again.
        mRender = null;
        if(mDecoder != null) {
            mDecoder.setUsed(false);
        }
    }

    /**
     * 重置所有的数据
     */
    public void release() {
        KLog.info(TAG, "release");
        // Runs onRenderDestroy before the callback is dropped, so the lifecycle callback is still
        // notified.
        onRenderDestroy();
        setLifeCycleCallback(null);
        if(mDecoder != null) {
            mDecoder.removeDecoderCallback(mDecoderCallback);
            mDecoderCallback = null;
            mDecoder = null;
        }
    }

    /**
     * Unchecked downcast; any VideoStream that is not a YYVideoStream raises ClassCastException
     * here.
     */
    protected YYVideoStream getVideoStream(VideoStream videoStream) {
        return (YYVideoStream) videoStream;
    }

    public interface LifeCycleCallback {
        void onRenderCreated(RenderAgent agent);
        void onRenderDestroy();
    }
}

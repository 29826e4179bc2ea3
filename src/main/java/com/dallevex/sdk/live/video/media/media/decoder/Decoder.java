/*
 * Base for pooled decoders: it holds a type code, a hard-decode flag, an in-use flag read by
 * DecoderPool, and a deduplicated list of DecoderCallback listeners. link and unlink notify every
 * listener directly, while the inner DecoderCallbackAgent is the single object subclasses register
 * with OMXAgent, and it forwards each OMX event to the same list. All list access locks on the
 * decoder instance, so adding, removing and notifying never overlap across threads.
 */
package com.dallevex.sdk.live.video.media.media.decoder;

import com.dallevex.sdk.live.video.media.OMXAgent;
import com.dallevex.sdk.live.video.media.media.model.VideoStream;
import com.dallevex.sdk.live.video.media.media.proxy.RenderAgent;

import java.util.ArrayList;

public abstract class Decoder {
    protected static final String TAG = "[KWMediaModule]Decoder";

    /**
     * Adds link and unlink notifications to the OMX events, so one listener receives both the
     * decoder's linking and the OMX lifecycle.
     */
    public static interface  DecoderCallback extends OMXAgent.OMXCallback
    {
        public void onDecoderLink();

        public void onDecoderUnlink();
    }

    protected DecoderCallbackAgent mDecoderCallbackAgent;
    protected DecoderCallback mDecoderCallback;

    protected boolean mEnableHardDecode;
    /**
     * Set by DecoderPool when it hands the decoder out; GPUDecoder and HYDecoder make closeDecoder
     * do nothing while it is true.
     */
    private boolean mIsused = false;

    /**
     * Listeners are called while this lock is held and the list is iterated directly, so a
     * listener must not add or remove listeners from inside a callback, or the iteration throws
     * ConcurrentModificationException.
     */
    protected ArrayList<DecoderCallback> mDecoderCallbackList = new ArrayList<DecoderCallback>();

    /**
     * 0 for HYDecoder and 3 for GPUDecoder; DecoderPool matches on it.
     */
    private int mDecoderType;

    public Decoder(int decoderType) {
        mDecoderType = decoderType;
        mDecoderCallbackAgent = new DecoderCallbackAgent();
    }

    public int getDecoderType() {
        return mDecoderType;
    }

    public void setUsed(boolean used) {
        mIsused = used;
    }

    public boolean isUsed() {
        return mIsused;
    }

    public boolean isEnableHardDecode() {
        return mEnableHardDecode;
    }

    public void setEnableHardDecode(boolean enableHardDecode) {
        mEnableHardDecode = enableHardDecode;
    }

    public void addDecoderCallback(DecoderCallback callback) {
        synchronized (this) {
            // contains uses equals, so registering the same listener twice keeps one entry and it
            // is notified once per event.
            if (!mDecoderCallbackList.contains(callback))
                mDecoderCallbackList.add(callback);
        }
    }

    public void removeDecoderCallback(DecoderCallback callback) {
        synchronized (this) {
            mDecoderCallbackList.remove(callback);
        }
    }

    public void setDecoderCallback(DecoderCallback callback) {
        mDecoderCallback = callback;
    }

    /**
     * Subclasses call this first in link, so listeners hear onDecoderLink before the surface or
     * stream is attached.
     */
    public void link(RenderAgent renderAgent, VideoStream videoStream) {
        synchronized (this) {
            if (mDecoderCallbackList != null) {
                for (DecoderCallback callback : mDecoderCallbackList) {
                    callback.onDecoderLink();
                }
            }
        }
    }

    /**
     * Subclasses call this last in unlink, after detaching, so listeners hear onDecoderUnlink once
     * the output is gone.
     */
    public void unlink(RenderAgent renderAgent, VideoStream videoStream) {
        synchronized (this) {
            if (mDecoderCallbackList != null) {
                for (DecoderCallback callback : mDecoderCallbackList) {
                    callback.onDecoderUnlink();
                }
            }
        }
    }

    /**
     * One instance per decoder, created in the constructor; each method locks the outer decoder
     * and relays the event with unchanged arguments to every listener in order of registration.
     */
    public class DecoderCallbackAgent implements DecoderCallback{

        @Override
        public void onDecoderLink() {
            synchronized (Decoder.this) {
                for(DecoderCallback callback : mDecoderCallbackList) {
                    callback.onDecoderLink();
                }
            }
        }

        @Override
        public void onDecoderUnlink() {
            synchronized (Decoder.this) {
                for(DecoderCallback callback : mDecoderCallbackList) {
                    callback.onDecoderUnlink();
                }
            }
        }
        @Override
        public void onDecoderStart(int codecType, boolean isFisrtRender ) {
            synchronized (Decoder.this) {
                for(DecoderCallback callback : mDecoderCallbackList) {
                    callback.onDecoderStart(codecType,isFisrtRender);
                }
            }
        }

        @Override
        public void onDecoderStop() {
            synchronized (Decoder.this) {
                for(DecoderCallback callback : mDecoderCallbackList) {
                    callback.onDecoderStop();
                }
            }
        }

        @Override
        public void onDecoderOpen(int width, int height) {
            synchronized (Decoder.this) {
                for(DecoderCallback callback : mDecoderCallbackList) {
                    callback.onDecoderOpen(width,height);
                }
            }
        }

        @Override
        public void onDecoderClose() {
            synchronized (Decoder.this) {
                for(DecoderCallback callback : mDecoderCallbackList) {
                    callback.onDecoderClose();
                }
            }
        }

        @Override
        public void onHardDecoderError(int apiCode, int errCode, boolean isTerminated) {
            synchronized (Decoder.this) {
                for(DecoderCallback callback : mDecoderCallbackList) {
                    callback.onHardDecoderError(apiCode, errCode, isTerminated);
                }
            }
        }

        @Override
        public void onHardDecoderCloseError() {
            synchronized (Decoder.this) {
                for(DecoderCallback callback : mDecoderCallbackList) {
                    callback.onHardDecoderCloseError();
                }
            }
        }

        @Override
        public void onHardDecoderSlow() {
            synchronized (Decoder.this) {
                for(DecoderCallback callback : mDecoderCallbackList) {
                    callback.onHardDecoderSlow();
                }
            }
        }

        @Override
        public void onHardDecoderTemporaryError() {

        }
    }

    public abstract void closeDecoder();

    public abstract int getDecodeWidth();

    public abstract int getDecodeHeight();


}

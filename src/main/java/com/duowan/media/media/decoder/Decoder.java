/*
 * Abstract base for video decoders. Each instance carries a type code, a hard-decode flag, a used
 * flag read by the pool, and a list of DecoderCallback listeners. Subclasses register the inner
 * DecoderCallbackAgent with OMXAgent, and it relays each OMX event to every listener in the list.
 * link and unlink tell listeners about attach and detach, while subclasses move the real render
 * target around these calls. Adding, removing and every fan-out loop all lock the same Decoder
 * instance, so registration cannot run during a delivery on another thread.
 */
package com.duowan.media.media.decoder;

import com.duowan.media.media.model.VideoStream;
import com.duowan.media.media.proxy.RenderAgent;
import com.dallevex.sdk.live.video.media.OMXAgent;

import java.util.ArrayList;

/**
 * Video Decoder base
 *
 */
public abstract class Decoder {
    protected static final String TAG = "[KWMediaModule]Decoder";
    /**
     * Type code fixed at construction; the pool compares it against the requested type, and
     * subclasses pass 0 or 3.
     */
    private int mDecoderType;
    protected boolean mEnableHardDecode;
    protected DecoderCallback mDecoderCallback;
    /**
     * Listener list, guarded by the Decoder instance's monitor; duplicates are filtered on add by
     * contains, which uses equals.
     */
    protected ArrayList<DecoderCallback> mDecoderCallbackList = new ArrayList<DecoderCallback>();
    /**
     * Created in the base constructor so a subclass constructor, running after super, can already
     * register it with OMXAgent.
     */
    protected DecoderCallbackAgent mDecoderCallbackAgent;
    /**
     * Set true by DecoderPool when it hands the decoder out; the pool's cleanup and the
     * subclasses' closeDecoder both read it.
     */
    private boolean mIsused = false;

    public Decoder(int type) {
        mDecoderType = type;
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

    public void setEnableHardDecode(boolean enable) {
        mEnableHardDecode = enable;
    }

    /**
     * Delegates to unlink, which in subclasses detaches the render target and then tells listeners
     * onDecoderUnlink.
     */
    public void switchDecodeWay(RenderAgent render, VideoStream stream, boolean useHardDecode) {
        unlink(render, stream);

    }

    /**
     * Link Decoder and RenderView
     */
    public void link(RenderAgent render, VideoStream stream) {
        // Locking this matches addDecoderCallback and removeDecoderCallback, so another thread
        // cannot change the list while it is walked.
        synchronized (this) {
            if (mDecoderCallbackList != null) {
                for (DecoderCallback decoderCallback : mDecoderCallbackList) {
                    decoderCallback.onDecoderLink();
                }
            }
        }
    }

    /**
     * UnLink Decoder and RenderView
     */
    public void unlink(RenderAgent render, VideoStream stream) {
        synchronized (this) {
            if (mDecoderCallbackList != null) {
                for (DecoderCallback decoderCallback : mDecoderCallbackList) {
                    decoderCallback.onDecoderUnlink();
                }
            }
        }
    }

    /**
     * Close Decoder Video
     */
    public abstract void closeDecoder();

    /**
     * Get Decode Video Width
     */
    public abstract int getDecodeWidth();

    /**
     * Get Decode Video Height
     */
    public abstract int getDecodeHeight();


    /**
     * The contains check keeps each callback in the list once, so it gets a single copy of every
     * event.
     */
    public void addDecoderCallback(DecoderCallback callback) {
        synchronized (this) {
            if (!mDecoderCallbackList.contains(callback)) {
                mDecoderCallbackList.add(callback);
            }
        }
    }

    /**
     * Removing a callback that is not present leaves the list unchanged.
     */
    public void removeDecoderCallback(DecoderCallback callback) {
        synchronized (this) {
            mDecoderCallbackList.remove(callback);
        }
    }

    /**
     * Holds one callback apart from the list; the fan-out methods in this class deliver only to
     * mDecoderCallbackList.
     */
    public void setDecoderCallback(DecoderCallback callback) {
        mDecoderCallback = callback;
    }

    /**
     * Adds link and unlink events to the OMX callback set, so one listener type receives both
     * kinds.
     */
    public interface DecoderCallback extends OMXAgent.OMXCallback {
        void onDecoderLink();

        void onDecoderUnlink();
    }

    /**
     * Non-static inner class, so it can lock Decoder.this and read the outer list; listeners are
     * called in the order they were added.
     */
    public class DecoderCallbackAgent implements DecoderCallback {
        @Override
        public void onDecoderStart(int codecType, boolean isFirstRender) {
            synchronized (Decoder.this) {
                for (DecoderCallback decoderCallback : mDecoderCallbackList) {
                    decoderCallback.onDecoderStart(codecType, isFirstRender);
                }
            }

        }

        @Override
        public void onHardDecoderSlow() {
            synchronized (Decoder.this) {
                for (DecoderCallback decoderCallback : mDecoderCallbackList) {
                    decoderCallback.onHardDecoderSlow();
                }
            }
        }

        @Override
        public void onDecoderStop() {
            synchronized (Decoder.this) {
                for (DecoderCallback decoderCallback : mDecoderCallbackList) {
                    decoderCallback.onDecoderStop();
                }
            }


        }

        @Override
        public void onDecoderOpen(int width, int height) {
            synchronized (Decoder.this) {
                for (DecoderCallback decoderCallback : mDecoderCallbackList) {
                    decoderCallback.onDecoderOpen(width, height);
                }
            }
        }

        @Override
        public void onDecoderClose() {
            synchronized (Decoder.this) {
                for (DecoderCallback decoderCallback : mDecoderCallbackList) {
                    decoderCallback.onDecoderClose();
                }
            }
        }

        /**
         * Stage, codec type and needChangeDecoder pass through unchanged; whether to switch
         * decoders is left to each listener.
         */
        @Override
        public void onHardDecoderError(int stage, int codeType, boolean needChangeDecoder) {
            synchronized (Decoder.this) {
                for (DecoderCallback decoderCallback : mDecoderCallbackList) {
                    decoderCallback.onHardDecoderError(stage, codeType, needChangeDecoder);
                }
            }
        }

        @Override
        public void onHardDecoderTemporaryError() {
            synchronized (Decoder.this) {
                for (DecoderCallback decoderCallback : mDecoderCallbackList) {
                    decoderCallback.onHardDecoderTemporaryError();
                }
            }
        }

        @Override
        public void onDecoderLink() {
            synchronized (Decoder.this) {
                for (DecoderCallback decoderCallback : mDecoderCallbackList) {
                    decoderCallback.onDecoderLink();
                }
            }
        }

        @Override
        public void onDecoderUnlink() {
            synchronized (Decoder.this) {
                for (DecoderCallback decoderCallback : mDecoderCallbackList) {
                    decoderCallback.onDecoderUnlink();
                }
            }
        }

        @Override
        public void onHardDecoderCloseError() {
            synchronized (Decoder.this) {
                for (DecoderCallback decoderCallback : mDecoderCallbackList) {
                    decoderCallback.onHardDecoderCloseError();
                }
            }
        }
    }
}

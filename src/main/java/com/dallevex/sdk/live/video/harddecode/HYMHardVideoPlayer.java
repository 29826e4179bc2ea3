/*
 * Plays a live video stream through a hardware decoder: it receives stream headers and frames from
 * a data source, queues the frames in a pool, and drives decoding and surface handling on its own
 * worker thread. Data-source callbacks, view-surface callbacks and decoder callbacks post messages
 * to one Handler, so the handle* methods run one after another on that thread. Decoding is a
 * self-posting loop: each kMsgDecodeVideo feeds at most one pooled frame and posts the next
 * message while frames remain. When the pool is empty the loop goes IDLE, and onVideoFrame
 * restarts it. The constructor picks one of three outputs: an external surface, a direct surface
 * from the view, or a render object that supplies an offscreen surface to the decoder. Release
 * stops the source, frees the decoder and render, and quits the worker thread.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.view.Surface;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.MediaInvoke;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXRealDecoder.OMXDecoderData;
import com.dallevex.sdk.live.video.media.OMXRealDecoder.OMXDecoderDataPool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Semaphore;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class HYMHardVideoPlayer extends HYMVideoPlayer implements HYMDataSource.DataSourceListener {
    static final String TAG = "HYMediaPlayer/HardVideoPlayer";

    /**
     * IDLE means the decode loop found the pool empty and stopped posting. WORKING means another
     * kMsgDecodeVideo is already queued. onVideoFrame posts a decode message only while IDLE, so
     * incoming frames do not add a second loop.
     */
    private enum State { IDLE, WORKING }

    private HYMediaConfig mMediaConfig;
    private HandlerThread mWorkThread;
    private Handler mWorkHandler;
    private HYMVideoHeader mVideoHeader;
    private OMXDecoderDataPool mDataPool;
    private HYMHardVideoDecoder mVideoDecoder;
    private HYMVideoRender mVideoRender;
    /**
     * Batch thresholds for videoRenderNotify: a batch is flushed once its pts span reaches 500 or
     * it holds 15 entries.
     */
    private final long kNotifyTimeGap = 500;
    private final long kNotifySizeGap = 15;
    /**
     * Render notifications gathered by videoRenderNotify and handed to HYMedia in batches, then
     * cleared.
     */
    private ArrayList<MediaInvoke.VideoRenderNotify> mVideoRenderNotifies = new ArrayList<MediaInvoke.VideoRenderNotify>();

    /**
     * Video size from the latest onVideoConfig; both stay 0 until the first header, and
     * onRenderStart reports a size only when both are non-zero.
     */
    private int mWidth = 0;
    private int mHeight = 0;

    private String mDescription;
    /**
     * The listeners start as no-op objects so callbacks work before any setter runs; setters may
     * store null, which is why every call site checks for null.
     */
    private HYMediaPlayer.OnErrorListener mErrorListener = new HYMediaPlayer.OnErrorListener() {
        @Override
        public void onError(HYConstant.LivePlayerError error) {}
    };
    private HYMediaPlayer.OnRenderListener mRenderListener = new HYMediaPlayer.OnRenderListener() {
        @Override
        public void onRenderStart() {}

        @Override
        public void onRenderStop(long timeoutInterval) {}
    };
    private HYMediaPlayer.OnSeiDataListener mSeiDataListener = new HYMediaPlayer.OnSeiDataListener() {
        @Override
        public void onSeiData(byte[] sei, int videoWidth, int videoHeight, int xoff, int yoff) {}
    };
    private HYMediaPlayer.OnVideoSizeListener mSizeListener = new HYMediaPlayer.OnVideoSizeListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {}
    };
    private HYMediaPlayer.OnVideoFormatListener mFormatListener = new HYMediaPlayer.OnVideoFormatListener() {
        @Override
        public void onVideoFormatChanged(MediaFormat format) {}
    };
    private HYMediaPlayer.OnMonitorListener mMonitorListener = new HYMediaPlayer.OnMonitorListener() {
        @Override
        public void onFirstFrameRendering(int frameIndex, long timeInMs) {}
    };
    /**
     * Written by handleDecodeVideo on the worker thread and read by onVideoFrame on the data
     * source's thread.
     */
    private State mState = State.IDLE;
    private HYMDataSource mDataSource;
    private HYMVideoLayout mVideoLayout;
    /**
     * Gate for the decode loop. handleVideoConfig and handleTryAgainTooMuch set it; stop, end of
     * stream and decoder errors clear it. handlePrintLog reschedules itself only while it is true.
     */
    private boolean mIsContinueDecode = false;
    private boolean mEnableVRMode = false;

    /**
     * Wall-clock times used only to log the delay from startPlay, and from the latest header, to
     * the first decoded and rendered frame.
     */
    private long mStartPlayTime;
    private long mSetHeaderTime;

    /**
     * Frames received since the last statistics log; handlePrintLog resets it every 5000 ms.
     */
    private int mReceiveCount;
    /**
     * Pts of the last rendered frame. It is used to look up SEI data and is returned by
     * getRenderPTS; handleDecodeVideoClose resets it to 0.
     */
    private long mRenderPts;
    private long mLastLogTime;

    /**
     * Guards mVideoRender between the view's surface callbacks and the worker-thread code that
     * releases or drops the render.
     */
    private final Object mVideoRenderLock = new Object();

    private boolean mDirectSurfaceMode = false;
    /**
     * Surface supplied by the view in direct surface mode. While it is null, the decoder is not
     * bound to any direct surface.
     */
    private Surface mDirectSurface;
    /**
     * True once the decoder has been given an output surface by this class's direct-surface or
     * release paths. Clearing it lets the next header or decode pass bind the current
     * mDirectSurface again.
     */
    private boolean mIsDecoderInited = false;
    private HYMDirectSurfaceView mDirectSurfaceView;
    /**
     * Latches the direct-mode render-stop report so handlePrintLog sends it only once.
     */
    private boolean mIsRenderStop = false;
    /**
     * Direct-mode flags: the first decoded frame has arrived, and onRenderStart has already been
     * reported.
     */
    private boolean mIsFirstFrame = false;
    private boolean mIsRenderStart = false;
    /**
     * Starts with zero permits. onSurfaceDestroyed waits on it until the worker thread has
     * released the decoder; handleReleaseHWDecoder and handleRelease each add one permit.
     */
    protected Semaphore mReleaseDecoderSem = new Semaphore(0);

    /**
     * Callbacks from HYMHardVideoDecoder. The error paths clear the pool and stop the decode loop
     * before telling the error listener.
     */
    private HYMHardVideoDecoder.VideoDecoderListener mDecoderListener = new HYMHardVideoDecoder.VideoDecoderListener() {
        @Override
        public void onFirstFrameDecoded() {
            // Logs two delays: the time since startPlay and the time since the latest header
            // arrived.
            YCLog.info(TAG, "decode delay:" + (System.currentTimeMillis() - mStartPlayTime) + ":" + (System.currentTimeMillis() - mSetHeaderTime) + mVideoDecoder.printLog() + mDescription);
            // in direct surface mode onRenderStart is reported later, once the layout is finished
            if (mDirectSurfaceMode) {
                // No render view of our own exists in this mode, so handleDecodeVideo reports
                // onRenderStart later, once this flag is set and the direct view's layout is done.
                mIsFirstFrame = true;
                YCLog.info(TAG, "onFirstFrameRendering");
            }
        }

        @Override
        public void onRenderedPtsChanged(long pts) {
            // Stored before notifying so SEI lookup and getRenderPTS see the same pts as the batch
            // entry.
            mRenderPts = pts;
            videoRenderNotify(mDataSource.getGroupId(), mDataSource.getStreamId(), pts, HYMedia.getSdkTickCount());
        }

        @Override
        public void onDecodeTryAgainTooMuch() {
            YCLog.info(TAG, "onDecodeTryAgainTooMuch" + mDescription);
            // The loop is stopped first. The posted message recreates the codec on the worker
            // thread and then restarts the loop.
            mIsContinueDecode = false;
            mWorkHandler.sendEmptyMessage(kMsgDecoderTryAgainTooMuch);
        }

        @Override
        public void onDecodeError(HYConstant.LivePlayerError error) {
            YCLog.info(TAG, "onDecodeError:" + error + " listener:" + mErrorListener + mDescription);
            // Queued frames are dropped and the loop stops. Decoding resumes only when a later
            // onVideoConfig restarts the loop, or when handleTryAgainTooMuch runs.
            mDataPool.clear();
            mIsContinueDecode = false;
            if(mErrorListener != null) {
                mErrorListener.onError(error);
            }
        }

        @Override
        public void onOutputFormatChanged(MediaFormat format) {
            YCLog.info(TAG, "onOutputFormatChanged" + format + mDescription);
            if(mFormatListener != null)
                mFormatListener.onVideoFormatChanged(format);
        }

        @Override
        public void onCodecException(Exception e) {
            YCLog.info(TAG, "onCodecException:" + e + " listener:" + mErrorListener + mDescription);
            mDataPool.clear();
            mIsContinueDecode = false;
            if(mErrorListener != null) {
                mErrorListener.onError(HYConstant.LivePlayerError.CODEC_EXCEPTION);
            }
        }
    };

    private OnOffscreenSurfaceListener mOffscreenSurfaceListener = new OnOffscreenSurfaceListener() {
        @Override
        public void onOffscreenSurfaceCreated(Surface surface) {
            YCLog.info(TAG, "onOffscreenSurfaceCreated" + mDescription);
            // Posted so setOffscreenSurface runs on the worker thread, the same thread that feeds
            // the decoder.
            mWorkHandler.sendMessage(mWorkHandler.obtainMessage(kMsgOffscreenSurfaceCreated, surface));
        }
    };

    private HYMVideoView.OnSurfaceListener surfaceListener = new HYMVideoView.OnSurfaceListener() {
        @Override
        public void onSurfaceCreated(Object surface) {
            if (mDirectSurfaceMode && surface != null) {
                YCLog.info(TAG, "DirectSurface create");
                // Only stored here; the worker thread binds it to the decoder once a header is set
                // (handleDecodeVideo or handleVideoConfig).
                mDirectSurface = (Surface) surface;
            }
        }

        @Override
        public void onSurfaceChanged(Object surface, int width, int height, int parentWidth, int parentHeight, HYConstant.ScaleMode scaleMode) {
            // Wraps the view's surface with its size, parent size and scale mode for the render;
            // it is ignored when no render exists (external or direct mode).
            HYOutputSurface outputSurface = new HYOutputSurface();
            outputSurface.surface = surface;
            outputSurface.width = width;
            outputSurface.height = height;
            outputSurface.parentHeight = parentHeight;
            outputSurface.parentWidth = parentWidth;
            outputSurface.scaleMode = scaleMode;
            synchronized (mVideoRenderLock) {
                YCLog.info(TAG, "onSurfaceChanged surface:" + surface + " videoRender:" + mVideoRender + mDescription);
                if (mVideoRender != null) {
                    mVideoRender.addOutputSurface(outputSurface);
                }
            }
        }

        @Override
        public void onSurfaceDestroyed(Object surface) {
            // For removal, only the surface field is filled in.
            HYOutputSurface outputSurface = new HYOutputSurface();
            outputSurface.surface = surface;

            if (mDirectSurfaceMode) {
                YCLog.info(TAG, "DirectSurface destoyed permit:" + mReleaseDecoderSem.availablePermits());
                // Cleared before the decoder is released. While null, neither
                // handleDecodeVideo nor handleVideoConfig binds the decoder until a new surface
                // arrives.
                mDirectSurface = null;
                // The decoder must stop using the surface before this callback returns. The
                // release is posted to the worker, and this thread blocks until
                // handleReleaseHWDecoder returns a permit.
                if(mWorkHandler != null) {
                    mWorkHandler.sendMessage(mWorkHandler.obtainMessage(kMsgReleaseHWDecoder, outputSurface));
                }
                try {
                    // The wait is skipped when the worker thread has exited, because nothing would
                    // release a permit.
                    if (mWorkThread.isAlive()) {
                        mReleaseDecoderSem.acquire();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
                }
                YCLog.info(TAG, "onSurfaceDestroyed leave permit:" + mReleaseDecoderSem.availablePermits());
            }
            synchronized (mVideoRenderLock) {
                YCLog.info(TAG, "onSurfaceDestroyed surface:" + surface + " videoRender:" + mVideoRender + mDescription);
                if (mVideoRender != null) {
                    mVideoRender.removeOutputSurface(outputSurface);
                }
            }
        }
    };

    /**
     * Reads its settings from mediaConfig, starts the worker thread, creates the pool and decoder,
     * and then picks the output mode.
     */
    public HYMHardVideoPlayer(HYMediaConfig mediaConfig, HYMediaPlayer.OnErrorListener errorListener) {
        super();
        YCLog.info(TAG, "constructor config:" + mediaConfig + " listener:" + errorListener);
        // Appended to every log line of this instance.
        mDescription = " " + mediaConfig.getString(HYMediaConfig.KEY_DESCRIPTION);
        mErrorListener = errorListener;
        mMediaConfig = mediaConfig;
        mEnableVRMode = mediaConfig.getBoolean(HYMediaConfig.KEY_VRMODE);
        String mime = mediaConfig.getString(HYMediaConfig.KEY_MIME);
        // Initial header carrying only the MIME type; the real codec configuration arrives later
        // through onVideoConfig.
        mVideoHeader = HYMVideoHeader.create(null, mime);

        // Must run before anything that posts to mWorkHandler, since the handler is created here.
        setupWorker();

        mDataPool = new OMXDecoderDataPool();
        mVideoDecoder = new HYMHardVideoDecoder(mediaConfig, mVideoHeader);
        mVideoDecoder.setVideoDecoderListener(mDecoderListener);
        // An external surface wins when it is both enabled and present. Otherwise direct surface
        // mode is used if enabled, and a render is created only as the last choice. In the first
        // two modes mVideoRender stays null, so render-based calls such as enableRender,
        // screenshots and the VR setters do nothing.
        if (mediaConfig.getBoolean(HYMediaConfig.KEY_EXTERNALSURFACE) && mediaConfig.getSurface() != null) {
            mVideoDecoder.setOffscreenSurface(mediaConfig.getSurface());
        } else if(mediaConfig.getBoolean(HYMediaConfig.KEY_DIRECTSURFACE)) {
            YCLog.info(TAG, "TV use KEY_DIRECTSURFACE");
            mDirectSurfaceMode = true;
        } else {
            setupVideoRender(mVideoHeader);
        }
    }

    /**
     * VR mode selects the VR render; both kinds report their offscreen surface through
     * mOffscreenSurfaceListener, and it reaches the decoder via handleOffscreenSurfaceCreated.
     */
    private void setupVideoRender(HYMVideoHeader videoHeader) {
        if (mMediaConfig.getBoolean(HYMediaConfig.KEY_VRMODE)) {
            mVideoRender = new HYVRHardVideoRender(mDescription, mOffscreenSurfaceListener);
        } else {
            mVideoRender = new HYMHardVideoRender(mDescription, videoHeader, mOffscreenSurfaceListener);
        }
        mVideoRender.setRenderListener(new HYMediaPlayer.OnRenderListener() {
            @Override
            public void onRenderingInfo(int videoLayoutWidth, int videoLayoutHeight, int videoWidth, int videoHeight) {
                // Looks up SEI data attached to the frame with the current mRenderPts, keyed by
                // the data source's stream and group ids.
                byte[] seiData = mDataPool.getSei(mDataSource.getStreamId(), mDataSource.getGroupId(), mRenderPts);
                if(seiData != null) {
                    if(mSeiDataListener != null) {
                        mSeiDataListener.onSeiData(seiData, videoWidth, videoHeight, videoLayoutWidth, videoLayoutHeight);
                    }
                }
            }

            @Override
            public void onRenderStart() {
                YCLog.info(TAG, "onRenderStart delay:" + (System.currentTimeMillis() - mStartPlayTime) + ":" + (System.currentTimeMillis() - mSetHeaderTime) + mDescription);
                // The size is sent again at render start so listeners get it even if they were set
                // after onVideoConfig.
                if (mSizeListener != null && mWidth != 0 && mHeight != 0) {
                    mSizeListener.onVideoSizeChanged(mWidth, mHeight);
                }
                if(mRenderListener != null) {
                    mRenderListener.onRenderStart();
                }
                if(mMonitorListener != null) {
                    // Reports frame index 0 and the current wall-clock time in milliseconds.
                    mMonitorListener.onFirstFrameRendering(0, System.currentTimeMillis());
                }
            }

            @Override
            public void onRenderDestroy() {
                YCLog.info(TAG, "onRenderDestroy" + mDescription);
                if(mRenderListener != null) {
                    mRenderListener.onRenderDestroy();
                }
            }
        });
    }

    @Override
    public void addVideoLayout(Context context, HYMVideoLayout layout) {
        // Re-adding the current layout does nothing; a different layout first detaches the view
        // from the previous one.
        if (layout != null && !layout.equals(mVideoLayout)) {
            if (mVideoLayout != null) {
                YCLog.info(TAG, "addVideoView removeVideoView mVideoLayout:" + mVideoLayout + mDescription);
                mVideoLayout.removeVideoView();
            }
            HYMVideoView videoView;
            // KEY_TEXTUREVIEW is checked before direct surface mode, so in that combination
            // mDirectSurfaceView stays null.
            if (mMediaConfig.getBoolean(HYMediaConfig.KEY_TEXTUREVIEW)) {
                videoView = new HYMTextureView(mDescription, context);
            } else if(mDirectSurfaceMode) {
                videoView = new HYMDirectSurfaceView(mDescription, context);
                mDirectSurfaceView = ((HYMDirectSurfaceView)videoView);
                // Gives the new view the last known size, which is 0x0 before any header;
                // onVideoConfig updates it later.
                mDirectSurfaceView.setVideoSize(mWidth, mHeight);
            } else {
                videoView = new HYMSurfaceView(mDescription, context);
            }
            layout.addVideoView(videoView);
            mVideoLayout = layout;
            videoView.setSurfaceListener(surfaceListener);
            YCLog.info(TAG, "addVideoView ctx:" + context + " layout:" + layout + " VideoView:" + videoView + mDescription);
        } else {
            YCLog.info(TAG, "addVideoView layout==null || layout equals mVideoLayout:" + mVideoLayout);
        }
    }

    @Override
    public void removeVideoLayout(HYMVideoLayout layout) {
        // Detaches the view from any given layout, but forgets the stored layout only when it is
        // the current one.
        if (layout != null) {
            YCLog.info(TAG, "removeVideoView layout:" + layout + " equals:" + layout.equals(mVideoLayout) + mDescription);
            layout.removeVideoView();
            if (layout.equals(mVideoLayout)) {
                mVideoLayout = null;
            }
        } else {
            YCLog.info(TAG, "removeVideoView layout == null" + mDescription);
        }
    }

    @Override
    public void setDataSource(HYMDataSource dataSource) {
        // Stops the previous source before the new one is started and wired to this player.
        if(mDataSource != null)
            mDataSource.stop();

        mDataSource = dataSource;
        if(mDataSource != null)
        {
            mDataSource.start();
            mDataSource.setListener(this);
        }
    }

    @Override
    public void enableRender(boolean enable) {
        if(mVideoRender != null)
            mVideoRender.enableRender(enable);
    }

    @Override
    public void setErrorListener(HYMediaPlayer.OnErrorListener listener) {
        YCLog.info(TAG,"setErrorListener:" + listener + mDescription);
        mErrorListener = listener;
    }

    @Override
    public void setRenderListener(HYMediaPlayer.OnRenderListener listener) {
        YCLog.info(TAG,"setRenderListener:" + listener + mDescription);
        mRenderListener = listener;
    }

    @Override
    public void setSeiDataListener(HYMediaPlayer.OnSeiDataListener listener) {
        YCLog.info(TAG,"setSeiDataListener:" + listener + mDescription);
        mSeiDataListener = listener;
    }

    @Override
    public void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener listener) {
        YCLog.info(TAG,"setVideoSizeListener:" + listener + mDescription);
        mSizeListener = listener;
    }

    @Override
    public void setVideoFormatListener(HYMediaPlayer.OnVideoFormatListener listener) {
        YCLog.info(TAG,"setVideoFormatListener:" + listener + mDescription);
        mFormatListener = listener;
    }

    @Override
    public void setMonitorListener(HYMediaPlayer.OnMonitorListener listener) {
        YCLog.info(TAG, "setMonitorListener:" + listener + mDescription);
        mMonitorListener = listener;
    }

    @Override
    public void startPlay() {
        YCLog.info(TAG,"startPlay" + mDescription);
        // Only posts the start; decoding still waits for a header, which starts the loop in
        // handleVideoConfig.
        mWorkHandler.sendEmptyMessage(kMsgStartPlay);
        mStartPlayTime = System.currentTimeMillis();
    }

    private void handleStartPlay() {
        YCLog.info(TAG, "handleStartPlay" + mDescription);
        mVideoDecoder.start();
        if(mVideoRender != null)
            mVideoRender.start();

        //log
        mLastLogTime = System.currentTimeMillis();
        // First statistics log after 5000 ms. handlePrintLog schedules the next one only while
        // decoding continues.
        mWorkHandler.sendEmptyMessageDelayed(kMsgPrintLog, 5000);
    }

    @Override
    public void stopPlay() {
        YCLog.info(TAG,"stopPlay" + mDescription);
        // Posted, so frames already queued on the worker thread are handled before the stop.
        mWorkHandler.sendEmptyMessage(kMsgStopPlay);
    }

    @Override
    public void postRequestlayout() {
    }

    @Override
    public void setUseDoubleScreen(boolean useDoubleScreen) {
        // The VR setters below pass values on only in VR mode with a render; otherwise they log
        // and return.
        YCLog.info(TAG, "setUseDoubleScreen:" + useDoubleScreen + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (mEnableVRMode && mVideoRender != null) {
            mVideoRender.setUseDoubleScreen(useDoubleScreen);
        }
    }

    @Override
    public void setUseAsteroid(boolean useAsteroid) {
        YCLog.info(TAG, "setUseAsteroid:" + useAsteroid + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (mEnableVRMode && mVideoRender != null) {
            mVideoRender.setUseAsteroid(useAsteroid);
        }
    }

    @Override
    public void setRotate(float degreeX, float degreeY, float degreeZ) {
        if (mEnableVRMode && mVideoRender != null) {
            mVideoRender.setRotate(degreeX, degreeY, degreeZ);
        }
    }

    @Override
    public void setScale(float scale) {
        YCLog.info(TAG, "setScale:" + scale + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (mEnableVRMode && mVideoRender != null) {
            mVideoRender.setScale(scale);
        }
    }

    @Override
    public void setVRStyle(HYConstant.VRStyle vrStyle) {
        YCLog.info(TAG, "setVRStyle:" + vrStyle + " vrMode:" + mEnableVRMode + " render:" + mVideoRender + mDescription);
        if (mEnableVRMode && mVideoRender != null) {
            mVideoRender.setVRStyle(vrStyle);
        }
    }

    @Override
    public void release() {
        YCLog.info(TAG, "release" + mDescription);
        // After handleRelease quits the looper the thread ends, so later calls post nothing.
        if(mWorkThread.isAlive()) {
            mWorkHandler.sendEmptyMessage(kMsgRelease);
        }
    }

    /**
     * Order matters: the source is stopped first so no new frames arrive, then the pool and
     * decoder are freed. A permit is released so an onSurfaceDestroyed call blocked on the
     * semaphore can return. The render is dropped under the lock, and quitting the looper comes
     * last because it ends this thread's message handling.
     */
    void handleRelease() {
        YCLog.info(TAG, "handleRelease" + mDescription);
        if(mDataSource != null)
            mDataSource.stop();
        mDataPool.clear();
        mVideoDecoder.release();
        // Clearing direct mode also stops handlePrintLog's direct-mode render-stop check.
        mDirectSurfaceMode = false;
        mIsDecoderInited = false;
        mReleaseDecoderSem.release();
        synchronized (mVideoRenderLock) {
            if(mVideoRender != null) {
                mVideoRender.release();
                mVideoRender = null;
            }
        }
        mWorkThread.quit();
    }

    @Override
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener) {
        YCLog.info(TAG, "getScreenshot listener:" + listener + " render:" + mVideoRender + mDescription);
        if(mVideoRender != null) {
            mVideoRender.getScreenshot(listener);
        }
    }

    @Override
    public long getRenderPTS() {
        return mRenderPts;
    }

    /**
     * Runs at end of stream. It frees the decoder, clears the pool and forgets the binding, so a
     * later header starts from a fresh decoder.
     */
    private void handleDecodeVideoClose() {
        YCLog.info(TAG, "handleDecodeVideoClose" + mDescription);
        mRenderPts = 0;
        mVideoDecoder.release();
        mIsDecoderInited = false;
        mDataPool.clear();
    }

    /**
     * One step of the decode loop: bind a pending direct surface, report a delayed direct-mode
     * render start, feed at most one frame, then decide whether to post the next step.
     */
    private void handleDecodeVideo() {
        // Binding waits until the decoder has a header, so a surface that arrives before the first
        // header is bound on a later pass.
        if (!mIsDecoderInited && mDirectSurface != null && mVideoDecoder.isHeaderSeted()) {
            YCLog.info(TAG, "createDecoder before decodeVideo");
            mVideoDecoder.setOffscreenSurface(mDirectSurface);
            mIsDecoderInited = true;
        }
        // direct surface mode: report render start once the first frame is decoded and layout is finished
        if (!mIsRenderStart && mIsFirstFrame && mDirectSurfaceView != null && mDirectSurfaceView.isRequestLayoutFinished()) {
            if (mRenderListener != null) {
                mRenderListener.onRenderStart();
            }
            mIsRenderStart = true;
        }
        // A pooled entry with no payload is skipped. Only when decode returns true is the entry
        // passed to moveOMXDecoderData.
        OMXDecoderData decoderData = mDataPool.getOMXDecoderData();
        if(decoderData != null && decoderData.mDataToDecode != null) {
            if(mVideoDecoder.decode(decoderData)) {
                mDataPool.moveOMXDecoderData(decoderData);
            }
        }
        if(mIsContinueDecode) {
            // Any non-null entry keeps the loop running, even one without payload. A null entry
            // means the pool is empty: the loop goes IDLE and posts nothing until onVideoFrame
            // sees new data.
            if (decoderData != null) {
                mState = State.WORKING;
                mWorkHandler.sendEmptyMessage(kMsgDecodeVideo);
            } else {
                mState = State.IDLE;
            }
        } else {
            YCLog.info(TAG, "handleDecodeVideo stop loop" + mDescription);
        }
    }

    /**
     * Clears the pool and the loop flag before stopping the decoder, so an already queued decode
     * message feeds nothing and does not repost.
     */
    private void handleStopPlay() {
        YCLog.info(TAG, "handleStopPlay" + mDescription);
        mDataPool.clear();
        mIsContinueDecode = false;
        mVideoDecoder.stop();
    }

    private void handleVideoMIME(String mime) {
        YCLog.info(TAG, "handleVideoMIME:" + mime + mDescription);
        // The same MIME type is applied to both the header and the decoder.
        mVideoHeader.changeMime(mime);
        mVideoDecoder.setVideoMIME(mime);
    }

    /**
     * Ignored unless the config enables external surfaces. Then the decoder outputs straight to
     * the given surface, and any render is released because nothing would draw through it.
     */
    private void handleExternalSurface(Surface surface) {
        YCLog.info(TAG, "handleExternalSurface:" + surface + ", render:" + mVideoRender + mDescription);
        if(mMediaConfig.getBoolean(HYMediaConfig.KEY_EXTERNALSURFACE) && surface != null) {
            mVideoDecoder.setOffscreenSurface(surface);
            synchronized (mVideoRenderLock) {
                if(mVideoRender != null) {
                    mVideoRender.release();
                    mVideoRender = null;
                }
            }
        }
    }

    /**
     * Runs for onSurfaceDestroyed in direct mode. After the decoder is released, the permit frees
     * the waiting callback, and the cleared flag lets the next surface be bound.
     */
    private void handleReleaseHWDecoder() {
        YCLog.info(TAG, "hanldeReleaseHWDecoder");
        if(mVideoDecoder != null) {
            mVideoDecoder.release();
            mReleaseDecoderSem.release();
            mIsDecoderInited = false;
            YCLog.info(TAG, "hanldeReleaseHWDecoder leave permit:" + mReleaseDecoderSem.availablePermits());
        }
    }

    /**
     * Replaces the header and binds a waiting direct surface. The loop is started only when it is
     * not already running, so repeated headers never queue a second decode chain.
     */
    private void handleVideoConfig(HYMVideoHeader videoHeader) {
        YCLog.info(TAG, "handleVideoConfig:" + videoHeader + mDescription);
        mVideoHeader = videoHeader;
        mVideoDecoder.setVideoHeader(mVideoHeader);
        if(mDirectSurface != null && !mIsDecoderInited)
        {
            mVideoDecoder.setOffscreenSurface(mDirectSurface);
            mIsDecoderInited = true;
        }

        if(mVideoRender != null)
            mVideoRender.setVideoHeader(mVideoHeader);
        //start decoding
        if(!mIsContinueDecode) {
            mIsContinueDecode = true;
            YCLog.info(TAG, "start decoding:" + videoHeader + mDescription);
            mWorkHandler.sendEmptyMessage(kMsgDecodeVideo);
        }
    }

    /**
     * Rebuilds the codec and calls beginToNextIdr on the pool before restarting the loop.
     */
    private void handleTryAgainTooMuch() {
        YCLog.info(TAG, "handleTryAgainTooMuch" + mDescription);
        mVideoDecoder.reCreateCodec();
        mDataPool.beginToNextIdr();
        mIsContinueDecode = true;
        mWorkHandler.sendEmptyMessage(kMsgDecodeVideo);
    }

    /**
     * With an external surface configured, the render's offscreen surface is ignored so it cannot
     * replace the external one.
     */
    private void handleOffscreenSurfaceCreated(Surface surface) {
        boolean externalSurface = mMediaConfig.getBoolean(HYMediaConfig.KEY_EXTERNALSURFACE);
        YCLog.info(TAG, "handleOffscreenSurfaceCreated externalSurface:" + externalSurface + mDescription);
        if(!externalSurface) {
            mVideoDecoder.setOffscreenSurface(surface);
        }
    }

    /**
     * Runs every 5000 ms while decoding. A stopped render is reported on every pass, but direct
     * mode reports only once, through mIsRenderStop. The stats line is logged, and the receive
     * counter is reset to 0.
     */
    private void handlePrintLog() {
        if(mVideoRender != null && mVideoRender.isRenderStop()) {
            YCLog.info(TAG, "onRenderStop:5000");
            if(mRenderListener != null)
                mRenderListener.onRenderStop(5000);
        }
        if (mDirectSurfaceMode && mVideoDecoder != null && mVideoDecoder.isRenderStop() && !mIsRenderStop) {
            mIsRenderStop = true;
            YCLog.info(TAG, "onRenderStop");
            if(mRenderListener != null)
                mRenderListener.onRenderStop(5000);
        }
        String statistic = "";
        if(mVideoRender != null)
            statistic = mVideoRender.getStatisticString();
        YCLog.info(TAG, "decode recv:" + mReceiveCount + mVideoDecoder.printLog() + statistic + mDescription);
        mReceiveCount = 0;
        if(mIsContinueDecode) {
            mWorkHandler.sendEmptyMessageDelayed(kMsgPrintLog, 5000);
        }
    }

    private void setupWorker() {
        YCLog.info(TAG, "setupWorker" + mDescription);
        // The worker runs at THREAD_PRIORITY_URGENT_AUDIO.
        mWorkThread = new HandlerThread("HYMediaPlayer", Process.THREAD_PRIORITY_URGENT_AUDIO);
        mWorkThread.start();
        // An uncaught exception ends the worker thread and is reported as CODEC_EXCEPTION.
        // Afterwards release() sees a dead thread and posts nothing.
        mWorkThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread t, Throwable e) {
                YCLog.info(TAG, "player thread uncaughtException :: " + e.getMessage() + mDescription);
                YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
                if(mErrorListener != null)
                    mErrorListener.onError(HYConstant.LivePlayerError.CODEC_EXCEPTION);
            }
        });

        mWorkHandler = new Handler(mWorkThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                // Each message maps to one handle* method; msg.obj carries the header, surface or
                // MIME for the messages that need one.
                switch (msg.what) {
                    case kMsgStartPlay:
                        handleStartPlay();
                        break;

                    case kMsgStopPlay:
                        handleStopPlay();
                        break;

                    case kMsgDecodeVideo:
                        handleDecodeVideo();
                        break;

                    case kMsgVideoConfig:
                        handleVideoConfig((HYMVideoHeader)msg.obj);
                        break;

                    case kMsgVideoClose:
                        handleDecodeVideoClose();
                        break;

                    case kMsgDecoderTryAgainTooMuch:
                        handleTryAgainTooMuch();
                        break;

                    case kMsgOffscreenSurfaceCreated:
                        handleOffscreenSurfaceCreated((Surface)msg.obj);
                        break;

                    case kMsgRelease:
                        handleRelease();
                        break;
                    case kMsgPrintLog:
                        handlePrintLog();
                        break;
                    case kMsgVideoMIME:
                        handleVideoMIME((String)msg.obj);
                        break;
                    case kMsgExternalSurface:
                        handleExternalSurface((Surface)msg.obj);
                        break;
                    case kMsgReleaseHWDecoder:
                        handleReleaseHWDecoder();
                        break;
                }
            }
        };
    }
    /**
     * Message codes for mWorkHandler; only their distinctness matters.
     */
    private static final int kMsgStartPlay = 0x01;
    private static final int kMsgStopPlay = 0x02;
    private static final int kMsgDecodeVideo = 0x03;
    private static final int kMsgVideoConfig = 0x04;
    private static final int kMsgVideoClose = 0x05;
    private static final int kMsgDecoderTryAgainTooMuch = 0x06;
    private static final int kMsgOffscreenSurfaceCreated = 0x07;
    private static final int kMsgRelease = 0x08;
    private static final int kMsgPrintLog = 0x09;
    private static final int kMsgVideoMIME = 0x0A;
    private static final int kMsgExternalSurface = 0x0B;
    private static final int kMsgReleaseHWDecoder = 0x0C;

    /**
     * Posted so the MIME change runs in order with the decode loop on the worker thread.
     */
    public void setMIME(String mime) {
        YCLog.info(TAG, "setMIME:" + mime);
        mWorkHandler.sendMessage(mWorkHandler.obtainMessage(kMsgVideoMIME, mime));
    }

    public void setExternalSurface(Surface surface) {
        YCLog.info(TAG, "setExternalSurface:" + surface);
        mWorkHandler.sendMessage(mWorkHandler.obtainMessage(kMsgExternalSurface, surface));
    }

    /**
     * Runs on the caller's thread and passes the flag straight to the decoder.
     */
    void enableResetDecoderIfSizeChanged(boolean enable)
    {
        if(mVideoDecoder != null)
            mVideoDecoder.enableResetDecoderIfSizeChanged(enable);
    }

    /**
     * Called by the data source with codec configuration. It stores the size, builds a full
     * header, and resizes a direct view right away. Applying the header is posted to the worker,
     * while the size listener is called on this thread.
     */
    @Override
    public void onVideoConfig(int codecType, byte[] data, int videoWidth, int videoHeight) {
        YCLog.info(TAG, "onVideoConfig w:" + videoWidth + " h:" + videoHeight + " streamType:" + codecType + mDescription);
        mWidth = videoWidth;
        mHeight = videoHeight;
        HYMVideoHeader videoHeader = HYMVideoHeader.create(mDescription, data, codecType, videoWidth, videoHeight);
        //direct surface set width and height
        if (mDirectSurfaceView != null) {
            YCLog.info(TAG, "set video width:"+ videoWidth +", height:" + videoHeight);
            mDirectSurfaceView.setVideoSize(videoHeader.mWidth, videoHeader.mHeight);
        }

        if(mWorkHandler != null) {
            mWorkHandler.sendMessage(mWorkHandler.obtainMessage(kMsgVideoConfig, videoHeader));
        }

        if (mSizeListener != null) {
            mSizeListener.onVideoSizeChanged(videoWidth, videoHeight);
        }
        mSetHeaderTime = System.currentTimeMillis();
    }

    @Override
    public void onVideoFrame(long userGroupId, long streamId, byte[] pData, long pts, int frameType, int codecType, int micpos, byte[] sei) {
        // Queues the frame with its ids, pts and SEI. A decode message is posted only when the
        // loop is running but IDLE, which wakes it after the pool ran empty.
        mDataPool.addToPool(pData, pData.length, pts, frameType, codecType, userGroupId, streamId, sei);
        if (mIsContinueDecode && mState == State.IDLE) {
            mWorkHandler.sendEmptyMessage(kMsgDecodeVideo);
        }
        // The running count goes to the decoder as well as into the statistics log.
        mReceiveCount ++;
        if(mVideoDecoder != null)
            mVideoDecoder.setReciveCount(mReceiveCount);
    }

    @Override
    public void onVideoStreamEnd() {
        YCLog.info(TAG, "onVideoStreamEnd" + mDescription);
        // The flag is cleared here so the decode loop stops reposting before the close message
        // frees the decoder.
        mIsContinueDecode = false;
        mWorkHandler.sendEmptyMessage(kMsgVideoClose);
    }

    /**
     * Batches render notifications. For example, if the first entry's pts is 1000, the batch is
     * flushed at pts 1500 or at the fifteenth entry, whichever comes first, and then cleared. The
     * list is never empty after the add, so only the threshold decides.
     */
    private void videoRenderNotify(long userGroupId, long streamId, long pts,  long renderTimeStamp){
        if(null == mVideoRenderNotifies)
            return;

        mVideoRenderNotifies.add(new MediaInvoke.VideoRenderNotify(userGroupId, streamId, pts, renderTimeStamp));

        long firstPts = 0;
        Iterator<MediaInvoke.VideoRenderNotify> iterator = mVideoRenderNotifies.iterator();
        if(iterator.hasNext())
        {
            firstPts = iterator.next().mPts;

            if(pts - firstPts  >= kNotifyTimeGap || mVideoRenderNotifies.size() >= kNotifySizeGap) {
                HYMedia.getInstance().onVideoRenderNotify(mVideoRenderNotifies);
                mVideoRenderNotifies.clear();
            }
        }
    }
}

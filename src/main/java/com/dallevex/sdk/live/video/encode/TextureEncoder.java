/*
 * Encodes textures to compressed video by moving all GL and codec work onto one HandlerThread that
 * drives a TextureMovieEncoder. Public calls check mIsQuit and post messages. encodeFrame also
 * captures the caller's current EGL context, then blocks on mEncodeSem until the encode thread has
 * handled that frame. On the encode thread, handleEncodeFrame refreshes the preview size and
 * lazily builds an EglCore shared with the caller's context, rebuilding it when that context
 * changes. It then computes a cached crop-and-rotate matrix and submits the frame. MSG_QUIT stops
 * the looper and tears down the encoder and EGL state.
 */
package com.dallevex.sdk.live.video.encode;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.dallevex.sdk.live.ChannelSession;
import com.dallevex.sdk.live.gles.EglCore;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.TextureMovieEncoder;

import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

public class TextureEncoder {
    private static final int MSG_INIT = 1;
    private static final int MSG_QUIT = 2;
    private static final int MSG_ENCODE_FRAME = 3;
    private static final int MSG_DYNAMIC_BITRATE = 4;
    private static final int MSG_FORCE_KEY_FRAME = 5;

    private EglCore mEglCore;
    private HandlerThread mEncodeThread;
    private Handler mEncodeHandler;
    private long mCurrentTimestamp = 0;//当前时间戳, ms

    /**
     * Set on the caller thread just before a frame is posted and read on the encode thread. A
     * frame whose tick equals mPreviousTickCount, as when two frames arrive within one
     * millisecond, is not handed to the encoder.
     */
    private long mCurrentTickCount = 0;//当前ticket cout, ms(使用这个作为ID)
    private long mPreviousTickCount = 0;//上一次编码的ticket cout, ms(使用这个作为ID)

    private int mEncodeRotation = 0;
    private float[] mEncodeTransform;
    /**
     * Starts with no permits. The encode thread releases one per handled frame and one on quit,
     * and each encodeFrame call takes one.
     */
    private Semaphore mEncodeSem = new Semaphore(0);
    /**
     * Set to false only once the constructor has started the thread, and back to true by release;
     * every public entry point returns false while it is set.
     */
    private AtomicBoolean mIsQuit = new AtomicBoolean(true);
    private TextureMovieEncoder mEncoder = new TextureMovieEncoder();
    private TextureMovieEncoder.VideoConfig mVideoConfig;
    private EncoderListener mListener;
    private String TAG = "HYMediaRecorder/TexEncoder";
    /**
     * The context the current EglCore shares with. It is null until the first frame and is
     * compared with each frame's context to detect a switch.
     */
    EGLContext mSharedContext;

    /**
     * Snapshot of one encodeFrame call, sent as the message object; the matrix field holds the
     * caller's array itself.
     */
    private class VideoFrame
    {
        EGLContext sharedContext;
        int textureId;
        int width;
        int height;
        int rotation;
        long timestamp;
        float[] matrix;

        VideoFrame(EGLContext sharedContext, int textureId, int width, int height, int rotation, long timestamp, float[] matrix)
        {
            this.sharedContext = sharedContext;
            this.textureId     = textureId;
            this.width         = width;
            this.height        = height;
            this.rotation      = rotation;
            this.timestamp     = timestamp;
            this.matrix        = matrix;
        }
    }

    /**
     * The thread is started here, so messages can be posted as soon as construction returns; the
     * preview size in config is replaced by the first frame's size.
     */
    public TextureEncoder(TextureMovieEncoder.VideoConfig config, EncoderListener listener) {
        YCLog.info(TAG, "constructor config:"+config+" listener:"+listener+" timestamp:"+System.currentTimeMillis());
        TAG +="@"+hashCode();
        mEncodeRotation = 0;
        mListener = listener;
        mVideoConfig = config;
        mEncodeThread = new HandlerThread("[HY]TextureEncoder");
        mEncodeThread.start();
        mIsQuit.set(false);
        mEncodeHandler = new Handler(mEncodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handle(msg);
            }
        };
    }

    /**
     * Returns false on a second call. The quit message is queued behind messages already posted,
     * so those are handled before teardown.
     */
    public boolean release() {
        YCLog.info(TAG, "release isQuit:"+mIsQuit);
        boolean ret = true;

        if (mIsQuit.get()) {
            ret = false;
            return ret;
        }

        mIsQuit.set(true);
        mEncodeHandler.sendMessage(mEncodeHandler.obtainMessage(MSG_QUIT));

        return ret;
    }

    /**
     * Only queues the change; true means it was posted, not that the encoder applied it.
     */
    public boolean setBitrate(int bitrateInKbps) {
        YCLog.info(TAG, "setBitrate:"+bitrateInKbps+" isQuit:"+mIsQuit);
        boolean ret = true;
        if (mIsQuit.get()) {
            ret = false;
            return ret;
        }
        mEncodeHandler.sendMessage(mEncodeHandler.obtainMessage(MSG_DYNAMIC_BITRATE, bitrateInKbps, 0, null));
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean encodeFrame(int textureId, int width, int height, int rotation, long timestamp, float[] matrix) {
        boolean ret = true;
        if (mIsQuit.get()) {
            YCLog.error(TAG, "encode error isQuit:"+mIsQuit);
            ret = false;
            return ret;
        }

        EGLContext sharedContext = EGL14.eglGetCurrentContext();
        // eglGetError reports the last error on this thread, so an error left by an earlier EGL
        // call made here also rejects the frame.
        int error = EGL14.eglGetError();
        if (error != EGL14.EGL_SUCCESS) {
            YCLog.error(TAG, "encode outside eglError:%x", error);
            ret = false;
            return ret;
        }

        mCurrentTickCount = ChannelSession.getTickCountLong();
        VideoFrame videoFrame = new VideoFrame(sharedContext, textureId, width, height, rotation, timestamp, matrix);
        mEncodeHandler.sendMessage(mEncodeHandler.obtainMessage(MSG_ENCODE_FRAME, videoFrame));

        try {
            //等待这一帧处理完毕
            mEncodeSem.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            YCLog.error(TAG, YCLog.getExceptionString(e));
            // The wait still completes, so the frame is fully handled before returning, and the
            // interrupt flag is then restored for the caller.
            mEncodeSem.acquireUninterruptibly();
            Thread.currentThread().interrupt();
        }

        return ret;
    }

    public boolean forceKeyFrame() {
        YCLog.info(TAG, "forceKeyFrame isQuit:"+mIsQuit);
        boolean ret = true;
        if (mIsQuit.get()) {
            ret = false;
            return ret;
        }

        mEncodeHandler.sendMessage(mEncodeHandler.obtainMessage(MSG_FORCE_KEY_FRAME));
        return ret;
    }

    /**
     * Runs on the encode thread. If the share context differs from the last one, the encoder is
     * stopped and EGL released, so the block below rebuilds both against the new context.
     */
    void initEGLIfNeed(VideoFrame videoFrame) {
        if (mSharedContext != null && !mSharedContext.equals(videoFrame.sharedContext)) {
            //context改变了
            YCLog.info(TAG, "initEGLIfNeed sharedContext changed new:"+videoFrame.sharedContext+" old:"+mSharedContext);
            DeInitEGL();
            mSharedContext = videoFrame.sharedContext;
        }

        if (mEglCore == null) {
            mSharedContext = videoFrame.sharedContext;
            //1: recordable
            mEglCore = new EglCore(videoFrame.sharedContext, 1);

            //重置transform
            mEncodeTransform = null;

            // Keeps the encode size, frame rate, bitrate, facing, mime and stream id, and takes
            // the preview size from the frame.
            mVideoConfig = new TextureMovieEncoder.VideoConfig(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, videoFrame.width, videoFrame.height, mVideoConfig.mFrameRate, mVideoConfig.mBitRate, mVideoConfig.mCameraFacing, mVideoConfig.mMime, mVideoConfig.mStreamId);
            //横向编码时交换编码宽高, mVideoConfig 保持不变
            TextureMovieEncoder.VideoConfig startConfig = mVideoConfig;
            // mEncodeRotation still holds the previous frame's value here, because
            // handleEncodeFrame stores the new one afterwards, so the frame's own rotation is used.
            if (videoFrame.rotation == 90 || videoFrame.rotation == 270) {
                // Example: a 720x1280 encode size with a frame rotated 90 starts the codec at
                // 1280x720.
                startConfig = new TextureMovieEncoder.VideoConfig(mVideoConfig.mEncodeHeight, mVideoConfig.mEncodeWidth, videoFrame.width, videoFrame.height, mVideoConfig.mFrameRate, mVideoConfig.mBitRate, mVideoConfig.mCameraFacing, mVideoConfig.mMime, mVideoConfig.mStreamId);
            }

            mEncoder.handleStartRecording(mEglCore, startConfig, mListener);

            YCLog.info(TAG, "initEGLIfNeed frame w:"+videoFrame.width+" h:"+videoFrame.height);
        }
    }

    /**
     * The encoder is stopped before the EglCore it was started with is released; the null check
     * covers a quit that arrives before any frame.
     */
    private void DeInitEGL() {
        YCLog.info(TAG, "DeInitEGL");
        mEncoder.handleStopRecording();
        if (mEglCore != null) {
            mEglCore.release();
            mEglCore = null;
        }
    }

    /**
     * Copies the frame matrix, center-crops the preview to the encode aspect ratio, then rotates
     * by mEncodeRotation. scaleM and translateM post-multiply, so the translation acts on texture
     * coordinates first. Example: a 1280x720 preview (1.778) encoded at 720x1280 (0.5625) takes
     * the else branch with ratio 0.316 and shift 1.080. u then maps to 0.316*(u+1.080), sampling x
     * from 0.342 to 0.658.
     */
    private void updateTransform(float[] frameTransform) {
        // Computed once and cached. It is reset to null on encoder restart, preview-size change or rotation change.
        if (mEncodeTransform == null) {

            //预览 -- 编码 -- 旋转 -- 裁剪
            mEncodeTransform = new float[16];
            System.arraycopy(frameTransform, 0, mEncodeTransform, 0, frameTransform.length);

            float previewRatio = mVideoConfig.mPreviewWidth*1.0f/mVideoConfig.mPreviewHeight;
            float encodeRatio = mVideoConfig.mEncodeWidth*1.0f/mVideoConfig.mEncodeHeight;
            YCLog.info(TAG, "updateTransform eRate:"+encodeRatio+" pRate:"+previewRatio+" config:"+mVideoConfig);
            if (encodeRatio > previewRatio) {
                //编码的纹理比画面更宽
                float ratio = previewRatio / encodeRatio;
                //缩小, 然后居中, 然后裁剪, 最后填充画面
                Matrix.scaleM(mEncodeTransform, 0, 1.0f, ratio, 1);
                Matrix.translateM(mEncodeTransform, 0, 0, (1.0f - ratio) /2.0f / ratio, 0);
            }
            else
            {
                //编码的纹理比画面更高
                float ratio = encodeRatio / previewRatio;
                //缩小, 然后居中, 然后裁剪, 最后填充画面
                Matrix.scaleM(mEncodeTransform, 0, ratio, 1.0f, 1);
                Matrix.translateM(mEncodeTransform, 0, (1.0f - ratio) /2.0f / ratio, 0, 0);
            }

            // Each rotation is paired with a shift that keeps coordinates in the unit square. For
            // 90, (u,v) becomes (u,v-1) and then rotates to (1-v,u); for 180 it becomes (1-u,1-v).
            if (mEncodeRotation == 90 || mEncodeRotation == 270) {
                //编码的方向是横着的, 预览数据按编码角度旋转
                Matrix.rotateM(mEncodeTransform, 0, mEncodeRotation, 0, 0, 1);
                if (mEncodeRotation == 90) {
                    Matrix.translateM(mEncodeTransform, 0, 0, -1.0f, 0);
                }
                else
                {
                    Matrix.translateM(mEncodeTransform, 0, -1.0f, 0, 0);
                }
            } else if (mEncodeRotation == 180) {
                Matrix.rotateM(mEncodeTransform, 0, mEncodeRotation, 0, 0, 1);
                Matrix.translateM(mEncodeTransform, 0, -1.0f, -1.0f, 0);
            }
        }
    }

    private void handleEncodeFrame(VideoFrame videoFrame)
    {
        // The initial config has a 0x0 preview size, so the first frame always takes this branch.
        if (videoFrame.width != mVideoConfig.mPreviewWidth || videoFrame.height != mVideoConfig.mPreviewHeight) {
            //camera 的size 可能会改变
            YCLog.info(TAG, "handleEncodeFrame new("+videoFrame.width+":"+videoFrame.height+") old("+mVideoConfig.mPreviewWidth+":"+mVideoConfig.mPreviewHeight+")");
            mEncodeTransform = null;
            mVideoConfig = new TextureMovieEncoder.VideoConfig(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight, videoFrame.width, videoFrame.height, mVideoConfig.mFrameRate, mVideoConfig.mBitRate, mVideoConfig.mCameraFacing, mVideoConfig.mMime, mVideoConfig.mStreamId);
        }

        // Runs after the preview size update, so a newly started encoder is configured with this
        // frame's size.
        initEGLIfNeed(videoFrame);
        mCurrentTimestamp = videoFrame.timestamp;
        // A rotation change drops the cached matrix, so updateTransform rebuilds it with the new
        // angle.
        if (mEncodeRotation != videoFrame.rotation) {
            mEncodeTransform = null;
        }
        mEncodeRotation = videoFrame.rotation;

        //一系列转换工作
        updateTransform(videoFrame.matrix);

        // Both branches release the permit; a skipped duplicate tick still unblocks encodeFrame,
        // which then returns true.
        if (mPreviousTickCount == mCurrentTickCount) {
            mEncodeSem.release();
        }
        else
        {
            mPreviousTickCount = mCurrentTickCount;
            mEncoder.handleFrameAvailable(videoFrame.textureId, mEncodeTransform, mCurrentTimestamp, mCurrentTickCount);
            mEncodeSem.release();
        }
    }

    private void handle(Message msg) {
        switch (msg.what)
        {
            case MSG_INIT:
                break;
            case MSG_ENCODE_FRAME:
                handleEncodeFrame((VideoFrame)msg.obj);
                break;
            case MSG_QUIT: {
                // Looper.quit drops messages still queued, so anything posted after MSG_QUIT is
                // never handled.
                Looper myLooper = Looper.myLooper();
                if (myLooper != null) {
                    myLooper.quit();
                }
                //释放
                mEncodeSem.release();

                //释放纹理
                DeInitEGL();
            }
            break;
            case MSG_FORCE_KEY_FRAME:
                mEncoder.syncRequestKeyFrame();
                break;
            case MSG_DYNAMIC_BITRATE:
                mEncoder.adjustBitRate(msg.arg1);
                break;
            default:
                break;
        }
    }
}

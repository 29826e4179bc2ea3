/*
 * Drives an Android MediaCodec video decoder that renders H.264 or H.265 frames straight onto a
 * caller-supplied surface. The owner supplies a header (MIME, size, codec config bytes) and a
 * surface. Setting the surface, changing the MIME or a header that needs a reset releases and
 * rebuilds the codec. The config bytes are queued before the first frame after each rebuild or
 * header update. decode() feeds one compressed frame and then pulls at most one output buffer,
 * which it renders or drops depending on how far input lags behind reception. Counters shared by
 * decode and printLog measure each reporting period, and failures and stalls go out through the
 * listener, which starts as a no-op.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.StringUtils;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.media.OMXRealDecoder.OMXDecoderData;
import com.dallevex.sdk.live.video.media.OMXDecoderRank;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
class HYMHardVideoDecoder {

    /**
     * Callbacks invoked synchronously from decode, codec creation, setExtraHeader and printLog.
     */
    interface VideoDecoderListener {
        void onDecodeError(HYConstant.LivePlayerError error);
        /**
         * Receives presentationTimeUs divided by 1000, the same unit decode multiplies mPts by
         * 1000 to undo.
         */
        void onRenderedPtsChanged(long renderdPts);
        void onOutputFormatChanged(MediaFormat format);
        void onDecodeTryAgainTooMuch();
        void onFirstFrameDecoded();
        void onCodecException(Exception e);
    }

    private static final String TAG = "HYMediaPlayer/HWVideoDecoder";
    /**
     * Consecutive empty output polls before the owner is asked to rebuild; the counter resets when
     * an output buffer arrives or the codec is released.
     */
    private static final int MAX_TRY_AGAIN_TIME = 200;
    /**
     * Rebuild requests allowed before empty polls turn into a hard decode error; only release()
     * restores this budget.
     */
    private static final int MAX_REBUILD_CODEC_TIME = 2;
    /**
     * Milliseconds setExtraHeader keeps polling for an input buffer before reporting an error.
     */
    private static final int MAX_SETHEADER_TIMEOUT = 5000;

    private MediaCodec mMediaCodec = null;
    private MediaCodec.BufferInfo mOutputBufferInfo = null;
    /**
     * Filled by getInputBuffers after start, indexed by dequeueInputBuffer results, refreshed when
     * a slot comes back null and cleared when the codec is released.
     */
    private ByteBuffer[] mInputBuffers = null;
    private MediaFormat mOutputFormat = null;
    private String mDescription = "";

    private Surface mOutputSurface;
    /**
     * Packets received this period, set from outside; decode compares it with mInputCount to
     * detect overload, and printLog and createMediaCodec zero it.
     */
    private long mReciveCount;
    private long mOutputCount;
    private long mInputCount;
    /**
     * Output frames seen this period; used modulo 3 to pick which frame to drop under overload.
     */
    private long mFrmIdx;
    private long mDequeueFailCount;
    private long mThrowBFrameCount;
    private long mRenderDiscardCount;
    private long mDeQueueInputBufferFailCount;
    /**
     * False means the header's config bytes must be queued before the next frame. It is cleared by
     * releaseMediaCodec and by a header update that carries data.
     */
    private boolean mIsInputConfig = false;
    /**
     * Makes onFirstFrameDecoded fire once per start/stop cycle.
     */
    private boolean mIsFirstOutput = false;
    private boolean mIsHevcHardDecode = false;

    private int mTryAgainTime = 0;
    private int mRebuildCodecTime = 0;
    /**
     * Pts of the last frame that got no input buffer; a non-reference frame failing twice with
     * this pts is dropped.
     */
    private long mLastFailedFramePts = 0;

    /**
     * No-op default, so callbacks can be called without a null check until setVideoDecoderListener
     * replaces it.
     */
    private VideoDecoderListener mVideoDecoderListener = new VideoDecoderListener() {
        @Override
        public void onDecodeError(HYConstant.LivePlayerError error) {

        }

        @Override
        public void onRenderedPtsChanged(long renderdPts) {

        }

        @Override
        public void onOutputFormatChanged(MediaFormat format) {

        }

        @Override
        public void onDecodeTryAgainTooMuch() {

        }

        @Override
        public void onFirstFrameDecoded() {

        }

        @Override
        public void onCodecException(Exception e) {

        }
    };

    private HYMVideoHeader mVideoHeader;
    private boolean mResetDecoderIfSizeChanged = false;
    /**
     * Becomes true on the first setVideoHeader and is never cleared here.
     */
    private boolean mIsHeaderSeted = false;

    /**
     * Creates no codec; that waits for a surface. mDescription starts with a space so it can be
     * appended directly to log lines.
     */
    HYMHardVideoDecoder(HYMediaConfig mediaConfig, HYMVideoHeader videoHeader) {
        mDescription = " " + mediaConfig.getString(HYMediaConfig.KEY_DESCRIPTION);
        mResetDecoderIfSizeChanged = mediaConfig.getBoolean(HYMediaConfig.KEY_RESETDECODERIFSIZECHANGED);
        mVideoHeader = videoHeader;
        mOutputBufferInfo = new MediaCodec.BufferInfo();
        YCLog.info(TAG, "constructor config:" + mediaConfig + mDescription);
    }

    /**
     * Besides freeing the codec, restores the two-rebuild budget and forgets the failed pts;
     * releaseMediaCodec alone keeps both, so rebuilds within one session keep counting.
     */
    void release() {
        releaseMediaCodec();
        mRebuildCodecTime = 0;
        mLastFailedFramePts = 0;
    }

    /**
     * Only re-arms the first-frame callback; the codec is not touched.
     */
    void start() {
        YCLog.info(TAG, "start" + mDescription);
        mIsFirstOutput = false;
    }

    void stop() {
        YCLog.info(TAG, "stop" + mDescription);
        mIsFirstOutput = false;
    }

    /**
     * Builds from the current header, and because releaseMediaCodec clears mIsInputConfig, the
     * next decode re-sends the config bytes.
     */
    void reCreateCodec() {
        YCLog.info(TAG, "reCreateCodec" + mDescription);
        releaseMediaCodec();
        createMediaCodec(mVideoHeader);
    }

    /**
     * Mutates the shared header object in place. The codec is rebuilt only when a surface is set
     * and the codec is missing or the MIME string differs.
     */
    void setVideoMIME(String mime) {
        String oldMime = mVideoHeader.mMime;
        mVideoHeader.mMime = mime;
        YCLog.info(TAG, "setVideoMIME: " + mime + mDescription);
        if (mOutputSurface != null) {
            if (mMediaCodec == null || !oldMime.equals(mVideoHeader.mMime)) {
                YCLog.info(TAG,
                           "create media codec videoMIME:" + mime + " old:" + oldMime + mDescription);
                releaseMediaCodec();
                createMediaCodec(mVideoHeader);
            }
        }
    }

    void setVideoHeader(HYMVideoHeader videoHeader) {
        YCLog.info(TAG, "setVideoHeader videoHeader = " + videoHeader  + mDescription);
        // The codec is rebuilt only with a surface present; otherwise a header carrying data just
        // re-arms config queuing so the existing codec receives the new bytes on the next decode.
        if (mOutputSurface != null && (mMediaCodec == null || isNeedResetDecoder(videoHeader))) {
            YCLog.info(TAG, "re create media codec videoHeader:" + videoHeader +
                    " old:" + mVideoHeader + mDescription);
            releaseMediaCodec();
            createMediaCodec(videoHeader);
        } else {
            YCLog.info(TAG, "setVideoHeader update config to decoder" + mDescription);
            if (videoHeader.mData != null) {
                mIsInputConfig = false;
            }
        }
        // Assigned after the comparison above so isNeedResetDecoder compares against the previous
        // header; in the reuse path this is also what setExtraHeader will read.
        mVideoHeader = videoHeader;
        mIsHeaderSeted = true;
    }

    void enableResetDecoderIfSizeChanged(boolean enable) {
        YCLog.info(TAG, "enableResetDecoderIfSizeChanged enable= " + enable + mDescription);
        mResetDecoderIfSizeChanged = enable;
    }

    /**
     * A missing old header, or a failed equalsMine, always recreates. When equals fails, the
     * result follows mResetDecoderIfSizeChanged.
     */
    boolean isNeedResetDecoder(HYMVideoHeader videoHeader) {
        boolean isNeedReCreate = false;
        if (mVideoHeader == null) {
            isNeedReCreate = true;
        } else if (!videoHeader.equalsMine(mVideoHeader)) {
            isNeedReCreate = true;
        } else if (mVideoHeader != null && !videoHeader.equals(mVideoHeader)) {
            isNeedReCreate = mResetDecoderIfSizeChanged;
            YCLog.info(TAG,
                       "Video size changed old" + mVideoHeader + " new:" + videoHeader +
                               " reset:" + mResetDecoderIfSizeChanged);
        }
        // False when the new header equals the stored one.
        return isNeedReCreate;
    }

    /**
     * The codec is always released because MediaCodec binds its output surface at configure time,
     * even when the same surface is passed again.
     */
    void setOffscreenSurface(Surface surface) {
        YCLog.info(TAG,
                   "setOffscreenSurface surface = " + surface + " mime:" + mVideoHeader.mMime +
                           mDescription);
        mOutputSurface = surface;
        releaseMediaCodec();
        if (mVideoHeader.mMime.equals(
                HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264.getType()) ||
                mVideoHeader.mMime.equals(
                        HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265.getType())) {
            createMediaCodec(mVideoHeader); // 只有 H264 和 H265 在这里立刻创建
        }
    }

    /**
     * Per-period received-packet count, compared with mInputCount in decode's overload check.
     */
    public void setReciveCount(long reciveCount) {
        mReciveCount = reciveCount;
    }

    /**
     * Returns true when the frame no longer needs feeding, either queued or deliberately dropped;
     * false when it was not queued, no codec exists or the codec failed.
     */
    boolean decode(OMXDecoderData omxDecodeData) {
        boolean isDecoded = false;
        try {
            if (mMediaCodec == null) {
                return false;
            }
            // Config bytes must reach the codec ahead of frame data after every rebuild or header
            // update.
            if (!mIsInputConfig) {
                setExtraHeader(mVideoHeader.mData);
                mIsInputConfig = true;
            }
            //检索一个输入缓冲区
            int index = mMediaCodec.dequeueInputBuffer(10000);
            if (index < 0) {
                mDequeueFailCount++;
                mDeQueueInputBufferFailCount++;
                // Throttles logging to one line per 41 consecutive input failures, then restarts
                // the count.
                if (mDeQueueInputBufferFailCount > 40) {
                    YCLog.info(TAG, "dequeueInputBuffer fail count:" +
                            mDeQueueInputBufferFailCount + mDescription);
                    mDeQueueInputBufferFailCount = 0;
                }
                // Example: a non-reference frame with pts 500 finds no buffer, so 500 is stored
                // and false is returned. If the retry with pts 500 fails again, the frame is
                // dropped, counted and true is returned. Other frames are never dropped here.
                // Output is still drained below either way.
                if (HYMConstant.isNoReferenceFrame(omxDecodeData.mDataToDecode, omxDecodeData.mCodec)
                        && mLastFailedFramePts == omxDecodeData.mPts) {
                    isDecoded = true;
                    mThrowBFrameCount++;
                    mLastFailedFramePts = 0;
                } else {
                    mLastFailedFramePts = omxDecodeData.mPts;
                    isDecoded = false;
                }
            } else {
                ByteBuffer buf = mInputBuffers[index];
                if (buf != null) {
                    //发送待渲染Buffer到解码器里
                    buf.clear();
                    // The whole array is copied but only mLen bytes are declared; pts goes from
                    // milliseconds to MediaCodec's microseconds.
                    buf.put(omxDecodeData.mDataToDecode);
                    int flag = 0;
                    mMediaCodec.queueInputBuffer(index, 0, omxDecodeData.mLen,
                                                 omxDecodeData.mPts * 1000, flag);
                    isDecoded = true;
                    mDeQueueInputBufferFailCount = 0;
                    mInputCount++;
                } else {
                    // The frame is not queued and isDecoded stays false, so the same frame is
                    // retried after the array is refreshed.
                    YCLog.info(TAG, "decode buf==null inputBuffers:" + mInputBuffers +
                            " index:" + index + mDescription);
                    mInputBuffers = mMediaCodec.getInputBuffers();
                    YCLog.info(TAG,
                               "decode getInputBuffers:" + mInputBuffers + mDescription);
                }
            }
            //Try to get a valid output buffer index.
            while (true) {
                // Each poll waits up to 10 ms. A buffers-changed notice or a format change makes
                // the loop poll again, and a buffer index, try-again or any other code ends it.
                index = mMediaCodec.dequeueOutputBuffer(mOutputBufferInfo, 10000);
                if (index >= 0) {
                    break;
                } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    YCLog.info(TAG, "INFO_OUTPUT_BUFFERS_CHANGED" + mDescription);
                    continue;
                } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    mOutputFormat = mMediaCodec.getOutputFormat();
                    int width = mOutputFormat.getInteger("width");
                    int height = mOutputFormat.getInteger("height");
                    int color_format = mOutputFormat.getInteger("color-format");
                    YCLog.info(TAG, "output format changed, (w:" + width +
                            " h:" + height + " format:" + color_format + ")" + mDescription);
                    mVideoDecoderListener.onOutputFormatChanged(mOutputFormat);
                } else {
                    break;
                }
            }

            // No frame was ready within the 10 ms wait.
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                mDeQueueInputBufferFailCount = 0;
                //从解码器获取解码帧尝试次数
                mTryAgainTime++;
                // Example: on the 200th empty poll with no rebuild requested yet,
                // mRebuildCodecTime becomes 1, the owner is asked to rebuild and false is returned
                // even if the frame was queued. Once two requests have been made, every later
                // empty poll, even the first after a rebuild, reports an error until release().
                if (mTryAgainTime >= MAX_TRY_AGAIN_TIME && mRebuildCodecTime < MAX_REBUILD_CODEC_TIME) {
                    mRebuildCodecTime++;
                    mVideoDecoderListener.onDecodeTryAgainTooMuch();
                    YCLog.info(TAG,
                               "onDecodeTryAgainTooMuch mRebuildCodecTime:" + mRebuildCodecTime);
                    return false;
                } else if (mRebuildCodecTime >= MAX_REBUILD_CODEC_TIME) {
                    YCLog.error(TAG,
                                "continue try again" + mTryAgainTime + " times, and also failed" + mDescription);//经过两次重启也无法硬解
                    HYConstant.LivePlayerError errorCode = HYConstant.LivePlayerError.HARD_DECODE_ERROR;
                    if (mIsHevcHardDecode) {
                        errorCode = HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR;
                    }
                    mVideoDecoderListener.onDecodeError(errorCode);
                    return false;
                }
                if (mTryAgainTime >= 10) {
                    YCLog.info(TAG,
                               "INFO_TRY_AGAIN_LATER & mTryAgainTime:" + mTryAgainTime + mDescription);
                }
            } else if (index >= 0) {
                boolean render = false;
                // 解码器出帧率 小于 收包率，数据过载情况,3 帧 越一帧
                if (mReciveCount * 0.8 > mInputCount) {
                    render = true;
                }

                mTryAgainTime = 0;
                // True renders the buffer to the surface and false discards it; rendering is
                // skipped only under overload on every third frame.
                mMediaCodec.releaseOutputBuffer(index, !render || mFrmIdx % 3 != 1);
                //将正在解码的 PTS 通知出去
                mVideoDecoderListener.onRenderedPtsChanged(mOutputBufferInfo.presentationTimeUs /
                                                                   1000);

                if (!mIsFirstOutput) {
                    mVideoDecoderListener.onFirstFrameDecoded();
                    mIsFirstOutput = true;
                }

                // Discarded frames are kept out of mOutputCount, so printLog's no-output check and
                // isRenderStop see only rendered frames.
                if (render && mFrmIdx % 3 == 1) {
                    mRenderDiscardCount++;
                } else {
                    mOutputCount++;
                }
                mFrmIdx++;
            } else {
                YCLog.error(TAG, "dequeueOutputBuffer error:" + index + mDescription);
            }
        } catch (Exception e) {
            // Releases the codec directly rather than through releaseMediaCodec, so mIsInputConfig
            // and the retry counters keep their values; decode returns false until something
            // rebuilds the codec.
            YCLog.error(TAG, "decode exception:" + e + mDescription);

            YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
            mMediaCodec.release();
            mMediaCodec = null;
            HYConstant.LivePlayerError errorCode = HYConstant.LivePlayerError.HARD_DECODE_ERROR;
            if (mIsHevcHardDecode) {
                errorCode = HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR;
            }
            mIsHevcHardDecode = false;
            isDecoded = false;
            mVideoDecoderListener.onDecodeError(errorCode);
        }
        return isDecoded;
    }

    /**
     * Builds the period summary, then zeroes the per-period counters; the try-again and rebuild
     * counters survive. Example: 12 frames queued and none rendered reports an error, while 10
     * queued does not.
     */
    String printLog() {
        String log = " in:" + mInputCount + " fail:" + mDequeueFailCount + " th:" +
                mThrowBFrameCount + " discard:" + mRenderDiscardCount + " out:" + mOutputCount;
        if (mInputCount > 10 && mOutputCount == 0) {
            if (mVideoDecoderListener != null) {
                YCLog.error(TAG, "decoder no output for 5 sec:" + mDescription);
                HYConstant.LivePlayerError errCode = HYConstant.LivePlayerError.HARD_DECODE_ERROR;
                if (mIsHevcHardDecode) {
                    errCode = HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR;
                }
                mVideoDecoderListener.onDecodeError(errCode);
            }
        }
        mReciveCount = 0;
        mInputCount = 0;
        mFrmIdx = 0;
        mOutputCount = 0;
        mDequeueFailCount = 0;
        mThrowBFrameCount = 0;
        mRenderDiscardCount = 0;
        return log;
    }

    /**
     * True once a frame has been output but none has been rendered since the last printLog or
     * codec creation.
     */
    public boolean isRenderStop() {
        return mIsFirstOutput && mOutputCount == 0;
    }

    public boolean isHeaderSeted() {
        return mIsHeaderSeted;
    }

    @SuppressLint("NewApi")
    private void setExtraHeader(byte[] sps_pps_header_data) {
        YCLog.info(TAG,
                   "setExtraHeader head len = " + sps_pps_header_data.length + mDescription);

        if (mMediaCodec == null) {
            YCLog.info(TAG, "setExtraHeader no mDecoder" + mDescription);
            return;
        }

        long headInTimeMs = System.currentTimeMillis();

        try {
            while (true) {
                int index = mMediaCodec.dequeueInputBuffer(10000);
                if (index >= 0) {
                    ByteBuffer buf = mInputBuffers[index];
                    if (buf == null) {
                        YCLog.info(TAG,
                                   "setExtraHeader buf==null inputBuffers:" + mInputBuffers +
                                           " index:" + index + mDescription);
                        mInputBuffers = mMediaCodec.getInputBuffers();
                        YCLog.info(TAG,
                                   "setExtraHeader getInputBuffers:" + mInputBuffers + mDescription);
                        // Leaves without queuing the header; the refreshed array is used by later
                        // calls.
                        break;
                    }

                    buf.clear();
                    buf.put(sps_pps_header_data);
                    mMediaCodec.queueInputBuffer(index, 0, sps_pps_header_data.length, 0,
                                                 MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                    YCLog.info(TAG, "setExtraHeader done index:" + index + " len:" +
                            sps_pps_header_data.length + mDescription);
                    break;
                }
                YCLog.warn(TAG,"setExtraHeader dequeueInputBuffer fail, index: "+index+ mDescription);

                // Checked after each failed poll, so the wait ends a little over 5000 ms after the
                // first attempt.
                if ((System.currentTimeMillis() - headInTimeMs) > MAX_SETHEADER_TIMEOUT) {
                    YCLog.error(TAG, "setExtraHeader fail timeout");
                    HYConstant.LivePlayerError errorCode = HYConstant.LivePlayerError.HARD_DECODE_ERROR;
                    if (mIsHevcHardDecode) {
                        errorCode = HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR;
                    }
                    if (mVideoDecoderListener != null) {
                        mVideoDecoderListener.onDecodeError(errorCode);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            YCLog.info(TAG, YCLog.getExceptionString(e) + mDescription);
            YCLog.info(TAG,
                       "setExtraHeader fail:" + e.getMessage() + mDescription);
        }
    }

    /**
     * Zeroes the period counters, then creates the decoder: H.265 by MIME type, H.264 by the name
     * ranked best by OMXDecoderRank. It configures the codec with the header size and the current
     * surface, starts it and caches its input buffers.
     */
    private void createMediaCodec(HYMVideoHeader videoHeader) {
        try {
            mOutputCount = 0;
            mInputCount = 0;
            mReciveCount = 0;
            mFrmIdx = 0;
            mDequeueFailCount = 0;
            mThrowBFrameCount = 0;
            mRenderDiscardCount = 0;
            mDeQueueInputBufferFailCount = 0;

            // 1668703592 is the 'hevc' codec tag, 875967080 the 'h264' one
            if (HYMConstant.getCodecTypeByMIME(videoHeader.mMime) == HYMConstant.MEDIA_CODEC_H265) {
                YCLog.info(TAG,
                           "createMediaCodec mime:" + videoHeader.mMime + mDescription);
                mMediaCodec = MediaCodec.createDecoderByType(videoHeader.mMime);
                // Set before configure so a failure there reports the HEVC-specific error.
                mIsHevcHardDecode = true;
            } else if (HYMConstant.getCodecTypeByMIME(videoHeader.mMime) == HYMConstant.MEDIA_CODEC_H264) {
                OMXDecoderRank.DecoderInfo decoderInfo = OMXDecoderRank.instance().getBestDecoder();
                if (decoderInfo == null ||
                        StringUtils.isNullOrEmpty(decoderInfo.name())) {
                    YCLog.error(TAG,
                                "createMediaCodec Not H264 codec found info:" + decoderInfo + mDescription);
                    mVideoDecoderListener.onDecodeError(HYConstant.LivePlayerError.HARD_DECODE_ERROR);
                    // No codec is left, so decode returns false until a later rebuild finds a
                    // decoder.
                    return;
                }
                String codecName = decoderInfo.name();
                YCLog.info(TAG,
                           "createMediaCodec h264 codec name:" + codecName + mDescription);
                mMediaCodec = MediaCodec.createByCodecName(codecName);
                mIsHevcHardDecode = false;
            } else {
                // Any other MIME leaves mMediaCodec null without reporting an error.
                YCLog.info(TAG,
                           "createMediaCodec mime illegal:" + videoHeader.mMime + mDescription);
                mIsHevcHardDecode = false;
                return;
            }

            MediaFormat mediaFormat =
                    MediaFormat.createVideoFormat(videoHeader.mMime, videoHeader.mWidth,
                                                  videoHeader.mHeight);
            YCLog.info(TAG, "createMediaCodec configure surface:" + mOutputSurface +
                    " format:" + mediaFormat + mDescription);
            //该编解码器应该渲染到的（非受保护）表面
            mMediaCodec.configure(mediaFormat, mOutputSurface, null, 0);
            mMediaCodec.start();
            mInputBuffers = mMediaCodec.getInputBuffers();
            YCLog.info(TAG,
                       "createMediaCodec success inputBuffers:" + mInputBuffers + mDescription);
        } catch (Exception e) {
            YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
            YCLog.error(TAG, "createMediaCodec failed: " + e + mDescription);
            // The inner catch absorbs a failing release, including the case where creation threw
            // before mMediaCodec was assigned.
            try {
                mMediaCodec.release();
            } catch (Exception ex) {
                YCLog.error(TAG, YCLog.getExceptionString(ex) + mDescription);
            }
            HYConstant.LivePlayerError errorCode = HYConstant.LivePlayerError.HARD_DECODE_ERROR;
            if (mIsHevcHardDecode) {
                errorCode = HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR;
            }
            mIsHevcHardDecode = false;
            mMediaCodec = null;
            mVideoDecoderListener.onDecodeError(errorCode);
        }
    }

    /**
     * Resets the try-again counter and config flag even when no codec exists; mRebuildCodecTime is
     * left alone.
     */
    private void releaseMediaCodec() {
        YCLog.info(TAG, "releaseMediaCodec:" + mMediaCodec + mDescription);
        mTryAgainTime = 0;
        mIsInputConfig = false;
        if (mMediaCodec != null) {
            try {
                // release sits in finally so it still runs if stop throws, and the fields below
                // are cleared even if release throws too.
                try {
                    mMediaCodec.stop();
                } finally {
                    mMediaCodec.release();
                }
            } catch (Exception e) {
                YCLog.error(TAG, YCLog.getExceptionString(e) + mDescription);
                YCLog.error(TAG,
                            "releaseMediaCodec fail:" + e.getMessage() + mDescription);
            }
            mIsHevcHardDecode = false;
            mMediaCodec = null;
            mInputBuffers = null;
        }
    }

    /**
     * Replaces the no-op default; every callback from then on goes to this object.
     */
    void setVideoDecoderListener(VideoDecoderListener listener) {
        YCLog.info(TAG, "setVideoDecoderListener:" + listener + mDescription);
        mVideoDecoderListener = listener;
    }
}

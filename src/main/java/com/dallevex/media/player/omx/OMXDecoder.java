/*
 * Wraps an Android MediaCodec H.264 decoder that renders decoded frames straight to a Surface.
 * setHeader checks and parses an SPS with H264SPSParser, reports the frame size, configures and
 * starts the codec through config, then feeds the header itself as the first input. Each fillFrame
 * call queues one compressed buffer and then drains at most one decoded frame to the surface,
 * timing both waits and reporting statistics about once a minute. config, fillFrame and close all
 * hold mDecodeLock, so they serialize access to the codec, its input buffer array and the
 * statistics; after a decode exception the codec is closed and fillFrame returns false until the
 * codec is configured again.
 */
package com.dallevex.media.player.omx;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import com.dallevex.media.misc.FlvLog;
import com.dallevex.media.misc.FlvUtils;
import com.dallevex.media.misc.PerfStatistics;

import java.nio.ByteBuffer;

public class OMXDecoder {
    private static final String TAG = "OMXDecoder";
    /**
     * Length of one statistics window: 60 * 1000 = 60000 ms, so each perf report covers roughly a
     * minute of samples.
     */
    private static final int STAT_PERIOD_IN_MS = 60 * 1000;

    /**
     * Null until config succeeds, and set back to null by close or by a failed config; fillFrame
     * refuses to decode while it is null.
     */
    private MediaCodec mDecoder;
    /**
     * Fetched once after start and indexed by the value dequeueInputBuffer returns.
     */
    private ByteBuffer[] mInputBuffers;
    /**
     * Reused by every dequeueOutputBuffer call; its presentationTimeUs is read after the output
     * buffer is released.
     */
    @SuppressLint("NewApi")
	private MediaCodec.BufferInfo mBufInfo;
	/**
	 * Counts fillFrame calls that got through the drain loop since the last config or close, used
	 * only for the log line every 200 frames.
	 */
	private int mFrmIdx = 0;

    private Object mDecodeLock;
    private PerfStatistics dequeueOutputBufferStat = null;
    private PerfStatistics dequeueInputBufferStat = null;
    /**
     * Zero means no output wait is being timed. It is set at the first drain attempt after a
     * delivered frame and survives INFO_TRY_AGAIN_LATER, so one output sample can span several
     * fillFrame calls.
     */
    private long lastDrainBufferTime = 0;
    private DecoderCallback mDecoderCallback;

    public OMXDecoder () {
        mDecodeLock = new Object();
        dequeueInputBufferStat = new PerfStatistics();
        dequeueOutputBufferStat = new PerfStatistics();
    }

    public interface DecoderCallback {
        final int REPORT_TYPE_DEQUEUE_INPUT_BUFFER_PERF  = 0x00000001;
        final int REPORT_TYPE_DEQUEUE_OUTPUT_BUFFER_PERF = 0x00000002;
        /**
         * Only the average frame rate reaches the listener; the timing figures are logged by
         * report.
         */
        void onReport(final int type, final int averageFrameRate);  // type is one of REPORT_TYPE_XXX

        // exception in OMXDecoder
        void onException();

        // Decoded frame callback
        // presentationTime: associated with this frame, in ms
        void onDecodeFrame(final long presentationTime, final long decodedTimestampInMs);

        void onVideoSize(int w, int h);
    }

    public void setDecoderCallback(DecoderCallback decoderCallback) {
        this.mDecoderCallback = decoderCallback;
    }

    /**
     * Rejects a null surface or a zero width or height, then picks the top-ranked decoder name and
     * creates, configures and starts it. Any exception releases the partly built codec and returns
     * false. OMXCrashDetect.endDelay follows the try, so it runs on both the success and failure
     * paths.
     */
    @TargetApi(16)
	private boolean config(int w, int h, Surface surface) {
        boolean bRet = true;

        synchronized (mDecodeLock) {
            // Only zero is rejected here; each flag in the log shows which parameter failed.
            if (surface == null || (w == 0) || (h == 0)) {
                FlvLog.error(TAG, "config params invalid: %b, %b, %b", (surface == null), (w == 0), (h == 0));
                bRet = false;
            } else {
                FlvLog.info(TAG, "config(%d, %d, %s)", w, h, surface);
                OMXDecoderRank.DecoderInfo codecInfo = OMXDecoderRank.instance().getBestDecoder();
                if (codecInfo == null || FlvUtils.isNullOrEmpty(codecInfo.name())) {
                    // The listener hears about a missing decoder before the error is logged.
                    notifyException();
                    FlvLog.error(TAG, "no suitable decoder");
                    bRet = false;
                } else {
                    String name = codecInfo.name();
                    bRet = true;
                    try {
                        FlvLog.info(TAG, "use codec: %s", name);
                        OMXCrashDetect.start();

                        mDecoder = MediaCodec.createByCodecName(name);
                        // The MIME type is fixed to H.264, matching the SPS that setHeader parsed.
                        MediaFormat format = MediaFormat.createVideoFormat("video/avc", w, h);
                        // An invalid surface is only logged; configure is still attempted, and if
                        // it throws, the catch below handles it.
                        if (!surface.isValid()) {
                        	FlvLog.error(TAG, "surface invalid!!");
                        }
                        mDecoder.configure(format, surface, null, 0);
                        FlvLog.info(TAG, "config %s %s %d-%d", mDecoder, surface, w, h);
                        mDecoder.start();
                        // Read only after start, since the codec's buffers exist only once it is
                        // running.
                        mInputBuffers = mDecoder.getInputBuffers();
                        mBufInfo = new MediaCodec.BufferInfo();
                    } catch (Exception e) {
                        notifyException();
                        FlvLog.error(TAG, "config omx decode failed:" + e);
                        if (mDecoder != null) {
                            try {
                                mDecoder.release();
                            } catch (Exception e1) {
                                FlvLog.error(TAG, "release decode failed:" + e1);
                            }
                        }
                        mDecoder = null;
                        bRet = false;
                    }

                    OMXCrashDetect.endDelay();
                }
            }

            // A successful config starts the frame count, both statistics windows and the drain
            // timer afresh.
            if (bRet) {
                FlvLog.info(TAG, "config done");
                mFrmIdx = 0;
                dequeueInputBufferStat.startTime = 0;
                dequeueInputBufferStat.samples.clear();
                dequeueOutputBufferStat.startTime = 0;
                dequeueOutputBufferStat.samples.clear();
                lastDrainBufferTime = 0;
            }

            return bRet;
        }
    }

    // ------------------------------------------------------------------------
    // Notify the calling player application
    private void notifyException() {
        if (mDecoderCallback != null) {
            mDecoderCallback.onException();
        }
    }

    /**
     * The header must begin with an SPS at offset 0. The check and the parse use the buffer's
     * capacity, not its limit. Returns false if the SPS check fails, config fails or the header
     * cannot be queued.
     */
    public boolean setHeader (ByteBuffer header, Surface surface) {
        FlvLog.info(TAG, "setHeader, len: %d", header.capacity());
        boolean bRet = false;

        if (!H264SPSParser.isSps(header, 0, header.capacity())) {
            FlvLog.error(TAG, "sps not valid");
        } else {
            H264SPSParser.Size sz = H264SPSParser.parse(header, 0, header.capacity());
            if (mDecoderCallback != null) {
                mDecoderCallback.onVideoSize(sz.width, sz.height);
            }

            bRet = config(sz.width, sz.height, surface);
            if (!bRet) {
                FlvLog.error(TAG, "config failed");
            } else {
                // The header is the first input, queued with presentation time 0.
                bRet = fillFrame(header, 0/*presentation time in ms*/);
            }
        }

        return bRet;
    }

    /**
     * Queues pData and then polls for output until one frame is rendered, no output is ready, or
     * an unknown status ends the call with false. An input timeout also makes the result false,
     * but the drain loop still runs.
     */
    @TargetApi(16)
	public boolean fillFrame(ByteBuffer pData, long presentationTimeMs) {
        boolean bRet = true;

        synchronized (mDecodeLock) {
            if (mDecoder == null) {
                FlvLog.error(TAG, "decoder is null");
                bRet = false;
            } else {
                try {
                    long begin = System.currentTimeMillis();
                    if (dequeueInputBufferStat.startTime == 0) {
                        dequeueInputBufferStat.startTime = begin;
                    }

                    int index;
                    long end;
                    // Waits up to 200000 µs, that is 200 ms, for a free input buffer.
                    if ((index = mDecoder.dequeueInputBuffer(200000)) < 0) {
                        end = System.currentTimeMillis();
                        FlvLog.error(TAG, "Failed to dequeue input buffer, using time: %d, index: %d", end - begin, index);
                        bRet = false;
                    } else {
                        ByteBuffer buf = mInputBuffers[index];
                        if (buf == null) {
                            FlvLog.error(TAG, "idx: %d", index);
                        }
                        buf.clear();
                        // The queued size is pData.capacity(), so the data should fill pData from
                        // position 0 to its capacity. The time is converted to µs when queued: 40
                        // ms becomes 40000 µs.
                        buf.put(pData);

                        // presentation time is passed in microseconds
                        mDecoder.queueInputBuffer(index, 0, pData.capacity(), presentationTimeMs * 1000L, 0);
                        end = System.currentTimeMillis();
                    }

                    // Input timeouts are sampled too, so slow waits raise the reported averages.
                    dequeueInputBufferStat.samples.add((int) (end - begin));

                    // For example, with startTime 1000 and end 61000 the difference is 60000, so
                    // the window closes, is reported and is reset.
                    if ((end - dequeueInputBufferStat.startTime) >= STAT_PERIOD_IN_MS) {
                        dequeueInputBufferStat.updateStat();
                        report(DecoderCallback.REPORT_TYPE_DEQUEUE_INPUT_BUFFER_PERF, dequeueInputBufferStat.avgTime, dequeueInputBufferStat.minTime, dequeueInputBufferStat.maxTime, dequeueInputBufferStat.varianceTime, dequeueInputBufferStat.frameRate);
                        dequeueInputBufferStat.startTime = 0;
                        dequeueInputBufferStat.samples.clear();
                    }

                    while ( true ) {
                        // time the current drain started, in ms
                        if (lastDrainBufferTime == 0) {
                            lastDrainBufferTime = System.currentTimeMillis();
                        }
                        if (dequeueOutputBufferStat.startTime == 0) {
                            dequeueOutputBufferStat.startTime = lastDrainBufferTime;
                        }

                        // A timeout of 0 makes this a non-blocking poll, so each call drains
                        // without waiting.
                        int outIndex = mDecoder.dequeueOutputBuffer(mBufInfo, 0L);
                        if (outIndex >= 0) {
                            // Passing true renders the buffer to the configured surface.
                            mDecoder.releaseOutputBuffer(outIndex, true);
                            if (mDecoderCallback != null) {
                                // µs are converted back to ms: 40000 / 1000 = 40.
                                mDecoderCallback.onDecodeFrame(mBufInfo.presentationTimeUs / 1000, System.currentTimeMillis());
                            }

                            long curDrainBufferTime = System.currentTimeMillis();
                            // For example, a first drain attempt at t=100 gets
                            // INFO_TRY_AGAIN_LATER, and the next call gets a frame at t=134, which
                            // records a 34 ms sample.
                            dequeueOutputBufferStat.samples.add((int)(curDrainBufferTime - lastDrainBufferTime));
                            lastDrainBufferTime = 0;
                            // report dequeue output buffer perf
                            if ((curDrainBufferTime - dequeueOutputBufferStat.startTime) >= STAT_PERIOD_IN_MS) {
                                dequeueOutputBufferStat.updateStat();
                                report(DecoderCallback.REPORT_TYPE_DEQUEUE_OUTPUT_BUFFER_PERF,
                                        dequeueOutputBufferStat.avgTime, dequeueOutputBufferStat.minTime,
                                        dequeueOutputBufferStat.maxTime, dequeueOutputBufferStat.varianceTime,
                                        dequeueOutputBufferStat.frameRate);
                                dequeueOutputBufferStat.startTime = 0;
                                dequeueOutputBufferStat.samples.clear();
                            }

                            break;
                        } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                            FlvLog.info(TAG, "INFO_OUTPUT_BUFFERS_CHANGED");
                        } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            MediaFormat of=mDecoder.getOutputFormat();
                            int width=of.getInteger(MediaFormat.KEY_WIDTH);
                            int height=of.getInteger(MediaFormat.KEY_HEIGHT);
                            int color_format = of.getInteger(MediaFormat.KEY_COLOR_FORMAT);
                            FlvLog.info(TAG, "output format changed, (w: %d, h: %d, format: %d)", width, height, color_format);
                        } else if (outIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                            // Leaves lastDrainBufferTime set, so the next call keeps timing the
                            // same wait.
                            FlvLog.info(TAG, "INFO_TRY_AGAIN_LATER");
                            break;
                        } else {
                            // Returns straight from inside the lock, skipping the frame count.
                            FlvLog.error(TAG, "getOutput break! %d", outIndex);
                            return false;
                        }
                    }

                    // Also counts calls whose input dequeue timed out.
                    mFrmIdx++;
                    if (mFrmIdx % 200 == 0) {
                        FlvLog.info(TAG, "decode frame index: %d", mFrmIdx);
                    }
                } catch (Exception e) {
                    FlvLog.error(TAG, "decode exception is " + e);
                    // close takes mDecodeLock again, which Java allows because the monitor is
                    // re-entrant for the thread holding it.
                    notifyException();
                    close();
                    bRet = false;
                }
            }

            return bRet;
        }
    }

    @TargetApi(16)
	public void close() {
        FlvLog.info(TAG, "close()");

        synchronized (mDecodeLock) {
            mFrmIdx = 0;

            if (mDecoder != null) {
                try {
                    mDecoder.stop();
                    mDecoder.release();
                    mDecoder = null;
                } catch (Exception e) {
                    FlvLog.error(TAG, "close decode failed:" + e);
                    if (mDecoder != null) {
                        try {
                            mDecoder.release();
                        } catch (Exception e1) {
                            FlvLog.error(TAG, "release decode failed:" + e1);
                        }
                        mDecoder = null;
                    }
                }

                mInputBuffers = null;
            }

            OMXCrashDetect.end();
            FlvLog.info(TAG, "closed");
        }
    }

    /**
     * Logs every figure but passes only the type and frame rate to the listener.
     */
    private void report (final int type, final int avgTimeInMs, final int minTimeInMs, final int maxTimeInMs, final int varianceTimeInMs, final int averageFrameRate) {
        FlvLog.info(TAG, "type: %d, avgTime: %d, minTime: %d, maxTime: %d, varianceTime: %d, frameRate: %d", type, avgTimeInMs, minTimeInMs, maxTimeInMs, varianceTimeInMs, averageFrameRate);
        if (mDecoderCallback != null) {
            mDecoderCallback.onReport(type, averageFrameRate);
        }
    }
}

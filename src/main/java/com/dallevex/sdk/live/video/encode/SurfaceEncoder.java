/*
 * Wraps an Android MediaCodec video encoder whose input is a Surface. Init configures and starts
 * the codec for a size, frame rate and bitrate, and exposes the input surface; drainEncoder is
 * then called once per frame with that frame's timestamps. It pulls the ready output and reports
 * header bytes and frames to the EncoderListener, with dts taken from a FIFO of caller timestamps
 * and pts from a 100-slot table that maps codec microseconds back to caller milliseconds. A
 * failure during draining tears the codec down, and the next drain re-runs Init. Static helpers
 * scan the device codec list for a hardware encoder name shared by all instances.
 */
package com.dallevex.sdk.live.video.encode;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import com.dallevex.sdk.live.utils.YCLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class SurfaceEncoder {
    private EncoderListener mListener;
    private String TAG = "";
    private boolean mInitialized = false;
    /**
     * Frames delivered since the last statLog; mOutputTryAngin counts INFO_TRY_AGAIN_LATER results
     * over the same span.
     */
    private long mOutputCount;
    private long mOutputTryAngin;
    private Surface mInputSurface;
    private long mStreamId;
    private int mWidth;
    private int mHeight;
    private int mFps;
    /**
     * Bits per second: Init multiplies its argument by 1024 before storing it here.
     */
    private int mBps;
    private MediaFormat mediaFormat;
    private ByteBuffer[] mInputBuffers;
    private MediaCodec mEncoder;
    private MediaCodec.BufferInfo mBufferInfo;
    private int mProfile;
    private int mLevel;
    /**
     * FIFO of the miliPts given to drainEncoder, one entry per call; each emitted frame takes the
     * oldest entry to derive its dts.
     */
    private Queue<Long> mPtsQueue;

    private final int mPtsMapLength = 100;
    /**
     * Rows of [key, miliPts], where key is nanoPts/1000 and -1 marks a free slot; at most 100
     * frames can wait for a match.
     */
    private long mPtsMap[][] = new long[100][2];
    private String mMime = "";

    static AtomicBoolean mSecondTsWriten = new AtomicBoolean(false);
    public static String crashTsFirst = "mEncoderoderCrashTsFirst";
    public static String crashTsSecond = "mEncoderoderCrashTsSecond";

    //是否已经进行编码，如果没有apppause之后可能直接endstream
    private boolean mHasDoEncode = false;

    public enum BitrateControlMethod {
        UNKNOWN,
        ADJUST_TIMESTAMP,
        ADJUST_FRAMERATE
    };

    /**
     * Reads the static codec name, so the answer follows whichever Init or
     * upDateCodecIgnoreCodecWhiteList set it last. A name starting with OMX.qcom. in any case
     * gives ADJUST_TIMESTAMP, any other name ADJUST_FRAMERATE, and no name yet UNKNOWN.
     */
    public BitrateControlMethod getBitrateControlMethod() {
        if (mCodecName == null) {
            return BitrateControlMethod.UNKNOWN;
        }
        if (mCodecName.toLowerCase().startsWith("OMX.qcom.".toLowerCase())) {
            return BitrateControlMethod.ADJUST_TIMESTAMP;
        } else {
            return BitrateControlMethod.ADJUST_FRAMERATE;
        }
    }

    /**
     * API 18 is the level this class targets; Init returns -1 below it.
     */
    public static boolean IsAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    private static int[] supportedColorFormats = { MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
            , MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
    };

    private static int mColorFormat;

    /**
     * Static, so it is shared by all instances and overwritten by each Init.
     */
    private static String mCodecName = null;
    private static final String[] supportedH264HwCodecPrefixes = {"OMX.IMG.", "OMX.Exynos.AVC.Encoder", "OMX.qcom."};
    private static final String[] unSupportedH264HwCodecPrefixes = {};
    /**
     * Runs the search with the fallback enabled, so any usable encoder for video/avc is taken when
     * no whitelisted prefix matches; returns whether a name was found.
     */
    public static boolean upDateCodecIgnoreCodecWhiteList() {
        mCodecName = SurfaceEncoder.findCodecNameAndSetColorFormat("video/avc", true);
        return mCodecName == null ? false : true;
    }

    public static String getCodecName() {
        return mCodecName;
    }

    /**
     * Returns the first format in the codec's own video/avc list that is planar or semi-planar
     * YUV420, or 0 if neither appears; the codec's ordering decides which of the two wins.
     */
    static int getSupportedColorFormat(MediaCodecInfo mInfo) {
        MediaCodecInfo.CodecCapabilities cap = mInfo
                .getCapabilitiesForType("video/avc");
        for (int color : cap.colorFormats) {
            for (int i = 0; i < supportedColorFormats.length; i++) {
                if (supportedColorFormats[i] == color)
                    return color;
            }
        }
        return 0;
    }

    /**
     * The mime selects the codec type, and the tag prefixes every log line.
     */
    SurfaceEncoder(String mTag, String mime) {
        this.mMime = mime;
        TAG = mTag;
        YCLog.info(TAG, "SurfaceEncoder constructor mime:"+this.mMime);
    }

    public Surface getInputSurface() {
        return mInputSurface;
    }

    private void resetPtsMap() {
        for (int i = 0; i < mPtsMapLength; i++) {
            mPtsMap[i][0] = -1;
            mPtsMap[i][1] = -1;
        }
    }

    /**
     * Fills the first free slot; when all 100 are taken the pair is dropped, and that frame's pts
     * later falls back to the computed value in getAndRemoveEncodePts.
     */
    private void setPtsPair(long first, long second) {
        for (int i = 0; i < mPtsMapLength; i++) {
            if (mPtsMap[i][0] == -1) {
                mPtsMap[i][0] = first;
                mPtsMap[i][1] = second;
                return;
            }
        }
    }

    /**
     * Linear scan for the key: a hit returns the stored miliPts and frees the slot. A miss returns
     * encodePts/1000, so 2,000,000 gives 2000. If the miss also found no free slot, every row
     * holds an unmatched entry, and the table is cleared so new pairs can be stored.
     */
    private long getAndRemoveEncodePts(long encodePts) {
        int emptySlots = 0;
        for (int i = 0; i < mPtsMapLength; i++) {
            if (mPtsMap[i][0] == encodePts) {
                long ret =  mPtsMap[i][1];
                mPtsMap[i][0] = -1;
                mPtsMap[i][1] = -1;
                return ret;
            } else if (mPtsMap[i][0] == -1) {
                emptySlots++;
            }
        }
        if (emptySlots == 0) {
            // means encodePts is never found and there is not empty slots either
            YCLog.error(TAG, "pts doesn't map with empty slots, reset pts");
            resetPtsMap();
        }
        YCLog.error(TAG, "pts not found " + encodePts / 1000);
        return encodePts / 1000;
    }

    /**
     * Synchronized with DeInit. Returns 0 once the codec is configured and started, and -1 if the
     * API level is too low or any step throws; on a throw the codec is torn down and the listener
     * gets the exception text. encoderBpsKBytes is multiplied by 1024, so 800 gives 819200 bits
     * per second.
     */
    public int Init(long streamId, int encoderWidth, int encoderHeight, int encoderFps, int encoderBpsKBytes, EncoderListener listener) {
        synchronized(this) {
            try {
                if (!SurfaceEncoder.IsAvailable()) {
                    YCLog.error(TAG, "h264 hardware encoder is not available");
                    return -1;
                }

                // Releases the codec and input surface from any earlier Init before a new one is
                // made.
                DeInit();
                YCLog.info(TAG, "Init w:"+encoderWidth+" h:"+encoderHeight+" fps:"+mFps+" bps:"+mBps+" streamId:"+mStreamId);
                mListener = listener;
                mWidth = encoderWidth;
                mHeight = encoderHeight;
                mFps = encoderFps;
                mBps = encoderBpsKBytes*1024;
                mStreamId = streamId;

                mEncoder = MediaCodec.createEncoderByType(mMime);
                mCodecName = mEncoder.getName();
                mediaFormat = MediaFormat.createVideoFormat(mMime, mWidth, mHeight);
                YCLog.info(TAG, "Init: create media format successfully");
                if (mMime.equals("video/avc")) {
                    try {
                        MediaCodecInfo.CodecProfileLevel[] profileLevels = mEncoder.getCodecInfo()
                                .getCapabilitiesForType(mMime).profileLevels;
                        mLevel = 0;
                        mProfile = 0;
                        // Keeps the highest profile not above AVCProfileHigh444 and, within that
                        // profile, the highest level. Entries (Baseline, 5.1) and (High, 4.1)
                        // yield High at 4.1, because the profile is compared first.
                        for (MediaCodecInfo.CodecProfileLevel pl : profileLevels) {
                            if (pl.profile > MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444) {
                                continue;
                            }
                            if (mProfile < pl.profile) {
                                mProfile = pl.profile;
                                mLevel = pl.level;
                            } else if (mProfile == pl.profile && mLevel < pl.level) {
                                mProfile = pl.profile;
                                mLevel = pl.level;
                            }
                        }
                        // Profile and level are set only when some entry qualified, with the level
                        // capped at 4.2, so High at 5.1 is sent as High at 4.2. A failure while
                        // reading capabilities is logged, and the format then carries no profile.
                        if (mProfile > 0) {
                            if (mLevel > MediaCodecInfo.CodecProfileLevel.AVCLevel42) {
                                mLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel42;
                            }
                            mediaFormat.setInteger(MediaFormat.KEY_PROFILE, mProfile);
                            mediaFormat.setInteger(MediaFormat.KEY_LEVEL, mLevel);
                        }
                    } catch(Throwable th) {
                        YCLog.error(TAG, "getCodecInfo error "+th.getMessage());
                    }
                }

                // Surface color format means frames enter through createInputSurface rather than
                // through byte buffers; the bitrate is constant at mBps.
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBps);
                mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
                mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
                // keyframe interval
                mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);

                // The key frame interval above is given in seconds. MediaCodec requires configure
                // before createInputSurface, and both before start.
                mEncoder.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                mInputSurface = mEncoder.createInputSurface();
                mBufferInfo = new MediaCodec.BufferInfo();
                mEncoder.start();
                // mInitialized turns true only after start succeeds; the pts table and queue are
                // reset for the new session.
                mInitialized = true;
                resetPtsMap();
                mPtsQueue = new LinkedList();
                YCLog.info(TAG, "codec=" + mCodecName + " start success, level = " + mLevel + ", profile = " + mProfile);
            } catch (Exception oe) {
                YCLog.error(TAG, YCLog.getExceptionString(oe));
                DeInit();
                mListener.onException(YCLog.getExceptionString(oe), streamId);
            }

            if (!mInitialized) {
                return -1;
            } else {
                return 0;
            }
        }
    }

    /**
     * mInitialized is cleared before stop, so a throwing stop still leaves the encoder
     * uninitialised. release runs in finally whether stop threw or not, and the input surface is
     * released as well.
     */
    public void DeInit() {
        YCLog.info(TAG, "DeInit");
        synchronized (this) {
            try {
                if (mEncoder != null) {
                    mInitialized = false;
                    mEncoder.stop();
                }
            } catch (Throwable e) {
                YCLog.error(this, e.getMessage());
            } finally {
                if (mEncoder != null) {
                    mEncoder.release();
                }
                mEncoder = null;
                if (mInputSurface != null) {
                    mInputSurface.release();
                    mInputSurface = null;
                }
            }
        }
    }


    /**
     * Texture input does nothing.
     */
    public void offerEncoder(long pts, int texture) {

    }

    /**
     * Waits up to 12 ms for an input buffer, then copies the bytes in and queues length bytes at
     * ts. If no buffer frees up in time, the data is dropped and only logged. The input buffer
     * array is fetched once and reused.
     */
    public void offerEncoder(byte[] building, int length, long ts) {
        int inputBufferIndex = mEncoder.dequeueInputBuffer(12000);
        if (inputBufferIndex >= 0) {
            if (mInputBuffers == null) {
                mInputBuffers = mEncoder.getInputBuffers();
            }
            ByteBuffer inputBuffer = mInputBuffers[inputBufferIndex];
            inputBuffer.clear();
            inputBuffer.put(building);
            mEncoder.queueInputBuffer(inputBufferIndex, 0, length, ts, 0);
        } else {
            YCLog.info(TAG, "offerEncoder dequeueInputBuffer fail ts:"+ts+" streamId:"+mStreamId);
        }
    }

    /**
     * Call once per submitted frame. nanoPts/1000 becomes the key matched against each output's
     * presentationTimeUs, and miliPts the value reported back. Any throwable runs DeInit and is
     * only logged.
     */
    public void drainEncoder(boolean endOfStream, long miliPts, long nanoPts) {
        try {
            // Recovery path: after DeInit or a failed Init, the codec is rebuilt from the stored
            // settings.
            if (!mInitialized) {
                // mBps is stored in bits per second, Init expects kilobits
                Init(mStreamId, mWidth, mHeight, mFps, mBps / 1024, mListener);
            }
            if (endOfStream) {
                // 避免APP pause的时候可能mHasDoEncode为false，在此状态下signalEndOfInputStream会崩溃。
                if (mHasDoEncode) {
                    mEncoder.signalEndOfInputStream();
                    YCLog.info(TAG, "drainEncoder endOfStream && mHasDoEncode streamId:" + mStreamId);
                } else {
                    return;
                }
            }
            // Each call adds one queue entry and one map pair, so the queue grows by one per call
            // and shrinks by one per emitted frame.
            mPtsQueue.offer(miliPts);
            setPtsPair(nanoPts / 1000, miliPts);

            ByteBuffer encoderOutputBuffers[] = null;
            encoderOutputBuffers = mEncoder.getOutputBuffers(); // !!!!!!!!!!21以上不合适

            // Without end of stream, the loop exits as soon as the codec has nothing ready. At end
            // of stream it keeps polling in 10 ms waits until a buffer flagged END_OF_STREAM
            // arrives.
            while (true) {
                int encoderStatus = mEncoder.dequeueOutputBuffer(mBufferInfo, 10000);
                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    mOutputTryAngin++;
                    // no output available yet
                    if (!endOfStream) {
                        break; // out of while
                    }
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // not expected for an encoder
                    encoderOutputBuffers = mEncoder.getOutputBuffers();
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // should happen before receiving buffers, and should only happen once
                } else if (encoderStatus < 0) {
                    YCLog.info(TAG, "drainEncoder encoderStatus:"+encoderStatus+" streamId:"+mStreamId);
                } else { // encoderStatus >= 0
                    ByteBuffer encoderOutputBuffer = encoderOutputBuffers[encoderStatus];
                    if (encoderOutputBuffer == null) {
                        throw new RuntimeException("encoderOutputBuffer " + encoderStatus + " was null");
                    }
                    mHasDoEncode = true;

                    // adjust the ByteBuffer values to match BufferInfo
                    encoderOutputBuffer.position(mBufferInfo.offset);
                    encoderOutputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);

                    // Codec config data (SPS/PPS for AVC) is reported as the header; size is
                    // zeroed so the same bytes are not also sent as frame data.
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        mListener.onEncodedHeaderAvailable(encoderOutputBuffer, mBufferInfo.offset, mBufferInfo.size, mStreamId);
                        mBufferInfo.size = 0;
                    }
                    if (mBufferInfo.size != 0) {
                        // dts is the oldest queued miliPts minus 150, so 1000 gives 850; pts is
                        // looked up from the codec's presentationTimeUs.
                        long dts = mPtsQueue.poll() - 150;
                        long pts = getAndRemoveEncodePts(mBufferInfo.presentationTimeUs);
                        boolean isKeyFrame = (mBufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                        mListener.onEncodedDataAvailable(encoderOutputBuffer, mBufferInfo.offset, mBufferInfo.size, dts, pts, isKeyFrame, mStreamId);
                        mOutputCount++;
                    }
                    // Every dequeued buffer, including config-only ones, goes back to the codec
                    // before the end-of-stream check.
                    mEncoder.releaseOutputBuffer(encoderStatus, false);
                    if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;      // out of while
                    }
                }
            }
        }catch (Throwable e) {
            DeInit();
            YCLog.error(this, e.getMessage());
        }
    }

    /**
     * Returns the counts since the previous call and zeroes them, so each log line covers one
     * interval.
     */
    public String statLog() {
        String log = " out:"+mOutputCount+" try:"+mOutputTryAngin;
        mOutputCount=0;
        mOutputTryAngin=0;

        return log;
    }

    /**
     * Adjust the dynamic bitrate of encoder.
     */
    public void adjustBitRate(int newBitrate) {
        // newBitrate is in the same units as Init's argument and is multiplied by 1024, so 500
        // becomes 512000; nothing happens without a codec.
        if (mEncoder != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                newBitrate *= 1024;
                Bundle bitrate = new Bundle();
                bitrate.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, newBitrate);
                mEncoder.setParameters(bitrate);
                YCLog.info(TAG, "succeed to adjustBitRate " + newBitrate);
            } else {
                YCLog.error(TAG, "adjustBitRate is only available on Android API 19+");
            }
        }
    }

    /**
     * Asks the running codec for a sync frame; nothing happens without a codec or below API 19.
     */
    public void syncRequestKeyFrame() {
        if (mEncoder == null) {
            YCLog.info(TAG, "syncRequestKeyFrame mEncoder == null");
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Bundle bundle = new Bundle();
            bundle.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0x0);
            mEncoder.setParameters(bundle);
            YCLog.info(TAG, "succeed to syncRequestKeyFrame ");
        } else {
            YCLog.error(TAG, "syncRequestKeyFrame is only available on Android API 19+");
        }
    }

    /**
     * Walks MediaCodecList from the last entry down, keeping encoders that list mimeType and pass
     * isDisabledCodec. The first kept codec whose name starts with a whitelisted prefix wins.
     * Failing that, with ignoreCodecWhiteList set, the last kept one is used, which is the lowest
     * index in MediaCodecList. Either way mColorFormat becomes semi-planar. The result is null
     * below API 17 or when nothing qualifies.
     */
    private static String findCodecNameAndSetColorFormat(String mimeType, boolean ignoreCodecWhiteList) {
        String codecName = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            List<MediaCodecInfo> codecInfoList = new ArrayList<MediaCodecInfo>();
            for (int i = MediaCodecList.getCodecCount() - 1; i >= 0; i--) {
                MediaCodecInfo mInfo = MediaCodecList.getCodecInfoAt(i);
                if (mInfo.isEncoder() && isSupportMime(mInfo, mimeType)
                        && !isDisabledCodec(mInfo.getName())) {
                    codecInfoList.add(mInfo);
                }
            }
            for (MediaCodecInfo cinfo : codecInfoList) {
                int j = 0;
                // For h264 check hw codec prefixes
                while (j < unSupportedH264HwCodecPrefixes.length
                        && !cinfo.getName().startsWith(unSupportedH264HwCodecPrefixes[j])) {
                    j++;
                }
                if (j >= unSupportedH264HwCodecPrefixes.length) {
                    j = 0;
                    while (j < supportedH264HwCodecPrefixes.length
                            && !cinfo.getName().startsWith(supportedH264HwCodecPrefixes[j])) {
                        j++;
                    }
                    if (j < supportedH264HwCodecPrefixes.length) {
                        mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                        return cinfo.getName();
                    }
                }
            }
            if (ignoreCodecWhiteList == true && codecInfoList.size() != 0) {
                MediaCodecInfo cinfo = codecInfoList.get(codecInfoList.size() - 1);
                mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                return cinfo.getName();
            }
        }
        return codecName;
    }

    /**
     * Filters by name: OMX.google., OMX.PV. and OMX.ittiam prefixes, names ending in .sw.dec, and
     * any name not starting with OMX. are all rejected; OMX.google.h264.encoder, for example, is
     * rejected.
     */
    private static boolean isDisabledCodec(String codecName) {
        if (codecName.startsWith("OMX.google.") || codecName.startsWith("OMX.PV.")
                || codecName.startsWith("OMX.ittiam") || codecName.endsWith(".sw.dec")
                || !codecName.startsWith("OMX.")) {
            return true;
        }
        return false;
    }

    /**
     * Case-insensitive match of mimeType against each type the codec lists.
     */
    private static boolean isSupportMime(MediaCodecInfo mInfo, String mimeType) {
        String[] types = mInfo.getSupportedTypes();
        for (int j = 0; j < types.length; j++) {
            if (mimeType.equalsIgnoreCase(types[j])) {
                return true;
            }
        }
        return false;
    }
}

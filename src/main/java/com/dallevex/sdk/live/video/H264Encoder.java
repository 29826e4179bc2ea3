/*
 * Wraps a hardware H.264 MediaCodec encoder behind a buffer-index API. A static block picks an
 * encoder name at class load using a prefix whitelist; upDateCodecIgnoreCodecWhiteList can repick
 * without it, and IsAvailable reports whether a name was found. Init configures and starts the
 * codec; each frame then goes through DequeueInputBuffer, the caller filling inputTmp,
 * PushAndEncodeFrame, reading outputTmp, outSize and outPts, and ReleaseOutputBuffer with the
 * returned index. The first output is kept aside as the SPS/PPS header in spsPpsBuffer, and DeInit
 * stops and releases the codec.
 */
package com.dallevex.sdk.live.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;

import com.dallevex.sdk.live.utils.YCLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class H264Encoder {
    static String mCodecName = null;
    /**
     * Color format chosen together with mCodecName and applied by Init.
     */
    static int mColorFormat = 0;

    /**
     * Formats getSupportedColorFormat accepts: planar and semi-planar YUV 4:2:0.
     */
    static int[] supportedColorFormats = { MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar };

    /**
     * Name prefixes of encoders the whitelist search accepts.
     */
    private static final String[] supportedH264HwCodecPrefixes = { "OMX.IMG.",
            "OMX.Exynos.AVC.Encoder"};

    /**
     * Encoders whose names start with any of these are skipped; with the list empty, none are.
     */
    private static final String[] unSupportedH264HwCodecPrefixes = {};


    public static boolean IsAvailable() {
        // Needs API 16 or later and a name from the search, which itself returns null below API
        // 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (mCodecName == null) {
                YCLog.error("H264Encoder", "can't find h264 encoder");
                return false;
            }
            return true;
        }
        return false;
    }

    public static boolean upDateCodecIgnoreCodecWhiteList(){
        // Searches again, falling back to any eligible encoder, and stores the result for later
        // Init calls.
        mCodecName = findCodecNameAndSetColorFormat("video/avc", true);
        return mCodecName != null;
    }

    /**
     * Returns the first format in the codec's own list that is also in supportedColorFormats, or 0
     * when none is.
     */
    static int getSupportedColorFormat(MediaCodecInfo info) {
        MediaCodecInfo.CodecCapabilities cap = info.getCapabilitiesForType("video/avc");
        for (int colorFormat : cap.colorFormats) {
            for (int i = 0; i < supportedColorFormats.length; i++) {
                if (supportedColorFormats[i] == colorFormat) {
                    return colorFormat;
                }
            }
        }
        return 0;
    }

    static {

        // Runs once at class load with the whitelist enforced; mCodecName stays null if no encoder
        // matches.
        mCodecName = findCodecNameAndSetColorFormat("video/avc", false);

    }

    int mWidth;
    int mHeight;
    int mFps;
    int mBps;
    MediaCodec h264enc;
    MediaFormat mediaFormat;

    public ByteBuffer[] inputs;
    public ByteBuffer inputTmp;
    public ByteBuffer[] outputs;

    public ByteBuffer outputTmp;
    public ByteBuffer spsPpsBuffer;

    public int headerLen = 0;
    public int outSize;
    public long outPts;

    public int Init(int width, int height, int fps, int bitrateKbps) {
        synchronized (this) {
            try {
                if (!IsAvailable()) {
                    YCLog.error("H264Encoder", "h264 hardware encoder is not available");
                    return -1;
                }
                YCLog.info("H264Encoder", "Init.");
                mWidth = width;
                mHeight = height;
                mFps = fps;
                // Kilobits to bits per second with a factor of 1024, so 800 gives 819200.
                mBps = bitrateKbps * 1024;
                // Cleared first so that, if creation throws, the catch below does not release an
                // earlier codec.
                h264enc = null;
                h264enc = MediaCodec.createByCodecName(mCodecName);
                mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, mWidth, mHeight);
                mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, mBps);
                int mode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;
                // Names starting with OMX.qcom., in any case, use constant-quality mode; all
                // others use constant bitrate.
                if(mCodecName.toLowerCase().startsWith("OMX.qcom.".toLowerCase())){
                    mode= MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ;
                }
                mediaFormat.setInteger(MediaFormat.KEY_BITRATE_MODE, mode);
                mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
                mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
                // One key frame every 3 seconds.
                mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);

                h264enc.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                h264enc.start();

                // Reset so the first output after this start is taken as the header.
                spsPpsBuffer = null;

                YCLog.info("H264Encoder", "codec=" + mCodecName + " start success.");
                return 0;
            } catch (Exception e) {
                YCLog.error(this, e);
                if (h264enc != null) {
                    // Frees the codec when configure or start fails.
                    h264enc.release();
                }
                return -1;
            }
        }
    }

    public void DeInit() {
        synchronized (this) {
            try {
                h264enc.stop();
            } catch (Exception e) {
                YCLog.error(this, e);
            }
            // Separate try so release still runs when stop throws.
            try {
                h264enc.release();
            } catch (Exception e) {
                YCLog.error(this, e);
            }
        }
    }

    public int DequeueInputBuffer() {
        synchronized (this) {
            // Buffer arrays are refetched on each call so the indexes used below match the codec's
            // current buffers.
            inputs = h264enc.getInputBuffers();
            outputs = h264enc.getOutputBuffers();
            // Waits up to 200000 microseconds, 200 ms; a negative index means no buffer was free
            // and is returned unchanged.
            int index = h264enc.dequeueInputBuffer(200000L);
            if (index >= 0) {
                inputTmp = inputs[index];
                ((Buffer) inputTmp).clear();
            }
            return index;
        }
    }

    /**
     * Queues size bytes from the given input buffer with pts in microseconds, then polls output
     * without waiting. Returns the index of the first encoded frame, which stays with the caller
     * until ReleaseOutputBuffer; returns -1 when nothing is ready, on any other info code, or on
     * an exception.
     */
    public int PushAndEncodeFrame(int indexInput, int size, long pts) {
        synchronized (this) {
            try {
                h264enc.queueInputBuffer(indexInput, 0, size, pts, 0);

                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                // Starts at 0 only to enter the loop.
                int indexOutput = 0;

                while (indexOutput >= 0) {
                    indexOutput = h264enc.dequeueOutputBuffer(bufferInfo, 0);
                    if (indexOutput >= 0) {
                        if (spsPpsBuffer != null) {
                            // outputTmp points into the codec's buffer and is valid only until
                            // that index is released.
                            outputTmp = outputs[indexOutput];
                            outSize = bufferInfo.size;
                            outPts = bufferInfo.presentationTimeUs;
                            return indexOutput;
                        } else {
                            // the first output buffer carries the SPS/PPS header
                            byte[] tmp = new byte[bufferInfo.size];
                            outputs[indexOutput].get(tmp);
                            // Direct copy of the header, 8 bytes larger than the data.
                            spsPpsBuffer = ByteBuffer.allocateDirect(bufferInfo.size + 8);
                            spsPpsBuffer.put(tmp);
                            ((Buffer) spsPpsBuffer).position(0);
                            // getInt reads the first four bytes big-endian, so 1 means they are 00
                            // 00 00 01, a start code; otherwise the buffer is dropped and the next
                            // output is tried as the header again.
                            if (spsPpsBuffer.getInt() == 1) {
                                ((Buffer) spsPpsBuffer).position(0);
                                headerLen = bufferInfo.size;
                            } else {
                                spsPpsBuffer = null;
                                headerLen = 0;
                            }
                            // The header never goes to the caller; its codec buffer is returned
                            // and polling continues.
                            h264enc.releaseOutputBuffer(indexOutput, false);
                        }
                    } else if (indexOutput == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        // The codec replaced its buffers, so both arrays are refetched and polling
                        // goes on.
                        inputs = h264enc.getInputBuffers();
                        outputs = h264enc.getOutputBuffers();
                    } else {
                        return -1;
                    }
                }
            } catch (Exception e) {
                YCLog.error(this, e);
            }

            return -1;
        }
    }

    public void ReleaseOutputBuffer(int index) {
        synchronized (this) {
            h264enc.releaseOutputBuffer(index, false);
        }
    }

    static private String findCodecNameAndSetColorFormat(String mimeType, boolean isIgnoreCodecWhiteList) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            List<MediaCodecInfo> mInfoList = new ArrayList<MediaCodecInfo>();
            // Walks the codec list from last to first, so mInfoList holds the eligible encoders in
            // reverse list order.
            for (int i = MediaCodecList.getCodecCount() - 1; i >= 0; i--) {
                MediaCodecInfo mInfo = MediaCodecList.getCodecInfoAt(i);
                if (mInfo.isEncoder() && isSupportMime(mInfo, mimeType) && !isDisabledCodec(mInfo.getName())) {
                    mInfoList.add(mInfo);
                }
            }

            for (MediaCodecInfo cinfo : mInfoList) {
                int i = 0;
                while (i < unSupportedH264HwCodecPrefixes.length && !cinfo.getName().startsWith(unSupportedH264HwCodecPrefixes[i])) {
                    i++;
                }
                if (i < unSupportedH264HwCodecPrefixes.length) {
                    continue;
                }
                // The first eligible encoder, in that reverse order, whose name starts with a
                // whitelisted prefix wins.
                for (i = 0; i < supportedH264HwCodecPrefixes.length; i++) {
                    if (cinfo.getName().startsWith(supportedH264HwCodecPrefixes[i])) {
                        // color format is always semi-planar, regardless of the codec's capabilities
                        mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                        return cinfo.getName();
                    }
                }
            }

            if (isIgnoreCodecWhiteList) {
                if (mInfoList.size() != 0) {
                    // The last entry is the eligible encoder that MediaCodecList lists first.
                    MediaCodecInfo encoderComp = mInfoList.get(mInfoList.size() - 1);
                    mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
                    return encoderComp.getName();
                }
            }
        }
        return null;
    }

    /**
     * Only names starting with OMX. pass, and among them those with the listed software prefixes
     * or ending in .sw.dec are rejected.
     */
    private static boolean isDisabledCodec(String name) {
        return name.startsWith("OMX.google.") || name.startsWith("OMX.PV.") || name.startsWith("OMX.ittiam")
                || name.endsWith(".sw.dec") || !name.startsWith("OMX.");
    }

    /**
     * Case-insensitive match against each type the codec declares.
     */
    private static boolean isSupportMime(MediaCodecInfo mInfo, String mime) {
        String[] mTypes = mInfo.getSupportedTypes();
        boolean support = false;
        for (int j = 0; j < mTypes.length; j++) {
            if (mime.equalsIgnoreCase(mTypes[j])) {
                support = true;
                break;
            }
        }
        return support;
    }

}

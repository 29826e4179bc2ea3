/*
 * Picks one H.264 decoder from the platform codec list through a single shared instance. The scan
 * runs once, and its answer is cached, including a null answer.
 */
package com.dallevex.sdk.live.video.media;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

/**
 * Picks the device's best H.264 decoder: a hardware one before the software (google/ffmpeg) ones.
 */
public class OMXDecoderRank {
    private static final String MIME_AVC = "video/avc";
    private static final OMXDecoderRank sInstance = new OMXDecoderRank();
    private DecoderInfo mBest;
    private boolean mRanked;

    public static class DecoderInfo {
        private final String mName;
        private final boolean mHardware;

        DecoderInfo(String name, boolean hardware) {
            mName = name;
            mHardware = hardware;
        }

        public String name() {
            return mName;
        }

        public boolean isHardware() {
            return mHardware;
        }
    }

    public static OMXDecoderRank instance() {
        return sInstance;
    }

    /** @return the best decoder, or null when the device has no H.264 decoder. */
    public synchronized DecoderInfo getBestDecoder() {
        if (!mRanked) {
            // The flag is set before the scan, so a device with no H.264 decoder is scanned only
            // once; later calls return null at once.
            mRanked = true;
            for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
                MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
                if (info.isEncoder() || !supportsAvc(info)) {
                    continue;
                }
                String name = info.getName();
                // Names starting with OMX.google. or c2.android., or containing ffmpeg in any
                // letter case, count as software; every other name counts as hardware.
                boolean hardware = !(name.startsWith("OMX.google.") || name.startsWith("c2.android.") || name.toLowerCase().contains("ffmpeg"));
                // A found decoder is replaced only when the current pick is software and the new
                // one is hardware. Example: for the order [OMX.google.h264.decoder, OMX.a.avc,
                // OMX.b.avc], the google one is picked, then OMX.a.avc replaces it, and OMX.b.avc
                // does not.
                if (mBest == null || (hardware && !mBest.isHardware())) {
                    mBest = new DecoderInfo(name, hardware);
                }
            }
        }
        return mBest;
    }

    private static boolean supportsAvc(MediaCodecInfo info) {
        for (String type : info.getSupportedTypes()) {
            // The MIME type is matched ignoring case.
            if (MIME_AVC.equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }
}

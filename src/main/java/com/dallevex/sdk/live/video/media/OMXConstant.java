/*
 * Classifies H.264 and H.265 Annex-B frame buffers by reading the NAL header byte that follows a
 * 3-byte (00 00 01) or 4-byte (00 00 00 01) start code. The header-only checks look at the first
 * NAL of the buffer. isNoReferenceFrame, isHevcRASL and part of isGopHeadFrame first cut the
 * buffer's first 200 bytes at each 4-byte start code and judge the last piece instead, so a frame
 * that is prefixed by parameter sets or SEI is judged by its slice. The class also holds codec
 * ids, MIME strings, frame-type codes, H.265 slice types and a main-thread Handler used by
 * OMXCrashDetect.
 */
package com.dallevex.sdk.live.video.media;

import android.os.Handler;
import android.os.Looper;

import com.dallevex.sdk.live.utils.YCLog;

import java.util.Arrays;
import java.util.LinkedList;

public class OMXConstant {

    public final static String TAG = "KWMediaModule/Decoder";

    final public static int MEDIA_CODEC_H264 = 0x34363268; // h264
    final public static int MEDIA_CODEC_H265 = 0x63766568; // hevc
    final public static String CODEC_H264_MIME = "video/avc";
    final public static String CODEC_H265_MIME = "video/hevc";
    final public static int CODEC_FAILED_STAGE_BEFORE = 0;      //刚开始初始化之前
    final public static int CODEC_FAILED_STAGE_AFTER = 1;       //成功使用以后失败
    final public static int CODEC_FAILED_STAGE_OTHER = 2;       //阶段不明确的其它失败，如meta失败等

    /**
     * Frame-type codes compared against the frameType argument of isGopHeadFrame; only
     * kVideoYYFrame makes it decide from the buffer's first NAL alone.
     */
    public static int kVideoUnknowFrame = 255;
    public static int kVideoIFrame = 0;
    public static int kVideoPFrame = 1;
    public static int kVideoBFrame = 2;
    public static int kVideoPFrameSEI = 3;
    public static int kVideoIDRFrame = 4;
    public static int kVideoSPSFrame = 5;// H.264: SPS
    public static int kVideoPPSFrame = 6;// H.264: PPS
    public static int kVideoHeaderFrame = 7;
    public static int kVideoEncodedDataFrame = 8;
    public static int kVideoYYFrame = -10000;

    /**
     * H.265 nal_unit_type values. All of them except RASL_R (9) are the even, sub-layer
     * non-reference slice types; RASL_R is used only by isHevcRASL.
     */
    public static int H265_SLICE_TRAIL_N = 0;  //Coded slice segment of a non-TSA, non-STSA trailing picture slice_segment_layer_rbsp( )
    public static int H265_SLICE_TSA_N = 2;   //Coded slice segment of a TSA picture slice_segment_layer_rbsp( )
    public static int H265_SLICE_STSA_N = 4;   // Coded slice segment of an STSA picture slice_segment_layer_rbsp( )
    public static int H265_SLICE_RADL_N = 6;    //Coded slice segment of a RADL picture slice_segment_layer_rbsp( )
    public static int H265_SLICE_RASL_N = 8;    //Coded slice segment of a RASL picture slice_segment_layer_rbsp( )
    public static int H265_SLICE_RASL_R = 9;    //Coded slice segment of a RASL picture slice_segment_layer_rbsp( )
    public static int H265_SLICE_RSV_VCL_N10 = 10;//Reserved non-IRAP SLNR VCL NAL unit types    N/A
    public static int H265_SLICE_RSV_VCL_N12 = 12;//Reserved non-IRAP SLNR VCL NAL unit types    N/A
    public static int H265_SLICE_RSV_VCL_N14 = 14;//Reserved non-IRAP SLNR VCL NAL unit types    N/A

    /**
     * Bound to the main looper, so it can be built during class initialisation on any thread;
     * OMXCrashDetect.endDelay posts to it.
     */
    public static Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only this many leading bytes are split into NALs, which bounds the copy and the scan; a NAL
     * whose start code begins after byte 200 is never seen by the split-based checks.
     */
    private final static int MAX_SCAN_NUM = 200;

    /**
     * Split delimiter: only 4-byte start codes separate pieces, so a 3-byte start code inside the
     * scanned window does not start a new piece.
     */
    private static final byte[] head = {0, 0, 0, 1};


    /**
     * Tests the H.264 nal_ref_idc bits (0x60) of the first NAL only; length must exceed 4 so index
     * 4 exists for the 4-byte start code case. Example: 00 00 00 01 65 gives 0x65 & 0x60 = 0x60,
     * so true; 00 00 00 01 01 gives 0, so false.
     */
    public static boolean isReferenceFrame(byte[] dataToDecode) {
        if (dataToDecode.length <= 4) {
            return false;
        }
        if (dataToDecode[0] != 0 || dataToDecode[1] != 0) {
            return false;
        }
        if (dataToDecode[2] == 1 && (dataToDecode[3] & 0x60) != 0) {
            YCLog.debug(TAG, "dataToDecode[3] = %d", dataToDecode[3]);
            return true;
        }
        // With a 4-byte start code byte 2 is 0, so the check above fails and the header is at
        // index 4.
        if (dataToDecode[2] == 0 && dataToDecode[3] == 1 && (dataToDecode[4] & 0x60) != 0) {
            YCLog.debug(TAG, "dataToDecode[4] = %d", dataToDecode[4]);
            return true;
        }

        return false;
    }

    private static boolean IS_H265_NON_REFERENCE_NAL_SLICE_TYPE(int nal_type) {
        return (nal_type == H265_SLICE_TRAIL_N
                || nal_type == H265_SLICE_TSA_N
                || nal_type == H265_SLICE_STSA_N
                || nal_type == H265_SLICE_RADL_N
                || nal_type == H265_SLICE_RASL_N
                || nal_type == H265_SLICE_RSV_VCL_N10
                || nal_type == H265_SLICE_RSV_VCL_N12
                || nal_type == H265_SLICE_RSV_VCL_N14);
    }

    /**
     * Takes the last NAL within the first 200 bytes and reports whether it cannot be referenced by
     * later frames. Any exception, for example from a null buffer, yields false.
     */
    public static boolean isNoReferenceFrame(byte[] data, int codecId) {
        try {
            LinkedList<byte[]> list = OMXConstant.spitLimitedByteArray(data, OMXConstant.MAX_SCAN_NUM);
            if (list.size() > 0) {
                byte[] dataToDecode = list.get(list.size() - 1);
                if (dataToDecode.length <= 4) {
                    return false;
                }

                if (dataToDecode[0] != 0 || dataToDecode[1] != 0) {
                    return false;
                }

                if (dataToDecode[2] == 1) {
                    if (codecId == MEDIA_CODEC_H265) {
                        // H.265 nal_unit_type is bits 1 to 6 of the first header byte. Example:
                        // header 0x02 gives (0x02 & 0x7e) >> 1 = 1 (TRAIL_R), so false; header
                        // 0x00 gives 0 (TRAIL_N), so true.
                        int nal_type = (dataToDecode[3] & 0x7e) >> 1;
                        return IS_H265_NON_REFERENCE_NAL_SLICE_TYPE(nal_type);
                    } else {
                        // H.264: a nal_ref_idc of zero means no other picture refers to this one.
                        return (dataToDecode[3] & 0x60) == 0;
                    }

                } else if (dataToDecode[2] == 0 && dataToDecode[3] == 1) {
                    if (codecId == MEDIA_CODEC_H265) {//考虑函数使用方便，内部多解析了一个字节
                        int nal_type = (dataToDecode[4] & 0x7e) >> 1;
                        return IS_H265_NON_REFERENCE_NAL_SLICE_TYPE(nal_type);
                    } else {
                        return (dataToDecode[4] & 0x60) == 0;
                    }
                }
            }

            return false;
        } catch (Exception e) {
        }
        return false;
    }


    /***
     * 判断是否是一帧关键帧
     */
    public static boolean isGopHeadFrame(byte[] dataToDecode, int frameType) {
        try {
            if (frameType == kVideoIFrame || frameType == kVideoIDRFrame) {
                return true;
            } else if (frameType == kVideoPFrameSEI || frameType == kVideoPPSFrame || frameType == kVideoSPSFrame) {
                LinkedList<byte[]> list = OMXConstant.spitLimitedByteArray(dataToDecode, OMXConstant.MAX_SCAN_NUM);
                if (list.size() <= 0) {
                    YCLog.info(TAG, "split failed and return false");
                    return false;
                }
                // With a buffer like SPS, PPS, IDR, each behind its own 00 00 00 01, the last
                // piece is the IDR slice, so the frame counts as a GOP head.
                byte[] sFrameData = list.get(list.size() - 1);
                return isH264IDR(sFrameData);
            } else if (frameType == kVideoYYFrame) {
                return isGopHeadFrame(dataToDecode);
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Checks only the first NAL: an IDR slice or an SPS in front counts as the start of a GOP.
     */
    public static boolean isGopHeadFrame(byte[] dataToDecode) {
        if (isH264IDR(dataToDecode) || isH264SPS(dataToDecode)) {
            return true;
        }
        return false;
    }

    /**
     * H.264 nal_unit_type is the low 5 bits of the header; 5 is an IDR slice, e.g. 0x65 & 0x1f =
     * 5.
     */
    public static boolean isH264IDR(byte[] dataToDecode) {
        if (dataToDecode.length <= 4) {
            return false;
        }
        if (dataToDecode[0] != 0 || dataToDecode[1] != 0) {
            return false;
        }
        if (dataToDecode[2] == 1 && ((dataToDecode[3] & 0x1f) == 5)) {
            return true;
        }
        if (dataToDecode[2] == 0 && dataToDecode[3] == 1 && ((dataToDecode[4] & 0x1f) == 5)) {
            return true;
        }
        return false;
    }

    /**
     * Same header test as isH264IDR with nal_unit_type 7 (SPS), e.g. header 0x67.
     */
    public static boolean isH264SPS(byte[] dataToDecode) {
        //=====  字节流兼容判断 MPEG-2 TS parsing===========================
        // 1. 每个ES包需要包含[start code prefix]，但是不需要[access unit delimiter]
        // 5. [Sequence parameter set]和[Picture parameter set]也是需要包含[start code prefix]
        // 6. 包含[start code prefix]的NAL Units需要按[视频流]的顺序放到ES包中
        //===================================================
        if (dataToDecode.length <= 4) {
            return false;
        }
        if (dataToDecode[0] != 0 || dataToDecode[1] != 0) {
            return false;
        }
        if (dataToDecode[2] == 1 && ((dataToDecode[3] & 0x1f) == 7)) {
            return true;
        }
        
        if (dataToDecode[2] == 0 && dataToDecode[3] == 1 && ((dataToDecode[4] & 0x1f) == 7)) {
            return true;
        }

        return false;
    }

    /**
     * Same header test with nal_unit_type 8 (PPS), e.g. header 0x68.
     */
    public static boolean isH264PPS(byte[] dataToDecode) {
        //=====  字节流兼容判断 MPEG-2 TS parsing===========================
        // 1. 每个ES包需要包含[start code prefix]，但是不需要[access unit delimiter]
        // 5. [Sequence parameter set]和[Picture parameter set]也是需要包含[start code prefix]
        // 6. 包含[start code prefix]的NAL Units需要按[视频流]的顺序放到ES包中
        //===================================================
        if (dataToDecode.length <= 4) {
            return false;
        }
        if (dataToDecode[0] != 0 || dataToDecode[1] != 0) {
            return false;
        }
        if (dataToDecode[2] == 1 && ((dataToDecode[3] & 0x1f) == 8)) {
            return true;
        }

        if (dataToDecode[2] == 0 && dataToDecode[3] == 1 && ((dataToDecode[4] & 0x1f) == 8)) {
            return true;
        }

        return false;
    }

    /**
     * Same header test with nal_unit_type 6 (SEI), e.g. header 0x06.
     */
    public static boolean isH264SEI(byte[] dataToDecode) {
        //=====  字节流兼容判断 MPEG-2 TS parsing===========================
        // 1. 每个ES包需要包含[start code prefix]，但是不需要[access unit delimiter]
        //5. [Sequence parameter set]和[Picture parameter set]也是需要包含[start code prefix]
        //6. 包含[start code prefix]的NAL Units需要按[视频流]的顺序放到ES包中
        //===================================================
        if (dataToDecode.length <= 4) {
            return false;
        }
        if (dataToDecode[0] != 0 || dataToDecode[1] != 0) {
            return false;
        }
        if (dataToDecode[2] == 1 && ((dataToDecode[3] & 0x1f) == 6)) {
            return true;
        }

        if (dataToDecode[2] == 0 && dataToDecode[3] == 1 && ((dataToDecode[4] & 0x1f) == 6)) {
            return true;
        }

        return false;
    }

    /**
     * Reports whether the last NAL in the first 200 bytes is an H.265 RASL slice, type 8 or 9.
     * Unlike isNoReferenceFrame, this method catches nothing, so a null buffer throws
     * NullPointerException.
     */
    public static boolean isHevcRASL(byte[] data) {
        LinkedList<byte[]> list = OMXConstant.spitLimitedByteArray(data, OMXConstant.MAX_SCAN_NUM);
        if (list.size() > 0) {
            byte[] dataToDecode = list.get(list.size() - 1);

            if (dataToDecode.length <= 4) {
                return false;
            }

            if (dataToDecode[0] != 0 || dataToDecode[1] != 0) {
                return false;
            }

            if (dataToDecode[2] == 1) {
                int nal_type = (dataToDecode[3] & 0x7e) >> 1;
                if (nal_type == H265_SLICE_RASL_N || nal_type == H265_SLICE_RASL_R) {
                    return true;
                }
            } else if (dataToDecode[2] == 0 && dataToDecode[3] == 1) {
                int nal_type = (dataToDecode[4] & 0x7e) >> 1;
                if (nal_type == H265_SLICE_RASL_N || nal_type == H265_SLICE_RASL_R) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Longer buffers are cut to their first maxLength bytes before splitting; the last piece may
     * then be truncated, which is harmless because callers read only its first five bytes.
     * Example: a 1000-byte frame is scanned over bytes 0 to 199.
     */
    private static LinkedList<byte[]> spitLimitedByteArray(byte[] byteToSplit, int maxLength) {
        LinkedList<byte[]> list;
        if (byteToSplit.length <= maxLength) {
            list = OMXConstant.split(head, byteToSplit);
        } else {
            byte[] dataCopy = new byte[maxLength];
            System.arraycopy(byteToSplit, 0, dataCopy, 0, maxLength);
            list = OMXConstant.split(head, dataCopy);
        }
        return list;
    }

    /**
     * Cuts input at each 00 00 00 01, and every piece keeps its own start code, so callers can
     * find the header at index 4. Input that does not begin with the pattern comes back as one
     * copy of the whole input, so the list is never empty. Example: 00 00 00 01 67 AA 00 00 00 01
     * 65 BB gives pieces [0,6) and [6,12).
     */
    private static LinkedList<byte[]> split(byte[] pattern, byte[] input) {
        LinkedList<byte[]> l = new LinkedList<>();
        int blockStart = 0;
        if (OMXConstant.startWith(input, pattern)) {
            for (int i = 0; i < input.length; i++) {
                if (OMXConstant.isMatch(pattern, input, i)) {
                    if (i > blockStart) {
                        // blockStart points just past the previous start code, so subtracting the
                        // pattern length puts that code back at the front of the piece.
                        l.add(Arrays.copyOfRange(input, blockStart - pattern.length, i));
                    }
                    blockStart = i + pattern.length;
                    // The loop's i++ then resumes the search one byte past the header byte of the
                    // NAL just found.
                    i = blockStart;
                }
            }
        }
        // Step back over the last start code so the final piece begins with it, like the earlier
        // ones.
        if (blockStart > 0)
            blockStart = blockStart - pattern.length;
        l.add(Arrays.copyOfRange(input, blockStart, input.length));
        return l;
    }

    /**
     * True only when every pattern byte matches in bounds; a match that would run past the end of
     * input is false.
     */
    private static boolean isMatch(byte[] pattern, byte[] input, int pos) {
        boolean b = false;
        for (int i = 0; i < pattern.length; i++) {
            if (pos + i < input.length && pattern[i] == input[pos + i]) {
                if (i == (pattern.length - 1)) {
                    b = true;
                }
            } else {
                break;
            }
        }
        return b;
    }

    /**
     * False when input is shorter than head, so an empty buffer never matches.
     */
    private static boolean startWith(byte[] input, byte[] head) {
        boolean isStart = false;
        if (input.length >= head.length) {
            for (int i = 0; i < head.length; i++) {
                if (head[i] != input[i]) {
                    return isStart;
                }
            }
            isStart = true;
        }
        return isStart;
    }
}

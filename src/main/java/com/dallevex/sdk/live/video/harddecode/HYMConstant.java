/*
 * Holds codec identifiers, frame type codes and a Handler on the main looper, plus static helpers
 * that read the NAL header byte after a 00 00 01 or 00 00 00 01 start code in an encoded video
 * buffer. For H.264 the helpers test the reference bits (mask 0x60) or the 5-bit unit type (mask
 * 0x1f). For H.265 they test the 6-bit type taken from bits 1 to 6. Several helpers first split
 * the first 200 bytes of the buffer at 00 00 00 01 and inspect only the last unit found. This lets
 * a parameter-set or SEI prefix in front of a slice be skipped. Apart from the Handler there is no
 * shared state.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.os.Handler;
import android.os.Looper;

import com.dallevex.sdk.live.utils.YCLog;

import java.util.Arrays;
import java.util.LinkedList;

public class HYMConstant {
    public static final String TAG = "HYMediaPlayerConstant";
    public static final String CODEC_NONE = "video/unknow";
    public static final String CODEC_H264_MIME = "video/avc";
    public static final String CODEC_H265_MIME = "video/hevc";

    //硬件编码不成功的节点：配置前，配置后成功但播放失败，在播放过程中失败
    public static final int CODEC_FAILED_STAGE_BEFORE = 0x00;
    public static final int CODEC_FAILED_STAGE_AFTER = 0x01;
    public static final int CODEC_FAILED_STAGE_OTHER = 0x02;

    /**
     * Each value packs the four ASCII characters of its trailing comment with the first character
     * in the lowest byte.
     */
    public final static int MEDIA_CODEC_NONE = 0x656e6f6e;      //'none'
    public final static int MEDIA_CODEC_H264 = 0x34363268;      //'h264'
    public final static int MEDIA_CODEC_H265 = 0x63766568;      //'hevc'

    /**
     * Frame type codes are compared against the frameType argument of isGopHeadFrame. They are
     * plain static ints, not constants, so other code can reassign them.
     */
    public static int kVideoUnknowFrame = 255;
    public static int kVideoIFrame = 0;
    public static int kVideoPFrame = 1;
    public static int kVideoBFrame = 2;
    public static int kVideoPFrameSEI = 3;
    public static int kVideoIDRFrame = 4;
    public static int kVideoSPSFrame = 5;
    public static int kVideoPPSFrame = 6;
    public static int kVideoHeaderFrame = 7;
    public static int kVideoEncodedDataFrame = 8;
    public static int kVideoYYFrame = -10000;

    /**
     * Created when the class is first loaded. It posts work to the main thread.
     */
    public static Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Any MIME string other than the H.265 one maps to H.264, including CODEC_NONE and unknown
     * types. A null mime throws a NullPointerException.
     */
    public static int getCodecTypeByMIME(String mime){
        if(mime.equals(HYMConstant.CODEC_H264_MIME)){
            return HYMConstant.MEDIA_CODEC_H264;
        }else if(mime.equals(HYMConstant.CODEC_H265_MIME)){
            return HYMConstant.MEDIA_CODEC_H265;
        }

        return HYMConstant.MEDIA_CODEC_H264;
    }

    enum OrientationType {
        Normal, Auto, Force
    }

    /**
     * Returns true when every byte of pattern matches input starting at pos. A pattern that would
     * run past the end of input counts as no match, and an empty pattern always matches.
     */
    private static boolean isMatch(byte[] pattern, byte[] input, int pos) {
        boolean result = false;

        for (int i = 0; i < pattern.length; i++) {
            if (pos + i >= input.length || pattern[i] != input[pos + i]) {
                return result;
            }
        }

        return true;
    }

    private static boolean startWith(byte[] src, byte[] sub) {
        boolean result = false;

        if (src.length < sub.length) {
            return false;
        }

        for (int i = 0; i < sub.length; i++) {
            if (sub[i] != src[i]) {
                return result;
            }
        }

        return true;
    }

    /**
     * Reads only the first NAL header, after either start code length, and requires more than 4
     * bytes. For example, 00 00 00 01 65 gives 0x65 & 0x60 = 0x60, which is true. 00 00 00 01 01
     * gives 0, which is false.
     */
    public static boolean isReferenceFrame(byte[] dataToDecode) {
        if (dataToDecode.length > 4
                && dataToDecode[0] == 0x00
                && dataToDecode[1] == 0x00) {
            if (dataToDecode[2] == 0x01 && (dataToDecode[3] & 0x60) != 0) {
                YCLog.debug(TAG, "dataToDecode[3] = %d", dataToDecode[3]);
                return true;
            }
            if (dataToDecode[2] == 0x00 && dataToDecode[3] == 0x01
                    && (dataToDecode[4] & 0x60) != 0) {
                YCLog.debug(TAG, "dataToDecode[4] = %d", dataToDecode[4]);
                return true;
            }
        }

        return false;
    }

    /**
     * Cuts body at each 00 00 00 01 and keeps each start code at the front of its piece. For
     * example, 00 00 00 01 A B 00 00 00 01 C first matches at 0 and sets startIndex to 4. It then
     * matches at 6 and adds bytes 0 to 6, then adds bytes 6 to 11. A body that does not begin with
     * the pattern comes back as a single piece.
     */
    private static LinkedList<byte[]> split(byte[] head, byte[] body) {
        LinkedList<byte[]> result = new LinkedList<>();

        int i;
        int startIndex = 0;

        if (startWith(body, head)) {
            for (i = 0; i < body.length; i++) {
                if (isMatch(head, body, i)) {
                    if (i > startIndex) {
                        result.add(Arrays.copyOfRange(body, startIndex
                                - head.length, i));
                    }

                    startIndex = i + head.length;
                    i = startIndex;
                }
            }
        }

        // Steps back over the last start code so the final piece includes it. With no start code
        // found, startIndex stays 0 and the whole body is kept.
        if (startIndex > 0) {
            startIndex -= head.length;
        }

        // This add always runs, so the returned list always holds at least one piece.
        result.add(Arrays.copyOfRange(body, startIndex, body.length));

        return result;
    }

    /**
     * head is the 4-byte start code that split cuts at. MAX_SCAN_NUM limits how many leading bytes
     * are scanned.
     */
    private final static byte[] head = {0, 0, 0, 1};
    private final static int MAX_SCAN_NUM = 200;

    /**
     * Only the first limited bytes are copied and split, so the last piece may be cut short.
     * Callers read only its first few header bytes.
     */
    private static LinkedList<byte[]> spitLimitedByteArray(byte[] input, int limited) {
        LinkedList<byte[]> ret = null;
        if (input.length <= limited) {
            ret = split(head, input); 
        } else {
            byte[] sub = new byte[limited];
            System.arraycopy(input, 0, sub, 0, limited);
            ret = split(head, sub);
        }
        return ret;
    }

    /**
     * H.265 NAL unit type numbers used by the helpers below. RASL_R is used only by isHevcRASL.
     */
    public static int H265_SLICE_TRAIL_N = 0;	
    public static int H265_SLICE_TSA_N = 2;
    public static int H265_SLICE_STSA_N = 4;
    public static int H265_SLICE_RADL_N = 6;
    public static int H265_SLICE_RASL_N = 8;
    public static int H265_SLICE_RASL_R = 9;
    public static int H265_SLICE_RSV_VCL_N10 = 10;
    public static int H265_SLICE_RSV_VCL_N12 = 12;
    public static int H265_SLICE_RSV_VCL_N14 = 14;

    private static boolean IS_H265_NON_REFERENCE_NAL_SLICE_TYPE(int nalType) { 
        return (nalType == H265_SLICE_TRAIL_N) ||
               (nalType == H265_SLICE_TSA_N) ||
               (nalType == H265_SLICE_STSA_N) ||
               (nalType == H265_SLICE_RADL_N) ||
               (nalType == H265_SLICE_RASL_N) ||
               (nalType == H265_SLICE_RSV_VCL_N10) ||
               (nalType == H265_SLICE_RSV_VCL_N12) ||
               (nalType == H265_SLICE_RSV_VCL_N14);
    }

    /**
     * Inspects the last unit in the first 200 bytes. For H.264 it returns true when the reference
     * bits are zero: header 0x01 is true and 0x41 is false. For H.265 it returns true when the
     * type is in the non-reference list: header 0x00 gives type 0, which is true, and 0x02 gives
     * type 1, which is false. Any codecType other than H.265 is treated as H.264. Exceptions, such
     * as a null buffer, give false.
     */
    public static boolean isNoReferenceFrame(byte[] dataToDecode, int codecType) {
        try {
            LinkedList<byte[]> result = spitLimitedByteArray(dataToDecode, MAX_SCAN_NUM);

            if (result.size() > 0) {
                dataToDecode = result.get(result.size() - 1);

                if (dataToDecode.length > 4
                        && dataToDecode[0] == 0x00
                        && dataToDecode[1] == 0x00) {
                    if (dataToDecode[2] == 0x01) {
                        if (codecType == HYMConstant.MEDIA_CODEC_H265) {
                            // 00 00 01 + 1byte header
                            int nal_unit_type = (dataToDecode[3] & 0x7E) >> 1;
                            return IS_H265_NON_REFERENCE_NAL_SLICE_TYPE(nal_unit_type);
                        } else { // H264
                            return !((dataToDecode[3] & 0x60) != 0);
                        }
                    } else if (dataToDecode[2] == 0x00 && dataToDecode[3] == 0x01) {
                        if (codecType == HYMConstant.MEDIA_CODEC_H265) {
                            // 00 00 00 01 + 1byte header
                            int nal_unit_type = (dataToDecode[4] & 0x7E) >> 1;
                            return IS_H265_NON_REFERENCE_NAL_SLICE_TYPE(nal_unit_type);
                        } else { // H264
                            return !((dataToDecode[4] & 0x60) != 0);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            return false;
        }

        return false;
    }

    /**
     * 画面帧是否是gop头
     */
    public static boolean isGopHeadFrame(byte[] dataToDecode, int frameType) {
        try {
            if (frameType == kVideoIFrame ||
                   frameType == kVideoIDRFrame) {
                return true;
            } else if (frameType == kVideoPFrameSEI ||
                       frameType == kVideoPPSFrame ||
                       frameType == kVideoSPSFrame) {
                LinkedList<byte[]> result = spitLimitedByteArray(dataToDecode, MAX_SCAN_NUM);
                if (result.size() <= 0) {
                    YCLog.info(TAG, "split failed and return false");
                    return false;
                }

                dataToDecode = result.get(result.size() - 1);

                return isH264IDR(dataToDecode);
            } else if (frameType == kVideoYYFrame) {
                return isGopHeadFrame(dataToDecode);
            }
        } catch (Exception ex) {
            return false;
        }

        return false;
    }


    /**
     * Checks only the first unit of the buffer, without splitting. It returns true when that unit
     * is an IDR or an SPS.
     */
    public static boolean isGopHeadFrame(byte[] dataToDecode) {
        return isH264IDR(dataToDecode) || isH264SPS(dataToDecode);
    }


    /**
     * The low 5 bits of the header give the H.264 unit type, and 5 means IDR. For example, 0x65 &
     * 0x1f = 5.
     */
    public static boolean isH264IDR(byte[] dataToDecode) {
        return (dataToDecode.length > 4 &&
                dataToDecode[0] == 0x00 &&
                dataToDecode[1] == 0x00 && (
                    (dataToDecode[2] == 0x01 && (dataToDecode[3] & 0x1f) == 5) ||
                    (dataToDecode[2] == 0x00 && dataToDecode[3] == 0x01 && (dataToDecode[4] & 0x1f) == 5)
        ));
    }

    /**
     * Same start-code test as isH264IDR, with unit type 7.
     */
    public static boolean isH264SPS(byte[] dataToDecode) {
        return (dataToDecode.length > 4 &&
                dataToDecode[0] == 0x00 &&
                dataToDecode[1] == 0x00 && (
                   (dataToDecode[2] == 0x01 && (dataToDecode[3] & 0x1f) == 7) ||
                   (dataToDecode[2] == 0x00 && dataToDecode[3] == 0x01 && (dataToDecode[4] & 0x1f) == 7)
        ));
    }


    /**
     * Same start-code test as isH264IDR, with unit type 8.
     */
    public static boolean isH264PPS(byte[] dataToDecode) {
        return (dataToDecode.length > 4 &&
                dataToDecode[0] == 0x00 &&
                dataToDecode[1] == 0x00 && (
                    (dataToDecode[2] == 0x01 && (dataToDecode[3] & 0x1f) == 8) ||
                    (dataToDecode[2] == 0x00 && dataToDecode[3] == 0x01 && (dataToDecode[4] & 0x1f) == 8)
        ));
    }


    /**
     * Same start-code test as isH264IDR, with unit type 6.
     */
    public static boolean isH264SEI(byte[] dataToDecode) {
        return (dataToDecode.length > 4 &&
                dataToDecode[0] == 0x00 &&
                dataToDecode[1] == 0x00 && (
                    (dataToDecode[2] == 0x01 && (dataToDecode[3] & 0x1f) == 6) ||
                    (dataToDecode[2] == 0x00 && dataToDecode[3] == 0x01 && (dataToDecode[4] & 0x1f) == 6)
        ));
    }

    /**
     * Checks whether the last unit in the first 200 bytes is an H.265 RASL slice, type 8 or 9.
     * Header 0x10 gives (0x10 & 0x7E) >> 1 = 8, and 0x12 gives 9. There is no try/catch here, so a
     * null buffer throws instead of returning false.
     */
    public static boolean isHevcRASL(byte[] dataToDecode) {
        LinkedList<byte[]> result = spitLimitedByteArray(dataToDecode, MAX_SCAN_NUM);
        if (result.size() <= 0) {
            return false;
        }

        dataToDecode = result.get(result.size() - 1);

        if (dataToDecode.length > 4 &&
                dataToDecode[0] == 0x00 &&
                dataToDecode[1] == 0x00) {
            if (dataToDecode[2] == 0x01) {
                // 00 00 01 + 1byte header
                int nal_unit_type = (dataToDecode[3] & 0x7E) >> 1;
                if ((nal_unit_type == H265_SLICE_RASL_N) ||
                    (nal_unit_type == H265_SLICE_RASL_R)) {
                    return true;
                } else {
                    return false;
                }
            } else if (dataToDecode[2] == 0x00 && dataToDecode[3] == 0x01) {
                // 00 00 00 01 + 1byte header
                int nal_unit_type = (dataToDecode[4] & 0x7E) >> 1;
                if ((nal_unit_type == H265_SLICE_RASL_N) ||
                    (nal_unit_type == H265_SLICE_RASL_R)) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


}

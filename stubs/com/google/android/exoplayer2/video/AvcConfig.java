// A stand-in for ExoPlayer's AvcConfig (no served version fits): reads the picture size from the first SPS of an
// AVCDecoderConfigurationRecord (ISO/IEC 14496-15).
package com.google.android.exoplayer2.video;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.Arrays;

/**
 * Only the picture size is kept here. ExoPlayer's AvcConfig also keeps the NAL unit length field
 * size, every SPS and PPS as initialization data, and the pixel aspect ratio.
 */
public final class AvcConfig {
    public final int width;
    public final int height;

    private AvcConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static AvcConfig parse(ParsableByteArray data) throws ParserException {
        try {
            // version, profile, compatibility, level
            data.skipBytes(4);
            if ((data.readUnsignedByte() & 0x3) + 1 == 3) {
                throw new ParserException("Invalid NAL unit length field size");
            }
            int numSps = data.readUnsignedByte() & 0x1F;
            if (numSps == 0) {
                return new AvcConfig(-1, -1);
            }
            // Only the first SPS is read. Any further SPS and every PPS stay unread, whereas
            // ExoPlayer's parser copies them all into its initialization data.
            byte[] sps = new byte[data.readUnsignedShort()];
            data.readBytes(sps, 0, sps.length);
            return parseSps(sps);
        } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
            throw new ParserException("Error parsing AVC config: " + e);
        }
    }

    /** Reads seq_parameter_set_rbsp (H.264 7.3.2.1.1) up to the frame cropping fields. */
    private static AvcConfig parseSps(byte[] nal) {
        BitReader r = new BitReader(unescape(nal));
        r.skip(8); // NAL unit header
        int profileIdc = r.bits(8);
        r.skip(16); // constraint flags, level_idc
        r.ue(); // seq_parameter_set_id
        int chromaFormatIdc = 1;
        boolean separateColourPlane = false;
        if (profileIdc == 100 || profileIdc == 110 || profileIdc == 122 || profileIdc == 244 || profileIdc == 44
                || profileIdc == 83 || profileIdc == 86 || profileIdc == 118 || profileIdc == 128
                || profileIdc == 138 || profileIdc == 139 || profileIdc == 134 || profileIdc == 135) {
            chromaFormatIdc = r.ue();
            if (chromaFormatIdc == 3) {
                separateColourPlane = r.bits(1) == 1;
            }
            r.ue(); // bit_depth_luma_minus8
            r.ue(); // bit_depth_chroma_minus8
            r.skip(1); // qpprime_y_zero_transform_bypass_flag
            if (r.bits(1) == 1) { // seq_scaling_matrix_present_flag
                for (int i = 0; i < (chromaFormatIdc != 3 ? 8 : 12); i++) {
                    if (r.bits(1) == 1) {
                        skipScalingList(r, i < 6 ? 16 : 64);
                    }
                }
            }
        }
        r.ue(); // log2_max_frame_num_minus4
        int picOrderCntType = r.ue();
        if (picOrderCntType == 0) {
            r.ue(); // log2_max_pic_order_cnt_lsb_minus4
        } else if (picOrderCntType == 1) {
            r.skip(1); // delta_pic_order_always_zero_flag
            r.se(); // offset_for_non_ref_pic
            r.se(); // offset_for_top_to_bottom_field
            for (int i = r.ue(); i > 0; i--) {
                r.se(); // offset_for_ref_frame
            }
        }
        r.ue(); // max_num_ref_frames
        r.skip(1); // gaps_in_frame_num_value_allowed_flag
        int widthInMbs = r.ue() + 1;
        int heightInMapUnits = r.ue() + 1;
        int frameMbsOnly = r.bits(1);
        if (frameMbsOnly == 0) {
            r.skip(1); // mb_adaptive_frame_field_flag
        }
        r.skip(1); // direct_8x8_inference_flag
        int width = widthInMbs * 16;
        int height = (2 - frameMbsOnly) * heightInMapUnits * 16;
        if (r.bits(1) == 1) { // frame_cropping_flag
            int left = r.ue();
            int right = r.ue();
            int top = r.ue();
            int bottom = r.ue();
            int chromaArrayType = separateColourPlane ? 0 : chromaFormatIdc;
            int cropUnitX = chromaArrayType == 0 ? 1 : (chromaFormatIdc == 3 ? 1 : 2);
            int cropUnitY = (2 - frameMbsOnly) * (chromaArrayType == 0 ? 1 : (chromaFormatIdc == 1 ? 2 : 1));
            width -= (left + right) * cropUnitX;
            height -= (top + bottom) * cropUnitY;
        }
        // Parsing stops after the cropping fields, so the VUI, from which ExoPlayer takes the
        // pixel aspect ratio, is never read here.
        return new AvcConfig(width, height);
    }

    private static void skipScalingList(BitReader r, int size) {
        int lastScale = 8;
        int nextScale = 8;
        for (int i = 0; i < size; i++) {
            if (nextScale != 0) {
                nextScale = (lastScale + r.se() + 256) % 256;
            }
            lastScale = nextScale == 0 ? lastScale : nextScale;
        }
    }

    /** Drops the emulation prevention byte of each 00 00 03 sequence. */
    private static byte[] unescape(byte[] nal) {
        byte[] out = new byte[nal.length];
        int length = 0;
        int zeros = 0;
        for (byte b : nal) {
            if (zeros >= 2 && b == 3) {
                zeros = 0;
                continue;
            }
            zeros = b == 0 ? zeros + 1 : 0;
            out[length++] = b;
        }
        return Arrays.copyOf(out, length);
    }

    private static final class BitReader {
        private final byte[] data;
        private int bit;

        BitReader(byte[] data) {
            this.data = data;
        }

        int bits(int count) {
            int value = 0;
            for (int i = 0; i < count; i++, bit++) {
                value = (value << 1) | ((data[bit >> 3] >> (7 - (bit & 7))) & 1);
            }
            return value;
        }

        void skip(int count) {
            bit += count;
        }

        int ue() {
            int leadingZeros = 0;
            while (bits(1) == 0) {
                leadingZeros++;
            }
            return (1 << leadingZeros) - 1 + (leadingZeros > 0 ? bits(leadingZeros) : 0);
        }

        int se() {
            int code = ue();
            return (code & 1) == 1 ? (code + 1) / 2 : -(code / 2);
        }
    }
}

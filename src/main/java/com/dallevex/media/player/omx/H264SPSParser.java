/*
 * Detects an H.264 sequence parameter set NAL unit in a ByteBuffer and reads the video dimensions
 * from it through a native parser that packs width and height into one int.
 */
package com.dallevex.media.player.omx;

import java.nio.ByteBuffer;

public class H264SPSParser
{
    private static final String TAG = "H264SPSParser";

    static public class Size
    {
        public int width;
        public int height;
    }

    /**
     * Reads absolute indices, so the buffer position is untouched; only a 4-byte start code
     * matches, and fewer than 5 bytes never does.
     */
    static public boolean isSps(ByteBuffer data, int offset, int size)
    {
        if (size < 5)
            return false;

        byte b0 = data.get(offset);
        byte b1 = data.get(offset + 1);
        byte b2 = data.get(offset + 2);
        byte b3 = data.get(offset + 3);
        byte b4 = data.get(offset + 4);

        // Start code 00 00 00 01 followed by a NAL header of type 7 (SPS)
        if (b0 == 0 && b1 == 0 && b2 == 0 && b3 == 1 && (b4 & 0x1F) == 7)
            return true;

        return false;
    }

    static public Size parse(ByteBuffer data, int offset, int size)
    {
        // Init the result
        Size result = new Size();
        result.width = 0;
        result.height = 0;

        // Non-direct buffers return 0x0 without reaching the native call.
        if (data.isDirect() == false)
            return result;

        // Example: 1280x720 arrives as 0x050002D0, giving width 0x0500 = 1280 and height 0x02D0 =
        // 720.
        int wh = nativeParse(data, offset, size);
        result.width = (wh >> 16) & 0xffff;  // bit 16~31
        result.height = (wh) & 0xffff;  // bit 0~15
        return result;
    }

    native static private int nativeParse(ByteBuffer data, int offset, int size);
}

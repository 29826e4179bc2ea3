/*
 * Reads the start of an FLV stream over HTTP to get the H.264 decoder configuration. getAvConfig
 * opens the stream, checks and skips the file header, then walks at most five tags. It parses the
 * first video tag found and returns the result even when that is null. Any exception is swallowed
 * and yields null, and the connection is closed in every case.
 */
package com.dallevex.okplayer.utils;

import java.io.EOFException;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.AvcConfig;

import okhttp3.OkHttpClient;

public class FlvUtil {
    private static final int FLV_HEADER_SIZE = 9;
    private static final int FLV_TAG_HEADER_SIZE = 11;

    private static final int FLV_TAG = Util.getIntegerCodeForString("FLV");
    private static final int TAG_TYPE_VIDEO = 9;
    private static final int VIDEO_CODEC_AVC = 7;

    public static AvcConfig getAvConfig(OkHttpClient httpClient, String url) {
        AvcConfig avcConfig = null;
        HttpDataSource input = new HttpDataSource(httpClient);
        if (input.open(url)) {
            try {
                ParsableByteArray tagHeaderBuffer = new ParsableByteArray(FLV_TAG_HEADER_SIZE);
                ParsableByteArray tagData = new ParsableByteArray();
                //read flvHeader
                if (!readFlvHeader(input)) {
                    return null;
                }
                //read up to 5 tags, parse avcConfig from the first video tag
                int i = 5;
                while (i-- > 0) {
                    // Skips the 4-byte previous-tag-size field that comes before each tag.
                    input.skipFully(4);
                    if(!input.readFully(tagHeaderBuffer.data, 0, FLV_TAG_HEADER_SIZE )){
                        return null;
                    }
                    tagHeaderBuffer.setPosition(0);
                    int tagType = tagHeaderBuffer.readUnsignedByte();
                    int tagDataSize = tagHeaderBuffer.readUnsignedInt24();
                    // Only type, data size and the 3 timestamp bytes are consumed; the remaining
                    // header bytes stay unread because the position is reset for the next tag.
                    tagHeaderBuffer.skipBytes(3);
                    if (tagType == TAG_TYPE_VIDEO) {
                        // The first video tag ends the search; the finally block still closes the
                        // input after this return.
                        avcConfig = parseVideoTag(prepareTagData(tagData, tagDataSize, input));
                        return avcConfig;
                    } else {
                        input.skipFully(tagDataSize);
                    }
                }
            } catch (Exception ignore) {
            } finally {
                try {
                    input.close();
                } catch (Exception ignore) {
                }
            }
        }
        return avcConfig;
    }


    /**
     * Returns false if the stream ends within the 9 header bytes, and throws ParserException if
     * the first three bytes are not the FLV signature.
     */
    private static boolean readFlvHeader(HttpDataSource input) throws Exception {
        ParsableByteArray headerBuffer = new ParsableByteArray(FLV_HEADER_SIZE);
        if (!input.readFully(headerBuffer.data, 0, FLV_HEADER_SIZE)) {
            return false;
        }
        headerBuffer.setPosition(0);
        int flvTag = headerBuffer.readUnsignedInt24();
        if (flvTag != FLV_TAG) {
            throw new ParserException("不是flv格式数据流");
        }
        //version 1byte, type flags 1byte
        headerBuffer.skipBytes(2);
        //没解析flvHeader 全部舍去
        int flvHeaderSize = headerBuffer.readInt();
        // The 4-byte field is the full header length, so only the bytes beyond the 9 already read
        // are skipped.
        input.skipFully(flvHeaderSize - FLV_HEADER_SIZE);
        return true;
    }

    /**
     * Reuses the buffer when it is large enough, and otherwise grows it to at least double its
     * size. For example, from capacity 0 and a 40-byte tag the new array is 40 bytes. The limit
     * makes bytesLeft cover only this tag's data.
     */
    private static ParsableByteArray prepareTagData(ParsableByteArray tagData, int tagDataSize, HttpDataSource input) throws Exception {
        if (tagDataSize > tagData.capacity()) {
            tagData.reset(new byte[Math.max(tagData.capacity() * 2, tagDataSize)], 0);
        } else {
            tagData.setPosition(0);
        }
        tagData.setLimit(tagDataSize);
        if (!input.readFully(tagData.data, 0, tagDataSize)) {
            throw new EOFException();
        }
        return tagData;
    }

    private static AvcConfig parseVideoTag(ParsableByteArray data) throws Exception {
        AvcConfig avcConfig = null;
        int header = data.readUnsignedByte();
        // The codec id is the low 4 bits of the first data byte.
        int codecId = header & 0x0F;
        if (codecId != VIDEO_CODEC_AVC) {
            return null;
        }
        int avcPacketType = data.readUnsignedByte();
        // Skips the 3-byte composition time that follows the packet type.
        data.skipBytes(3);
        // packet type 0: AVC sequence header
        if (avcPacketType == 0) {
            // Copies the rest of the tag into an exactly sized array so AvcConfig.parse sees only
            // the sequence header record.
            ParsableByteArray headerData = new ParsableByteArray(new byte[data.bytesLeft()]);
            data.readBytes(headerData.data, 0, data.bytesLeft());
            avcConfig = AvcConfig.parse(headerData);
        }
        return avcConfig;
    }
}

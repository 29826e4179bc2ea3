/*
 * Bundles the result of a stream URL lookup: the FLV URL, single and multi-stream info, a
 * decode-type flag and a key, tagged with context and sessionId.
 */
package com.duowan.kiwitv.base.event;

import com.duowan.HUYA.MultiStreamInfo;
import com.duowan.HUYA.StreamInfo;

public class GetFlvUrlResponse {

    public final int context;
    public final int sessionId;
    public final String flvUrl;
    public final StreamInfo streamInfo;
    public final boolean decodeType;
    public final MultiStreamInfo multiStreamInfo;
    public final String key;

    /**
     * The parameter order differs from the field order here: multiStreamInfo comes before
     * decodeType.
     */
    public GetFlvUrlResponse(final int context, final int sessionId, final String flvUrl, final StreamInfo streamInfo, final MultiStreamInfo multiStreamInfo, final boolean decodeType, final String key) {
        this.context = context;
        this.sessionId = sessionId;
        this.flvUrl = flvUrl;
        this.streamInfo = streamInfo;
        this.multiStreamInfo = multiStreamInfo;
        this.key = key;
        this.decodeType = decodeType;
    }
}

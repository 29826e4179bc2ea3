/*
 * Event object that carries play info along with the context value and session id it belongs to;
 * the nested event carries only an FLV URL string.
 */
package com.duowan.event;

import com.duowan.player.PlayInfo;

public class GetPlayInfoResponse {

    public final long context;

    public final int sessionId;

    public final PlayInfo playInfo;

    public GetPlayInfoResponse(long context, int sessionId, PlayInfo playInfo) {
        this.context = context;
        this.sessionId = sessionId;
        this.playInfo = playInfo;
    }



    public static class GetFlvUrlResponse {
        public String mFlvUrl;

        public GetFlvUrlResponse(String flvUrl) {
            this.mFlvUrl = flvUrl;
        }
    }
}

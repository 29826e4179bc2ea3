/*
 * Returns a PlayInfo for a request identified by both an int context and a sessionId, each stored
 * unchanged.
 */
package com.duowan.kiwitv.base.event;

import com.duowan.kiwitv.base.player.PlayInfo;

public class GetPlayInfoResponse {
    public final int context;
    public final int sessionId;
    public final PlayInfo playInfo;

    public GetPlayInfoResponse(final int context, final int sessionId, final PlayInfo playInfo) {
        this.context = context;
        this.sessionId = sessionId;
        this.playInfo = playInfo;
    }
}

/*
 * Base VideoSource whose id, sid, sub id, uid and stream id getters all return 0; toString prints
 * the id, so a subclass overriding getId also changes its text.
 */
package com.dallevex.sdk.live.video.media.media.model;

import com.dallevex.sdk.live.video.media.api.VideoSource;

public class  VideoStream extends VideoSource {
    @Override
    public long getId() {
        return 0;
    }

    @Override
    public long getSid() {
        return 0;
    }

    @Override
    public long getSubId() {
        return 0;
    }

    @Override
    public long getUid() {
        return 0;
    }

    public long getStreamId() {
        return 0;
    }

    @Override
    public String toString() {
        return String.valueOf(getId());
    }
}

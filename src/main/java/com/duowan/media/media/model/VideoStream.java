/*
 * Default stream whose ids all return 0; toString prints getId, so a subclass that overrides getId
 * changes the printed value.
 */
package com.duowan.media.media.model;

import com.duowan.media.api.VideoSource;

/**
 * Video Stream Base Class
 */
public class VideoStream extends VideoSource {
    @Override
    public long getId() {
        return 0;
    }

    @Override
    public long getUid() {
        return 0;
    }

    @Override
    public long getSubId() {
        return 0;
    }

    @Override
    public long getSid() {
        return 0;
    }

    public String toString() {
        return String.valueOf(getId());
    }
}

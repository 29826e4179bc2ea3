/*
 * An abstract source of a video, identified by four long ids that subclasses supply.
 */
package com.dallevex.sdk.live.video.media.api;

public abstract class VideoSource {

    public abstract long getUid();

    public abstract long getSid();

    public abstract long getSubId();

    /** stream id */
    public abstract long getId();
}

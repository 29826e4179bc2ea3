/*
 * Abstract identity of a video stream as uid, sid, subId and a stream id; VideoUri implements it.
 */
package com.duowan.media.api;

public abstract class VideoSource {

    public abstract long getUid();

    public abstract long getSid();

    public abstract long getSubId();

    /**
     * 获取stream id。
     *
     * @return stream id
     */
    public abstract long getId();
}

package com.duowan.kiwitv.event;

/**
 * The subscription to a presenter was turned on or off.
 */
public class SubscribeStateChangeEvent {
    public final long presenterUid;
    public final boolean subscribed;

    public SubscribeStateChangeEvent(long presenterUid, boolean subscribed) {
        this.presenterUid = presenterUid;
        this.subscribed = subscribed;
    }
}

package com.duowan.kiwitv.livingroom.liveMedia;

import android.content.Intent;

/**
 * Fills a living room intent's extras from one kind of source data.
 */
public abstract class ChannelIntentParser<T> {

    public abstract void fill(Intent intent, T data);
}

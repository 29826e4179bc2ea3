/*
 * Tracks one channel's connection state from raw integer codes and notifies registered
 * StatusWatchers on changes. setStatus stores the raw code and collapses it to Connected or
 * DisConnected. Watchers are called only when that collapsed status differs from the current one.
 */
package com.duowan.kiwi.base.transmit.base;

import com.duowan.kiwi.base.transmit.api.Status;
import com.duowan.kiwi.base.transmit.api.StatusWatcher;

import java.util.ArrayList;
import java.util.List;

public class ChannelStatus {
    public static final int TYPE_HUYA = 1;
    public static final int TYPE_HYSIGNAL = 2;//hy sig
    public static final int BROKEN = -100;
    public static final int READY = 2;
    private final int mChannelType;
    /**
     * Stays -1 until the first setStatus call.
     */
    private int mRaw = -1;
    private List<StatusWatcher> mWatchers = new ArrayList<>();
    /**
     * Starts as UnInit, so the first setStatus always notifies, because neither Connected nor
     * DisConnected equals UnInit.
     */
    private Status mCurrent = Status.UnInit;

    public ChannelStatus(int channelType) {
        mChannelType = channelType;
    }


    public Status getStatus() {
        return mCurrent;

    }

    /**
     * Only READY (2) maps to Connected; any other code, including BROKEN (-100), maps to
     * DisConnected. For example, setStatus(-100) followed by setStatus(0) notifies only once,
     * since both codes give DisConnected.
     */
    public void setStatus(int raw) {

        mRaw = raw;
        Status des = Status.DisConnected;
        if (raw == ChannelStatus.READY) {
            des = Status.Connected;
        } else {
            des = Status.DisConnected;
        }

        if (!mCurrent.equals(des)) {
            mCurrent = des;
            // Watchers run synchronously on the caller's thread in the order they were added.
            // Adding or removing a watcher from inside onStatus changes the ArrayList during this
            // loop, and its iterator rejects that.
            for (StatusWatcher watcher : mWatchers) {
                watcher.onStatus(mCurrent, mChannelType);
            }
        }
    }

    int getRaw() {
        return mRaw;
    }

    public void addStatusWatcher(StatusWatcher watcher) {

        mWatchers.add(watcher);
    }


    public void removeStatusWatcher(StatusWatcher watcher) {
        mWatchers.remove(watcher);
    }

}

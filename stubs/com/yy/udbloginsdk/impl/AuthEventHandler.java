// A stand-in for the UDB login SDK (a sign-in service is not rebuilt): keeps the event watchers; no sign-in event ever arrives.
package com.yy.udbloginsdk.impl;

import com.yy.udbloginsdk.EventWatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuthEventHandler {
    private static final AuthEventHandler sInstance = new AuthEventHandler();
    private final List<EventWatcher> mWatchers = new CopyOnWriteArrayList<EventWatcher>();

    public static AuthEventHandler getInstance() {
        return sInstance;
    }

    public void addEventWatcher(EventWatcher watcher) {
        if (!mWatchers.contains(watcher)) {
            mWatchers.add(watcher);
        }
    }

    public void removeEventWatcher(EventWatcher watcher) {
        mWatchers.remove(watcher);
    }
}

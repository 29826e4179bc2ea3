package com.aspsine.multithreaddownload.speedlimit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Speed limits in KB/s, one for all downloads and one per task tag; a task limit wins over the
 * global one. Downloaders call throttle after each read.
 */
public class SpeedLimitManager {
    private static final SpeedLimitManager sInstance = new SpeedLimitManager();
    private final Map<String, Long> mTaskLimits = new ConcurrentHashMap<String, Long>();
    private volatile long mGlobalLimit;

    public static SpeedLimitManager getInstance() {
        return sInstance;
    }

    public void setGlobalSpeedLimit(long kbPerSecond) {
        mGlobalLimit = Math.max(0, kbPerSecond);
    }

    public void stopGlobalSpeedLimit() {
        mGlobalLimit = 0;
    }

    public void setTaskSpeedLimit(String tag, long kbPerSecond) {
        if (kbPerSecond > 0) {
            mTaskLimits.put(tag, kbPerSecond);
        } else {
            mTaskLimits.remove(tag);
        }
    }

    public void stopTaskSpeedLimit(String tag) {
        mTaskLimits.remove(tag);
    }

    public boolean isTaskSpeedLimit(String tag) {
        return tag != null && mTaskLimits.containsKey(tag);
    }

    public float getTaskSpeed(String tag) {
        Long limit = tag == null ? null : mTaskLimits.get(tag);
        return limit == null ? 0 : limit;
    }

    /** Sleeps so that bytesSinceStart over the time since startMs stays within the limit. */
    public void throttle(String tag, long bytesSinceStart, long startMs) throws InterruptedException {
        Long task = tag == null ? null : mTaskLimits.get(tag);
        long limit = task != null ? task : mGlobalLimit;
        if (limit <= 0) {
            return;
        }
        long due = startMs + bytesSinceStart * 1000 / (limit * 1024);
        long wait = due - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
    }
}

/*
 * Counts pushes against a per-window limit, where a window runs from lastTimeStamp until more than
 * 1000 ms have passed on the uptime clock. isOverFrequency starts a new window when that time is
 * exceeded, and increase adds one only while the limit is not reached.
 */
package com.dallevex.hysignalwrapper;

import android.os.SystemClock;

/**
 * @ClassName: PushFrequencyControlItem
 * @Description: 推送频控对象
 */

public class PushFrequencyControlItem {
    int maxCount;
    long lastTimeStamp = 0;
    int currentCount = 0;

    public PushFrequencyControlItem(int maxCount, long lastTimeStamp) {
        this.maxCount = maxCount;
        this.lastTimeStamp = lastTimeStamp;
    }

    /**
     * 达到最大推送次数
     *
     * @return true 表示达到频控上限
     */
    public boolean isOverFrequency() {
        if (this.maxCount < 0) {
            return false; // maxCount为负数，表示不限制
        }

        // The constructor's lastTimeStamp is compared with uptimeMillis, so it must come from the
        // same clock for the first window to be timed correctly.
        long curTime = SystemClock.uptimeMillis();
        // 若不在同一秒 重置计数器
        if (curTime - this.lastTimeStamp > 1000) {
            this.currentCount = 0;
            this.lastTimeStamp = curTime;
        }

        // With maxCount 0, this is true on every call, so increase never succeeds.
        return this.currentCount >= maxCount;
    }

    /**
     * 计数器+1
     *
     * @return true 表示递增成功, false 表示未递增
     */
    public boolean increase() {
        if (isOverFrequency()) {
            return false;
        }
        this.currentCount += 1;
        return true;
    }

}

/*
 * Holds one ad's last milestone and position and turns a new progress percentage into the next
 * milestone to report. updateProgress maps the value onto 25, 50, 75 or 100, with 100 reached at
 * 90. It returns -1 when nothing changes or the position repeats, SKIP when 90 arrives before any
 * milestone, and FINISH on the first call after 100. The static helpers classify these results for
 * the caller.
 */
package com.dallevex.adbusiness.toolbox;

public class AdAnchorConversionState {
    public static final int STATE_UNKOWN = -1;
    public static final int STATE_INIT = 0;
    public static final int STATE_25 = 25;
    private static final int STATE_50 = 50;
    private static final int STATE_75 = 75;
    /**
     * 算90，定义为100
     */
    private static final int STATE_100 = 100;

    private static final int STATE_100_MOCK = 90;
    private static final int STATE_SKIP = -3;

    private static final int STATE_FINISH = -2;

    /**
     * Starts at 0, so a first updateProgress call at position 0 is treated as a repeat and returns
     * -1.
     */
    private long curPosition;

    private int mCurState = STATE_INIT;

    public long getCurPosition() {
        return curPosition;
    }

    public AdAnchorConversionState setCurPosition(long curPosition) {
        this.curPosition = curPosition;
        return this;
    }

    public int getCurState() {
        return mCurState;
    }

    public AdAnchorConversionState setCurState(int curState) {
        mCurState = curState;
        return this;
    }

    /**
     * 根据状态更新状态值
     */
    public int updateProgress(int curState, long curPosition) {
        int result = STATE_UNKOWN;
        // A repeated position emits nothing and leaves the state unchanged.
        if (this.curPosition == curPosition) {
            return result;
        }

        // Example: stored INIT with incoming 92 returns SKIP and leaves the state alone, while
        // stored 50 with incoming 92 returns 100 and stores it.
        if (getCurState() == STATE_INIT && curState >= STATE_100_MOCK) {
            // 之前没有上报过节点就已到达90，标记为skip
            result = STATE_SKIP;
        } else if (getCurState() == STATE_100) {
            // After FINISH is stored, the next call skips this branch and goes through the band
            // checks below, so 95 would yield 100 again.
            result = STATE_FINISH;
            setCurState(result);
        } else {
            if (curState >= STATE_100_MOCK) {
                result = STATE_100;
                setCurState(result);
            } else if (curState >= STATE_75) {
                // Each band is returned only on the call that first enters it; for example, stored
                // 75 and incoming 80 returns -1. A direct call with a lower value can move the
                // stored state down, for example from 75 to 50.
                if (getCurState() != STATE_75) {
                    result = STATE_75;
                    setCurState(result);
                }
            } else if (curState >= STATE_50) {
                if (getCurState() != STATE_50) {
                    result = STATE_50;
                    setCurState(result);
                }
            } else if (curState >= STATE_25) {
                if (getCurState() != STATE_25) {
                    result = STATE_25;
                    setCurState(result);
                }
            }
        }

        return result;
    }

    /**
     * True for 1 through 100 inclusive; 0 and negatives are rejected.
     */
    public static boolean isValidProgress(int progress) {
        return progress > 0 && progress <= 100;
    }

    /**
     * 超过90或者标记为skip的时候，删除缓存
     */
    public static boolean shouldRemoveCache(int progress) {
        // Also true for the 100 returned by updateProgress, since 100 is at least 90.
        return progress >= STATE_100_MOCK || progress == STATE_SKIP;
    }
}

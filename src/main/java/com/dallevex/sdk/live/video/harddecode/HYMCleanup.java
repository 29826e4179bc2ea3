/*
 * Collects named cleanup actions and runs them in reverse order of registration when flushed. push
 * adds each action to a stack, and flush pops the actions one by one, logs the group and action
 * names, and runs each one. Both methods synchronize on the instance, so a flush and a push from
 * different threads never interleave. A successful flush leaves the stack empty, so each pushed
 * action runs at most once.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.live.utils.FP;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.Stack;

import junit.framework.Assert;

/**
 * 清理任务链
 */
public class HYMCleanup {
    private static final String TAG = "HYMediaPlayer/Cleanup";

    private final Stack<Operation> mCleanings = new Stack<>();
    private final String mGroupName;

    public HYMCleanup(String groupName) {
        this.mGroupName = groupName;
    }

    /**
     * A null runnable fails the JUnit assertion, so it is rejected here rather than when it is
     * popped in flush. A null name is accepted.
     */
    public synchronized void push(String name, Runnable runnable) {
        Assert.assertNotNull(runnable);

        mCleanings.push(new Operation(name, runnable));
    }

    public synchronized void flush() {
        YCLog.info(TAG,"flush() called with: mCleanings = [" + FP.size(mCleanings) + "]");

        while (!mCleanings.isEmpty()) {
            Operation operation = mCleanings.pop();
            String name = operation.mName;
            // A null name is logged as an empty string, so the log line never shows "null".
            if (operation.mName == null) {
                name = "";
            }
            YCLog.info(TAG,mGroupName + " | " + name + " cleanup");
            operation.mRunnable.run();
        }
    }


    private class Operation {
        private final String mName;
        private final Runnable mRunnable;

        /**
         * @param name the name of the operation, or {@code null}
         * @param runnable the operation to run in {@link #flush}
         */
        Operation(String name, Runnable runnable) {
            this.mName = name;
            this.mRunnable = runnable;
        }
    }
}

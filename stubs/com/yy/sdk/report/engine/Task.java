// A stand-in for the report SDK's queued task: runs execute() in the order it was added, unless quit first.
package com.yy.sdk.report.engine;

import com.yy.sdk.common.ReportLog;

public abstract class Task implements Comparable<Task> {
    private final String mName;
    private int mOrder;
    private volatile boolean mQuit;

    public Task() {
        this("task");
    }

    public Task(String name) {
        mName = name;
    }

    public abstract void execute();

    public void setOrder(int order) {
        mOrder = order;
    }

    public void quit() {
        mQuit = true;
    }

    void run() {
        if (!mQuit) {
            try {
                execute();
            } catch (Throwable t) {
                ReportLog.e("task %s failed: %s", this, t);
            }
        }
    }

    @Override
    public int compareTo(Task other) {
        return mOrder < other.mOrder ? -1 : (mOrder == other.mOrder ? 0 : 1);
    }

    @Override
    public String toString() {
        return mName + "#" + mOrder;
    }
}

// A stand-in for the report SDK's fallback task runner: runs the added tasks on its looper's thread, in order.
package com.yy.sdk.report.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yy.sdk.common.ReportLog;
import com.yy.sdk.report.engine.Task;

import java.util.PriorityQueue;

public class AlternateHandler extends Handler {
    private final PriorityQueue<Task> mTasks = new PriorityQueue<Task>();

    public AlternateHandler(Looper looper) {
        super(looper);
    }

    public synchronized void addTask(Task task) {
        mTasks.add(task);
    }

    private synchronized Task next() {
        return mTasks.poll();
    }

    @Override
    public void handleMessage(Message msg) {
        for (Task task = next(); task != null; task = next()) {
            try {
                task.execute();
            } catch (Throwable t) {
                ReportLog.e("task %s failed: %s", task, t);
            }
        }
    }
}

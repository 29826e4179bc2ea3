// A stand-in for the report SDK's task worker: takes tasks from the queue and runs them until quit.
package com.yy.sdk.report.engine;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

class TaskExcutor implements Runnable {
    private final PriorityBlockingQueue<Task> mQueue;
    private volatile boolean mQuit;

    TaskExcutor(PriorityBlockingQueue<Task> queue) {
        mQueue = queue;
    }

    void quit() {
        mQuit = true;
    }

    @Override
    public void run() {
        while (!mQuit) {
            try {
                Task task = mQueue.poll(1, TimeUnit.SECONDS);
                if (task != null) {
                    task.run();
                }
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}

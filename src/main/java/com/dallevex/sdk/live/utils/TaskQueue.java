/*
 * Runs tasks identified by a numeric id on a small thread pool, each one handing its id and
 * arguments to the native RunTask unless it was cancelled first. startQueue must run before any
 * put or cancel call, since it creates both the executor and the cancel list. Cancellation is by
 * id: cancelTask records the id, and the next run of that id consumes the record and skips the
 * work.
 */
package com.dallevex.sdk.live.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskQueue {
    private ExecutorService mExecutor = null;
    private List<Long> mCancelList = null;

    public TaskQueue(){
        YCLog.debug(this, "TaskQueue Inited");
    }

    public void startQueue(){
        // Two core threads, up to three, with extra threads idling out after one second; the queue
        // holds 128 tasks, and once it and all three threads are full the default policy rejects
        // new tasks with an exception.
        mExecutor = new ThreadPoolExecutor(2, 3, 1, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(128));
        mCancelList = Collections.synchronizedList(new ArrayList<Long>());
        YCLog.info(this, "TaskQueue started");
    }

    public void release(){
        if(mExecutor != null) {
            // shutdown lets queued and running tasks finish; the loop below keeps the caller
            // waiting until they have.
            mExecutor.shutdown();

            while (!mExecutor.isTerminated());
        }

        YCLog.info(this, "TaskQueue released");
    }

    public void putToQueue(long taskId, int priority, int context, int funcIndex, int execInterval){
        // The second argument of submit is only the result of the returned Future, which is
        // discarded, so the task is queued at once as in putToExecutor.
        mExecutor.submit(new RunningTask(taskId, priority, context, funcIndex), execInterval);
    }

    public void putToExecutor(long taskId, int priority, int context, int funcIndex){
        mExecutor.execute(new RunningTask(taskId, priority, context, funcIndex));
    }

    public void cancelTask(long taskId){
        YCLog.debug(this, "Cancel task %d", taskId);
        mCancelList.add(taskId);
    }

    private class RunningTask implements Runnable{
        private long id;
        private int priority;
        private int context;
        private int funcIndex;

        public RunningTask(long taskId, int priority, int context, int funcIndex){
            this.id = taskId;
            this.priority = priority;
            this.context = context;
            this.funcIndex = funcIndex;
        }

        @Override
        public void run() {
            boolean canceled;
            // Locked on the list itself, the monitor synchronizedList uses, so the check and the
            // removal happen as one step against concurrent cancelTask calls.
            synchronized (mCancelList) {
                canceled = mCancelList.contains(id);
                if (canceled) {
                    // Removes one occurrence, so one cancelTask call skips one run of that id; an
                    // id cancelled twice skips two runs.
                    mCancelList.remove(Long.valueOf(id));
                }
            }
            if(!canceled)
            {
                RunTask(id, this.priority, this.context, this.funcIndex);
            }
            else
            {
                YCLog.debug(this, "--->>>TaskQueue: Task %d has been canceled", id);
            }
        }
    }

    private native void RunTask(long taskId, int priority, int context, int funcIndex);
}

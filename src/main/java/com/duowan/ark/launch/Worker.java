/*
 * Runs queued startup tasks serially, with one HandlerThread per constant, and calls a single
 * static OnFinishListener whenever a queue drains. init() creates the thread and moves the state
 * from UNINIT to BLOCKED. postRunnable() enqueues a task and, when the worker is idle, posts the
 * drain loop mRunnable. quit() only sets a flag; the thread stops, moving to DONE, at the end of
 * the next drain pass that finds the queue empty.
 */
package com.duowan.ark.launch;

import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>
 * DESCRIPTION：启动任务执行者枚举，包含三个线程：
 * <ul>
 * <li>{@link #Important}：优先级最高，任务串行执行</li>
 * <li>{@link #ImportantUnordered}：优先级其次，与{@link #Important}并行执行</li>
 * <li>{@link #Normal}：优先级最低，任务串行执行，线程优先级为{@link android.os.Process#THREAD_PRIORITY_LOWEST}</li>
 * </ul>
 * </p>
 * 
 */
enum Worker {

    Important,

    ImportantUnordered,

    Normal;

    /**
     * BLOCKED means initialised and idle, RUNNING means a task is executing, DONE means the thread
     * has quit, and UNINIT means init() has not run.
     */
    private static final int BLOCKED = 0;

    private static final int RUNNING = 1;

    private static final int DONE = 2;

    private static final int UNINIT = 3;

    private static OnFinishListener mListener;

    private Runnable mRunnable = new Runnable() {

        private boolean mFirst = true;

        @Override
        public void run() {
            /**
             * 设置最低线程优先级
             */
            if (Worker.this.equals(Normal) && mFirst) {
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
                mFirst = false;
            }

            try {
                Runnable runnable;
                // Each task's exceptions are logged, so one failing task does not stop the rest of
                // the queue.
                do {
                    runnable = mTask.poll();
                    if (runnable != null) {
                        mState.set(RUNNING);
                        try {
                            runnable.run();
                        } catch (Throwable e) {
                            KLog.error(this, e);
                        }
                        mState.set(BLOCKED);
                    }
                } while (runnable != null);
            } catch (Throwable e) {
                KLog.error(this, e);
            }

            // The listener is called before mIsFinish is read, so a listener that calls quit()
            // ends the thread in this same pass.
            if (mTask.isEmpty()) {
                if (mListener != null) {
                    mListener.onFinish(Worker.this);
                }

                if (mIsFinish) {
                    // postRunnable() holds this same lock, so no task can be enqueued between the
                    // final empty check and the teardown.
                    synchronized (Worker.this) {
                        if (mTask.isEmpty()) {
                            mState.set(DONE);
                            mThread.quit();
                            mThread = null;
                            mHandler = null;
                        } else {
                            mHandler.post(this);
                        }
                    }
                }
            } else {
                // A task arrived after poll() returned null, so another pass runs for it.
                mHandler.post(this);
            }
        }
    };

    private Handler mHandler = null;

    private HandlerThread mThread = null;

    private BlockingQueue<Runnable> mTask = new LinkedBlockingQueue<Runnable>();

    private boolean mIsFinish = false;

    private AtomicInteger mState = new AtomicInteger(UNINIT);

    public static void finish() {
        Important.quit();
        ImportantUnordered.quit();
        Normal.quit();
    }

    public static void setOnFinishListener(OnFinishListener o) {
        mListener = o;
    }

    public boolean isRunning() {
        return (RUNNING == mState.get());
    }

    public int getTaskCount() {
        return mTask.size();
    }

    public synchronized void postRunnable(final Runnable r, final long delay) {
        if (DONE == mState.get()) {
            throw new RuntimeException("Worker has already quit !");
        }

        if (UNINIT == mState.get()) {
            throw new RuntimeException("Worker need to be init first!");
        }

        // The delay is spent on the worker's own handler before the immediate overload enqueues
        // the task; for example, a 1000 ms delay queues it a second later.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                postRunnable(r);
            }
        }, delay);
    }

    public synchronized void postRunnable(final Runnable r) {
        if (DONE == mState.get()) {
            ArkUtils.crashIfDebug("Worker has already quit !");
            return;
        }

        if (UNINIT == mState.get()) {
            throw new RuntimeException("Worker need to be init first!");
        }

        try {
            mTask.put(r);
        } catch (Throwable e) {
            KLog.error(this, e);
        }

        // While RUNNING, the active drain loop polls the new task; otherwise a pass is scheduled.
        // An extra pass that finds the queue empty only triggers another finish callback.
        if (mState.get() == BLOCKED) {
            mHandler.post(mRunnable);
        }
    }

    public void quit() {
        mIsFinish = true;
    }

    public void init() {
        // Does nothing on a live worker, so a repeated init() keeps the existing thread; the new
        // HandlerThread is named after the constant, for example "Normal".
        if (UNINIT == mState.get() || (mIsFinish && mState.get() == DONE)) {
            mState.set(BLOCKED);
            mIsFinish = false;
            this.mThread = new HandlerThread(this.name());
            this.mThread.start();
            this.mHandler = new Handler(this.mThread.getLooper());
        }
    }

    public interface OnFinishListener {

        void onFinish(Worker who);
    }
}

/*
 * Runs startup tasks on the Worker threads in two phases. Important and ImportantUnordered tasks
 * run first; Normal tasks wait in a buffer until both of those queues drain; UiDelay tasks go
 * straight to the main looper. Callers run init(), post tasks, then call postFinish() directly or
 * through waitingForFinish(). After that, Worker drain callbacks trigger checkFinish(), which
 * marks the important phase done, releases the buffer and notifies the listener. When Normal then
 * drains, allFinished() reports AllDone and asks every Worker to quit.
 */
package com.duowan.ark.launch;

import android.os.Handler;
import android.os.Looper;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>
 * DESCRIPTION：应用启动辅助类，用于管理应用中需要启动执行的任务
 * <p>
 * 分四个优先级：Important、ImportantUnordered、Normal、UiDelay
 * </p>
 * 
 */
class Launcher {

    private static Launcher msInstance = new Launcher();

    private static int WAITING_TIME = 5000;

    /**
     * Held weakly, so state changes go unreported once the listener is collected.
     */
    private WeakReference<StateChangeListener> mListener = null;

    private boolean mPostFinish = false;

    private AtomicBoolean mImportantDone = new AtomicBoolean(false);

    /**
     * Normal tasks posted before the important phase ends, guarded by synchronized(this) and
     * flushed to Worker.Normal by checkFinish() or postFinish().
     */
    private List<Runnable> mBuffer = new ArrayList<Runnable>();

    private Handler mHandler = null;

    /**
     * Non-null only while waitingForFinish() blocks; checkFinish() counts it down to release that
     * caller early.
     */
    private CountDownLatch mWait = null;

    private Launcher() {
        // Worker keeps one static listener, so this singleton gets all drain notifications, each
        // on the thread whose queue just emptied; they are ignored until postFinish() runs.
        Worker.setOnFinishListener(new Worker.OnFinishListener() {

            @Override
            public void onFinish(Worker who) {
                if (Worker.Important.equals(who) || Worker.ImportantUnordered.equals(who)) {
                    if (mPostFinish) {
                        checkFinish();
                    }
                } else if (Worker.Normal.equals(who)) {
                    if (mPostFinish) {
                        // allFinished() runs before Worker reads its quit flag, so the Normal
                        // thread shuts down in this same drain pass.
                        if (mImportantDone.get()) {
                            allFinished();
                        }
                    }
                } else {
                    ArkUtils.crashIfDebug("Work error !!!!!!!!!!!!!!!");
                }
            }
        });
    }

    public static Launcher instance() {
        return msInstance;
    }

    public boolean isLaunchDone() {
        return mImportantDone.get();
    }

    /**
     * 需要在{@link #postFinish()}方法调用前执行, 否则会抛出运行时异常
     * 
     * @param run
     *            将被执行的任务
     * @param type
     *            任务的优先级类型
     */
    public void postRunnable(final Runnable run, final LaunchType type) {
        // Any failure lands in the catch below, including this method's own check and a Worker
        // that is not yet initialised; only Normal tasks then get run on a fallback thread.
        try {
            if (mPostFinish) {
                throw new RuntimeException("can not post task after postfinish() called");
            }

            switch (type) {
            case Important:
                Worker.Important.postRunnable(run);
                break;

            case ImportantUnordered:
                Worker.ImportantUnordered.postRunnable(run);
                break;

            case Normal:
                // Until the important phase is done, Normal tasks are buffered, so the Normal
                // thread does not start them early.
                if (mImportantDone.get()) {
                    Worker.Normal.postRunnable(run);
                } else {
                    synchronized (this) {
                        mBuffer.add(run);
                    }
                }
                break;

            case UiDelay:
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
                mHandler.post(run);
                break;
            default:
                break;
            }
        } catch (Throwable e) {
            ArkUtils.crashIfDebug("postRunnable error: " + e.getMessage());
            KLog.error(this, e);

            /**
             * 普通优先级任务投递失败时，创建后台线程执行run方法
             */
            if (type.equals(LaunchType.Normal)) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        run.run();
                    }
                }, "launcher_thread").start();
            }
        }
    }

    public void postFinish() {
        mPostFinish = true;

        synchronized (this) {
            // If the important phase already finished, flush the buffer now; otherwise
            // checkFinish() flushes it later.
            if (mImportantDone.get()) {
                for (Runnable run : mBuffer) {
                    Worker.Normal.postRunnable(run);
                }
                mBuffer.clear();
            }
        }

        // This empty Important task forces one more drain pass, so the finish callback fires with
        // mPostFinish set even if all important tasks completed before this call.
        Worker.Important.postRunnable(new Runnable() {

            @Override
            public void run() {

            }
        });
    }

    public void init() {
        mPostFinish = false;
        mImportantDone.set(false);
        Worker.Important.init();
        Worker.ImportantUnordered.init();
        Worker.Normal.init();
    }

    public void registListener(StateChangeListener l) {
        mListener = new WeakReference<StateChangeListener>(l);
    }

    private void allFinished() {
        if (mListener != null) {
            StateChangeListener l = mListener.get();
            if (l != null) {
                l.onStateChange(StateChangeListener.State.AllDone);
            }
        }

        Worker.finish();
    }

    private void checkFinish() {
        // Returns unless both important workers are idle with empty queues and the phase is not
        // yet marked. For example, one queued ImportantUnordered task keeps the launch open until
        // its own drain repeats this check.
        if (Worker.Important.isRunning() || Worker.Important.getTaskCount() > 0 || Worker.ImportantUnordered.isRunning()
                || Worker.ImportantUnordered.getTaskCount() > 0 || mImportantDone.get() == true) {
            return;
        }

        mImportantDone.set(true);

        if (mWait != null) {
            mWait.countDown();
        }

        if (mListener != null) {
            StateChangeListener l = mListener.get();
            if (l != null) {
                l.onStateChange(StateChangeListener.State.ImportantFinish);
            }
        }

        synchronized (this) {
            for (Runnable run : mBuffer) {
                Worker.Normal.postRunnable(run);
            }
            mBuffer.clear();
        }
    }

    /**
     * 等待启动完成，最长等待 5000 ms
     */
    public void waitingForFinish() {
        // Blocks only if neither postFinish() nor the important phase has happened. It creates the
        // latch before calling postFinish(), so checkFinish() can count it down, then waits at
        // most 5000 ms.
        if (!mPostFinish && !mImportantDone.get()) {
            if (mWait == null) {
                mWait = new CountDownLatch(1);
                postFinish();
            }

            boolean isTimeOut = false;
            try {
                if (!mWait.await(WAITING_TIME, TimeUnit.MILLISECONDS)) {
                    isTimeOut = true;
                }
            } catch (Exception e) {
                KLog.error(this, e);
            }

            if (isTimeOut) {
                KLog.error("waitingForFinish time out!!!!!!!!!");
            }

            mWait = null;
        }
    }

    public boolean isPostFinish() {
        return mPostFinish;
    }
}

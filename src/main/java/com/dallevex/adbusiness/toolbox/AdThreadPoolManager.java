/*
 * Holds one eagerly created ThreadPoolExecutor for ad background work. The core size clamps CPU
 * count minus one into 2..4, the maximum is twice the CPU count plus one, and tasks wait in a
 * queue of at most 256. The thread factory comes from the delegate if one is registered when the
 * instance is built. Tasks the pool cannot take are dropped, counted, logged and reported as
 * status 1001 instead of throwing.
 */
package com.dallevex.adbusiness.toolbox;

import com.dallevex.adbusiness.util.AdLogUtil;
import com.dallevex.adbusiness.util.AdStatsUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AdThreadPoolManager {

    private static final String                 TAG              = "AdThreadPoolManager";
    private              ThreadPoolExecutor     executor;
    private              int                    corePoolSize;               //核心线程池数量
    private              int                    maximumPoolSize;            //池数量为2*cpu数+1
    /**
     * Threads above the core size end after 30 seconds idle.
     */
    private              long                   keepAliveTime = 30;
    private              TimeUnit               unit          = TimeUnit.SECONDS;
    /**
     * Built at class load, so the delegate's thread factory is only consulted if the delegate is
     * registered before this class is first used.
     */
    private static       AdThreadPoolManager    mInstance     = new AdThreadPoolManager();
    /**
     * Running total of rejected tasks, guarded by this instance's lock.
     */
    int count = 0;

    //单例线程池
    public static AdThreadPoolManager getInstance() {
        return mInstance;
    }

    private AdThreadPoolManager() {

        final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

        // For 8 CPUs: min(7, 4) = 4 core threads and 17 maximum; for 1 CPU: max(2, 0) = 2 core
        // threads and 3 maximum.
        corePoolSize = Math.max(2, Math.min(CPU_COUNT - 1, 4));
        maximumPoolSize = CPU_COUNT * 2 + 1;

        // Extra threads beyond the core size are only started once all 256 queue slots are full.
        executor = new ThreadPoolExecutor(corePoolSize,
                maximumPoolSize, keepAliveTime, unit,
                new LinkedBlockingQueue<Runnable>(256),
                (HyAdManagerInner.getHyAdDelegate() != null && HyAdManagerInner.getHyAdDelegate().getAdThreadFactory() != null) ? HyAdManagerInner.getHyAdDelegate().getAdThreadFactory() :
                Executors.defaultThreadFactory()
                ,new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                final int current;
                // The increment is locked so rejections on different threads each log a distinct
                // count.
                synchronized (AdThreadPoolManager.this) {
                    current = ++count;
                }

                AdLogUtil.i(TAG, "rejectedExecution: count = " + current + " ---  CPU_COUNT = " + CPU_COUNT);
                AdStatsUtil.onStatus(1001,
                        "CPU_COUNT = " + CPU_COUNT + " -- count = " + current, null);
            }
        });
    }

    /**
     * 将任务添加到线程池
     */
    public void execute(Runnable runnable) {
        if (runnable == null || executor == null) {
            return;
        }
        // A rejected task goes to the handler above, so the caller gets no exception and the task
        // never runs.
        executor.execute(runnable);
    }

    /**
     * 将任务从线程池移除
     */
    public void remove(Runnable runnable) {
        if (runnable == null || executor == null) {
            return;
        }
        // Only tasks still waiting in the queue can be removed; a task already running is
        // unaffected.
        executor.remove(runnable);
    }
}

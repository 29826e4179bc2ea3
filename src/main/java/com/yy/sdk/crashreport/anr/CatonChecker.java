/*
 * Process-wide singleton that owns the main-thread StackSampler and serves its collected stacks by
 * time range. start creates and starts the sampler only once, and later calls change nothing,
 * whatever interval they pass. The stack getters rely on start having run first.
 */
package com.yy.sdk.crashreport.anr;

import android.os.Looper;

import java.util.ArrayList;

public class CatonChecker {

    public  static final String                  TAG                       = "CatonChecker";

    public interface ANRListener {
        void onAppAnr(String reason);
    }

    public static final long DEFAULT_SAMPLE_INTERVAL = 53;
    /**
     * Also returned by getSampleDelay as the wait before the first sample after a start.
     */
    private static final long BlockThreshold         = 5000;

    StackSampler              stackSampler;

    private boolean           mMonitorStarted        = false;

    CatonChecker() {

    }
    static CatonChecker s_INS = null;
    /**
     * Lazy creation is synchronized so concurrent first calls get the same instance.
     */
    public static synchronized CatonChecker getIns() {
        if (s_INS == null) {
            s_INS = new CatonChecker();
        }
        return s_INS;
    }

    long getSampleDelay() {
        return BlockThreshold;
    }

    public synchronized void start(long sampleInterval) {

        // Only the first call creates the sampler, so its interval is kept.
        if (!mMonitorStarted) {

            mMonitorStarted = true;

            stackSampler = new StackSampler(Looper.getMainLooper().getThread(), sampleInterval);
            stackSampler.start();

        }
    }

    /**
     * 获取ANR堆栈信息
     *
     * @param  stMillis 开始系统毫秒时间戳
     * @param  mdMillis 截止系统毫秒时间戳
     * @return 堆栈信息列表
     */
    public ArrayList<String> getThreadStackEntries(long stMillis, long mdMillis) {

        // stackSampler stays null until start has run.
        ArrayList<String> ret = stackSampler.getThreadStackEntries(stMillis, mdMillis);

        return ret;
    }

    public ArrayList<String> getOriStackEntries(long stMillis, long mdMillis) {

        return stackSampler.getOriStackEntries(stMillis, mdMillis);
    }

}

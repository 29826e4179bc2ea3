/*
 * Public wrapper around InternalMSplashDataTask that forwards start, cancel, timing and result
 * calls, so outside code never holds the internal task. Its Builder narrows each fluent setter's
 * return type, so a call chain can end in build(). The wrapped task is still one-shot: starting it
 * twice throws.
 */
package com.duowan.kiwi.ad.splash;

import com.duowan.HUYA.MSplash;
import com.duowan.kiwi.ad.splash.entity.AdDisplayConfig;

import java.util.List;

public class MSplashDataTask {

    private final InternalMSplashDataTask mTask;

    private MSplashDataTask(InternalMSplashDataTask internalMSplashDataTask) {
        mTask = internalMSplashDataTask;
    }

    /**
     * The listener's callbacks run on the task's worker thread, not on the caller's thread.
     */
    public void startTask(InternalMSplashDataTask.DataTaskListener listener) {
        mTask.startTask(listener);
    }

    public void cancelTask() {
        mTask.cancelTask();
    }

    public boolean isStart() {
        return mTask.isStart();
    }

    public long getCurrentTimeCost() {
        return mTask.getCurrentTimeCost();
    }

    public long getTotalTimeCost() {
        return mTask.getTotalTimeCost();
    }

    public AdDisplayConfig getFinalResult() {
        return mTask.getFinalResult();
    }

    /**
     * Each cast holds because every super method returns this, which is always an instance of this
     * subclass.
     */
    public static class Builder extends InternalMSplashDataTask.Builder {

        /**
         * Each call creates a new task over the same builder pipeline list, which is shared by
         * reference.
         */
        public MSplashDataTask build() {
            return new MSplashDataTask(buildInternal());
        }

        @Override
        public Builder addPipeline(List<IAdDataPipeline<MSplash>> pipelines) {
            return ((Builder) super.addPipeline(pipelines));
        }

        @Override
        public Builder addPipeline(IAdDataPipeline<MSplash> pipeline) {
            return ((Builder) super.addPipeline(pipeline));
        }

        @Override
        public Builder taskTimeout(long timeoutMillSec) {
            return ((Builder) super.taskTimeout(timeoutMillSec));
        }

        @Override
        public Builder dataFilter(InternalMSplashDataTask.DataFilter filter) {
            return ((Builder) super.dataFilter(filter));
        }

    }
}

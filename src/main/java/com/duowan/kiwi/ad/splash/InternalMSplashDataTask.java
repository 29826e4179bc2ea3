/*
 * Runs a one-shot chain of pipeline stages on its own worker thread, then filters the final list
 * into an AdDisplayConfig. startTask records the start time, posts an optional timeout on the main
 * handler, and starts the worker, which executes run(). Each stage receives a copy of the current
 * data and the single shared ProcessToken. The worker waits on the token's monitor until the stage
 * calls onProcessResult, which bumps a counter, replaces the data and notifies. Cancel and timeout
 * set volatile flags and interrupt the worker, and run() then reports one outcome to the listener.
 */
package com.duowan.kiwi.ad.splash;

import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.duowan.HUYA.MSplash;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.ad.splash.entity.AdDisplayConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 只负责完成数据的获取和筛选
 * 结果通过 {@link  AdDisplayConfig} 提供，一个 Task 只能执行一次
 */
@SuppressWarnings({"FieldCanBeLocal", "unused"})
public final class InternalMSplashDataTask implements Runnable {

    public interface DataFilter {
        /**
         * Filter {@link MSplash} data to {@link AdDisplayConfig}
         *
         * @param origin origin data after pipeline processing
         * @return final data display on Screen
         */
        AdDisplayConfig filter(@NonNull List<MSplash> origin);
    }

    // Every callback runs on the worker thread inside run(): first onStart, then one of onError,
    // onCancel or onTimeout, or else onPipelineResult followed by onFilterResult.
    public interface DataTaskListener {
        void onStart();

        void onError(Throwable throwable);

        void onPipelineResult(List<MSplash> processed);

        void onFilterResult(AdDisplayConfig config);

        void onTimeout();

        void onCancel();
    }

    private static final String TAG = "SPLASH_TASK";
    private final List<IAdDataPipeline<MSplash>> mPipeline;
    /**
     * filter data
     **/
    private DataFilter mFilter;


    private DataTaskListener mListener;
    private long mTimeout;
    // Both flags are volatile because other threads write them (the cancelling caller and the
    // main-handler timeout) while the worker loop reads them.
    private volatile boolean mIsCanceled = false;
    private volatile boolean mIsTimeout = false;

    private Thread mWorkThread;
    private long mTimestampStart = 0L;
    private long mTimestampEnd = 0L;
    // Runs on the main handler at the deadline. If the worker is blocked in wait, the interrupt
    // raises an exception there, and run() reports it through onError, because errors are checked
    // before timeouts.
    private Runnable mTimeoutCallback = new Runnable() {
        @Override
        public void run() {
            mIsTimeout = true;
            cleanTaskBlock();
        }
    };

    private AdDisplayConfig mFinalResult;
    // One token is shared by all stages; its monitor is the lock the worker waits on and the one
    // stages notify.
    private final ProcessToken mToken = new ProcessToken();

    // The builder's list is taken by reference, not copied. A null filter is replaced by one that
    // returns null, so mFilter is never null.
    private InternalMSplashDataTask(Builder builder) {
        mPipeline = builder.mPipeline;
        mTimeout = builder.mTimeout;
        if (builder.mFilter == null) {
            mFilter = getDefaultFilter();
        } else {
            mFilter = builder.mFilter;
        }
    }

    private DataFilter getDefaultFilter() {
        return new DataFilter() {
            @Override
            public AdDisplayConfig filter(@NotNull List<MSplash> origin) {
                return null;
            }
        };
    }

    public boolean isStart() {
        return mTimestampStart != 0;
    }

    /**
     * start a task in {@link InternalMSplashDataTask#run()} return will call {@link DataTaskListener#onStart()}
     * if {@param dataTaskListener} is not null immediately
     * <p>
     * see {@link InternalMSplashDataTask#run()}
     *
     * @param dataTaskListener the callback when task start success which will run on {@link InternalMSplashDataTask#mWorkThread}
     */
    synchronized void startTask(@Nullable DataTaskListener dataTaskListener) {
        // A task runs only once; a second start throws even after the first run has finished.
        if (mTimestampStart != 0) {
            throw new IllegalStateException("could not start a started task");
        }
        mTimestampStart = SystemClock.elapsedRealtime();
        mListener = dataTaskListener;
        mWorkThread = new Thread(this, "splash-data-worker");
        // A timeout of zero or less schedules no deadline. postAtTime counts in uptimeMillis,
        // which is why the deadline uses that clock while cost timing uses elapsedRealtime.
        if (mTimeout > 0) {
            long targetTS = SystemClock.uptimeMillis() + mTimeout;
            BaseApp.gMainHandler.postAtTime(mTimeoutCallback, targetTS);
        }
        // The thread starts last, so the listener, the timestamp and the timeout are already set
        // when run() reads them.
        mWorkThread.start();
    }

    /**
     * cancel a task and the {@link DataTaskListener#onCancel()} may invoke
     */
    synchronized void cancelTask() {
        // The flag is set before the interrupt, so the loop's next check, or the outcome selection
        // after an interrupted wait, sees the cancellation.
        mIsCanceled = true;
        cleanTaskBlock();
    }

    private void cleanTaskBlock() {
        if (!mWorkThread.isInterrupted()) {
            mWorkThread.interrupt();
        }
    }

    // For example, a task started at 1000 ms that ended at 1350 ms returns 350; while it is still
    // running this returns the live elapsed time, and before it starts it returns 0.
    public long getTotalTimeCost() {
        if (mTimestampStart != 0) {
            if (mTimestampEnd == 0) {
                return getCurrentTimeCost();
            } else {
                return mTimestampEnd - mTimestampStart;
            }
        } else {
            return 0;
        }
    }

    public boolean isFinish() {
        return mTimestampEnd != 0;
    }

    public long getCurrentTimeCost() {
        if (mTimestampStart != 0) {
            return SystemClock.elapsedRealtime() - mTimestampStart;
        } else {
            return 0;
        }
    }

    public AdDisplayConfig getFinalResult() {
        return mFinalResult;
    }

    /**
     * execute by pipeline
     */
    @Override
    public void run() {

        // run() is public only because of Runnable; any call from a thread other than the one
        // startTask created is rejected.
        if (Thread.currentThread().getId() != mWorkThread.getId()) {
            throw new IllegalStateException("data task run only allow to be call at internal worker thread");
        }

        if (mListener != null) {
            mListener.onStart();
        }

        KLog.debug(TAG, "task start pipeline count %d ", mPipeline.size());

        Iterator<IAdDataPipeline<MSplash>> iterator = mPipeline.iterator();
        int checkPoint = 0;
        Throwable err = null;

        try {
            // Resets the counter and empties the data, so the first stage receives an empty list.
            mToken.clean();
            while (iterator.hasNext()) {
                if (mIsCanceled) {
                    break;
                }

                if (mIsTimeout) {
                    break;
                }

                IAdDataPipeline<MSplash> currentPipeline = iterator.next();
                // The token monitor is held across process() and wait(). A stage that reports from
                // another thread blocks until the worker's wait releases the monitor, so its
                // notify cannot be lost.
                synchronized (mToken) {
                    final long tag = mToken.getTag();
                    currentPipeline.process(mToken.getCurrData(), mToken);
                    // If the stage reported synchronously inside process(), the counter has
                    // already moved (for example from 2 to 3) and the wait is skipped; otherwise
                    // the worker waits for the report.
                    if (tag == mToken.getTag()) {
                        try {
                            mToken.wait();
                        } catch (Throwable t) {
                            t.printStackTrace();
                            throw new IllegalStateException(String.format("process %s return a error result, " +
                                    "it may case by timeout , thread interrupted and so on ", currentPipeline.getClass().getSimpleName()), t);
                        }
                        // 超时或者其他线程中断会进入这个逻辑
                        if (tag == mToken.getTag()) {
                            // An unchanged counter after waking means the worker was woken without
                            // a result, so the stage counts as failed.
                            throw new IllegalStateException(String.format("process %s return a error result, " +
                                    "it may case by timeout , thread interrupted and so on ", currentPipeline.getClass().getSimpleName()));
                        }
                    }
                    // A stage that reports processSuccess as false aborts the whole chain, and the
                    // failure reaches the listener through onError.
                    if (!mToken.mPreSuccess) {
                        throw new IllegalArgumentException(String.format("process %s fetch data error case process failure ", currentPipeline.getClass().getSimpleName()));
                    }
                }

                // checkPoint counts the stages that finished without an interrupt. For example,
                // with 3 stages and a timeout flagged after 2, checkPoint is 2, which is less than
                // 3, so onTimeout is reported.
                if (!mWorkThread.isInterrupted()) {
                    checkPoint++;
                }
            }
            // remove the timeout callback after the task is completion
            BaseApp.gMainHandler.removeCallbacks(mTimeoutCallback);
            // This is also reached when the loop broke on cancel or timeout; the filter then sees
            // whatever data the last finished stage left.
            mFinalResult = mFilter.filter(mToken.getCurrData());

        } catch (Throwable e) {
            // Any throwable from a stage, from a wait or from the filter ends up here and becomes
            // the onError outcome.
            err = e;
        }

        KLog.debug(TAG, "task end result %s  ", mFinalResult == null ? "null" : mFinalResult.toString());

        if (mListener != null) {
            // Outcome precedence is error, then cancel, then timeout, then result.
            if (err != null) {
                KLog.debug(TAG, err);
                mListener.onError(err);
            } else if (mIsCanceled) {
                mListener.onCancel();
            } else if (mIsTimeout && mPipeline.size() > checkPoint) {
                mListener.onTimeout();
            } else {
                mListener.onPipelineResult(mToken.getCurrData());
                mListener.onFilterResult(mFinalResult);
            }
        }

        // The end time is set after the callbacks, so isFinish() is still false while the listener
        // runs.
        mTimestampEnd = SystemClock.elapsedRealtime();

    }


    // Collects stages in the order they are added; the task later runs them in that order.
    static class Builder {

        private final List<IAdDataPipeline<MSplash>> mPipeline = new ArrayList<>();

        private long mTimeout;

        private DataFilter mFilter;

        public Builder addPipeline(IAdDataPipeline<MSplash> pipeline) {
            mPipeline.add(pipeline);
            return this;
        }

        public Builder addPipeline(List<IAdDataPipeline<MSplash>> pipelines) {
            mPipeline.addAll(pipelines);
            return this;
        }

        public Builder taskTimeout(long timeoutMillSec) {
            mTimeout = timeoutMillSec;
            return this;
        }

        public Builder dataFilter(DataFilter filter) {
            mFilter = filter;
            return this;
        }

        /**
         * Package-private, so outside code builds through the public MSplashDataTask.Builder.
         */
        InternalMSplashDataTask buildInternal() {
            return new InternalMSplashDataTask(this);
        }

    }

    // The private constructor means only the task creates a token; a stage can only report results
    // through it.
    public static class ProcessToken {

        private boolean mPreSuccess;

        private int mod;

        private final List<MSplash> mDataContainer = new ArrayList<>();

        private ProcessToken() {

        }

        /**
         * Replaces the held data entirely (null becomes an empty list), records the success flag,
         * increments the counter the worker compares against, and wakes the waiter.
         */
        public synchronized void onProcessResult(List<MSplash> receiver, boolean processSuccess) {

            KLog.debug(TAG, "onProcessResult %s result size %d ", processSuccess, receiver == null ? 0 : receiver.size());

            mod++;
            mPreSuccess = processSuccess;
            mDataContainer.clear();
            if (receiver != null) {
                mDataContainer.addAll(receiver);
            }
            notifyAll();
        }

        private synchronized long getTag() {
            return mod;
        }

        private synchronized void clean() {
            mod = 0;
            mDataContainer.clear();
            notifyAll();
        }

        /**
         * Returns a copy, so a stage that changes its input list does not alter the token's stored
         * data.
         */
        private List<MSplash> getCurrData() {
            return new ArrayList<>(mDataContainer);
        }

    }


}

/*
 * Runs one splash-ad preparation on its own worker thread. start() records the start time and
 * posts a task that moves the step to STEP_PREPARING_DATA, tells observers and starts the data
 * task. The filtered config comes back through the listener and is reposted to the worker. There
 * onDataPrepared either finishes (null data, or the time strategy asks to interrupt) or posts
 * startPlayingAd, which hands a snapshot to the trigger and then finishes. Timeout, cancel, error
 * and cancel() all end in finish(). finish() moves to STEP_FINISHING once, notifies observers,
 * cancels an unfinished data task, then drops observers and collaborators and quits the thread.
 */
package com.duowan.kiwi.ad.splash;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.support.annotation.IntDef;

import com.duowan.HUYA.MSplash;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.ad.splash.entity.AdDisplayConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 开屏广告模版类
 */
public class SplashAdController {

    /**
     * Log tag shared by every debug line here; mTag below is the per-instance label carried into
     * snapshots.
     */
    private static final String TAG = "SPLASH_TASK";

    /**
     * Step values rise in order, so updateCurrentStep can refuse to go backwards and finish() can
     * test mStep < STEP_FINISHING.
     */
    public static final int STEP_NO_STARTED = 0;
    public static final int STEP_PREPARING_DATA = 1;
    public static final int STEP_FINISHING = 4;
    /**
     * Set on the worker thread by onDataPrepared; null until then, and stays null when the filter
     * yields nothing.
     */
    private AdDisplayConfig mSplashAdData;

    @IntDef({STEP_NO_STARTED, STEP_PREPARING_DATA, STEP_FINISHING})
    @interface AdStep {

    }

    /**
     * Called on the worker thread, outside any lock, with the step read after it was updated.
     */
    public interface IAdStepObserver {
        void onStep(SplashAdController controller, @AdStep int step);
    }



    /**
     * Set once by start(), so any later start() call is ignored.
     */
    private volatile boolean mIsStart;

    /**
     * 负责数据获取执行
     */
    private InternalMSplashDataTask mDataTask;

    /**
     * Every posted step, listener result and teardown runs on this one thread in posting order; it
     * is quit by the last task finish() posts.
     */
    private final HandlerThread mWorker;
    private final Handler mHandler;

    /**
     * 当前step
     */
    private @AdStep
    int mStep;

    /**
     * 包含该广告从开始到结束/被打断 的时间消耗
     */
    private long mTimestampStart;
    /**
     * 0 means still running, and getTimeCostFromStart keeps counting live time until
     * startPlayingAd or finish() sets it.
     */
    private long mTimestampFinish;
    private long mTimestampDataPrepared;
    private ITimeCostStrategy mTimeStrategy;
    private final String mTag;

    /**
     * Result of triggerAdPlay; stays false when the ad is never handed over.
     */
    private boolean mIsTrigger = false;
    private IAdPlayTrigger mProcessorFactory;
    /**
     * Guarded by its own monitor in register, unregister, notify and the final clear.
     */
    private ObservableWrapper<IAdStepObserver> mObservers = new ObservableWrapper<IAdStepObserver>();
    /**
     * onFilterResult arrives on the data task's side and is reposted so onDataPrepared runs on the
     * worker; timeout, cancel and error call finish directly, relying on finish() being
     * synchronized.
     */
    private InternalMSplashDataTask.DataTaskListener mDataTaskListener = new InternalMSplashDataTask.DataTaskListener() {

        public void onStart() {
        }

        public void onPipelineResult(List<MSplash> data) {
            //no care each pipeline
        }

        public void onFilterResult(final AdDisplayConfig data) {
            mHandler.post(new Runnable() {
                public void run() {
                    SplashAdController.this.onDataPrepared(data);
                }
            });

        }



        @Override
        public void onTimeout() {
            finishIfNotFinishing();
        }

        public void onCancel() {
            finishIfNotFinishing();
        }

        @Override
        public void onError(Throwable e) {
            finishIfNotFinishing();
        }
    };


    /**
     * @param pipeline             数据任务
     * @param processorFactory     后期处理工厂
     * @param timeStrategy         时间控制器
     */
    private SplashAdController(String tag,
                               InternalMSplashDataTask pipeline,
                               IAdPlayTrigger processorFactory,
                               ITimeCostStrategy timeStrategy) {
        mTag = tag;
        // Data task and trigger are required; a missing time strategy falls back to the default,
        // which never interrupts.
        if (null == pipeline) {
            throw new NullPointerException("data task could not be null");
        }
        mDataTask = pipeline;
        if (null == processorFactory) {
            throw new NullPointerException("processor factory could not be null");
        }
        mProcessorFactory = processorFactory;
        mTimeStrategy = null == timeStrategy ? getDefaultTimeStrategy() : timeStrategy;
        // Each controller owns a fresh thread, started here and quit only at the end of finish().
        mWorker = new HandlerThread("ad-worker");
        mWorker.start();
        mHandler = new Handler(mWorker.getLooper());
    }

    public static SplashAdController create(List<IAdDataPipeline<MSplash>> pipelines,
                                            InternalMSplashDataTask.DataFilter dataFilter,
                                            IAdPlayTrigger viewFactory,
                                            ITimeCostStrategy timeStrategy,
                                            String tag) {
        // Builds the data task from the given pipelines and filter before handing it to the
        // constructor.
        return new SplashAdController(tag, new InternalMSplashDataTask.Builder().addPipeline(pipelines).dataFilter(dataFilter).buildInternal(), viewFactory, timeStrategy);
    }

    public long getTimeCostFromStart() {
        // Returns 0 before start(); while running, live elapsed time, e.g. started at 1000 ms and
        // now 1800 gives 800; once mTimestampFinish is set the value is frozen.
        return mTimestampStart != 0 ? (0 == mTimestampFinish ? SystemClock.elapsedRealtime() - mTimestampStart : mTimestampFinish - mTimestampStart) : 0;
    }

    private void notifyObserverStep(SplashAdController controller, @AdStep int step) {
        List<IAdStepObserver> observers;
        synchronized (mObservers) {
            // Copy under the lock so callbacks run without holding it and may register or
            // unregister observers.
            observers = new ArrayList<IAdStepObserver>(mObservers.getObserver());
        }
        KLog.debug(TAG, "notifyObserverStep %d ", step);
        for (IAdStepObserver observer : observers) {
            observer.onStep(controller, step);
        }
    }

    public String getTag() {
        return mTag;
    }

    public AdDisplayConfig getResult() {
        return mSplashAdData;
    }

    /**
     * Handover passed to triggerAdPlay, built in startPlayingAd with the time cost from start and
     * the finish time in elapsedRealtime milliseconds.
     */
    public static class AdPrepareSnapshot {
        public final String mTag;
        public final AdDisplayConfig mData;
        public final long mTimeCost;
        public final long mEndtimestamp;
        AdPrepareSnapshot(AdDisplayConfig data, String tag, long timeCost, long endTimeStamp) {
            mTag = tag;
            mData = data;
            mTimeCost = timeCost;
            mEndtimestamp = endTimeStamp;
        }

        @Override
        public String toString() {
            return "AdPrepareSnapshot{" +
                    "mTag='" + mTag + '\'' +
                    ", mData=" + mData +
                    ", mTimeCost=" + mTimeCost +
                    ", mEndtimestamp=" + mEndtimestamp +
                    '}';
        }
    }

    public long getDataPrepareCost() {
        return mDataTask.getTotalTimeCost();
    }

    private ITimeCostStrategy getDefaultTimeStrategy() {
        return new ITimeCostStrategy() {

            @Override
            public boolean shouldInterruptOnDataPrepared(SplashAdController controller, long timeCost) {
                // Default never interrupts, so any non-null config goes on to play.
                return false;
            }

        };
    }

    private void startPrepareData() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (SplashAdController.this) {
                    // Covers cancel() arriving before this posted task runs: once finishing, the
                    // data task is never started.
                    if (mStep >= STEP_FINISHING) {
                        return;
                    }
                    updateCurrentStep(STEP_PREPARING_DATA);
                }
                notifyObserverStep(SplashAdController.this, mStep);
                mDataTask.startTask(mDataTaskListener);
            }
        });
    }

    private void startPlayingAd() {
        mHandler.post(new Runnable() {
            public void run() {
                // Freezing the finish time here makes the snapshot's cost and later
                // getTimeCostFromStart agree.
                mTimestampFinish = SystemClock.elapsedRealtime();
                AdPrepareSnapshot snapshot = new AdPrepareSnapshot(
                        mSplashAdData, mTag,
                        getTimeCostFromStart(),
                        mTimestampFinish);
                mIsTrigger = mProcessorFactory.triggerAdPlay(snapshot);
                // Finishes whether or not the trigger accepted the ad.
                finishIfNotFinishing();
            }
        });
    }

    private void onDataPrepared(AdDisplayConfig data) {
        mTimestampDataPrepared = SystemClock.elapsedRealtime();
        mSplashAdData = data;
        if (mSplashAdData == null) {
            finishIfNotFinishing();
        } else if (mTimeStrategy.shouldInterruptOnDataPrepared(this, (mTimestampDataPrepared - mTimestampStart))) {
            KLog.debug(TAG, "date prepared time out , been interrupt %d", getTimeCostFromStart());
            finishIfNotFinishing();
        } else {
            //可以进入UI过程
            startPlayingAd();
        }
    }

    public boolean isAdPlayTriggered() {
        return mIsTrigger;
    }

    private synchronized void finish() {
        // Under the lock this makes finish run at most once, whichever path calls it first.
        if (mStep < STEP_FINISHING) {
            // Keeps the handover time from startPlayingAd instead of overwriting it.
            if (0 == mTimestampFinish) {
                mTimestampFinish = SystemClock.elapsedRealtime();
            }
            updateCurrentStep(STEP_FINISHING);
            // Two posts run in order: observers see STEP_FINISHING and the data task is cancelled
            // before the next task clears observers and nulls mDataTask.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyObserverStep(SplashAdController.this, mStep);
                    stopData();//回调中可能会销毁
                }
            });
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (mObservers) {
                        mObservers.getObserver().clear();
                    }
                    mProcessorFactory = null;
                    mTimeStrategy = null;
                    mDataTask = null;
                    // Drops anything still queued so nothing runs against the nulled fields before
                    // the looper quits.
                    mHandler.removeCallbacksAndMessages(null);
                    mWorker.quit();
                }
            });
        }
    }

    private void stopData() {
        // Cancels only a task that has started and not yet finished.
        if (mDataTask.isStart() && !mDataTask.isFinish()) {
            mDataTask.cancelTask();
        }
    }


    /**
     * @param currentStep start设置为PREPARING_DATA
     */
    private synchronized void updateCurrentStep(@AdStep int currentStep) {
        KLog.debug(TAG, "updateCurrentStep preview %d, current %d ", mStep, currentStep);
        // A backward step is reported through crashIfDebug and the step is left unchanged.
        if (mStep > currentStep) {//正常逻辑只会递增
            ArkUtils.crashIfDebug("ad controller step error");
        } else {
            mStep = currentStep;
        }
    }

    private void finishIfNotFinishing() {
        // Unlocked pre-check; finish() tests again under the lock.
        if (mStep < STEP_FINISHING) finish();
    }

    /**
     * Returns null once teardown has run.
     */
    public InternalMSplashDataTask getDataTask() {
        return mDataTask;
    }

    public void registerStepObserver(IAdStepObserver observer) {
        synchronized (mObservers) {
            mObservers.registerObserver(observer);
        }
    }

    public void unregisterStepObserver(IAdStepObserver observer) {
        synchronized (mObservers) {
            mObservers.unregisterObserver(observer);
        }
    }

    public @AdStep
    int getCurrentStep() {
        // Read without the lock, so a caller may see a step a moment stale.
        return mStep;
    }

    /**
     * Only the first call records the start time and posts data preparation.
     */
    public synchronized void start() {
        if (!mIsStart) {
            mTimestampStart = SystemClock.elapsedRealtime();
            mIsStart = true;
            startPrepareData();
        }
    }

    /**
     * Ends the run through the same path as timeout or error; a no-op when already finishing.
     */
    public synchronized void cancel() {
        finishIfNotFinishing();
    }
}

/*
 * Process-wide singleton that drives a DeviceServerInternal. Start and stop run as tasks on the
 * executor that DeviceServerInternal supplies. While the device runs, a task on its own handler
 * thread announces it and reschedules itself every 10 seconds. The volatile mRunning flag gates
 * announcements, state notifications and forwarding of received actions. mStopCount lets a stop()
 * cancel the effect of a start task already in flight. Start and stop both cancel outstanding
 * futures first, so the most recent call takes effect.
 */
package com.dallevex.cast.device;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.dallevex.cast.TransportState;
import com.dallevex.cast.action.Action;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * 设备端
 */
class DeviceServer {

    private static final String TAG = "Device";
    private static volatile DeviceServer sInstance;
    private Handler mWorkHandler;
    private ExecutorService mExecutorService;
    /**
     * Handles of the last submitted start, stop and announce tasks, kept so that later calls can
     * cancel them with interruption.
     */
    private Future mStartFuture;
    private Future mStopFuture;
    private Future mAliveFuture;
    private ActionReceiveListener mActionReceiveListener;
    private DeviceServerInternal mInternal;
    private volatile boolean mRunning = false;
    /**
     * Incremented by every stop(); a start task begun before a later stop() does not set mRunning.
     */
    private volatile int mStopCount = 0;

    public static DeviceServer getInstance(Application appContext) {
        if (sInstance == null) {
            synchronized (DeviceServer.class) {
                if (sInstance == null) {
                    sInstance = new DeviceServer(appContext);
                }
            }
        }
        return sInstance;
    }

    private DeviceServer(Application appContext) {
        mInternal = new DeviceServerInternal(appContext);
        mExecutorService = mInternal.getExecutorService();
        // Actions from the internal server pass through mOnActionReceiveListener, which forwards
        // them only while running and only if an external listener is set.
        mInternal.setActionReceiveListener(mOnActionReceiveListener);
        HandlerThread workThread = new HandlerThread("DeviceServerWorker");
        workThread.start();
        mWorkHandler = new Handler(workThread.getLooper());
    }

    /**
     * 启动Device
     */
    public void start() {
        // Cancelling first also interrupts a pending stop task, so a start right after a stop can
        // preempt its cleanup.
        cancelAllFuture();
        // Snapshot of the stop counter, compared under the lock once the internal server has
        // started.
        final int stopCount = mStopCount;
        mStartFuture = mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // Start does nothing if the device is already running; otherwise the internal
                    // server is stopped before it is started, so a restart always begins from a
                    // stopped state.
                    if (!mRunning) {
                        mInternal.stop();
                        mInternal.start();
                        // The check and the set happen under the same lock stop() uses. For
                        // example: the snapshot is 3, a stop() raises the count to 4, and this
                        // task then returns without setting mRunning or announcing.
                        synchronized (DeviceServer.this) {
                            if (stopCount != mStopCount) {
                                return;
                            }
                            mRunning = true;
                        }

                        //向网段内广播自身存在（或者发生变更）
                        alive();
                    }
                } catch (Exception e) {
                    // Any failure during internal start leaves the device marked as not running.
                    mRunning = false;
                    Log.e(TAG, "启动Device失败", e);
                }
            }
        });
    }

    /**
     * 关闭Device
     */
    public void stop() {
        //设置标志位
        synchronized (this) {
            // The increment and the clear happen together under the lock, so a start task checking
            // the counter cannot set mRunning after this point.
            mStopCount++;
            mRunning = false;
        }

        cancelAllFuture();
        // Drops any queued or delayed announce so that none runs after stopping; the announce task
        // also rechecks mRunning.
        mWorkHandler.removeCallbacks(mAliveTask);
        mStopFuture = mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The bye-bye notice goes out before the internal server's resources are
                    // closed.
                    byeBye();
                    //关闭资源
                    mInternal.stop();
                } catch (Exception e) {
                    Log.e(TAG, "关闭Device失败", e);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 通知播放状态发生变化
     */
    public void notifyTransportStateChange(TransportState transportState) {
        // Notifications are dropped while the device is not running.
        if (mRunning) {
            //播放状态发生变化
            mInternal.notifyTransportStateChange(transportState);
        }
    }

    /**
     * 设置点播事件监听
     */
    public void setActionReceiveListener(ActionReceiveListener listener) {
        mActionReceiveListener = listener;
    }

    private ActionReceiveListener mOnActionReceiveListener = new ActionReceiveListener() {
        @Override
        public void onActionReceive(Action action) {
            if (mActionReceiveListener != null && mRunning) {
                mActionReceiveListener.onActionReceive(action);
            }
        }
    };

    /**
     * 向网段内广播自身存在
     */
    private void alive() {
        // Begins the announce loop; it does nothing if stop() has already cleared mRunning.
        if (mRunning) {
            mWorkHandler.post(mAliveTask);
        }
    }

    private void byeBye() {
        mWorkHandler.removeCallbacks(mAliveTask);
        cancelAnnounceFuture();
        mInternal.byeBye();
    }

    /**
     * Runs on the handler thread and submits the actual announce to the executor, cancelling any
     * previous announce first. After announcing, the task removes any queued copy of itself and
     * posts itself again 10 seconds later, so at most one is pending. The loop ends once mRunning
     * is false.
     */
    private Runnable mAliveTask = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                cancelAnnounceFuture();
                mAliveFuture = mExecutorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (mRunning) {
                            mInternal.alive();
                            Log.e(TAG, "announceAlive");
                        }
                        if (mRunning) {
                            mWorkHandler.removeCallbacks(mAliveTask);
                            mWorkHandler.postDelayed(mAliveTask, 10 * 1000);
                        }
                    }
                });
            }
        }
    };

    /**
     * cancel(true) interrupts tasks that are running. The fields are not cleared, so a later
     * cancel on a finished future has no effect.
     */
    private void cancelAllFuture() {
        if (mAliveFuture != null) {
            mAliveFuture.cancel(true);
        }
        if (mStartFuture != null) {
            mStartFuture.cancel(true);
        }
        if (mStopFuture != null) {
            mStopFuture.cancel(true);
        }
    }

    private void cancelAnnounceFuture() {
        if (mAliveFuture != null) {
            mAliveFuture.cancel(true);
        }
    }
}

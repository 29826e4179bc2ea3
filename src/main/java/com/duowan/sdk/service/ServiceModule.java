/*
 * Routes Runnable tasks to one of three threads (a service HandlerThread, a download
 * HandlerThread, or the main looper) according to a priority read from the task's class. The
 * constructor sets the shared static main handler and app context, subscribes onStart and onStop
 * to the module events by method name, and starts both worker threads at once, so tasks can be
 * posted before START arrives. onStop quits the worker threads and nulls their handlers. onStart
 * starts them again if needed and then queues the service creation and start tasks on the main
 * thread. post, postDelayed and removeCallbacks all work out the priority again from the task and
 * then call the synchronized schedule or cancel helpers.
 */
package com.duowan.sdk.service;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.duowan.ark.module.ModuleCenter;

import ryxq.AppContextHolder;
import ryxq.BaseModule;
import ryxq.CreateYServiceTask;
import ryxq.DownloadTask;
import ryxq.ModuleEvents;
import ryxq.PriorityTask;
import ryxq.ProtoChannelFactory;
import ryxq.StartYServiceTask;

public class ServiceModule extends BaseModule {

    /**
     * Set by the first startYService call and never cleared in this class, so the start task is
     * queued at most once however many START events arrive.
     */
    protected boolean started = false;
    
    // Thread for download tasks
    private HandlerThread downloadThread = null;
    private Handler downloadHandler = null;
    // Thread for service tasks
    private HandlerThread serviceThread = null;
    private Handler serviceHandler = null;
    

    public ServiceModule() {
        channel = ProtoChannelFactory.create("yy.service");
        BaseModule.mainHandler = new Handler(Looper.getMainLooper());
        BaseModule.appContext = AppContextHolder.context;

        // The handlers are bound by method name, so renaming onStart or onStop breaks the
        // subscription without a compile error.
        ModuleCenter.addEventTo(ModuleEvents.START, this, "onStart");
        ModuleCenter.addEventTo(ModuleEvents.STOP, this, "onStop");
        startThreads();
    }

    public void onStart(Integer eventID, Object[] args) {
        // onStop leaves serviceThread null, so a START after a STOP rebuilds both threads before
        // any tasks are queued.
        if (serviceThread == null) {
            startThreads();
        }
        createYService();
        startYService();
    }

    public void onStop(Integer eventID, Object[] args) {
        stopThreads();
    }
    
    public void createYService() {
        // Unlike startYService this has no guard, so each START event queues another
        // CreateYServiceTask 20 ms later on the main thread.
        mainHandler.postDelayed(new CreateYServiceTask(this), 20);
    }

    public void startYService() {
        if (!started) {
            started = true;
            mainHandler.postDelayed(new StartYServiceTask(this), 20);
        }
    }

    private void startThreads() {
        downloadThread = new HandlerThread("DownloadThread");
        downloadThread.start();
        // getLooper waits until the new thread has prepared its looper, so the handler is ready as
        // soon as this line returns.
        downloadHandler = new Handler(downloadThread.getLooper());
        serviceThread = new HandlerThread("ServiceThread");
        serviceThread.start();
        serviceHandler = new Handler(serviceThread.getLooper());
    }

    private void stopThreads() {
        if (downloadThread != null) {
            // quit drops any messages still queued on that thread; the handler fields are nulled
            // until onStart builds new threads.
            downloadThread.quit();
            downloadThread = null;
            downloadHandler = null;
        }
        if (serviceThread != null) {
            serviceThread.quit();
            serviceThread = null;
            serviceHandler = null;
        }
    }
    
    private Integer priorityOf(Runnable task) {
        Integer priority = 0;
        // The DownloadTask check comes first, so a task that is both a DownloadTask and a
        // PriorityTask gets 1. A plain Runnable gets 0, and a PriorityTask keeps its own value.
        // For example, a PriorityTask returning 3 runs on the main thread, while one returning 2
        // matches no case in scheduleTask and is never posted.
        if (DownloadTask.class.isAssignableFrom(task.getClass())) {
            priority = 1;
        }
        else if (PriorityTask.class.isAssignableFrom(task.getClass())) {
            PriorityTask pTask = (PriorityTask)task;
            priority = pTask.getPriority() != 0 ? pTask.getPriority() : 0;
        }
        return priority;
    }
    
    private synchronized void scheduleTask(Integer priority, Runnable task, long delay) {
        switch(priority) {
        // Service task priority
        case 0:
            // A delay of zero or less posts at once instead of delaying.
            if (delay > 0) {
                serviceHandler.postDelayed(task, delay);
            }
            else {
                serviceHandler.post(task);
            }
            break;
        // Download task priority
        case 1: 
            if (delay > 0) {
                downloadHandler.postDelayed(task, delay);
            }
            else {
                downloadHandler.post(task);
            }
            break;
        // UI task priority
        case 3:
            // A UI task is posted only if the shared main handler exists; otherwise it is silently
            // not run.
            if (BaseModule.mainHandler != null) {
                if (delay > 0) {
                    BaseModule.mainHandler.postDelayed(task, delay);
                }
                else {
                    BaseModule.mainHandler.post(task);
                }
            }
            break;
        default:
            break;
        }
    }
    
    private synchronized void cancelTask(Integer priority, Runnable task) {
        // The cases fall through on purpose. Priority 1 removes the task from the download,
        // service and main queues, priority 0 from the service and main queues, and priority 3
        // only from the main queue; any other value removes nothing.
        switch(priority) {
        // Download task priority, falls through
        case 1: 
            downloadHandler.removeCallbacks(task);
        // Service task priority, falls through
        case 0: 
            serviceHandler.removeCallbacks(task);
        // UI task priority
        case 3:
            BaseModule.mainHandler.removeCallbacks(task);
            break;
        }
    }
    
    /**
     * Posts the task to the handler chosen by its priority.
     * @param task the task to run.
     */
    public synchronized void post(Runnable task) {
        scheduleTask(priorityOf(task), task, 0);
    }
    
    /**
     * Posts the task with a delay to the handler chosen by its priority.
     * @param task the task to run.
     * @param ms   the delay in milliseconds.
     */
    public synchronized void postDelayed(Runnable task, Long ms) {
        // The boxed delay is unboxed here, and a delay of zero or less is treated as an immediate
        // post.
        scheduleTask(priorityOf(task), task, ms);
    }
    
    public synchronized void removeCallbacks(Runnable task) {
        // The priority is worked out again from the task itself, so this looks in the same queue
        // that post chose for that task.
        cancelTask(priorityOf(task), task);
    }
    
}

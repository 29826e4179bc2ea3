/*
 * Turns one WebSocketTask into a blocking or asynchronous request over a WebSocketChannel. execute
 * sends the request, then waits on a latch until the static response method stores the reply and
 * releases the latch, or until 20 seconds pass. The two static maps, keyed by task id, link the
 * waiting caller to that responder and stop a second call with the same id from running at the
 * same time. enqueue runs execute on a pool thread and posts the result to the UI thread unless
 * cancel came first.
 */
package com.duowan.kiwitv.base.ws;

import com.duowan.kiwitv.base.ws.task.TaskCode;
import com.duowan.kiwitv.base.ws.task.TaskResult;
import com.duowan.kiwitv.base.ws.task.TaskType;
import com.duowan.kiwitv.base.ws.task.WebSocketTask;
import com.duowan.lang.utils.BoxLog;
import com.duowan.lang.utils.TaskExecutor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * WebSocket的一次调用实例
 * 参数Response对应返回数据
 */

public class WebSocketCall<Response> {

    /**
     * Tasks now waiting for a reply, keyed by task id; while an id is held here, duplicates of it
     * are rejected.
     */
    private static Map<String, WebSocketTask> sRunningTasks = Collections.synchronizedMap(new HashMap<String, WebSocketTask>());
    private static Map<String, CountDownLatch> sLatchs = Collections.synchronizedMap(new HashMap<String, CountDownLatch>());

    private boolean mExecuted;
    private WebSocketTask<?, Response> mTask;
    private TaskExecutor.TaskFuture mTaskFuture;
    private volatile boolean mCanceled;
    private Runnable mUiCallback;
    private WebSocketChannel mChannel;

    public WebSocketCall(WebSocketChannel channel, WebSocketTask<?, Response> task) {
        mTask = task;
        mChannel = channel;
    }

    public TaskResult<Response> execute() {
        synchronized (this) {
            // Each call object may run only once.
            if (mExecuted) throw new IllegalStateException("该任务已经执行过");
            mExecuted = true;
        }

        String uuid = mTask.getTaskId();
        TaskResult<Response> result = new TaskResult<>();
        WebSocketTask tmp;
        // The check and the insert happen under one lock, so two calls with the same id cannot
        // both get through.
        synchronized (sRunningTasks) {
            tmp = sRunningTasks.get(uuid);
            if (tmp == null) {
                sRunningTasks.put(uuid, mTask);
            }
        }
        if (tmp != null) {
            BoxLog.i(WebSocketChannel.TAG, "该任务已经在执行，不受理" + uuid);
            result.code = TaskCode.EXIST;
            return result;
        }
        try {
            // The latch is registered before sending, so even a very fast reply can find it and
            // release it.
            CountDownLatch latch = new CountDownLatch(1);
            sLatchs.put(uuid, latch);

            int code = mChannel.sendPacket(mTask.getType().reqType, mTask.getRequestData());
            //如果发送失败直接返回
            if (code < 0) {
                result.code = TaskCode.REQUEST_FAIL;
                sRunningTasks.remove(uuid);
                sLatchs.remove(uuid);
                return result;
            }

            // The wait returns silently after 20 seconds; the outcome then depends only on whether
            // a response was stored.
            latch.await(20, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            result.code = TaskCode.RESPONSE_FAIL;
        }
        // Once the id is removed, response ignores any later reply for this task.
        sRunningTasks.remove(uuid);
        sLatchs.remove(uuid);
        Response response = mTask.getResponse();
        if (response != null) {
            result.code = TaskCode.RESPONSE_SUCCESS;
            result.response = response;
        } else {
            result.code = TaskCode.RESPONSE_FAIL;
        }
        return result;
    }

    /**
     * Returns at once; the future is kept so cancel can interrupt the pool thread.
     */
    public void enqueue(final WebSocketTaskCallback<Response> callback) {
        mTaskFuture = TaskExecutor.runInPoolThread(new Runnable() {
            @Override
            public void run() {
                callbackInUI(callback, execute());
            }
        });
    }

    private void callbackInUI(final WebSocketTaskCallback<Response> callback,
                              final TaskResult<Response> result) {
        // A canceled call drops its result instead of posting it.
        if (callback == null || mCanceled) {
            return;
        }
        mUiCallback = new Runnable() {
            @Override
            public void run() {
                callback.onResponse(result);
            }
        };
        TaskExecutor.runInUIThread(mUiCallback);
    }

    /**
     * Releasing the latch wakes a blocked execute early, which then reports RESPONSE_FAIL unless a
     * reply was already stored; any pending UI runnable is also removed.
     */
    public void cancel() {
        mCanceled = true;
        String uuid = mTask.getTaskId();
        WebSocketTask task = sRunningTasks.remove(uuid);
        if (task == null) {
            BoxLog.i(WebSocketChannel.TAG, "找不到该请求任务，取消不处理");
        } else {
            CountDownLatch latch = sLatchs.remove(uuid);
            if (latch != null) {
                latch.countDown();
            }
        }

        if (mTaskFuture != null) {
            mTaskFuture.cancel(true);
        }

        if (mUiCallback != null) {
            TaskExecutor.uiHandler().removeCallbacks(mUiCallback);
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    static void response(TaskType taskType, long requestId, Object response) {
        // This key must equal the task's getTaskId: for request id 7 it is the task type's string,
        // an underscore, then 7.
        String uuid = taskType + "_" + requestId;
        WebSocketTask task = sRunningTasks.get(uuid);
        if (task == null) {
            BoxLog.i(WebSocketChannel.TAG, "找不到该请求任务，响应不处理");
            return;
        }

        // The reply is stored before the latch is released, so the woken execute can read it.
        task.setResponse(response);

        CountDownLatch latch = sLatchs.remove(uuid);
        if (latch != null) {
            latch.countDown();
        }
    }
}

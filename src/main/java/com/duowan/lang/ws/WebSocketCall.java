/*
 * Runs one request task over the shared channel and turns its reply into a TaskResult, either by
 * blocking the caller or on the executor with a UI-thread callback. Three static collections are
 * shared by all calls: running tasks keyed by task id, the latch each blocked caller waits on, and
 * the calls still awaiting replies. execute registers the task, sends it and waits. response, fed
 * by the packet dispatcher, stores the reply and releases the latch. cancel and cancelAll release
 * it early. Each call may be executed only once.
 */
package com.duowan.lang.ws;

import com.duowan.lang.ws.task.TaskCode;
import com.duowan.lang.ws.task.TaskResult;
import com.duowan.lang.ws.task.TaskType;
import com.duowan.lang.ws.task.WebSocketTask;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class WebSocketCall<Response> {

    /**
     * 正在运行中的请求任务
     */
    private static Map<String, WebSocketTask> sRunningTasks = Collections.synchronizedMap(new HashMap<String, WebSocketTask>());
    /**
     * TaskKey -> CountDownLatch
     * 用于同步等待请求的执行结果
     */
    private static Map<String, CountDownLatch> sLatchs = Collections.synchronizedMap(new HashMap<String, CountDownLatch>());
    /**
     * 等待响应中的请求
     */
    private static Set<WebSocketCall> sCalls = Collections.synchronizedSet(new HashSet<WebSocketCall>());

    private WebSocketChannel mChannel;
    private WebSocketTask<?, Response> mTask;

    /**
     * Volatile because cancel may run on any thread while callbackInUI reads it on an executor
     * thread.
     */
    private volatile boolean mCanceled;
    private boolean mExecuted;

    private Future mTaskFuture;
    private Runnable mUiCallback;

    public WebSocketCall(WebSocketChannel channel, WebSocketTask<?, Response> task) {
        mChannel = channel;
        mTask = task;
    }

    /**
     * 同步请求
     * 请勿在主线程(UI线程)调用
     *
     * @return result
     * @see #enqueue(WebSocketTaskCallback)
     */
    public TaskResult<Response> execute() {
        // The check and the set happen under one lock, so two threads calling execute on the same
        // call cannot both get past it.
        synchronized (this) {
            if (mExecuted) {
                throw new IllegalStateException("该任务已经执行过");
            }
            mExecuted = true;
        }

        String taskId = mTask.getTaskId();
        TaskResult<Response> result = new TaskResult<Response>();
        WebSocketTask tmp;
        // The lookup and the insert are locked together, so of two calls with the same task id
        // only one sends; the other returns EXIST without touching the channel.
        synchronized (sRunningTasks) {
            tmp = sRunningTasks.get(taskId);
            if (tmp == null) {
                sRunningTasks.put(taskId, mTask);
            }
        }
        if (tmp != null) {
            WsLog.i(WebSocketChannel.TAG, "该任务已经在执行，不受理" + taskId);
            result.code = TaskCode.EXIST;
        } else {
            try {
                CountDownLatch latch = new CountDownLatch(1);
                // The latch is registered before sending, so a reply that arrives right after
                // sendPacket finds a latch to release.
                sLatchs.put(taskId, latch);
                int res = mChannel.sendPacket(mTask.getType().reqType, mTask.getRequestData());
                // sendPacket returns -1 when no connection is active and -2 when sending threw.
                // Both count as REQUEST_FAIL, and both map entries are undone so the task id can
                // be used again.
                if (res < 0) {
                    result.code = TaskCode.REQUEST_FAIL;
                    sRunningTasks.remove(taskId);
                    sLatchs.remove(taskId);
                    return result;
                }

                // The call is added only after a successful send, so cancelAll reaches only calls
                // that are really waiting.
                sCalls.add(this);

                // Waits at most 20 seconds and ignores the return value, because the outcome is
                // decided below by whether a reply was stored.
                latch.await(20, TimeUnit.SECONDS);
            } catch (Exception e) {
                e.printStackTrace();
                result.code = TaskCode.RESPONSE_FAIL;
            }

            // Both entries are removed whatever ended the wait (reply, cancel or timeout), which
            // frees the task id for the next call.
            sRunningTasks.remove(taskId);
            sLatchs.remove(taskId);

            // The code set in the catch is overwritten here; the result depends only on whether
            // response() stored a reply before the wait ended.
            Response response = mTask.getResponse();
            if (response != null) {
                result.code = TaskCode.RESPONSE_SUCCESS;
                result.response = response;
            } else {
                result.code = TaskCode.RESPONSE_FAIL;
            }

            sCalls.remove(this);
        }

        return result;
    }

    /**
     * Needs WebSocketClient.init to have run, since that sets the executor used here and the UI
     * handler used for the callback.
     */
    public void enqueue(final WebSocketTaskCallback<Response> callback) {
        mTaskFuture = WebSocketClient.getExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                callbackInUI(callback, execute());
            }
        });
    }

    private void callbackInUI(final WebSocketTaskCallback<Response> callback, final TaskResult<Response> result) {
        // Nothing is posted once cancel has run. If cancel comes after posting, it removes
        // mUiCallback from the handler instead.
        if (callback != null && !mCanceled) {
            mUiCallback = new Runnable() {
                @Override
                public void run() {
                    callback.onResponse(result);
                }
            };
            WebSocketClient.getUiHandler().post(mUiCallback);
        }
    }

    /**
     * 取消请求
     */
    public void cancel() {
        // Set first, so a result finishing at the same moment is not posted to the callback.
        mCanceled = true;

        String taskId = mTask.getTaskId();
        // Removing the entry and counting down the latch wakes a blocked execute early. It then
        // finds no response and returns RESPONSE_FAIL.
        WebSocketTask task = sRunningTasks.remove(taskId);
        if (task == null) {
            WsLog.i(WebSocketChannel.TAG, "找不到该请求任务，取消不处理");
        } else {
            CountDownLatch latch = sLatchs.remove(taskId);
            if (latch != null) {
                latch.countDown();
            }
        }

        if (mTaskFuture != null) {
            // Interrupts the executor thread while it waits in execute; the resulting exception is
            // caught there.
            mTaskFuture.cancel(true);
        }

        if (mUiCallback != null) {
            WebSocketClient.getUiHandler().removeCallbacks(mUiCallback);
        }
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    /**
     * 在收到服务器发来的响应包消息时调用
     *
     * @param taskType
     * @param requestId
     * @param response
     */
    static void response(TaskType taskType, long requestId, Object response) {
        // The reply is delivered only if this key equals the getTaskId value the waiting call
        // registered. For example, a WUP reply with request id 42 is looked up as the type's
        // string form, an underscore and 42.
        String taskId = taskType + "_" + requestId;
        WebSocketTask task = sRunningTasks.get(taskId);
        if (task == null) {
            WsLog.i(WebSocketChannel.TAG, "找不到该请求任务，响应不处理");
        } else {
            // The response is stored before the latch is released, so the woken execute reads it.
            task.setResponse(response);
            CountDownLatch latch = sLatchs.remove(taskId);
            if (latch != null) {
                latch.countDown();
            }
        }
    }

    static void cancelAll() {
        // Iterating a synchronizedSet requires holding its lock. Each cancel wakes that call's
        // waiter before the collections are cleared.
        synchronized (sCalls) {
            for (WebSocketCall call : sCalls) {
                call.cancel();
            }
            sCalls.clear();
            sRunningTasks.clear();
            sRunningTasks.clear();
        }
    }
}

package com.duowan.lang.ws;

import com.duowan.lang.ws.task.TaskResult;

/**
 * WebSocketTask 异步请求callback
 *
 * @see com.duowan.lang.ws.task.WebSocketTask
 */
public interface WebSocketTaskCallback<Response> {

    /**
     * 服务器响应回调
     * 在UI线程回调
     *
     * @param result
     */
    void onResponse(TaskResult<Response> result);
}

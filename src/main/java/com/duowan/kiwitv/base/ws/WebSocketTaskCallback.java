/*
 * Receives the TaskResult of an enqueued WebSocketCall, success or failure.
 */
package com.duowan.kiwitv.base.ws;

import com.duowan.kiwitv.base.ws.task.TaskResult;

public interface WebSocketTaskCallback<Response> {
    void onResponse(TaskResult<Response> result);
}

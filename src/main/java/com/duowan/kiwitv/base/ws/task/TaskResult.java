/*
 * Plain holder pairing a task's outcome code with its typed response.
 */
package com.duowan.kiwitv.base.ws.task;

public class TaskResult<Response> {
    public TaskCode code;
    public Response response;
}

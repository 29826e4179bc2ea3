/*
 * Pairs a task outcome code with the response object, if any.
 */
package com.duowan.lang.ws.task;

/**
 * 任务执行结果封装
 *
 */
public class TaskResult<Response> {
    public TaskCode code;
    public Response response;
}

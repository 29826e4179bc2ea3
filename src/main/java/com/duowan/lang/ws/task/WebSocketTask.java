/*
 * Base for requests carried over the WebSocket channel: a subclass supplies the task type and the
 * serialised payload, while the base holds the request object and, once setResponse is called, the
 * response. A task's identity combines type and request id, so tasks that keep the default id
 * share one task id per type.
 */
package com.duowan.lang.ws.task;

/**
 * 通过WS请求的任务定义
 *
 */
public abstract class WebSocketTask<Request, Response> {

    public static final long DEFAULT_REQUEST_ID = 1L;
    /**
     * 请求实体类实例
     */
    protected Request mRequest;
    /**
     * 响应实体类实例
     */
    private Response mResponse;

    /**
     * 构造请求，参数是请求参数的实例
     *
     * @param request 请求参数实例
     */
    public WebSocketTask(Request request) {
        mRequest = request;
    }

    /**
     * 获取请求参数实例
     *
     * @return 请求参数实例
     */
    public Request getRequest() {
        return mRequest;
    }

    /**
     * 请求任务类型
     *
     * @return 任务类型
     */
    public abstract TaskType getType();

    /**
     * 如果有requestId，重载这个方法返回
     *
     * @return 请求ID
     */
    public long getRequestId() {
        return DEFAULT_REQUEST_ID;
    }

    /**
     * 请求数据序列化为byte数组
     *
     * @return byte数组
     */
    public abstract byte[] getRequestData();

    /**
     * 响应结果设置
     *
     * @param response 响应结果实例
     */
    @SuppressWarnings("unchecked")
    public void setResponse(Object response) {
        try {
            mResponse = (Response) response;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTaskId() {
        // Joins the enum constant name and the request id, e.g. WUP with id 42 gives "WUP_42",
        // while a task keeping the default id gives "HEARTBEAT_1".
        return getType() + "_" + getRequestId();
    }

    /**
     * 获取请求返回结果
     *
     * @return 请求返回结果，如果没有响应结果，返回null
     */
    public Response getResponse() {
        return mResponse;
    }
}

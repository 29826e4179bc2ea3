/*
 * Base for typed WebSocket tasks: subclasses supply the type and the request bytes, while the base
 * holds the request, stores the response handed to it, and builds a task id.
 */
package com.duowan.kiwitv.base.ws.task;

public abstract class WebSocketTask<Request, Response> {

    public static final long DEFAULT_REQUEST_ID = 1L;
    protected Request mRequest;
    private Response mResponse;

    public WebSocketTask(Request request) {
        mRequest = request;
    }

    public Request getRequest() {
        return mRequest;
    }

    public abstract TaskType getType();

    /**
     * 默认的requestId为1
     */
    public long getRequestId() {
        return DEFAULT_REQUEST_ID;
    }

    public abstract byte[] getRequestData();

    public void setResponse(Object response) {
        try {
            mResponse = (Response) response;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the enum name and the request id, e.g. HEARTBEAT_1, so two tasks of one type that both
     * keep id 1 get equal ids.
     */
    public String getTaskId() {
        return getType() + "_" + getRequestId();
    }

    public Response getResponse() {
        return mResponse;
    }

}

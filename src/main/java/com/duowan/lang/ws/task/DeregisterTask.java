/*
 * Wraps a deregistration request as a WebSocket task tagged DEREGISTER, serialising the request
 * struct with its toByteArray and keeping the default request id.
 */
package com.duowan.lang.ws.task;

import com.duowan.lang.ws.HUYA.WSDeRegisterReq;
import com.duowan.lang.ws.HUYA.WSDeRegisterRsp;

/**
 * 注销任务
 *
 */
public class DeregisterTask extends WebSocketTask<WSDeRegisterReq, WSDeRegisterRsp> {

    public DeregisterTask(WSDeRegisterReq request) {
        super(request);
    }

    @Override
    public TaskType getType() {
        return TaskType.DEREGISTER;
    }

    @Override
    public byte[] getRequestData() {
        return mRequest.toByteArray();
    }
}

/*
 * Deregistration task over the WebSocket: wraps a WSDeRegisterReq, reports the DEREGISTER type,
 * and serializes the request with its own toByteArray for sending.
 */
package com.duowan.kiwitv.base.ws.task;

import com.duowan.lang.ws.HUYA.WSDeRegisterReq;
import com.duowan.lang.ws.HUYA.WSDeRegisterRsp;

public class DeregisterTask extends WebSocketTask<WSDeRegisterReq, WSDeRegisterRsp> {

    public DeregisterTask(WSDeRegisterReq wsDeRegisterReq) {
        super(wsDeRegisterReq);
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

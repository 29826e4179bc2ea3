/*
 * Token verification task: wraps a WSVerifyHuyaTokenReq, reports VERIFY_TOKEN, expects a
 * WSVerifyHuyaTokenRsp, and serializes the request with toByteArray; like the other non-WUP tasks
 * it keeps request id 1.
 */
package com.duowan.kiwitv.base.ws.task;

import com.dallevex.hysignalwrapper.jce.WSVerifyHuyaTokenReq;
import com.dallevex.hysignalwrapper.jce.WSVerifyHuyaTokenRsp;

public class VerifyTokenTask extends WebSocketTask<WSVerifyHuyaTokenReq, WSVerifyHuyaTokenRsp> {

    public VerifyTokenTask(WSVerifyHuyaTokenReq wsVerifyHuyaTokenReq) {
        super(wsVerifyHuyaTokenReq);
    }

    @Override
    public TaskType getType() {
        return TaskType.VERIFY_TOKEN;
    }

    @Override
    public byte[] getRequestData() {
        return mRequest.toByteArray();
    }
}

/*
 * Packages a token verification request as a VERIFY_TOKEN WebSocket task; getRequestData returns
 * the struct's toByteArray bytes, and the request id stays at the default of 1.
 */
package com.duowan.lang.ws.task;

import com.dallevex.hysignalwrapper.jce.WSVerifyHuyaTokenReq;
import com.dallevex.hysignalwrapper.jce.WSVerifyHuyaTokenRsp;

/**
 * 校验Token任务
 *
 */
public class VerifyTokenTask extends WebSocketTask<WSVerifyHuyaTokenReq, WSVerifyHuyaTokenRsp> {

    public VerifyTokenTask(WSVerifyHuyaTokenReq request) {
        super(request);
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

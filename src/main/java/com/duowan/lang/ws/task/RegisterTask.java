/*
 * Sends user info as a REGISTER WebSocket task serialised with toByteArray; the request id stays
 * at the default, so its task id is REGISTER_1.
 */
package com.duowan.lang.ws.task;

import com.duowan.lang.ws.HUYA.WSRegisterRsp;
import com.dallevex.hysignalwrapper.jce.WSUserInfo;

/**
 * 注册任务
 *
 */
public class RegisterTask extends WebSocketTask<WSUserInfo, WSRegisterRsp> {

    public RegisterTask(WSUserInfo request) {
        super(request);
    }

    @Override
    public TaskType getType() {
        return TaskType.REGISTER;
    }

    @Override
    public byte[] getRequestData() {
        return mRequest.toByteArray();
    }
}

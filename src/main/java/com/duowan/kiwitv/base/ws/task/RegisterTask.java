/*
 * Registration task: wraps the user's WSUserInfo as the request, reports REGISTER, expects a
 * WSRegisterRsp, and sends the info's toByteArray serialization.
 */
package com.duowan.kiwitv.base.ws.task;

import com.duowan.lang.ws.HUYA.WSRegisterRsp;
import com.dallevex.hysignalwrapper.jce.WSUserInfo;

public class RegisterTask extends WebSocketTask<WSUserInfo, WSRegisterRsp> {

    public RegisterTask(WSUserInfo wsUserInfo) {
        super(wsUserInfo);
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

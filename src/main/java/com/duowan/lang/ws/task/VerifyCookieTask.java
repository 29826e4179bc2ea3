/*
 * Packages a cookie verification request as a VERIFY_COOKIE WebSocket task; getRequestData returns
 * the struct's toByteArray bytes and the request id stays at the default of 1.
 */
package com.duowan.lang.ws.task;

import com.duowan.lang.ws.HUYA.WSVerifyCookieReq;
import com.duowan.lang.ws.HUYA.WSVerifyCookieRsp;

/**
 * 校验Cookie任务
 *
 */
public class VerifyCookieTask extends WebSocketTask<WSVerifyCookieReq, WSVerifyCookieRsp> {

    public VerifyCookieTask(WSVerifyCookieReq request) {
        super(request);
    }

    @Override
    public TaskType getType() {
        return TaskType.VERIFY_COOKIE;
    }

    @Override
    public byte[] getRequestData() {
        return mRequest.toByteArray();
    }
}

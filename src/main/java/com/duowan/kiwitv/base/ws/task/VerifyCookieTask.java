/*
 * Cookie verification task: wraps a WSVerifyCookieReq, reports VERIFY_COOKIE, expects a
 * WSVerifyCookieRsp, and sends the request's toByteArray bytes, keeping the default request id.
 */
package com.duowan.kiwitv.base.ws.task;

import com.duowan.lang.ws.HUYA.WSVerifyCookieReq;
import com.duowan.lang.ws.HUYA.WSVerifyCookieRsp;

public class VerifyCookieTask extends WebSocketTask<WSVerifyCookieReq, WSVerifyCookieRsp> {

    public VerifyCookieTask(WSVerifyCookieReq wsVerifyCookieReq) {
        super(wsVerifyCookieReq);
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

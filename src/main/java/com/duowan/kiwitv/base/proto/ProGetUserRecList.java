/*
 * Fetches the user recommendation list and sends back the opaque context bytes from the previous
 * response. The context is static, shared by every instance, and null until a response arrives.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.HUYA.UserRecListReq;
import com.duowan.HUYA.UserRecListRsp;
import com.duowan.lang.wup.DataFrom;
import com.duowan.lang.wup.SimpleWupConfig;

public class ProGetUserRecList extends SimpleHuyaWupProtocol<UserRecListReq, UserRecListRsp> {

    @Override
    public void wupConfig(SimpleWupConfig config, UserRecListReq req) {
        config.funcName = "getUserRecList";
        req.tId = getUserId();
        config.servantName = SERVANT_MOBILE;
        config.cacheKey = "cachekey_getUserRecList";
        req.vContext = sContext;
    }

    @Override
    protected void handle(DataFrom from, int code, UserRecListRsp response) {
        super.handle(from, code, response);
        if (response != null) {
            sContext = response.vContext;
        }
    }

    private static byte[] sContext;
}

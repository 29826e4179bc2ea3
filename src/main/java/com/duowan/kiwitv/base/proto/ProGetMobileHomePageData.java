/*
 * Builds the getMobileHomePageData request with the current user id and a type fixed at 1. The
 * SimpleHuyaWupProtocol base decodes the response with no extra handling here.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.HUYA.MGetHomePageDataReq;
import com.duowan.HUYA.MGetHomePageDataRsp;
import com.duowan.lang.wup.SimpleWupConfig;

public class ProGetMobileHomePageData extends SimpleHuyaWupProtocol<MGetHomePageDataReq, MGetHomePageDataRsp> {

    @Override
    public void wupConfig(SimpleWupConfig config, MGetHomePageDataReq req) {
        config.funcName = "getMobileHomePageData";
        req.tId = getUserId();
        req.iType = 1;
    }
}

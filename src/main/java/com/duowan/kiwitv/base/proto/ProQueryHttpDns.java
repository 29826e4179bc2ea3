/*
 * Builds a queryHttpDns request to the COMMON_UI servant with an empty item list and the current
 * user's id.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.HUYA.HttpDnsReq;
import com.duowan.HUYA.HttpDnsRsp;
import com.duowan.lang.wup.SimpleWupConfig;

import java.util.ArrayList;

public class ProQueryHttpDns extends SimpleHuyaWupProtocol<HttpDnsReq, HttpDnsRsp> {

    public static final String FUNC_NAME = "queryHttpDns";

    @Override
    public void wupConfig(SimpleWupConfig config, HttpDnsReq req) {
        config.servantName = COMMON_UI;
        config.funcName = FUNC_NAME;
        req.setVItem(new ArrayList<>());
        req.tId = getUserId();
    }
}

/*
 * Builds a getMobileResultByKeyword search request from the keyword given at construction plus the
 * current user id. Decoding the response is left to the SimpleHuyaWupProtocol base.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.kiwitv.base.HUYA.GetMobileResultByKeywordReq;
import com.duowan.kiwitv.base.HUYA.GetMobileResultByKeywordRsp;
import com.duowan.lang.wup.SimpleWupConfig;

public class ProGetMobileResultByKeyword extends SimpleHuyaWupProtocol<GetMobileResultByKeywordReq, GetMobileResultByKeywordRsp> {

    private String mKeyword;

    public ProGetMobileResultByKeyword(String kw) {
        mKeyword = kw;
    }

    @Override
    public void wupConfig(SimpleWupConfig config, GetMobileResultByKeywordReq req) {
        config.funcName = "getMobileResultByKeyword";
        req.tId = getUserId();
        req.sKeyword = mKeyword;
    }
}

/*
 * Fetches the hot search keywords from the mobile servant and returns the server's list unchanged.
 * Unlike getMAppInfo, this request sets no cache key.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.jce.wup.WupPacket;
import com.duowan.kiwitv.base.HUYA.GetMobileHotKeywordReq;
import com.duowan.kiwitv.base.HUYA.GetMobileHotKeywordRsp;
import com.duowan.lang.wup.DataFrom;
import com.duowan.lang.wup.WupConfig;

import java.util.List;

public class ProGetMobileHotKeyword extends HuyaWupProtocol<List<String>> {

    @Override
    public void wupConfig(WupConfig config) {
        config.servantName = SERVANT_MOBILE;
        config.funcName = "getMobileHotKeyword";
        GetMobileHotKeywordReq req = new GetMobileHotKeywordReq();
        req.tId = getUserId();
        config.setParam(KEY_REQUEST, req);
    }

    @Override
    protected List<String> handle(DataFrom from, int code, WupPacket packet) {
        // Returns null, never an empty list, when the code is non-zero, the response or its list
        // is missing, or the list has no entries.
        if (code == 0) {
            GetMobileHotKeywordRsp rsp = new GetMobileHotKeywordRsp();
            rsp = packet.getByClass(KEY_RESPONSE, rsp);
            if (rsp != null && rsp.vHotKeywords != null && rsp.vHotKeywords.size() > 0) {
                return rsp.vHotKeywords;
            }
        }
        return null;
    }
}

/*
 * Groups calls to the commui servant; QueryHttpDns sends the caller's HttpDnsReq to the
 * queryHttpDns function and decodes the reply into a new HttpDnsRsp.
 */
package com.duowan.biz.wup.commui;

import com.duowan.HUYA.HttpDnsReq;
import com.duowan.HUYA.HttpDnsRsp;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.duowan.biz.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

public abstract class CommonUiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.CommUi {

    private static final int REQUEST_TIMEOUT = 4000;

    public CommonUiWupFunction(Req req) {
        super(req);
    }

    @Override
    public String getServantName() {
        return "commui";
    }

    public static class QueryHttpDns extends CommonUiWupFunction<HttpDnsReq, HttpDnsRsp> {

        public QueryHttpDns(HttpDnsReq req) {
            super(req);
            // Any tId the caller already set on the request is replaced with the current user id
            // from WupHelper.
            getRequest().setTId(WupHelper.getUserId());
        }

        @Override
        public HttpDnsRsp getRspProxy() {
            return new HttpDnsRsp();
        }

        @Override
        public String getFuncName() {
            return "queryHttpDns";
        }

    }
}

/*
 * Base for remote calls to the "videogateway" servant on top of KiwiWupFunction. Each nested
 * subclass binds a request and response type, names the remote function, supplies an empty
 * response object to decode into, and stamps the request with the current user id when built.
 */
package com.duowan.vprequest;

import com.duowan.HUYA.GetInfoFromCdnVGReq;
import com.duowan.HUYA.GetInfoFromCdnVGRsp;
import com.duowan.HUYA.GetInfoFromVGReq;
import com.duowan.HUYA.GetInfoFromVGRsp;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.duowan.biz.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

public abstract class VPWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.VpRequest {

    public VPWupFunction(Req request) {
        super(request);
    }

    /**
     * Shared by every subclass, so each call goes to the same servant and differs only by function
     * name.
     */
    @Override
    public String getServantName() {
        return "videogateway";
    }

    public static class getCdnInfoFromVG extends VPWupFunction<GetInfoFromCdnVGReq, GetInfoFromCdnVGRsp> {

        public getCdnInfoFromVG(GetInfoFromCdnVGReq req) {
            super(req);
            // Set in the constructor, so the request carries the user id from creation time rather
            // than send time.
            getRequest().setTId(WupHelper.getUserId());
        }

        @Override
        public String getFuncName() {
            return "getInfoFromCdnVG";
        }

        @Override
        public GetInfoFromCdnVGRsp getRspProxy() {
            return new GetInfoFromCdnVGRsp();
        }
    }

    public static class getInfoFromVG extends VPWupFunction<GetInfoFromVGReq, GetInfoFromVGRsp> {

        public getInfoFromVG(GetInfoFromVGReq req) {
            super(req);
            getRequest().setTId(WupHelper.getUserId());
        }

        @Override
        public String getFuncName() {
            return "GetInfoFromVG";
        }

        @Override
        public GetInfoFromVGRsp getRspProxy() {
            return new GetInfoFromVGRsp();
        }
    }
}

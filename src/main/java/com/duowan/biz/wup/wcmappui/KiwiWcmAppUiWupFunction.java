/*
 * Builds requests for the wcmappui servant: each nested class fills a fresh request struct in its
 * constructor, naming the current user through WupHelper.getUserId(), and tells the base
 * KiwiWupFunction which function to call and which empty response struct to decode into. The
 * shared base class supplies only the servant name, so a new call needs a subclass that sets its
 * request fields and overrides getRspProxy and getFuncName.
 */
package com.duowan.biz.wup.wcmappui;

import com.duowan.HUYA.MATVInteractReq;
import com.duowan.HUYA.MATVInteractRsp;
import com.duowan.HUYA.MATVSetInfoReq;
import com.duowan.HUYA.MATVSetInfoRsp;
import com.duowan.ark.ArkValue;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.duowan.biz.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

public abstract class KiwiWcmAppUiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.WcmAppUi {

    public KiwiWcmAppUiWupFunction(Req request) {
        super(request);
    }

    /**
     * Every nested call inherits this servant name; only the function name differs per call.
     */
    @Override
    public String getServantName() {
        return "wcmappui";
    }

    public static class matvInteract extends KiwiWcmAppUiWupFunction<MATVInteractReq, MATVInteractRsp> {

        public matvInteract(int cmd, String tvId, String data) {
            super(new MATVInteractReq());
            getRequest().tId = WupHelper.getUserId();
            getRequest().sTarget = tvId;
            // The source type is fixed at 2 for every interact request, whatever cmd is passed.
            getRequest().iSrcType = 2;
            getRequest().sInfo = data;
            getRequest().iCommandType = cmd;
        }

        @Override
        public MATVInteractRsp getRspProxy() {
            return new MATVInteractRsp();
        }

        @Override
        public String getFuncName() {
            return "matvInteract";
        }

        /**
         * Returns ArkValue.debuggable(), so entity printing is requested only when that flag is
         * true.
         */
        @Override
        protected boolean needPrintEntity() {
            return ArkValue.debuggable();
        }
    }

    public static class matvSetInfo extends KiwiWcmAppUiWupFunction<MATVSetInfoReq, MATVSetInfoRsp>
    {
        public matvSetInfo(String tvId, String pwd) {
            super(new MATVSetInfoReq());
            getRequest().tId = WupHelper.getUserId();
            getRequest().sTVId = tvId;
            getRequest().sPwd = pwd;
        }

        @Override
        public MATVSetInfoRsp getRspProxy() {
            return new MATVSetInfoRsp();
        }

        @Override
        public String getFuncName() {
            return "matvSetInfo";
        }

        @Override
        protected boolean needPrintEntity() {
            return ArkValue.debuggable();
        }

        /**
         * Unlike matvInteract, which keeps the inherited retry count, this call returns 3 as its
         * maximum.
         */
        @Override
        public int getMaxRetryTimes() {
            return 3;
        }
    }

}

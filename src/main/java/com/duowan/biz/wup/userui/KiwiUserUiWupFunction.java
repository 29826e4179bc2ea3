/*
 * Declares a call on the "huyauserui" servant that asks for the list of users the current user
 * subscribes to. It is grouped under the MobileUi constants rather than HuyaUserUI. The request
 * identifies the user twice: as tId from WupHelper, and as a Subscriber keyed by the login
 * module's uid.
 */
package com.duowan.biz.wup.userui;

import com.duowan.HUYA.SubscribeToListReq;
import com.duowan.HUYA.SubscribeToUserListRsp;
import com.duowan.HUYA.Subscriber;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.duowan.biz.wup.WupHelper;
import com.duowan.module.ServiceRepository;
import com.duowan.taf.jce.JceStruct;

public abstract class KiwiUserUiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.MobileUi {

    // 8 seconds timeout
    private static final int REQUEST_TIMEOUT = 8000;

    // page size of presenter's video
    private static final int PRESENTER_VIDEO_PAGE_COUNT = 30;

    public KiwiUserUiWupFunction(Req req) {
        super(req);
    }


    @Override
    public String getServantName() {
        return "huyauserui";
    }

    public static class getSubscribeToUserList extends KiwiUserUiWupFunction<SubscribeToListReq, SubscribeToUserListRsp> {

        public getSubscribeToUserList() {
            super(new SubscribeToListReq());
            SubscribeToListReq req = getRequest();
            req.tId = WupHelper.getUserId();
            Subscriber from = new Subscriber();
            // Type 0 is sent with the uid as the key, so uid 12345 gives sKey "12345". The uid is
            // read only once, here at construction, so an object built before login keeps whatever
            // getUid returned at that time.
            from.iType = 0;
            from.sKey = String.valueOf(ServiceRepository.instance().getService(ILoginModule.class).getUid());
            req.tFrom = from;
            // The free-flow flag is set explicitly to 0 on every request this constructor builds.
            req.iFreeFlowFlag = 0;
        }

        @Override
        public SubscribeToUserListRsp getRspProxy() {
            return new SubscribeToUserListRsp();
        }

        @Override
        public String getFuncName() {
            return "getSubscribeToUserList";
        }
    }
}

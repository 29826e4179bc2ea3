/*
 * Declares the "presenterui" servant and one call on it, which fetches a presenter's live
 * schedule.
 */
package com.duowan.biz.wup.presenterui;

import com.duowan.HUYA.GetPresenterLiveScheduleInfoReq;
import com.duowan.HUYA.GetPresenterLiveScheduleInfoRsp;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.duowan.biz.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

public abstract class PresenterUiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.PresenterUi {

    public PresenterUiWupFunction(Req req) {
        super(req);
    }


    @Override
    public String getServantName() {
        return "presenterui";
    }

    public static class getPresenterLiveScheduleInfo extends PresenterUiWupFunction<GetPresenterLiveScheduleInfoReq, GetPresenterLiveScheduleInfoRsp> {

        public getPresenterLiveScheduleInfo(long presenterId) {
            // Builds the request in one step through its two-argument constructor. The caller's
            // user id from WupHelper comes first, then the presenter whose schedule is wanted.
            // Both values are fixed when the object is created, so a later login does not update
            // this request.
            super(new GetPresenterLiveScheduleInfoReq(WupHelper.getUserId(), presenterId));
        }

        @Override
        public GetPresenterLiveScheduleInfoRsp getRspProxy() {
            return new GetPresenterLiveScheduleInfoRsp();
        }

        @Override
        public String getFuncName() {
            return "getPresenterLiveScheduleInfo";
        }
    }

}

/*
 * Declares the "userui" servant and one call that subscribes the current user to a list of uids in
 * a single request. The request combines the caller's ids with the user id from WupHelper.
 */
package com.duowan.biz.wup.userui;

import com.duowan.HUYA.AddSubscribeBatchReq;
import com.duowan.HUYA.AddSubscribeBatchRsp;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.duowan.biz.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.List;

public abstract class FixKiwiUserUiWupFunction<Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.UserUI {

    public FixKiwiUserUiWupFunction(Req req) {
        super(req);
    }


    @Override
    public String getServantName() {
        return "userui";
    }

    /**
     * Subscribe to several users in a batch
     */
    public static class addSubscribeBatch extends FixKiwiUserUiWupFunction<AddSubscribeBatchReq, AddSubscribeBatchRsp> {

        public addSubscribeBatch(List<Long> activeIds) {
            super(new AddSubscribeBatchReq());
            getRequest().tId = WupHelper.getUserId();
            // Copies activeIds into a fresh ArrayList, so the caller can reuse or clear its list
            // afterwards. A null list throws NullPointerException here, and an empty list is still
            // sent.
            getRequest().vUid = new ArrayList<>(activeIds);

        }

        @Override
        public AddSubscribeBatchRsp getRspProxy() {
            return new AddSubscribeBatchRsp();
        }

        @Override
        public String getFuncName() {
            return "addSubscribeBatch";
        }
    }


}

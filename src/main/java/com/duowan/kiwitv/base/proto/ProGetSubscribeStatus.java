/*
 * Asks whether the current user follows a given presenter and turns the reply into a Boolean. The
 * request pairs a type-1 subscriber, keyed by the user's uid, with a type-2 activity, keyed by the
 * presenter id. ProSubscribe and ProUnSubscribe use the same pairing.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.jce.wup.WupPacket;
import com.duowan.HUYA.Activity;
import com.duowan.HUYA.SubscribeStatusReq;
import com.duowan.HUYA.SubscribeStatusResp;
import com.duowan.HUYA.Subscriber;
import com.duowan.HUYA.UserId;
import com.duowan.lang.wup.DataFrom;
import com.duowan.lang.wup.WupConfig;

public class ProGetSubscribeStatus extends HuyaWupProtocol<Boolean> {

    private long mPresenterId;

    public ProGetSubscribeStatus(long presenterId) {
        mPresenterId = presenterId;
    }

    @Override
    public void wupConfig(WupConfig config) {
        // Unlike the mobile-servant requests, servantName is not set here.
        config.funcName = "getSubscribeStatus";
        UserId id = getUserId();
        Subscriber subscriber = new Subscriber();
        subscriber.iType = 1;
        subscriber.sKey = String.valueOf(id.lUid);

        Activity activity = new Activity();
        activity.iType = 2;
        activity.sKey = String.valueOf(mPresenterId);

        SubscribeStatusReq req = new SubscribeStatusReq();
        req.tId = id;
        req.tFrom = subscriber;
        req.tTo = activity;
        config.setParam(KEY_REQUEST, req);
    }

    public long getPresenterId() {
        return mPresenterId;
    }

    @Override
    protected Boolean handle(DataFrom from, int code, WupPacket packet) {
        // There are three outcomes: null for a non-zero code or an undecodable response, true only
        // when iStatus is 1, and false for any other status such as 0 or 2.
        Boolean rsp = null;
        if (code == 0) {
            SubscribeStatusResp resp = new SubscribeStatusResp();
            resp = packet.getByClass(KEY_RESPONSE, resp);
            if (resp != null) {
                rsp = resp.iStatus != 1 ? false : true;
            }
        }
        return rsp;
    }
}

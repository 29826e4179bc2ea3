/*
 * Builds an unsubscribe request with the same subscriber and activity pairing as subscribe and
 * getSubscribeStatus, so all three calls name the same follow relation.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.HUYA.Activity;
import com.duowan.HUYA.Subscriber;
import com.duowan.HUYA.UnsubscribeReq;
import com.duowan.HUYA.UnsubscribeResp;
import com.duowan.HUYA.UserId;
import com.duowan.lang.wup.SimpleWupConfig;

public class ProUnSubscribe extends SimpleHuyaWupProtocol<UnsubscribeReq, UnsubscribeResp> {

    private long mPresenterId;

    public ProUnSubscribe(long presenterId) {
        mPresenterId = presenterId;
    }

    @Override
    public void wupConfig(SimpleWupConfig config, UnsubscribeReq req) {
        config.funcName = "unsubscribe";
        UserId id = getUserId();
        Subscriber subscriber = new Subscriber();
        subscriber.iType = 1;
        subscriber.sKey = String.valueOf(id.lUid);

        Activity activity = new Activity();
        activity.iType = 2;
        activity.sKey = String.valueOf(mPresenterId);

        // As in the other subscription requests, no servantName is set.
        req.tId = id;
        req.tFrom = subscriber;
        req.tTo = activity;
    }

    /**
     * Lets whoever handles the result match it to the presenter it was sent for.
     */
    public long getPresenterId() {
        return mPresenterId;
    }
}

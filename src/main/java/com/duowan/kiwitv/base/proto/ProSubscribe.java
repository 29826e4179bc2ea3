/*
 * Builds a subscribe request linking the current user, as a type-1 subscriber keyed by uid, to the
 * presenter, as a type-2 activity keyed by presenter id.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.HUYA.Activity;
import com.duowan.kiwitv.base.HUYA.SubscribeReq;
import com.duowan.kiwitv.base.HUYA.SubscribeResp;
import com.duowan.HUYA.Subscriber;
import com.duowan.HUYA.UserId;
import com.duowan.lang.wup.SimpleWupConfig;

public class ProSubscribe extends SimpleHuyaWupProtocol<SubscribeReq, SubscribeResp> {

    private long mPresenterId;

    public ProSubscribe(long presenterId) {
        mPresenterId = presenterId;
    }

    @Override
    public void wupConfig(SimpleWupConfig config, SubscribeReq req) {
        config.funcName = "subscribe";
        UserId id = getUserId();
        Subscriber subscriber = new Subscriber();
        subscriber.iType = 1;
        subscriber.sKey = String.valueOf(id.lUid);

        Activity activity = new Activity();
        activity.iType = 2;
        activity.sKey = String.valueOf(mPresenterId);

        req.tId = id;
        req.tFrom = subscriber;
        req.tTo = activity;
        // Only this request sets iAction; ProUnSubscribe builds the same pair without it.
        req.iAction = 1;
    }

    /**
     * Lets whoever handles the result tell which presenter the call was for.
     */
    public long getPresenterId() {
        return mPresenterId;
    }
}

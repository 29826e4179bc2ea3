/*
 * Requests the list of presenters the current user follows, with the user given as a type-1
 * subscriber keyed by uid.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.HUYA.SubscribeToListReq;
import com.duowan.HUYA.SubscribeToPresenterListResp;
import com.duowan.HUYA.Subscriber;
import com.duowan.lang.wup.SimpleWupConfig;

public class ProGetSubscribeToPresenterList extends SimpleHuyaWupProtocol<SubscribeToListReq, SubscribeToPresenterListResp> {

    @Override
    public void wupConfig(SimpleWupConfig config, SubscribeToListReq req) {
        config.funcName = "getSubscribeToPresenterList";
        req.tId = getUserId();
        Subscriber subscriber = new Subscriber();
        subscriber.iType = 1;
        // Reads the uid from req.tId, so it must come after the tId assignment above.
        subscriber.sKey = String.valueOf(req.tId.lUid);
        req.tFrom = subscriber;
    }
}

/*
 * Builds a user-servant getPresenterActivity request for the presenter id given at construction,
 * sent together with the current user's id; the base class handles the response.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.kiwitv.base.HUYA.PresenterActivityReq;
import com.duowan.kiwitv.base.HUYA.PresenterActivityRsp;
import com.duowan.lang.wup.SimpleWupConfig;

public class ProGetPresenterActivity extends SimpleHuyaWupProtocol<PresenterActivityReq, PresenterActivityRsp> {
    private long mAnthorId;

    public ProGetPresenterActivity(long id) {
        this.mAnthorId = id;
    }

    @Override
    public void wupConfig(SimpleWupConfig config, PresenterActivityReq req) {
        config.servantName = SERVANT_USER;
        config.funcName = "getPresenterActivity";
        req.tId = getUserId();
        req.lUid = mAnthorId;
    }
}

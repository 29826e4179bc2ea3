/*
 * Builds the getLivingInfo request for one channel. The constructor captures the top channel,
 * sub-channel and presenter ids, and wupConfig copies them into the request that the base protocol
 * sends, together with the current user id from getUserId.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.HUYA.GetLivingInfoReq;
import com.duowan.HUYA.GetLivingInfoRsp;
import com.duowan.lang.wup.SimpleWupConfig;

public class ProGetLivingInfo extends SimpleHuyaWupProtocol<GetLivingInfoReq, GetLivingInfoRsp> {

    private long mTopSid;
    private long mSubSid;
    private long mPresenterUid;

    public ProGetLivingInfo(long topSid, long subSid, long presenterUid) {
        mTopSid = topSid;
        mSubSid = subSid;
        mPresenterUid = presenterUid;
    }

    @Override
    public void wupConfig(SimpleWupConfig config, GetLivingInfoReq req) {
        config.funcName = "getLivingInfo";

        req.tId = getUserId();
        req.lSubSid = mSubSid;
        req.lTopSid = mTopSid;
        req.lPresenterUid = mPresenterUid;
    }
}

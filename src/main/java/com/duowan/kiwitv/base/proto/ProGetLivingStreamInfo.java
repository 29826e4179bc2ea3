/*
 * Builds the getLivingStreamInfo request from a channel id, sub-channel id and presenter uid given
 * at construction. wupConfig writes them and the user id into the request, which the
 * SimpleHuyaWupProtocol base then sends and decodes.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.kiwitv.base.HUYA.GetLivingStreamInfoReq;
import com.duowan.kiwitv.base.HUYA.GetLivingStreamInfoRsp;
import com.duowan.lang.wup.SimpleWupConfig;

public class ProGetLivingStreamInfo extends SimpleHuyaWupProtocol<GetLivingStreamInfoReq, GetLivingStreamInfoRsp> {
    private long mChannelId;
    private long mSubChannelId;
    private long mPresenterUid;
    public ProGetLivingStreamInfo(long channelId, long subChannelId, long presenterUid) {
        mChannelId = channelId;
        mSubChannelId = subChannelId;
        mPresenterUid = presenterUid;
    }

    @Override
    public void wupConfig(SimpleWupConfig config, GetLivingStreamInfoReq req) {
        config.funcName = "getLivingStreamInfo";
        req.tId = getUserId();
        // The channel id fills the top-level sid field and the sub-channel id fills the sub sid
        // field.
        req.lTopSid = mChannelId;
        req.lSubSid = mSubChannelId;
        req.lPresenterUid = mPresenterUid;
    }
}

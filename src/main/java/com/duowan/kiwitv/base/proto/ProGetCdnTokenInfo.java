/*
 * Requests a CDN token for one stream. The CDN type and stream name given at construction are
 * copied into the request entity each time wupConfig runs.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.kiwitv.base.HUYA.GetCdnTokenReq;
import com.duowan.kiwitv.base.HUYA.GetCdnTokenRsp;
import com.duowan.lang.wup.SimpleWupConfig;

public class ProGetCdnTokenInfo extends SimpleHuyaWupProtocol<GetCdnTokenReq, GetCdnTokenRsp> {
    private String mCdnType;
    private String mStreamName;

    public ProGetCdnTokenInfo(String cdnType, String streamName) {
        // Values are stored as given, and a null passes straight into the request.
        mCdnType = cdnType;
        mStreamName = streamName;
    }

    @Override
    public void wupConfig(SimpleWupConfig config, GetCdnTokenReq reqEntity) {
        config.funcName = "getCdnTokenInfo";
        reqEntity.cdn_type = mCdnType;
        reqEntity.stream_name = mStreamName;
    }

}

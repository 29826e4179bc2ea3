/*
 * Builds the mobile-servant getTVRecommentTopic request for the current user under its own fixed
 * cache key.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.kiwitv.base.HUYA.GetTVRecommentTopicReq;
import com.duowan.kiwitv.base.HUYA.GetTVRecommentTopicRsp;
import com.duowan.lang.wup.SimpleWupConfig;

public class ProGetTVRecommentTopic extends SimpleHuyaWupProtocol<GetTVRecommentTopicReq, GetTVRecommentTopicRsp> {
    @Override
    public void wupConfig(SimpleWupConfig config, GetTVRecommentTopicReq req) {
        config.servantName = SERVANT_MOBILE;
        config.funcName = "getTVRecommentTopic";
        config.cacheKey = "cachekey_getTVRecommentTopic";
        req.tId = getUserId();
    }
}

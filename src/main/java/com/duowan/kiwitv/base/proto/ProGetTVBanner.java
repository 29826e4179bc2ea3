/*
 * Builds the mobile-servant getTVBanner request for the current user under a fixed cache key.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.kiwitv.base.HUYA.GetTVBannerReq;
import com.duowan.kiwitv.base.HUYA.GetTVBannerRsp;
import com.duowan.lang.wup.SimpleWupConfig;

public class ProGetTVBanner extends SimpleHuyaWupProtocol<GetTVBannerReq, GetTVBannerRsp> {
    @Override
    public void wupConfig(SimpleWupConfig config, GetTVBannerReq req) {
        config.servantName = SERVANT_MOBILE;
        config.funcName = "getTVBanner";
        config.cacheKey = "cachekey_getTVBanner";
        req.tId = getUserId();
    }
}

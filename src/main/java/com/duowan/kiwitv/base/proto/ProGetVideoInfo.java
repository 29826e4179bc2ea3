/*
 * Builds a getVideoInfo request for the video id given at construction; no servantName is set
 * here.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.HUYA.GetVideoInfoReq;
import com.duowan.HUYA.GetVideoInfoRsp;
import com.duowan.lang.wup.SimpleWupConfig;

public class ProGetVideoInfo extends SimpleHuyaWupProtocol<GetVideoInfoReq, GetVideoInfoRsp> {
    private long mVid;

    public ProGetVideoInfo(long vid) {
        mVid = vid;
    }

    @Override
    public void wupConfig(SimpleWupConfig config, GetVideoInfoReq req) {
        config.funcName = "getVideoInfo";
        req.tId = getUserId();
        req.lVid = mVid;
    }
}

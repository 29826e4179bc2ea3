/*
 * Looks up live information for the single presenter uid given at construction. The request pairs
 * the caller's user id with that uid, and handle takes tLiveInfo from the "tRsp" entry. A nonzero
 * code or an undecodable response returns null.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.jce.wup.WupPacket;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.LiveInfoReq;
import com.duowan.kiwitv.base.HUYA.LiveInfoRsp;
import com.duowan.lang.wup.DataFrom;
import com.duowan.lang.wup.WupConfig;

public class ProGetLiveInfoByUid extends HuyaWupProtocol<GameLiveInfo> {

    /**
     * The 0 initializer is always replaced by the constructor's argument.
     */
    private long mPresenterId = 0;

    public ProGetLiveInfoByUid(long uid) {
        mPresenterId = uid;
    }

    @Override
    public void wupConfig(WupConfig config) {
        config.funcName = "getLiveInfoByUid";
        LiveInfoReq reqEntity = new LiveInfoReq();
        reqEntity.tId = getUserId();
        reqEntity.lUid = mPresenterId;
        config.setParam(KEY_REQUEST, reqEntity);
    }

    @Override
    protected GameLiveInfo handle(DataFrom from, int code, WupPacket response) {
        if (code == 0) {
            LiveInfoRsp rsp = new LiveInfoRsp();
            LiveInfoRsp resultRsp = response.getByClass(KEY_RESPONSE, rsp);
            // A decoded response whose tLiveInfo is null also yields null, so a null result alone
            // does not tell a failure from an empty answer.
            if (resultRsp != null)
                return resultRsp.tLiveInfo;

        }

        return null;
    }
}

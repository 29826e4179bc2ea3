/*
 * Builds a user-servant getUserProfile request that pairs the target uid from the constructor with
 * the caller's own id in tId.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.HUYA.GetUserProfileReq;
import com.duowan.HUYA.GetUserProfileRsp;
import com.duowan.lang.wup.SimpleWupConfig;

/**
 * 根据uid获取相应用户的信息
 */
public class ProGetUserProfile extends SimpleHuyaWupProtocol<GetUserProfileReq, GetUserProfileRsp> {

    private long uid;

    public ProGetUserProfile(long uid) {
        this.uid = uid;
    }

    @Override
    public void wupConfig(SimpleWupConfig config, GetUserProfileReq req) {
        config.funcName = "getUserProfile";
        config.servantName = SERVANT_USER;
        req.lUid = uid;
        req.tId = getUserId();
    }

}

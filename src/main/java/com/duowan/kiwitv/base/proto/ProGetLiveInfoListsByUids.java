/*
 * Batch form of the single-uid lookup. The uid list from the constructor goes into the request,
 * and a successful response yields vGameLiveInfos. A nonzero code or a response that cannot be
 * decoded yields null.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.jce.wup.WupPacket;
import com.duowan.HUYA.GameLiveInfo;
import com.duowan.HUYA.LiveInfoByUidReq;
import com.duowan.HUYA.LiveInfoByUidRsp;
import com.duowan.lang.wup.DataFrom;
import com.duowan.lang.wup.WupConfig;

import java.util.ArrayList;
import java.util.List;

public class ProGetLiveInfoListsByUids extends HuyaWupProtocol<List<GameLiveInfo>> {

    /**
     * Stored by reference, so changes the caller makes to the list before wupConfig runs are
     * included in the request.
     */
    private ArrayList<Long> mUids = null;

    public ProGetLiveInfoListsByUids(ArrayList<Long> uids) {
        mUids = uids;
    }

    @Override
    public void wupConfig(WupConfig config) {
        config.funcName = "getLiveInfoListsByUids";

        LiveInfoByUidReq reqEntity = new LiveInfoByUidReq();
        reqEntity.tId = getUserId();
        reqEntity.vUids = mUids;

        config.setParam(KEY_REQUEST, reqEntity);
    }

    @Override
    protected List<GameLiveInfo> handle(DataFrom from, int code, WupPacket response) {
        if (code == 0) {
            LiveInfoByUidRsp rsp = new LiveInfoByUidRsp();
            LiveInfoByUidRsp resultRsp = response.getByClass(KEY_RESPONSE, rsp);
            // No matching against the requested uids takes place: the list is returned as the
            // server sent it.
            if (resultRsp != null)
                return resultRsp.vGameLiveInfos;
        }
        return null;
    }
}

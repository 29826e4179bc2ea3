/*
 * Builds a mobile-servant getPresenterRecVideoList request for one presenter uid, always for a
 * fixed first page of 30 items.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.kiwitv.base.HUYA.GetPresenterRecVideoReq;
import com.duowan.kiwitv.base.HUYA.GetPresenterRecVideoRsp;
import com.duowan.lang.wup.SimpleWupConfig;

/*
* 获取主播下面的推荐视频
* */
public class ProGetPresenterRecVideoList extends SimpleHuyaWupProtocol<GetPresenterRecVideoReq, GetPresenterRecVideoRsp> {
    private long mUid;

    public ProGetPresenterRecVideoList(long uid) {
        mUid = uid;
    }

    @Override
    public void wupConfig(SimpleWupConfig config, GetPresenterRecVideoReq req) {
        config.servantName = SERVANT_MOBILE;
        config.funcName = "getPresenterRecVideoList";
        req.tId = getUserId();
        // Only page 1 is ever requested, so videos past the first 30 are never fetched through
        // this class.
        req.iNumberPerPage = 30;
        req.iPageNumber = 1;
        req.lUid = mUid;
    }
}

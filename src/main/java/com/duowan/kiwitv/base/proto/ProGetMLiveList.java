/*
 * Builds a paged getMLiveList request for one section and tag. The shorter constructors fill in
 * the default section id and a page size of 20. The add-data flag only travels with the protocol
 * object for the caller and never goes into the request.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.HUYA.MGetLiveListReq;
import com.duowan.HUYA.MGetLiveListRsp;
import com.duowan.lang.wup.SimpleWupConfig;

public class ProGetMLiveList extends SimpleHuyaWupProtocol<MGetLiveListReq, MGetLiveListRsp> {

    private boolean mAddData;
    private int mTag = 0;
    private int mPage = 0;
    private int mGameId = 10000000;
    private int mPageSize;

    public ProGetMLiveList( int tag, int page, int gameId, int pageSize ) {
        mTag = tag;
        mPage = page;
        mGameId = gameId;
        mPageSize = pageSize;
    }

    public ProGetMLiveList(int tag, int page) {
        this(tag, page, 10000000);
    }

    public ProGetMLiveList(int tag, int page, int gameId) {
        this(tag, page, gameId, 20);
    }

    @Override
    public void wupConfig(SimpleWupConfig config, MGetLiveListReq req) {
        config.funcName = "getMLiveList";
        // Pages of the same section and tag share one cache key. Only the default section with tag
        // 0 and page 0 gets a page-specific key, for example "getMLiveList_10000000_0_0", while
        // section 1, tag 2, page 3 uses "cachekey_getMLiveList_1_2".
        config.cacheKey = "cachekey_getMLiveList_" + mGameId + "_" + mTag;
        if (mGameId == 10000000 && mTag == 0 && mPage == 0) {
            config.cacheKey = "getMLiveList_" + mGameId + "_" + mTag + "_" + mPage;
        }
        req.tId = getUserId();
        req.iSectionId = mGameId;
        req.iTag = mTag;
        req.iPage = mPage;
        req.iPageSize = mPageSize;
        req.iUseLocation = 0;
    }

    public boolean isAddData() {
        return mAddData;
    }

    public void setAddData(boolean addData) {
        mAddData = addData;
    }
}

/*
 * Fetches one page of live rooms for a topic, using the topic id and page index given at
 * construction and a fixed page size of 20.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.kiwitv.base.HUYA.GetTVTopicLivesReq;
import com.duowan.HUYA.GetTVTopicLivesRsp;
import com.duowan.lang.wup.SimpleWupConfig;

public class ProGetTVTopicLives extends SimpleHuyaWupProtocol<GetTVTopicLivesReq, GetTVTopicLivesRsp> {

    private static final int PAGE_SIZE = 20;

    private int mTopicId;
    private int mPageIndex;
    /**
     * Never sent to the server; it only rides along on the protocol so whoever gets the result can
     * read it back through isRefresh().
     */
    private boolean mRefresh;

    public ProGetTVTopicLives(int topicId, int pageIndex, boolean refresh) {
        this.mTopicId = topicId;
        this.mPageIndex = pageIndex;
        mRefresh = refresh;
    }

    @Override
    public void wupConfig(SimpleWupConfig config, GetTVTopicLivesReq req) {
        config.servantName = SERVANT_MOBILE;
        config.funcName = "getTVTopicLives";
        req.tId = getUserId();
        req.iTopicId = mTopicId;
        req.iPageIndex = mPageIndex;
        req.iPageSize = PAGE_SIZE;
    }

    public boolean isRefresh() {
        return mRefresh;
    }
}

/*
 * Builds one page of a keyword search over live rooms, presenters or games. The type chosen at
 * construction decides which page-number field of the request receives the page. The keyword and
 * refresh flag are kept so the caller can read them back.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.kiwitv.base.HUYA.GetMobilePageInfoReq;
import com.duowan.kiwitv.base.HUYA.GetMobilePageInfoRsp;
import com.duowan.lang.wup.SimpleWupConfig;

public class ProGetMobilePageInfo extends SimpleHuyaWupProtocol<GetMobilePageInfoReq, GetMobilePageInfoRsp> {
    public final static int TYPE_LIVE = 1;
    public final static int TYPE_PRESENTER = 2;
    public final static int TYPE_GAME = 3;

    private String mKeyword;
    private int mType;
    private int mPage;
    private boolean mRefresh;

    public ProGetMobilePageInfo(String keyword, int type, int page, boolean refresh) {
        mKeyword = keyword;
        mType = type;
        mPage = page;
        mRefresh = refresh;
    }

    @Override
    public void wupConfig(SimpleWupConfig config, GetMobilePageInfoReq req) {
        config.funcName = "getMobilePageInfo";
        req.tId = getUserId();
        req.sKeyword = mKeyword;

        // Only the field that matches mType is set, and the other page fields keep whatever the
        // new request holds. An unknown type sets none of them. For example, TYPE_PRESENTER with
        // page 3 sets only iPresenterPageNum to 3.
        switch (mType) {
            case TYPE_LIVE:
                req.iGameLiveListPageNum = mPage;
                break;
            case TYPE_PRESENTER:
                req.iPresenterPageNum = mPage;
                break;
            case TYPE_GAME:
                req.iGameListNum = mPage;
                break;
            default:
                break;
        }

    }

    public boolean isRefresh() {
        return mRefresh;
    }

    public String getKeyword() {
        return mKeyword;
    }
}

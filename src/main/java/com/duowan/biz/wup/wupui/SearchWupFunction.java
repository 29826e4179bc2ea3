/*
 * Builds requests for the wupui servant covering the exit-time advertisement, the hot search
 * ranking and keyword suggestions. Each nested class sets the current user from
 * WupHelper.getUserId() and its own inputs on a fresh request struct in the constructor, then
 * names its function and supplies an empty response struct through getRspProxy for the base class
 * to fill. The servant name is set once at the bottom of the outer class and shared by all three
 * calls.
 */
package com.duowan.biz.wup.wupui;

import com.duowan.HUYA.GetSearchSuggestionByKeywordReq;
import com.duowan.HUYA.GetSearchSuggestionByKeywordRsp;
import com.duowan.HUYA.GetTVAdvertiseOnExitReq;
import com.duowan.HUYA.GetTVAdvertiseOnExitRsp;
import com.duowan.HUYA.GetTVHotSearchRankReq;
import com.duowan.HUYA.GetTVHotSearchRankRsp;
import com.duowan.biz.wup.KiwiWupFunction;
import com.duowan.biz.wup.WupConstants;
import com.duowan.biz.wup.WupHelper;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchWupFunction <Req extends JceStruct, Rsp extends JceStruct> extends KiwiWupFunction<Req, Rsp> implements WupConstants.WupUi {

    private static final int HOMEPAGE_REQUEST_TIMEOUT = 4 * 1000;

    public SearchWupFunction(Req request) {
        super(request);
    }

    public static class getTVAdvertiseOnExit extends SearchWupFunction<GetTVAdvertiseOnExitReq, GetTVAdvertiseOnExitRsp>
    {
        /**
         * Both lists are copied into new ArrayLists, so later changes by the caller do not reach
         * the request; a null list throws NullPointerException in the ArrayList constructor.
         */
        public getTVAdvertiseOnExit(List<String> aInstalled, List<Long> aAdPackageIds) {
            super(new GetTVAdvertiseOnExitReq());
            GetTVAdvertiseOnExitReq req = getRequest();
            req.tId = WupHelper.getUserId();
            req.setVInstalled(new ArrayList<String>(aInstalled));
            req.setVLastAd(new ArrayList<Long>(aAdPackageIds));
        }

        @Override
        public GetTVAdvertiseOnExitRsp getRspProxy() {
            return new GetTVAdvertiseOnExitRsp();
        }

        @Override
        public String getFuncName() {
            return "getTVAdvertiseOnExit";
        }
    }

    public static class getTVHotSearchRank extends SearchWupFunction<GetTVHotSearchRankReq, GetTVHotSearchRankRsp> {

        public getTVHotSearchRank(int rankType) {
            super(new GetTVHotSearchRankReq());
            getRequest().tId = WupHelper.getUserId();
            // rankType is stored as given, with no range check here.
            getRequest().iRankType = rankType;
        }

        @Override
        public GetTVHotSearchRankRsp getRspProxy() {
            return new GetTVHotSearchRankRsp();
        }

        @Override
        public String getFuncName() {
            return "getTVHotSearchRank";
        }
    }

    public static class getSearchSuggestionByKeyword extends SearchWupFunction<GetSearchSuggestionByKeywordReq, GetSearchSuggestionByKeywordRsp> {

        public getSearchSuggestionByKeyword(String keyword) {
            super(new GetSearchSuggestionByKeywordReq());
            getRequest().tId = WupHelper.getUserId();
            // The keyword goes in as given; empty or null keywords are not filtered here.
            getRequest().sKeyword = keyword;
        }

        @Override
        public GetSearchSuggestionByKeywordRsp getRspProxy() {
            return new GetSearchSuggestionByKeywordRsp();
        }

        @Override
        public String getFuncName() {
            return "getSearchSuggestionByKeyword";
        }
    }

    @Override
    public String getServantName() {
        return "wupui";
    }
}

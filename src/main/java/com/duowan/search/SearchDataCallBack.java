/*
 * Holds the outcome of a keyword moment search as an event object: the response, a success flag, a
 * token, whether the request was a refresh, and the caller's certificate echoed back.
 */
package com.duowan.search;

import com.duowan.HUYA.GetMobileMomentByKeywordRsp;

public class SearchDataCallBack {

    public static class SearchMomentResult {
        public final GetMobileMomentByKeywordRsp mRsp;
        public final boolean mIsSuccess;
        public final String mToken;
        public final boolean isRefresh;
        public String certificate;//证书

        public SearchMomentResult(boolean isRefresh, GetMobileMomentByKeywordRsp rsp, boolean isSuccess, String token, String certificate) {
            this.mRsp = rsp;
            this.mIsSuccess = isSuccess;
            this.mToken = token;
            this.isRefresh = isRefresh;
            this.certificate = certificate;
        }
    }
}

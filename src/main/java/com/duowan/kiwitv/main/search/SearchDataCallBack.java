/*
 * Wraps a moment search reply as an event with final fields for the response, a success flag and a
 * token string.
 */
package com.duowan.kiwitv.main.search;

import com.duowan.HUYA.GetMobileMomentByKeywordRsp;

public class SearchDataCallBack {

    public static class SearchMomentResult {

        public final GetMobileMomentByKeywordRsp mRsp;
        public final boolean mIsSuccess;
        public final String mToken;

        public SearchMomentResult(int iResultTemplate, GetMobileMomentByKeywordRsp rsp, boolean success, String token) {
            mRsp = rsp;
            mIsSuccess = success;
            mToken = token;
        }
    }
}

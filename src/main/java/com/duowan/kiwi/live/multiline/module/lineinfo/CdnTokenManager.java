/*
 * Fetches CDN FLV tokens through a WUP request and passes on only the response for the most recent
 * request. Each getToken call records its request id and FLAC flag under the instance lock as the
 * current request. When a response arrives it goes to the listener only if both values still
 * match; otherwise it is logged and dropped. Errors are forwarded without this check.
 */
package com.duowan.kiwi.live.multiline.module.lineinfo;

import com.duowan.HUYA.GetCdnTokenExRsp;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;

public class CdnTokenManager {

    /**
     * Default expire threshold handed to the request: 15 * 60 = 900.
     */
    public static final int TOKEN_DEFAULT_TIMEOUT = 15 * 60;
    private static volatile CdnTokenManager mInstance;
    private final String TAG = "CdnTokenManager";

    private long mCurrentRequestId;
    private boolean mCurrentFlac;

    public CdnTokenManager() {
    }

    /**
     * Lazy singleton, created under the class lock, which is taken on every call.
     */
    public static CdnTokenManager getInstance() {
        synchronized (CdnTokenManager.class) {
            if (mInstance == null) {
                mInstance = new CdnTokenManager();
            }
            return mInstance;
        }
    }

    public void getToken(final long requestId, final boolean isFlac, final String url, final String streamName, final OnGetCdnTokenListener listener) {
        getToken(requestId, isFlac, url, streamName, TOKEN_DEFAULT_TIMEOUT, listener);
    }

    /**
     * A call that is superseded before its response arrives never gets onResponse. For example,
     * after calls with ids 100 and then 200, the response for 100 is dropped, while an error for
     * 100 still reaches its listener.
     */
    public void getToken(final long requestId, final boolean isFlac, final String url, final String streamName, int iExpireThreshold, final OnGetCdnTokenListener listener) {
        synchronized (CdnTokenManager.this) {
            mCurrentRequestId = requestId;
            mCurrentFlac = isFlac;
        }

        GameLiveWupFunction.getCdnTokenInfoEx getCdnTokenInfoEx = new GameLiveWupFunction.getCdnTokenInfoEx(url, streamName, iExpireThreshold) {
            @Override
            public void onResponse(GetCdnTokenExRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                KLog.info(TAG, "queryCdnTokenEnd url=%s, streamName=%s, token=%s, expireTime=%d", url, streamName, response.sFlvToken, response.iExpireTime);
                if (listener != null) {
                    final boolean isCurrent;
                    synchronized (CdnTokenManager.this) {
                        isCurrent = mCurrentRequestId == requestId && mCurrentFlac == isFlac;
                    }
                    if (isCurrent) {
                        listener.onResponse(response.sFlvToken);
                    } else {
                        KLog.info(TAG, "queryCdnTokenEnd currentId=%d, responseId=%d, currentFlac=%b, responseFlac=%b", mCurrentRequestId, requestId, mCurrentFlac, isFlac);
                    }
                }
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                if (listener != null) {
                    listener.onError(error);
                }
            }

            @Override
            public boolean shouldDeliverInBackground() {
                return true;
            }
        };
        getCdnTokenInfoEx.execute();
    }

    public interface OnGetCdnTokenListener {
        void onResponse(String token);
        void onError(DataException error);
    }

}

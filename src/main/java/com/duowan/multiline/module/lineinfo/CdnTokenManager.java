/*
 * Fetches CDN FLV tokens through a game-live WUP request and forwards only the newest request's
 * token. Before sending, getToken records the request id and FLAC flag under the instance lock. On
 * a response the same lock guards the comparison, and a response whose id or flag no longer
 * matches is logged and dropped. Errors reach the listener whichever request is current.
 */
package com.duowan.multiline.module.lineinfo;

import com.duowan.HUYA.GetCdnTokenExRsp;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;

/***
 * 拉取cdn token
 * queryCdnToken
*/
public class CdnTokenManager {

    /**
     * Timeout value used by the getToken overload that takes no timeout.
     */
    public static final int TOKEN_DEFAULT_TIMEOUT = 900;
    private static volatile CdnTokenManager mInstance = null;

    /**
     * The instance is created inside the class lock, so all callers share one object.
     */
    public static CdnTokenManager getInstance() {
        synchronized (CdnTokenManager.class) {
            if (mInstance == null) {
                mInstance = new CdnTokenManager();
            }

            return mInstance;
        }
    }

    /**
     * Id and FLAC flag of the latest getToken call, written and compared under the instance lock.
     */
    private long mCurrentRequestId;
    private boolean mCurrentFlac;

    private final String TAG = "CdnTokenManager";

    public void getToken(long requestId, boolean isFlacInFlv, final String url, final String name , OnGetCdnTokenListener listener){
        getToken(requestId, isFlacInFlv, url, name, TOKEN_DEFAULT_TIMEOUT, listener);
    }

    /**
     * 只有最后一次请求（requestId与flac类型都一致）的结果才会回调给listener
     */
    public void getToken(final long requestId, final boolean isFlacInFlv, final String url, final String name , int timeout, final OnGetCdnTokenListener listener ){
        // The request is recorded before it is sent, so its own response always finds it
        // registered unless a newer call replaced it.
        synchronized (CdnTokenManager.this) {
            mCurrentRequestId = requestId;
            mCurrentFlac = isFlacInFlv;
        }
        new GameLiveWupFunction.getCdnTokenInfoEx(url, name, timeout) {
            @Override
            public void onResponse(GetCdnTokenExRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                KLog.info(TAG, "queryCdnTokenEnd url=%s, streamName=%s, token=%s, expireTime=%d", url, name, response.sFlvToken, response.iExpireTime);
                if(listener != null){
                    final boolean isCurrent;
                    synchronized (CdnTokenManager.this) {
                        // Both id and flag must match. CDNLine passes the time in milliseconds as
                        // the id, so two calls in the same millisecond with the same flag count as
                        // one.
                        isCurrent = mCurrentRequestId == requestId && mCurrentFlac == isFlacInFlv;
                    }
                    if(isCurrent){
                        listener.onResponse(response.sFlvToken);
                    }else{
                        KLog.info(TAG, "queryCdnTokenEnd currentId=%d, responseId=%d, currentFlac=%b, responseFlac=%b", mCurrentRequestId, requestId, mCurrentFlac, isFlacInFlv);
                    }
                }
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                if(listener != null){
                    listener.onError(error);
                }
            }

            @Override
            public boolean shouldDeliverInBackground() {
                return true;
            }
        }.execute();

    }

    /**
     * Receives either the latest request's token or the error of any request.
     */
    public interface OnGetCdnTokenListener{
        void onResponse(String token);
        void onError(DataException error);
    }
}

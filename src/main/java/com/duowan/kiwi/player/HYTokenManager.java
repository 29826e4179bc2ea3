/*
 * Fetches a media auth token with a GameLiveWupFunction.GetMediaAuthInfo request and passes it to
 * a caller's listener. Each getToken call stores its requestId in the shared volatile
 * mCurrentRequestId before the request runs. The response callback compares that field with its
 * own captured id, so only the most recent call's token is delivered. Errors skip that check and
 * always reach the listener.
 */
package com.duowan.kiwi.player;

import com.duowan.HUYA.GetMediaAuthInfoRsp;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.gamelive.GameLiveWupFunction;

public class HYTokenManager {

    private static volatile HYTokenManager mInstance;

    private final String TAG = "CdnTokenManager";
    private volatile long mCurrentRequestId;

    public HYTokenManager() {

    }

    /**
     * Locks on the class for every call and creates the instance lazily on first use; the public
     * constructor still lets other instances be made.
     */
    public static HYTokenManager getInstance() {
        synchronized (HYTokenManager.class) {
            if (mInstance == null) {
                mInstance = new HYTokenManager();
            }
            return mInstance;
        }
    }


    public void getToken(final long requestId, final OnGetTokenListener listener) {
        KLog.info(TAG, "getMediaAuthInfo requestId=%d", requestId);
        // Set before execute so older requests are recognised as stale: after getToken(1) and then
        // getToken(2), the response for 1 sees 2 and is only logged.
        mCurrentRequestId = requestId;
        new GameLiveWupFunction.GetMediaAuthInfo() {
            @Override
            public void onResponse(GetMediaAuthInfoRsp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (null != listener) {
                    if (mCurrentRequestId == requestId) {
                        listener.onResponse(response.sToken);
                    } else {
                        KLog.info(TAG, "getMediaAuthInfoEnd currentId=%d, responseId=%d", mCurrentRequestId, requestId);
                    }
                }
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                // No requestId check here, so an error from a superseded request still reaches its
                // listener.
                super.onError(error, fromCache);
                KLog.error(TAG, "getMediaAuthInfo error ", error);
                if (null != listener) {
                    listener.onError(error);
                }

            }

            @Override
            public boolean shouldDeliverInBackground() {
                return true;
            }
        }.execute();
    }

    public interface OnGetTokenListener {
        void onResponse(String token);

        void onError(DataException error);
    }

}

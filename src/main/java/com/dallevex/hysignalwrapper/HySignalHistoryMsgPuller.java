package com.dallevex.hysignalwrapper;

import com.duowan.ark.util.KLog;

import java.util.Set;

/**
 * Tracks the push ids of one kind (0 uid, 1 group) around reconnects, for pulling missed
 * messages. The app never enables history pulling (HySignalPushManager passes false), and the
 * server replacement keeps no history, so a pull only logs the gap.
 */
class HySignalHistoryMsgPuller {
    private static final String TAG = "HySignalHistoryMsgPuller";
    private final int mType;
    private volatile long mLatestPushMsgId;
    private volatile long mFirstPushMsgIdAfterConnected = Long.MAX_VALUE;
    private Set mHistoryMsgUriset;
    private LoginInfo mLoginInfo;

    HySignalHistoryMsgPuller(int type) {
        mType = type;
    }

    void setHistoryMsgUriset(Set uriset) {
        mHistoryMsgUriset = uriset;
    }

    void setLoginInfo(LoginInfo loginInfo) {
        mLoginInfo = loginInfo;
    }

    void setLatestPushMsgId(long msgId) {
        mLatestPushMsgId = msgId;
    }

    long getFirstPushMsgIdAfterConnected() {
        return mFirstPushMsgIdAfterConnected;
    }

    void setFirstPushMsgIdAfterConnected(long msgId) {
        mFirstPushMsgIdAfterConnected = msgId;
    }

    void pullHistoryMsg() {
        KLog.info(TAG, "type %d: missed ids between %d and %d, uris %s", mType, mLatestPushMsgId,
                mFirstPushMsgIdAfterConnected, mHistoryMsgUriset);
    }
}

/*
 * Holds one signal message: uri, payload bytes, group id, message id and a from-query flag, all
 * fixed at construction. The p2p flag is the only value that can change afterwards.
 */
package com.dallevex.hysignal.core;

/**
 * A message pushed over the signal link (or fetched by a query / a p2p stream).
 */
public class HySignalMessage {
    private final int mUri;
    private final byte[] mMsg;
    private final String mGroupId;
    private final long mMsgId;
    private final boolean mFromQuery;
    private boolean mFromP2p;

    public HySignalMessage(int uri, byte[] msg, String groupId, long msgId, boolean fromQuery) {
        mUri = uri;
        // The payload array is kept as passed, not copied, and getSMsg returns that same array.
        mMsg = msg;
        // A null group id is stored as the empty string, so getSGroupId never returns null.
        mGroupId = groupId == null ? "" : groupId;
        mMsgId = msgId;
        mFromQuery = fromQuery;
    }

    public int getIUri() {
        return mUri;
    }

    public byte[] getSMsg() {
        return mMsg;
    }

    public String getSGroupId() {
        return mGroupId;
    }

    public long getMsgId() {
        return mMsgId;
    }

    public boolean isFromQuery() {
        return mFromQuery;
    }

    public boolean isFromP2p() {
        return mFromP2p;
    }

    public void setFromP2p(boolean fromP2p) {
        mFromP2p = fromP2p;
    }
}

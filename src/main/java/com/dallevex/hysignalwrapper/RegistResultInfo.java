/*
 * Immutable pair of a group id and a result code, handed to the register and unregister callbacks.
 * Neither value is checked or normalised.
 */
package com.dallevex.hysignalwrapper;

/**
 * Outcome of a group (un)registration: resultCode 0 is success.
 */
public class RegistResultInfo {
    private final String mGroupId;
    private final int mResultCode;

    public RegistResultInfo(String groupId, int resultCode) {
        mGroupId = groupId;
        mResultCode = resultCode;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public int getResultCode() {
        return mResultCode;
    }
}

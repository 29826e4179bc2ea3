/*
 * Callbacks for the outcome of a group registration, each given a RegistResultInfo.
 */
package com.dallevex.hysignalwrapper;

public interface RegisterPushMsgListener {
    void onRegisterSucceed(RegistResultInfo resultInfo);

    void onRegisterFailed(RegistResultInfo resultInfo);
}

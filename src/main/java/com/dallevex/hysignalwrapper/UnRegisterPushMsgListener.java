/*
 * Callbacks for the outcome of a group unregistration, each given a RegistResultInfo.
 */
package com.dallevex.hysignalwrapper;

public interface UnRegisterPushMsgListener {
    void onUnRegisterSucceed(RegistResultInfo resultInfo);

    void onUnRegisterFailed(RegistResultInfo resultInfo);
}

/*
 * Callback for the outcome of a push-message registration: success, or failure with an error code.
 */
package com.dallevex.hysignal.biz;

public interface RegisterPushMsgListener {
    void onRegisterSucceed();
    void onRegisterFailed(int errCode);
}

package com.dallevex.hysignalwrapper;

/**
 * A group registration's listener, and whether its success was already told.
 */
public class PushRegister {
    private final RegisterPushMsgListener mListener;
    boolean hasNotify;

    public PushRegister(RegisterPushMsgListener listener) {
        mListener = listener;
    }

    public RegisterPushMsgListener getRegisterPushMsgListener() {
        return mListener;
    }

    public void setHasNotify(boolean hasNotify) {
        this.hasNotify = hasNotify;
    }
}

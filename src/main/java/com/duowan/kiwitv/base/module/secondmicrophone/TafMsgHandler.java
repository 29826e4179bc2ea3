/*
 * Turns numeric message codes posted to this Android Handler into calls on one listener that is
 * held only weakly, so the handler never keeps the listener alive. Most status codes become a text
 * line passed to onReceiveMsg. Code 300 also calls onTafReady, and codes 551 to 553 pass a type
 * and an optional byte array to onGetVP. Until setTafListener has been called, every message is
 * dropped without effect.
 */
package com.duowan.kiwitv.base.module.secondmicrophone;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class TafMsgHandler extends Handler {

    /**
     * Weak reference: once the listener has been garbage collected, get() returns null and
     * incoming messages are ignored.
     */
    private WeakReference<SecondMicrophoneModule.TafMsgListener> mListener;

    void setTafListener(SecondMicrophoneModule.TafMsgListener listener) {
        mListener = new WeakReference<>(listener);
    }

    private SecondMicrophoneModule.TafMsgListener getListener() {
        // This is null before setTafListener runs and after the referent is collected, so every
        // caller checks for null first.
        return mListener == null ? null : mListener.get();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 300:
                if (getListener() != null) {
                    getListener().onReceiveMsg("TAF状态：链接已建立.");
                    getListener().onTafReady();
                }
                break;
            case 301:
                sendTafMsg("TAF状态：链接已断开.");
                break;
            case 320:
                sendTafMsg("TAF状态：链接授信成功.");
                break;
            case 321:
                sendTafMsg("TAF状态：链接授信失败.");
                break;
            case 551:
            case 552:
            case 553:
                // Type mapping: 551 keeps the default 100, 552 gives 201 and 553 gives 200. For
                // example, msg.what 552 reports type 201.
                int type = 100;
                byte[] vpList = null;
                if (msg.what == 552) {
                    type = 201;
                } else if (msg.what == 553) {
                    type = 200;
                }
                // If the payload is some other type or missing, vpList stays null, and the
                // listener is still called with that null.
                if (msg.obj instanceof byte[]) {
                    vpList = (byte[]) msg.obj;
                }
                if (getListener() != null) {
                    getListener().onReceiveMsg("获取VP成功");
                    getListener().onGetVP(type, vpList);
                }
                break;
            case 2000:
                sendTafMsg("TAF状态：获取AP成功.");
                break;
        }
    }

    private void sendTafMsg(String info) {
        if (getListener() != null) {
            getListener().onReceiveMsg(info);
        }
    }
}

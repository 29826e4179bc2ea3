/*
 * Translates Taf manager messages into calls on a weakly held MultiMicModule.TafMsgListener.
 * Link-state codes become status texts, and the link-ready code also triggers onTafReady. The
 * three VP-info codes deliver a VP list whose type depends on which code arrived. With no listener
 * set, or once the listener has been collected, each message is dropped.
 */
package com.duowan.biz.secondmicrophone;

import android.os.Handler;
import android.os.Message;

import com.dallevex.tafmgr.TafInvoke;

import java.lang.ref.WeakReference;

class TafMsgHandler extends Handler {

    /**
     * Held weakly, so the owner must keep its own strong reference to the listener.
     */
    private WeakReference<MultiMicModule.TafMsgListener> mListener;

    void setTafListener(MultiMicModule.TafMsgListener listener) {
        mListener = new WeakReference<>(listener);
    }

    private MultiMicModule.TafMsgListener getListener() {
        return mListener == null ? null : mListener.get();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case TafInvoke.TafMsgEventType.REQ_AP_LINK_READY:
            if (getListener() != null) {
                getListener().onReceiveMsg("TAF状态：链接已建立.");
                getListener().onTafReady();
            }
            break;
        case TafInvoke.TafMsgEventType.REQ_AP_LINK_BROKEN:
            sendTafMsg("TAF状态：链接已断开.");
            break;
        case TafInvoke.TafMsgEventType.REQ_AP_LINK_REGISTER_SUCCESS:
            sendTafMsg("TAF状态：链接授信成功.");
            break;
        case TafInvoke.TafMsgEventType.REQ_AP_LINK_REGISTER_FAIL:
            sendTafMsg("TAF状态：链接授信失败.");
            break;
        case TafInvoke.TafMsgEventType.REQ_GET_INFO_FROM_VG:
        case TafInvoke.TafMsgEventType.REQ_GET_PINFO_FROM_VG:
        case TafInvoke.TafMsgEventType.REQ_GET_AINFO_FROM_VG: {
            // Stays null when msg.obj is not a byte array. MultiMicModule's onGetVP then returns
            // without using it.
            byte[] vpList = null;
            // 551 -> 100, 552 -> 201, 553 -> 200
            int vpListType = TafInvoke.TafVpVersion.VP_OLD_VERSION;
            // REQ_GET_INFO_FROM_VG matches neither check, so it keeps the old-version type.
            if (msg.what == TafInvoke.TafMsgEventType.REQ_GET_PINFO_FROM_VG) {
                vpListType = TafInvoke.TafVpVersion.VP_NEW_PRESENTER;
            } else if (msg.what == TafInvoke.TafMsgEventType.REQ_GET_AINFO_FROM_VG) {
                vpListType = TafInvoke.TafVpVersion.VP_NEW_AUDIENCE;
            }
            if (msg.obj instanceof byte[]) {
                vpList = (byte[]) msg.obj;
            }
            if (getListener() != null) {
                getListener().onReceiveMsg("获取VP成功");
                getListener().onGetVP(vpListType, vpList);
            }
        }
        break;
        // Codes other than those listed, including this literal 2000, reach default and are
        // ignored.
        case 2000:
            sendTafMsg("TAF状态：获取AP成功.");
            break;
        default:
            break;
        }
    }

    private void sendTafMsg(String msg) {
        if (getListener() != null) {
            getListener().onReceiveMsg(msg);
        }
    }
}

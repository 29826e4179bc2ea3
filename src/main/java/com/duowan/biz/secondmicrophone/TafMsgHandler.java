package com.duowan.biz.secondmicrophone;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class TafMsgHandler extends Handler {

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
        case 553: {
            byte[] vpList = null;
            // 551 -> 100, 552 -> 201, 553 -> 200
            int vpListType = 100;
            if (msg.what == 552) {
                vpListType = 201;
            } else if (msg.what == 553) {
                vpListType = 200;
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

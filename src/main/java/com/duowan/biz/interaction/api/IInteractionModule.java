/*
 * Declares the phone-to-TV interaction module. It can refresh the session and render its QR code
 * as a Bitmap of a given size. It registers an InteractHandler for incoming commands, reports
 * whether the link is up and sends commands with asynchronous replies. ConnectChangeEvent carries
 * the link's new state.
 */
package com.duowan.biz.interaction.api;

import android.graphics.Bitmap;

import com.duowan.HUYA.MATVInteractRsp;
import com.duowan.module.BaseModule.AsyncCallBack;

/**
 * Phone-to-TV interaction: the session's QR code, commands sent and received over the signal link.
 */
public interface IInteractionModule {

    void updateSession();

    void getSessionQR(int size, int dataId, long pid, AsyncCallBack<Bitmap> callBack);

    void subscribe(InteractHandler interactHandler);

    boolean isConnected();

    void sendMsg(int commandType, String info, String sessionId, AsyncCallBack<MATVInteractRsp> callBack);

    interface InteractHandler {
        void onInteract(int commandType, String info, String sessionId);
    }

    class ConnectChangeEvent {
        public final boolean isConnected;

        public ConnectChangeEvent(boolean isConnected) {
            this.isConnected = isConnected;
        }
    }
}

/*
 * Keeps a heartbeat chain on the work handler. Each run sends an OnUserHeartBeat request over the
 * websocket; a successful response schedules the next run in 10 seconds, and any other result
 * makes ConnectManager reconnect. startHeartbeat replaces any pending run with one after the given
 * delay. stopHeartbeat removes the pending run and cancels the in-flight call; only the latest
 * call is stored, so only that one can be cancelled.
 */
package com.duowan.lang.ws;

import com.duowan.jce.wup.WupPacket;
import com.duowan.HUYA.UserHeartBeatReq;
import com.duowan.lang.ws.task.TaskCode;
import com.duowan.lang.ws.task.TaskResult;
import com.duowan.lang.ws.task.WupTask;

/**
 * Desc: 心跳保持
 */

class HeartbeatManager {

    private int mRequestId = 0;
    private WebSocketCall mWebSocketCall;

    public void startHeartbeat(long delayedTime) {
        WebSocketClient.getWorkHandler().removeCallbacks(sHeartbeatTask);
        WebSocketClient.getWorkHandler().postDelayed(sHeartbeatTask, delayedTime);
    }
    public void stopHeartbeat() {
        WebSocketClient.getWorkHandler().removeCallbacks(sHeartbeatTask);
        if (mWebSocketCall != null) {
            mWebSocketCall.cancel();
            mWebSocketCall = null;
        }
    }

    private Runnable sHeartbeatTask = new Runnable() {
        private WebSocketTaskCallback<WupPacket> mCallback = new WebSocketTaskCallback<WupPacket>() {

            @Override
            public void onResponse(TaskResult<WupPacket> result) {
                if (result.code == TaskCode.RESPONSE_SUCCESS) {
                    startHeartbeat(10L * 1000);
                } else {
                    WebSocketClient.getConnectManager().reconnect();
                }
            }
        };

        @Override
        public void run() {
            WupPacket requestPacket = new WupPacket();
            requestPacket.useVersion3();
            // Pre-decrement keeps request ids negative and distinct per run: -1, -2, -3 and so on.
            requestPacket.setRequestId(--mRequestId);
            requestPacket.setEncodeName("UTF-8");
            requestPacket.setServantName("onlineui");
            requestPacket.setFuncName("OnUserHeartBeat");
            UserHeartBeatReq userHeartBeatReq = new UserHeartBeatReq();
            requestPacket.put("tReq", userHeartBeatReq);
            WupTask wupTask = new WupTask(requestPacket);
            mWebSocketCall = WebSocketClient.newCall(wupTask);
            mWebSocketCall.enqueue(mCallback);
        }
    };
}

/*
 * Manages a single OkHttp WebSocket and tracks its state through the three ChannelState values.
 * connect opens a socket only from CONNECT_PENDING. The listener moves the state to ACTIVE on open
 * and back to CONNECT_PENDING on close or failure, and it counts failures in mTryCount. Incoming
 * frames are decoded as WebSocketCommand and, like state changes, passed to the listeners on
 * WebSocketMaster's work handler.
 */
package com.duowan.kiwitv.base.ws;

import com.duowan.lang.ws.HUYA.WebSocketCommand;
import com.duowan.kiwitv.base.address.AddressManager;
import com.duowan.kiwitv.base.address.AddressType;
import com.duowan.lang.utils.BoxLog;
import com.duowan.lang.wup.WupMaster;
import com.duowan.taf.jce.JceInputStream;

import java.nio.ByteBuffer;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

class WebSocketChannel {
    public static final String TAG = "WebSocketChannel";
    /**
     * Volatile because OkHttp callback threads write it while other threads read it through
     * isActive and getState.
     */
    private volatile ChannelState mState = ChannelState.CONNECT_PENDING;
    private ReceivePacketListener mReceivePacketListener;
    private ChannelActiveListener mChannelActiveListener;
    private WebSocket mWebSocket;
    private String mAddress;    // 地址
    /**
     * Grows by one on each failure of the current socket and goes back to 0 on open.
     */
    private volatile int mTryCount = 0;     // 失败次数，每次连接成功后清0

    /**
     * Each callback except onClosing first compares its socket with mWebSocket, so events from a
     * socket that connect has since replaced are ignored.
     */
    private WebSocketListener mSocketListener = new WebSocketListener() {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            BoxLog.i(TAG, "onOpen");

            if (webSocket != mWebSocket) {
                return;
            }

            mTryCount = 0;
            mState = ChannelState.ACTIVE;
            callbackChannelActiveChange(true);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            if (webSocket != mWebSocket) {
                return;
            }

            if (bytes == null) {
                BoxLog.e(TAG, "接收到的数据包为null");
                return;
            }

            try {
                // The whole frame is read as one Jce-encoded WebSocketCommand; decode errors are
                // logged and the frame is dropped.
                ByteBuffer buffer = bytes.asByteBuffer();
                JceInputStream jceInputStream = new JceInputStream(buffer);
                WebSocketCommand packet = new WebSocketCommand();
                packet.readFrom(jceInputStream);
                callbackReceivePacket(packet);
            } catch (Throwable e) {
                BoxLog.e(TAG, "解包异常", e);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            BoxLog.i(TAG, "onClosing");
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            BoxLog.i(TAG, "onClosed");

            if (webSocket != mWebSocket) {
                return;
            }

            mState = ChannelState.CONNECT_PENDING;
            callbackChannelActiveChange(false);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            BoxLog.i(TAG, "onFailure");

            if (webSocket != mWebSocket || mAddress == null) {
                return;
            }

            // The failed address is passed to AddressManager for the WS type before the state is
            // reset.
            AddressManager.next(AddressType.WS,mAddress);

            mState = ChannelState.CONNECT_PENDING;
            callbackChannelActiveChange(false);
            mTryCount++;
            BoxLog.e(TAG, "onError", t);
        }
    };


    /**
     * Synchronized so that concurrent callers see a single state transition; only CONNECT_PENDING
     * starts a new socket.
     */
    public synchronized ConnectResult connect(String address) {
        ConnectResult result;
        if (mState == ChannelState.CONNECT_ING) {
            BoxLog.i(TAG, "已经在连接中");
            result = ConnectResult.CONNECT_ING;
        } else if (mState == ChannelState.ACTIVE) {
            BoxLog.i(TAG, "已经存在可用连接");
            result = ConnectResult.ALREADY_ACTIVE;
        } else {
            if (mWebSocket != null) {
                try {
                    BoxLog.i(TAG, "清理上一个连接");
                    // The old socket is cancelled before it is replaced; its later callbacks fail
                    // the identity check.
                    mWebSocket.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                Request request = new Request.Builder().url("ws://" + address).build();
                mAddress = address;
                mWebSocket = WupMaster.getHttpClient().newWebSocket(request, mSocketListener);
                // The state becomes CONNECT_ING only after the socket object exists; ACTIVE comes
                // later, from onOpen.
                mState = ChannelState.CONNECT_ING;
                BoxLog.i(TAG, "开始连接");
                result = ConnectResult.TO_CONNECT;
            } catch (Exception e) {
                mState = ChannelState.CONNECT_PENDING;
                BoxLog.i(TAG, "发起连接失败", e);
                e.printStackTrace();
                result = ConnectResult.TO_CONNECT_FAIL;
            }
        }
        return result;
    }


    public synchronized void disconnect() {
        if (mWebSocket != null) {
            try {
                // Close code 1000 means a normal closure.
                mWebSocket.close(1000, "主动关闭");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Listeners hear of the drop at once; onClosed may still fire later for this same socket
        // and report false again.
        if (mState == ChannelState.ACTIVE) {
            // 主动触发一次channel状态变更
            callbackChannelActiveChange(false);
        }

        // Set last, so a later connect starts a fresh socket even if this one has not finished
        // closing.
        mState = ChannelState.CONNECT_PENDING;
    }

    /**
     * @param packetType
     * @param packetData
     * @return 0:success, -1:disconnected, -2:failed
     */
    public int sendPacket(int packetType, byte[] packetData) {
        int code;
        // Returns -1 when not ACTIVE and -2 when building or sending throws; WebSocketCall treats
        // any negative value as a failed request.
        if (mWebSocket == null || !isActive()) {
            code = -1;
        } else {
            try {
                WebSocketCommand packet = new WebSocketCommand();
                packet.iCmdType = packetType;
                packet.vData = packetData;
                // The payload is wrapped with its type in a WebSocketCommand and sent as one
                // binary frame.
                mWebSocket.send(ByteString.of(packet.toByteArray()));
                code = 0;
            } catch (Exception e) {
                code = -2;
                BoxLog.e(TAG, "发送数据包异常：" + e);
            }
        }
        return code;
    }

    public boolean isActive() {
        return mState == ChannelState.ACTIVE;
    }

    public ChannelState getState() {
        return mState;
    }


    public void setReceivePacketListener(ReceivePacketListener receivePacketListener) {
        mReceivePacketListener = receivePacketListener;
    }

    public void setChannelActiveListener(ChannelActiveListener channelActiveListener) {
        mChannelActiveListener = channelActiveListener;
    }

    /**
     * Posting to the work handler moves listener calls off OkHttp's threads; the domain passed is
     * always 0 here.
     */
    void callbackChannelActiveChange(final boolean active) {
        WebSocketMaster.sWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mChannelActiveListener != null) {
                    mChannelActiveListener.onActiveChange(0,active);
                }
            }
        });
    }

    /**
     * The listener field is read when the runnable runs, so a listener set after the post still
     * receives the packet.
     */
    void callbackReceivePacket(final WebSocketCommand packet) {
        WebSocketMaster.sWorkHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mReceivePacketListener != null) {
                    mReceivePacketListener.onReceivePacket(packet);
                }
            }
        });
    }

    /**
     * Number of failures since the last successful open.
     */
    public int getTryCount(){
        return mTryCount;
    }
}

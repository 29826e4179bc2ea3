/*
 * Owns the single WebSocket connection. It connects by racing every given address at once and
 * keeping the first that opens, sends request bytes wrapped in WebSocketCommand, and decodes
 * incoming frames into WebSocketCommand packets. State moves from CONNECT_PENDING to CONNECT_ING
 * to ACTIVE, and back to CONNECT_PENDING on close, failure, disconnect or a failed connect. During
 * a race, each address gets a HyWebSocketListener that reports open and failure to a shared
 * ConnectContext. Afterwards the winner's listener is pointed at mSocketListener, which handles
 * the live connection. Received packets and active-state changes are posted to the client's worker
 * handler, so listeners run on that thread in posting order.
 */
package com.duowan.lang.ws;

import android.text.TextUtils;

import com.duowan.lang.ws.HUYA.WebSocketCommand;
import com.duowan.taf.jce.JceInputStream;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * WebSocketChannel
 * 封了socket的连接断开，包的发送、接收
 *
 * @see WebSocket
 * @see WebSocketListener
 * @see WebSocketCommand
 * @see ReceivePacketListener
 */
class WebSocketChannel {
    public static final String TAG = "WebSocketChannel";

    private WebSocket mWebSocket;

    private ChannelActiveListener mChannelActiveListener;

    private ReceivePacketListener mReceivePacketListener;

    /**
     * Volatile because sendPacket and isActive read it without the lock, while OkHttp callback
     * threads write it.
     */
    private volatile ChannelState mState = ChannelState.CONNECT_PENDING;

    /**
     * Handles events of the live connection only; it receives them through the winning
     * HyWebSocketListener once connect has linked them.
     */
    private WebSocketListener mSocketListener = new WebSocketListener() {
        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            // Frames from any socket other than the current one are ignored, so a replaced
            // connection still delivering cannot feed packets in.
            if (webSocket != mWebSocket) {
                return;
            }

            if (bytes == null) {
                WsLog.e(TAG, "接收到的数据包为null");
                return;
            }
            try {
                WebSocketCommand packet = new WebSocketCommand();
                // A decoding error is logged and the frame dropped, so one bad frame does not end
                // the connection.
                packet.readFrom(new JceInputStream(bytes.asByteBuffer()));
                callbackReceivePacket(packet);
            } catch (Throwable e) {
                WsLog.e(TAG, "解包异常", e);
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            WsLog.i(TAG, "onClosed");
            if (webSocket != mWebSocket) {
                return;
            }
            // Close or failure of the current socket reports inactive. WebSocketClient reacts by
            // cancelling pending calls and scheduling a reconnect.
            mState = ChannelState.CONNECT_PENDING;
            callbackChannelActiveChange(false);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            WsLog.i(TAG, "onFailure", t);
            if (webSocket != mWebSocket) {
                return;
            }
            mState = ChannelState.CONNECT_PENDING;
            callbackChannelActiveChange(false);
        }
    };

    /**
     * Synchronized, so connect and disconnect run one at a time. The call blocks its thread for up
     * to 15 seconds while the race runs.
     */
    public synchronized ConnectResult connect(ConnectManager.AddressWrapper... addresses) {
        ConnectResult result = new ConnectResult();
        if (mState == ChannelState.CONNECT_ING) {
            WsLog.i(TAG, "已经在连接中");
            result.code = ConnectResult.Code.CONNECT_ING;
            return result;
        }

        if (mState == ChannelState.ACTIVE) {
            WsLog.i(TAG, "已经存在可用连接");
            result.code = ConnectResult.Code.ALREADY_ACTIVE;
            return result;
        }

        // The previous socket is cancelled and dropped, so at most one connection is kept.
        if (mWebSocket != null) {
            try {
                WsLog.i(TAG, "清理上一个连接");
                mWebSocket.cancel();
                mWebSocket = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            ConnectContext connectContext = new ConnectContext(countDownLatch, addresses.length);
            // Holds every started socket so that the losers can be closed after the race.
            WebSocket[] webSockets = new WebSocket[addresses.length];
            for (int i = 0, size = addresses.length; i < size; ++i) {
                try {
                    WsLog.i(TAG, "开始连接 " + addresses[i].address);
                    HyWebSocketListener webSocketListener = new HyWebSocketListener(connectContext, addresses[i].address);
                    Request.Builder requestBuilder = new Request.Builder().url("ws://" + addresses[i].address);
                    if (!TextUtils.isEmpty(addresses[i].host)) {
                        requestBuilder.addHeader("Host", addresses[i].host);
                    }
                    webSockets[i] = WebSocketClient.getOkHttpClient().newWebSocket(requestBuilder.build(), webSocketListener);
                } catch (Throwable e) {
                    // A synchronous failure to start counts as that address failing, so it still
                    // moves the all-failed count toward releasing the latch.
                    connectContext.connectFail(addresses[i].address, e);
                }
            }

            mState = ChannelState.CONNECT_ING;
            // Released by the first open, or once every address has failed; otherwise the wait
            // ends after 15 seconds. With no addresses nothing counts down, so the full 15 seconds
            // pass before FAIL.
            countDownLatch.await(15, TimeUnit.SECONDS);
            mWebSocket = connectContext.mWebSocket;

            // Weights are 2 for the winner, 1 for addresses that opened later, and -1 for
            // failures; addresses with no outcome yet have no entry. Example: A opens first (2), B
            // opens next (1), C is refused (-1).
            result.addressWeightMap = connectContext.mAddressWeightMap;

            for (WebSocket webSocket : webSockets) {
                if (webSocket != null && webSocket != mWebSocket) {
                    // Losers are closed with normal-closure code 1000, leaving one open
                    // connection.
                    webSocket.close(1000, null);
                }
            }

            if (mWebSocket != null) {
                mState = ChannelState.ACTIVE;
                // Only from here does the winning listener forward messages, closes and failures
                // to mSocketListener.
                connectContext.mWebSocketListener.setListener(mSocketListener);
                callbackChannelActiveChange(true);
                result.code = ConnectResult.Code.SUCCESS;
            } else {
                mState = ChannelState.CONNECT_PENDING;
                result.code = ConnectResult.Code.FAIL;
            }
        } catch (Throwable e) {
            mState = ChannelState.CONNECT_PENDING;
            WsLog.i(TAG, "发起连接失败", e);
            e.printStackTrace();
            result.code = ConnectResult.Code.FAIL;
        }

        return result;
    }

    public synchronized void disconnect() {
        if (mWebSocket != null) {
            try {
                mWebSocket.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mState = ChannelState.CONNECT_PENDING;
    }

    /**
     * Returns 0 once the frame is handed to OkHttp, -1 with no active connection, and -2 if
     * encoding or sending threw. Callers treat any negative value as failure.
     */
    public int sendPacket(int packetType, byte[] packetData) {
        if (mWebSocket != null && isActive()) {
            try {
                WebSocketCommand packet = new WebSocketCommand();
                packet.iCmdType = packetType;
                packet.vData = packetData;
                mWebSocket.send(ByteString.of(packet.toByteArray()));
                return 0;
            } catch (Throwable e) {
                WsLog.e(TAG, "发送数据包异常：" + e);
                return -2;
            }
        } else {
            return -1;
        }
    }

    public boolean isActive() {
        return mState == ChannelState.ACTIVE;
    }

    public ChannelState getState() {
        return mState;
    }

    public void setReceivePacketListener(ReceivePacketListener listener) {
        mReceivePacketListener = listener;
    }

    public void setChannelActiveListener(ChannelActiveListener listener) {
        mChannelActiveListener = listener;
    }

    /**
     * Posted to the worker handler, so listener code runs on that one thread and not on OkHttp's
     * callback threads.
     */
    void callbackChannelActiveChange(final boolean active) {
        WebSocketClient.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mChannelActiveListener != null) {
                    mChannelActiveListener.onActiveChange(active);
                }
            }
        });
    }

    void callbackReceivePacket(final WebSocketCommand packet) {
        WebSocketClient.getWorkHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mReceivePacketListener != null) {
                    mReceivePacketListener.onReceivePacket(packet);
                }
            }
        });
    }

    /**
     * Shared by all listeners of one connect call. Its methods are synchronized because OkHttp
     * reports each address on its own thread.
     */
    private static class ConnectContext {
        private CountDownLatch mCountDownLatch;
        private WebSocket mWebSocket;
        private HyWebSocketListener mWebSocketListener;
        private Map<String, Integer> mAddressWeightMap;
        private int mFailCount;
        private int mTotal;

        public ConnectContext(CountDownLatch countDownLatch, int total) {
            mCountDownLatch = countDownLatch;
            mTotal = total;
            mAddressWeightMap = new HashMap<>(total);
        }

        public synchronized void connectSuccess(WebSocket webSocket, HyWebSocketListener webSocketListener, String address) {
            WsLog.i(TAG, "connectSuccess " + address);
            int weight = 1;
            // Only the first success wins and releases the latch; later successes just record
            // weight 1.
            if (mWebSocket == null) {
                ++weight;
                mCountDownLatch.countDown();
                mWebSocket = webSocket;
                mWebSocketListener = webSocketListener;
                WsLog.i(TAG, "建立连接成功 " + address);
            }
            mAddressWeightMap.put(address, weight);
        }

        public synchronized void connectFail(String address, Throwable t) {
            WsLog.i(TAG, "connectFail " + address + " " + t.toString());
            mAddressWeightMap.put(address, -1);
            // Once a winner exists, a failure only records -1. Before that, the mTotal-th failure
            // releases the latch early: with 3 addresses all refused, connect returns after the
            // third failure instead of after 15 seconds.
            if (mWebSocket == null) {
                ++mFailCount;
                if (mFailCount >= mTotal) {
                    mCountDownLatch.countDown();
                }
            }
        }
    }

    /**
     * Per-address listener: it reports the race outcome to ConnectContext, then forwards events
     * only after setListener has given it a target.
     */
    private static class HyWebSocketListener extends WebSocketListener {
        private ConnectContext mConnectContext;
        private WebSocketListener mListener;
        private String mAddress;
        private volatile boolean mOpened = false;

        public HyWebSocketListener(ConnectContext connectContext, String address) {
            mConnectContext = connectContext;
            mAddress = address;
        }

        public void setListener(WebSocketListener listener) {
            mListener = listener;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            mOpened = true;
            mConnectContext.connectSuccess(webSocket, this, mAddress);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            if (mListener != null) {
                mListener.onMessage(webSocket, bytes);
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            WsLog.i(TAG, "onClosed " + mAddress + " code=" + code);
            if (mListener != null) {
                mListener.onClosed(webSocket, code, reason);
            }
            mListener = null;
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // A failure before open is a lost race entry. After open it is the loss of a live
            // connection and is forwarded only if this listener won.
            if (!mOpened) {
                mConnectContext.connectFail(mAddress, t);
            } else {
                if (mListener != null) {
                    mListener.onFailure(webSocket, t, response);
                }
            }
            // Cleared so that this listener forwards nothing after a close or failure.
            mListener = null;
        }
    }
}

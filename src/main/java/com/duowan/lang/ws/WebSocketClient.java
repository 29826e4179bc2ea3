/*
 * Static entry point that wires the library together. It holds the single channel, heartbeat
 * manager and connection manager, starts the worker thread on which received packets and state
 * changes are handled, and keeps the OkHttp client, executor and UI handler set by init. Incoming
 * packets are dispatched by command type, either to WebSocketCall.response, which wakes the
 * waiting request, or to the push-message listener. When the channel turns active the heartbeat
 * starts. When it drops, the heartbeat stops, all waiting calls are cancelled and a reconnect is
 * scheduled. init must run before calls are enqueued or connections made, because those read the
 * fields it sets.
 */
package com.duowan.lang.ws;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.duowan.jce.wup.WupPacket;
import com.duowan.lang.ws.HUYA.WSDeRegisterRsp;
import com.dallevex.hysignal.jce.WSPushMessage;
import com.duowan.lang.ws.HUYA.WSRegisterRsp;
import com.duowan.lang.ws.HUYA.WSVerifyCookieRsp;
import com.dallevex.hysignalwrapper.jce.WSVerifyHuyaTokenRsp;
import com.duowan.lang.ws.HUYA.WebSocketCommand;
import com.duowan.lang.ws.task.TaskType;
import com.duowan.lang.ws.task.WebSocketTask;
import com.duowan.taf.jce.JceInputStream;

import java.util.List;
import java.util.concurrent.ExecutorService;

import okhttp3.OkHttpClient;

/**
 * WebSocketClient
 * WebSocket 客户端 门面类
 */
public class WebSocketClient {

    private static OkHttpClient sOkHttpClient;
    private static Handler sUiHandler;
    private static ExecutorService sExecutorService;

    /**
     * Makes init one-shot: the first successful call fixes all settings.
     */
    private static boolean sInit = false;
    private static boolean sDebug;

    private static ChannelActiveListener sChannelActiveListener;
    /**
     * 接收服务器推送消息的回调(非回包，非请求任务结果)
     */
    private static ReceiveMessageListener sReceiveMessageListener;

    private static Application sAppContext;

    /**
     * Static initializers run in textual order, so sChannel exists before sConnectManager receives
     * it and before the static block registers listeners on it.
     */
    private static WebSocketChannel sChannel = new WebSocketChannel();
    private static HeartbeatManager sHeartbeatManager = new HeartbeatManager();
    private static ConnectManager sConnectManager = new ConnectManager(sChannel);

    /**
     * 收包，校验包，回调到请求任务
     */
    private static final Looper sWorkLooper;
    private static final Handler sWorkHandler;

    static {
        // One dedicated thread handles all packet and state callbacks in posting order, so replies
        // for different calls are processed one after another.
        HandlerThread workerThread = new HandlerThread("ws-worker");
        workerThread.start();
        sWorkLooper = workerThread.getLooper();
        sWorkHandler = new Handler(sWorkLooper);

        sChannel.setReceivePacketListener(new ReceivePacketListener() {
            @Override
            public void onReceivePacket(WebSocketCommand packet) {
                // Catches everything so that a payload that fails to decode is logged instead of
                // escaping into the worker thread's looper.
                try {
                    onReceivePacketInside(packet);
                } catch (Throwable e) {
                    WsLog.e(WebSocketChannel.TAG, "处理响应包异常");
                    e.printStackTrace();
                }
            }

            public void onReceivePacketInside(WebSocketCommand packet) {
                byte[] vData = packet.vData;
                // Odd command types are replies or pushes handled here; types not listed are
                // ignored.
                switch (packet.iCmdType) {
                    case 2:
                        WSRegisterRsp registerRsp = new WSRegisterRsp();
                        registerRsp.readFrom(new JceInputStream(vData));
                        // Replies other than WUP use request id 1, so each such type has a fixed
                        // task key. Because execute refuses a duplicate id, only one request of
                        // each such type can wait at a time.
                        WebSocketCall.response(TaskType.REGISTER, 1, registerRsp);
                        break;
                    case 4:
                        WupPacket uniPacket = new WupPacket();
                        uniPacket.setEncodeName("UTF-8");
                        uniPacket.decode(vData);
                        // WUP replies carry their own request id, so several WUP calls can wait at
                        // once, each matched by its id.
                        WebSocketCall.response(TaskType.WUP, uniPacket.getRequestId(), uniPacket);
                        break;
                    case 6:
                        // The value 1 is just a non-null response, so the waiting heartbeat call
                        // reports success.
                        WebSocketCall.response(TaskType.HEARTBEAT, 1, 1); // 心跳回包不解包
                        break;
                    case 7:
                        WSPushMessage pushMessage = new WSPushMessage();
                        pushMessage.readFrom(new JceInputStream(vData));
                        // Pushes are not replies to tasks; they go straight to the app listener on
                        // the worker thread.
                        if (sReceiveMessageListener != null) {
                            sReceiveMessageListener.onReceiveMessage(pushMessage);
                        }
                        break;
                    case 9:
                        WSDeRegisterRsp deregisterRsp = new WSDeRegisterRsp();
                        deregisterRsp.readFrom(new JceInputStream(vData));
                        WebSocketCall.response(TaskType.DEREGISTER, 1, deregisterRsp);
                        break;
                    case 13:
                        WSVerifyHuyaTokenRsp verifyHuyaTokenRsp = new WSVerifyHuyaTokenRsp();
                        verifyHuyaTokenRsp.readFrom(new JceInputStream(vData));
                        WebSocketCall.response(TaskType.VERIFY_TOKEN, 1, verifyHuyaTokenRsp);
                        break;
                    case 11:
                        WSVerifyCookieRsp verifyCookieRsp = new WSVerifyCookieRsp();
                        verifyCookieRsp.readFrom(new JceInputStream(vData));
                        WebSocketCall.response(TaskType.VERIFY_COOKIE, 1, verifyCookieRsp);
                        break;
                }
            }
        });

        sChannel.setChannelActiveListener(new ChannelActiveListener() {
            @Override
            public void onActiveChange(boolean isActive) {
                WsLog.i(WebSocketChannel.TAG, "isActive=" + isActive);
                // On inactive, cancelling every waiting call makes each execute return
                // RESPONSE_FAIL at once instead of waiting out its 20 seconds. Then a reconnect is
                // scheduled through connectDelayed(2000).
                if (isActive) {
                    sHeartbeatManager.startHeartbeat(1000);
                } else {
                    sHeartbeatManager.stopHeartbeat();
                    WebSocketCall.cancelAll();
                    sConnectManager.connectDelayed(2000);
                }
                // The app listener is notified after the internal handling, on the worker thread.
                if (sChannelActiveListener != null) {
                    sChannelActiveListener.onActiveChange(isActive);
                }
            }
        });
    }

    public static synchronized void init(Application appContext, boolean debug, OkHttpClient okHttpClient) {
        Config config = new Config();
        config.setOkHttpClient(okHttpClient);
        init(appContext, debug, config);
    }

    public static synchronized void init(Application appContext, boolean debug, Config config) {
        // These checks come before the sInit test, so an invalid config throws even after an
        // earlier successful init.
        if (config == null) {
            throw new IllegalStateException("WebSocketClient config 不能为空");
        }
        if (config.okHttpClient == null) {
            throw new IllegalStateException("WebSocketClient config okHttpClient 不能为空");
        }
        if (sInit) {
            return;
        }
        sInit = true;
        sAppContext = appContext;
        sDebug = debug;
        sUiHandler = new Handler(Looper.getMainLooper());
        sOkHttpClient = config.okHttpClient;
        // Without an executor in the config, enqueued calls share the OkHttp dispatcher's executor
        // with HTTP requests.
        sExecutorService = config.executorService == null ? sOkHttpClient.dispatcher().executorService() : config.executorService;
        if (config.log != null) {
            WsLog.setLogImp(config.log);
        }
    }

    /**
     * Binds the task to the shared channel. A new call is needed for each run, because execute
     * refuses a second run.
     */
    public static WebSocketCall newCall(WebSocketTask task) {
        return new WebSocketCall(sChannel, task);
    }

    /**
     * 延迟500ms发起连接
     */
    public static void connect() {
        sConnectManager.connectDelayed(500);
    }

    public static void disconnect() {
        sChannel.disconnect();
    }

    public static boolean isActive() {
        return sChannel.isActive();
    }

    public static void setAddresses(List<String> addresses) {
        sConnectManager.setExtraAddress(addresses);
    }

    public static void setReceiveMessageListener(ReceiveMessageListener listener) {
        sReceiveMessageListener = listener;
    }

    public static void setChannelActiveListener(ChannelActiveListener listener) {
        sChannelActiveListener = listener;
    }

    static OkHttpClient getOkHttpClient() {
        return sOkHttpClient;
    }

    static Handler getUiHandler() {
        return sUiHandler;
    }

    static ExecutorService getExecutorService() {
        return sExecutorService;
    }

    static Handler getWorkHandler() {
        return sWorkHandler;
    }

    static ConnectManager getConnectManager() {
        return sConnectManager;
    }

    static Application getAppContext() {
        return sAppContext;
    }

    static boolean isDebug() {
        return sDebug;
    }

    public interface ILog {

        void log(int priority, Object tag, Object msg, Throwable tr);
    }

    /**
     * okHttpClient is required by init; the executor and log are optional.
     */
    public static class Config {
        private OkHttpClient okHttpClient;

        private ExecutorService executorService;
        private ILog log;

        public void setExecutorService(ExecutorService executor) {
            executorService = executor;
        }

        public void setLog(ILog log) {
            this.log = log;
        }

        public void setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
        }
    }
}

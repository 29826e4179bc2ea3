/*
 * Keeps one process-wide WebSocket channel connected, registered and beating, and routes incoming
 * packets either to waiting calls or to the event bus. A static initializer starts a "ws-worker"
 * handler thread, and connects, delayed retries and heartbeats are all posted to it. Incoming
 * packets are sorted by command type: responses go to WebSocketCall.response, and push messages
 * whose uri has a mapped class are decoded and posted as ReceivePushMessageEvent. When the channel
 * turns active, the heartbeat starts and the stored channel ids are re-registered. When it drops,
 * a reconnect is scheduled with a growing delay.
 */
package com.duowan.kiwitv.base.ws;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.duowan.jce.wup.UniPacket;
import com.duowan.kiwitv.base.HUYA.UserHeartBeatReq;
import com.duowan.lang.ws.HUYA.WSDeRegisterReq;
import com.duowan.lang.ws.HUYA.WSDeRegisterRsp;
import com.dallevex.hysignal.jce.WSPushMessage;
import com.duowan.lang.ws.HUYA.WSRegisterRsp;
import com.dallevex.hysignalwrapper.jce.WSUserInfo;
import com.duowan.lang.ws.HUYA.WSVerifyCookieRsp;
import com.dallevex.hysignalwrapper.jce.WSVerifyHuyaTokenRsp;
import com.duowan.lang.ws.HUYA.WebSocketCommand;
import com.duowan.kiwitv.base.address.AddressManager;
import com.duowan.kiwitv.base.address.AddressType;
import com.duowan.kiwitv.base.module.LoginModule;
import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.kiwitv.base.utils.CommonUtils;
import com.duowan.kiwitv.base.ws.task.DeregisterTask;
import com.duowan.kiwitv.base.ws.task.RegisterTask;
import com.duowan.kiwitv.base.ws.task.TaskCode;
import com.duowan.kiwitv.base.ws.task.TaskResult;
import com.duowan.kiwitv.base.ws.task.TaskType;
import com.duowan.kiwitv.base.ws.task.WebSocketTask;
import com.duowan.kiwitv.base.ws.task.WupTask;
import com.duowan.lang.utils.BoxLog;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;

import org.greenrobot.eventbus.EventBus;

public class WebSocketMaster {

    /**
     * These are the last ids passed to register. They are sent again whenever the channel becomes
     * active, and unregister sets them to 0.
     */
    static long sChannelId, sSubChannelId;
    private static WebSocketChannel mChannel = new WebSocketChannel();
    final static Looper sWorkLooper;
    final static Handler sWorkHandler;

    static {
        // Delayed connects and heartbeats are all posted to this one thread's handler, so they run
        // one after another on it.
        HandlerThread proxyThread = new HandlerThread("ws-worker");
        proxyThread.start();
        sWorkLooper = proxyThread.getLooper();
        sWorkHandler = new Handler(sWorkLooper);
    }

    static {
        // Static blocks run in textual order, so mChannel is already built when the listeners are
        // attached here.
        mChannel.setReceivePacketListener(new ReceivePacketListener() {
            @Override
            public void onReceivePacket(WebSocketCommand packet) {
                try {
                    // Catching Throwable means one malformed packet is only logged and does not
                    // escape into the channel's receive path.
                    onReceivePacketInside(packet);
                } catch (Throwable e) {
                    BoxLog.e(TAG, "处理响应包异常");
                    e.printStackTrace();
                }
            }

            public void onReceivePacketInside(WebSocketCommand packet) {
                // Command types not listed here are dropped silently.
                switch (packet.iCmdType) {
                    case 2: // 注册响应
                        WSRegisterRsp response = new WSRegisterRsp();
                        response.readFrom(new JceInputStream(packet.vData));

                        // Register, deregister, heartbeat, cookie and token responses pass a fixed
                        // 1 as the id argument; only WUP responses pass an id decoded from the
                        // packet.
                        WebSocketCall.response(TaskType.REGISTER, 1, response);
                        break;
                    case 9: // 反注册响应
                        WSDeRegisterRsp rsp = new WSDeRegisterRsp();
                        rsp.readFrom(new JceInputStream(packet.vData));

                        WebSocketCall.response(TaskType.DEREGISTER, 1, rsp);
                        break;
                    case 6: // 心跳响应
                        // A heartbeat response has no body to decode, so 1 is passed as the
                        // response value.
                        WebSocketCall.response(TaskType.HEARTBEAT, 1, 1);
                        break;
                    case 7: // 推送消息
                        WSPushMessage pushMessageRsp = new WSPushMessage();
                        pushMessageRsp.readFrom(new JceInputStream(packet.vData));

                        // Only uris known to SecPackTypeMapper are handled. Their sMsg payload is
                        // decoded into a fresh instance of the mapped class, made through its
                        // no-arg constructor.
                        if (SecPackTypeMapper.contain(pushMessageRsp.iUri)) {
                            Class<? extends JceStruct> clazz = SecPackTypeMapper.getPacketClass(pushMessageRsp.iUri);
                            JceStruct baseRsp = null;
                            if(clazz != null) {
                                try {
                                    baseRsp = clazz.newInstance();
                                    baseRsp.readFrom(new JceInputStream(pushMessageRsp.sMsg));
                                } catch (Exception e) {
                                    // If instantiation or decoding fails, the message is dropped
                                    // rather than posted as a partly filled struct.
                                    baseRsp = null;
                                    e.printStackTrace();
                                }
                            }

                            if(baseRsp != null) {
                                ReceivePushMessageEvent event
                                        = new ReceivePushMessageEvent(pushMessageRsp.ePushType, pushMessageRsp.iUri, baseRsp);
                                EventBus.getDefault().post(event);
                            }
                        }
                        break;
                    case 11: // 验证 cookie 响应
                        WSVerifyCookieRsp verifyCookieRsp = new WSVerifyCookieRsp();
                        verifyCookieRsp.readFrom(new JceInputStream(packet.vData));

                        WebSocketCall.response(TaskType.VERIFY_COOKIE, 1, verifyCookieRsp);
                        break;
                    case 13: // 验证 token 响应
                        WSVerifyHuyaTokenRsp verifyHuyaTokenRsp = new WSVerifyHuyaTokenRsp();
                        verifyHuyaTokenRsp.readFrom(new JceInputStream(packet.vData));

                        WebSocketCall.response(TaskType.VERIFY_TOKEN, 1, verifyHuyaTokenRsp);
                        break;
                    case 4: // wup 响应
                        UniPacket uniPacket = new UniPacket();
                        uniPacket.setEncodeName("UTF-8");
                        uniPacket.decode(packet.vData);

                        // The request id read from the UniPacket is what pairs this response with
                        // its pending WUP call. That includes the negative ids used by heartbeats.
                        WebSocketCall.response(TaskType.WUP, uniPacket.getRequestId(), uniPacket);
                        break;
                }
            }
        });
        mChannel.setChannelActiveListener(new ChannelActiveListener() {
            @Override
            public void onActiveChange(int reason, boolean alive) {
                // The first heartbeat is sent 1 s after activation. Re-registering with the stored
                // ids restores the subscription after every reconnect.
                if(alive) {
                    startHeartbeat(1000);
                    register(sChannelId, sSubChannelId);
                }else {
                    int tryCount = mChannel.getTryCount();
                    if(tryCount <= 30) {
                        // Integer division raises the delay by 1 s for every two tries. For
                        // example, tryCount 0 gives 2000 ms, 3 gives 3000 ms, and 16 or more gives
                        // the 10000 ms cap. Above 30 tries nothing is scheduled.
                        long delay = Math.min((2 + (tryCount / 2)) * 1000, 10 * 1000);
                        BoxLog.i(TAG, delay + " 之后开始重试");
                        connectDelayed(delay);
                        stopHeartbeat();
                    }
                }
            }
        });
    }

    /**
     * This is a compile-time constant, so the static blocks above can use it even though it is
     * declared later.
     */
    private static final String TAG = "WebSocketChannel";

    /**
     * A single shared instance lets removeCallbacks in connect cancel any retry that is still
     * pending.
     */
    private static Runnable connectTask = new Runnable() {
        @Override
        public void run() {
            connect();
        }
    };

    private static void connectDelayed(long postDelayed) {
        sWorkHandler.postDelayed(connectTask, postDelayed);
    }

    public static void connect() {
        // Dropping a pending delayed retry first keeps a direct connect and a scheduled one from
        // both firing.
        sWorkHandler.removeCallbacks(connectTask);

        ChannelState state = mChannel.getState();
        // Only a CONNECT_PENDING channel starts a connect. The state is checked again in
        // connectInside because it may change before the posted runnable runs.
        if(state == ChannelState.CONNECT_PENDING) {
            sWorkHandler.post(new Runnable() {
                @Override
                public void run() {
                    connectInside();
                }
            });
        }else {
            // Any state other than pending is reported as either active or connecting.
            BoxLog.d(TAG, state == ChannelState.ACTIVE ? "当前连接已经激活" : "正在连接中");
        }
    }

    private static void connectInside() {
        ChannelState state = mChannel.getState();
        if (state == ChannelState.ACTIVE || state == ChannelState.CONNECT_ING) {
            BoxLog.d(TAG, state == ChannelState.ACTIVE ? "当前连接已经激活" : "正在连接中");
        } else {
            // Without a connected network, or with a null address, nothing is attempted and this
            // method schedules no retry.
            if (CommonUtils.getNetworkState() == NetworkInfo.State.CONNECTED) {
                String address = AddressManager.getCurrAddress(AddressType.WS);
                if (address == null) {
                    BoxLog.e(TAG, "连接地址为null");
                }else {
                    ConnectResult result = mChannel.connect(address);
                    BoxLog.i(TAG, "连接" + address + " 结果：" + result);
                }
            } else {
                BoxLog.i(TAG, "当前没有网络不进行长连接");
            }
        }
    }

    /**
     * Each call wraps the shared channel; the caller enqueues it with a callback.
     */
    public static <Request, Response> WebSocketCall<Response> newCall(WebSocketTask<Request, Response> task) {
        return new WebSocketCall<Response>(mChannel, task);
    }

    private static Runnable sHeartbeatTask = new Runnable() {
        // The counter lives inside the Runnable and is decremented before use, so heartbeat ids
        // run -1, -2, -3 and so on.
        private int mRequestId = 0;

        @Override
        public void run() {
            UniPacket request;
            request = new UniPacket();
            request.useVersion3();

            // 心跳的 requestId 为负数
            request.setRequestId(--mRequestId);

            request.setEncodeName("UTF-8");
            request.setServantName("onlineui");
            request.setFuncName("OnUserHeartBeat");


            UserHeartBeatReq beatReq = new UserHeartBeatReq();
            request.put("tReq", beatReq);

            WupTask task = new WupTask(request);
            WebSocketMaster.newCall(task).enqueue(mCallback);
        }

        // On success the next heartbeat is posted 10 s later, so beats chain one at a time. Any
        // other result code tears the channel down and reconnects.
        private WebSocketTaskCallback<UniPacket> mCallback = new WebSocketTaskCallback<UniPacket>() {
            @Override
            public void onResponse(TaskResult<UniPacket> result) {
                if(result.code == TaskCode.RESPONSE_SUCCESS) {
                    startHeartbeat(10 * 1000);
                }else {
                    reconnect();
                }
            }
        };
    };

    private static void startHeartbeat(long delayMillis) {
        sWorkHandler.postDelayed(sHeartbeatTask, delayMillis);
    }

    private static void stopHeartbeat() {
        // Removes every pending post of the heartbeat, which breaks the chain until startHeartbeat
        // is called again.
        sWorkHandler.removeCallbacks(sHeartbeatTask);
    }


    /**
     * Uid, guid and token come from LoginModule. The ids are stored before sending, so a later
     * activation re-registers with them even if this attempt fails.
     */
    public static void register(long channelId, long subChannelId) {
        LoginModule module = ModuleManager.get(LoginModule.class);
        WSUserInfo info = new WSUserInfo();
        info.lUid = module.getCurrUid();
        info.sGuid = module.getGuid();
        info.sToken = module.getToken();

        sChannelId = channelId;
        sSubChannelId = subChannelId;
        info.lTid = channelId;
        info.lSid = subChannelId;

        RegisterTask task = new RegisterTask(info);
        WebSocketMaster.newCall(task).enqueue(new WebSocketTaskCallback<WSRegisterRsp>() {
            @Override
            public void onResponse(TaskResult<WSRegisterRsp> result) {
                WSRegisterRsp regRsp = result.response;
                if(regRsp != null && regRsp.iResCode == 0) {
                    BoxLog.i(TAG, String.format("webSocket注册成功 channelId=%d subChannelId=%d", channelId, subChannelId));
                }else{
                    BoxLog.e(TAG, String.format("webSocket注册失败 channelId=%d subChannelId=%d", channelId, subChannelId));

                    // Result code 1 carries another host in sBCConnHost. It is split and stored as
                    // the WS address, which the next connectInside reads.
                    if(regRsp != null && regRsp.iResCode == 1) {
                        String str = regRsp.sBCConnHost;
                        String[] params = CommonUtils.sliptAddress(str);
                        AddressManager.setAddress(AddressType.WS, params);
                    }
                    // Only request or response failures trigger a reconnect. A server-side
                    // rejection that arrives as a response is just logged.
                    if(result.code == TaskCode.REQUEST_FAIL || result.code == TaskCode.RESPONSE_FAIL) {
                        reconnect();
                    }
                }
            }
        });
    }

    /**
     * The ids are zeroed first, so any reactivation after this registers with 0 and 0.
     */
    public static void unregister() {
        sChannelId = 0;
        sSubChannelId = 0;
        WSDeRegisterReq regReq = new WSDeRegisterReq();
        regReq.iDeRegisterType = 2;
        DeregisterTask dregTask = new DeregisterTask(regReq);
        WebSocketMaster.newCall(dregTask).enqueue(new WebSocketTaskCallback<WSDeRegisterRsp>() {
            @Override
            public void onResponse(TaskResult<WSDeRegisterRsp> result) {
                WSDeRegisterRsp rsp = result.response;
                if(rsp != null && rsp.iResCode == 0) {
                    BoxLog.i(TAG, "webSocket反注册成功 " + rsp.iResCode);
                } else {
                    // rsp may be null here; string concatenation prints it as "null".
                    BoxLog.e(TAG, "webSocket反注册失败 " + rsp);
                }
            }
        });
    }

    /**
     * After disconnecting, connectTask runs in 3 s. It only proceeds if the channel has returned
     * to CONNECT_PENDING.
     */
    public static void reconnect() {
        mChannel.disconnect();
        connectDelayed(3 * 1000);
    }
}

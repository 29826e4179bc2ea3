/*
 * Long-running server-side service that owns DeviceServer. On create it starts the server, holds a
 * partial wake lock and enters the foreground; on destroy it stops the server and releases the
 * lock. Each action the server receives is sent to DeviceClientService as a request. When a
 * response is needed, the calling thread blocks for up to 3 seconds until the response with the
 * matching request id fills in the out-arguments. Transport-state messages from the client are
 * passed on to DeviceServer. Messages use what, arg1 and the Bundle in the same way as the client
 * service.
 */
package com.dallevex.cast.device;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.dallevex.cast.Constant;
import com.dallevex.cast.TransportState;
import com.dallevex.cast.action.Action;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 设备端后台Service
 */
public class DeviceServerService extends Service {

    private static final String TAG = "DeviceServerService";
    /**
     * The same id is used for this service's foreground notification and InnerService's.
     */
    private static final int NOTIFICATION_ID = 0x11;

    private static Looper sWorkLooper;
    /**
     * This counter is separate from the client service's counter and numbers only the requests
     * this side sends.
     */
    private static AtomicInteger mRequestIdBuilder = new AtomicInteger(0);

    static {
        HandlerThread workHandler = new HandlerThread("DeviceServerServiceWorker");
        workHandler.start();
        sWorkLooper = workHandler.getLooper();
    }

    private Handler mWorkHandler;
    private Messenger mMessenger;
    private DeviceServer mDeviceServer;
    /**
     * Maps request ids to actions awaiting a response. It is synchronized because entries are
     * added on the thread that calls the action listener and removed on the worker looper.
     */
    private Map<Integer, ActionHolder> mWaitingActionMap = Collections.synchronizedMap(new HashMap<Integer, ActionHolder>());
    private PowerManager.WakeLock mWakeLock;
    private MessageSender mMessageSender;

    public DeviceServerService() {
        this.mWorkHandler = new Handler(sWorkLooper) {
            @Override
            public void handleMessage(Message msg) {
                int method = msg.what;
                int requestId = msg.arg1;
                // Same filtering as the client service: negative method or id is dropped, and
                // exceptions are printed and swallowed.
                if (method >= 0 && requestId >= 0) {
                    try {
                        receiveMessage(requestId, method, msg.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (mMessenger == null) {
            mMessenger = new Messenger(mWorkHandler);
        }

        if (mMessageSender == null) {
            // Outgoing messages target DeviceClientService; MessageSender binds to it when the
            // first message is sent.
            mMessageSender = new MessageSender(getApplication(), DeviceClientService.class);
        }

        if (mDeviceServer == null) {
            mDeviceServer = DeviceServer.getInstance(getApplication());
            mDeviceServer.start();
            mDeviceServer.setActionReceiveListener(mReceiveListener);
        }

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // The partial wake lock is held for the whole life of the service and released in
        // onDestroy.
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        mWakeLock.acquire();
        startForeground(NOTIFICATION_ID, new Notification());
        // On JELLY_BEAN_MR2 and later, InnerService is started as well; it enters the foreground
        // with the same notification id, then leaves it and stops itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Intent innerService = new Intent(this, InnerService.class);
            startService(innerService);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // itself is not used.
        return START_STICKY;
    }

    /**
     * 处理消息
     */
    private void receiveMessage(int requestId, int method, Bundle data) {
        // Every handled method needs a data bundle.
        if (data == null) return;

        switch (method) {
            // transport state change
            case Constant.METHOD_TRANSPORT_STATE_CHANGE:
                Serializable transportState = data.getSerializable(Constant.ARG_TRANSPORT_STATE);
                if (transportState instanceof TransportState && mDeviceServer != null) {
                    mDeviceServer.notifyTransportStateChange((TransportState) transportState);
                }
                break;
            // action response
            case Constant.METHOD_ACTION_RESPONSE:
                // Removing the entry means a response is used at most once. A response for an
                // unknown or timed-out id finds no holder and is ignored.
                ActionHolder actionHolder = mWaitingActionMap.remove(requestId);
                if (actionHolder != null) {
                    String[] argKeys = data.getStringArray(Constant.ARG_ACTION_KEYS);
                    String[] argValues = data.getStringArray(Constant.ARG_ACTION_VALUES);
                    // The same pairing rule as on the client side applies: mismatched or missing
                    // arrays add no out-arguments.
                    if (argKeys != null && argValues != null && argKeys.length == argValues.length) {
                        for (int i = 0; i < argKeys.length; i++) {
                            actionHolder.action.addOutArgument(argKeys[i], argValues[i]);
                        }
                    }
                    // Releases the thread blocked in mReceiveListener, which returns with the
                    // arguments just added.
                    actionHolder.latch.countDown();
                }
                break;
        }
    }

    /**
     * Runs synchronously on whatever thread DeviceServer calls it from, and blocks that thread for
     * up to 3 seconds when a response is needed.
     */
    private ActionReceiveListener mReceiveListener = new ActionReceiveListener() {
        @Override
        public void onActionReceive(Action action) {
            List<Pair<String, String>> inArguments = action.getInArguments();
            //直接回调
            Bundle bundle = new Bundle();
            bundle.putString(Constant.ARG_ACTION_NAME, action.getActionName());
            bundle.putString(Constant.ARG_SERVICE_TYPE, action.getServiceType());
            if (inArguments != null && inArguments.size() > 0) {
                String[] argKeys = new String[inArguments.size()];
                String[] argValues = new String[inArguments.size()];
                int index = 0;
                for (Pair<String, String> argument : inArguments) {
                    argKeys[index] = argument.first;
                    argValues[index] = argument.second;
                    index++;
                }
                bundle.putStringArray(Constant.ARG_ACTION_KEYS, argKeys);
                bundle.putStringArray(Constant.ARG_ACTION_VALUES, argValues);
            }

            int requestId = mRequestIdBuilder.incrementAndGet();
            CountDownLatch latch = null;
            // The holder is registered before the request is sent, so even a fast response finds
            // its entry.
            if (action.isNeedResponse()) {
                latch = new CountDownLatch(1);
                ActionHolder actionHolder = new ActionHolder();
                actionHolder.action = action;
                actionHolder.latch = latch;
                mWaitingActionMap.put(requestId, actionHolder);
            }

            // 2: action request
            sendMessage(requestId, Constant.METHOD_ACTION_REQUEST, bundle);

            if (latch != null) {
                try {
                    //最多等待3秒
                    latch.await(3, TimeUnit.SECONDS);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Removes the entry whether the call succeeded or timed out, so a late response is
                // ignored.
                mWaitingActionMap.remove(requestId);
            }
        }
    };

    @Override
    public void onDestroy() {
        if (mDeviceServer != null) {
            // The listener is cleared before stopping, so actions arriving during shutdown are not
            // forwarded.
            mDeviceServer.setActionReceiveListener(null);
            mDeviceServer.stop();
        }

        if (mWakeLock != null) {
            mWakeLock.release();
        }

        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }

    /**
     * Started from onCreate on newer platform versions. It briefly enters the foreground under the
     * shared notification id, then leaves it and stops itself.
     */
    public static class InnerService extends Service {

        @Nullable
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(NOTIFICATION_ID, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
    }

    private void sendMessage(int requestId, int method, Bundle data) {
        Message msg = mWorkHandler.obtainMessage(method);
        msg.arg1 = requestId;
        if (data != null) {
            msg.setData(data);
        }

        if (mMessageSender != null) {
            mMessageSender.send(msg);
        }
    }

    /**
     * Pairs an action awaiting a response with the latch its sender waits on.
     */
    private static class ActionHolder {
        public Action action;
        public CountDownLatch latch;
    }
}

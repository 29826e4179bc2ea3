/*
 * Client-side service that exchanges Messenger messages with DeviceServerService. Each message
 * carries the method code in what, the request id in arg1 and the arguments in its data Bundle. An
 * incoming action request is rebuilt into an Action and handed to DeviceClient's action listener.
 * If the action needs a response, its out-arguments are sent back under the same request id.
 * Transport-state changes that DeviceClient reports travel the other way under a fresh id.
 */
package com.dallevex.cast.device;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.dallevex.cast.Constant;
import com.dallevex.cast.OnTransportStateChangeListener;
import com.dallevex.cast.TransportState;
import com.dallevex.cast.action.Action;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 设备客户端端后台Service
 */
public class DeviceClientService extends Service {

    /**
     * One worker thread per process, started in the static initializer, so every instance's
     * handler shares it and incoming messages are handled one at a time.
     */
    private static Looper sWorkLooper;
    /**
     * Ids for messages this service originates; incrementAndGet makes the first id 1.
     */
    private static AtomicInteger mRequestIdBuilder = new AtomicInteger(0);

    static {
        final HandlerThread workHandler = new HandlerThread("DeviceClientServiceWorker");
        workHandler.start();
        sWorkLooper = workHandler.getLooper();
    }

    private Handler mWorkHandler;
    private Messenger mMessenger;
    private MessageSender mMessageSender;
    private DeviceClient mDeviceClient;

    public DeviceClientService() {
        mWorkHandler = new Handler(sWorkLooper) {
            @Override
            public void handleMessage(Message msg) {
                int method = msg.what;
                int requestId = msg.arg1;
                // Messages with a negative method or request id are dropped. Exceptions from
                // handling are printed and swallowed so the shared worker thread keeps running.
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
            // Outgoing messages target DeviceServerService; MessageSender binds to it when the
            // first message is sent.
            mMessageSender = new MessageSender(getApplication(), DeviceServerService.class);
        }

        if (mDeviceClient == null) {
            mDeviceClient = DeviceClient.getInstance(getApplication());
            mDeviceClient.setTransportStateChangeListener(mTransportStateChangeListener);
        }
    }

    private void receiveMessage(int requestId, int method, Bundle data) {
        // 2: action request
        if (data != null && method == Constant.METHOD_ACTION_REQUEST) {
            String serviceType = data.getString(Constant.ARG_SERVICE_TYPE);
            String action = data.getString(Constant.ARG_ACTION_NAME);
            // A request missing its service type or action name is dropped without any response,
            // so a server waiting on it is released only by its own timeout.
            if (!TextUtils.isEmpty(serviceType) && !TextUtils.isEmpty(action)) {
                Action uAction = Action.createAction(serviceType, action);
                String[] actionKeys = data.getStringArray(Constant.ARG_ACTION_KEYS);
                String[] actionValues = data.getStringArray(Constant.ARG_ACTION_VALUES);
                // Keys and values are paired by index. If either array is missing or the lengths
                // differ, no in-arguments are added at all; for example, two keys and one value
                // give an action with none.
                if (actionKeys != null && actionValues != null && actionKeys.length == actionValues.length) {
                    for (int i = 0; i < actionKeys.length; i++) {
                        uAction.addInArgument(actionKeys[i], actionValues[i]);
                    }
                }
                //回调点播事件
                if (mDeviceClient != null) {
                    // The listener is called synchronously on the worker thread. Only
                    // out-arguments it adds before returning are read by sendActionResponse below.
                    mDeviceClient.callbackActionReceive(uAction);
                }
                //回调响应
                if (uAction.isNeedResponse()) {
                    sendActionResponse(requestId, uAction);
                }
            }
        }
    }

    /**
     * Flattens out-arguments into parallel key and value arrays in list order. With no
     * out-arguments the bundle stays empty but is still sent, so the server's wait for this id
     * still ends.
     */
    private void sendActionResponse(int requestId, Action action) {
        List<Pair<String, String>> outArguments = action.getOutArguments();
        Bundle bundle = new Bundle();
        if (outArguments != null && outArguments.size() > 0) {
            String[] argKeys = new String[outArguments.size()];
            String[] argValues = new String[outArguments.size()];
            int index = 0;
            for (Pair<String, String> argument : outArguments) {
                argKeys[index] = argument.first;
                argValues[index] = argument.second;
                index++;
            }
            bundle.putStringArray(Constant.ARG_ACTION_KEYS, argKeys);
            bundle.putStringArray(Constant.ARG_ACTION_VALUES, argValues);
        }
        // 3: action response
        sendMessage(requestId, Constant.METHOD_ACTION_RESPONSE, bundle);
    }

    private OnTransportStateChangeListener mTransportStateChangeListener = new OnTransportStateChangeListener() {
        @Override
        public void onTransportStateChange(TransportState transportState) {
            // State changes are not replies, so each one takes a new id from the shared counter.
            int requestId = mRequestIdBuilder.incrementAndGet();
            Bundle bundle = new Bundle();
            // Sent as a Serializable; the server accepts it only if it deserializes to a
            // TransportState.
            bundle.putSerializable(Constant.ARG_TRANSPORT_STATE, transportState);
            // 1: transport state change
            sendMessage(requestId, Constant.METHOD_TRANSPORT_STATE_CHANGE, bundle);
        }
    };

    private void sendMessage(int requestId, int method, Bundle data) {
        // The handler is used only to obtain a Message with what set; the message is delivered to
        // the other service through MessageSender, not to this handler.
        Message msg = mWorkHandler.obtainMessage(method);
        msg.arg1 = requestId;
        if (data != null) {
            msg.setData(data);
        }
        if (mMessageSender != null) {
            mMessageSender.send(msg);
        }
    }

    @Override
    public void onDestroy() {
        if (mDeviceClient != null) {
            // Detaching the listener from the singleton DeviceClient stops state changes from
            // reaching this destroyed service.
            mDeviceClient.setTransportStateChangeListener(null);
            mDeviceClient = null;
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return mMessenger.getBinder();
    }
}

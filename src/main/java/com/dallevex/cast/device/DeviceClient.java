/*
 * Client-side process-wide singleton whose first creation starts DeviceServerService, and which
 * then acts as a relay: transport-state changes go to the single registered state listener, and
 * received actions go to the single action listener. Each setter replaces the previous listener.
 * Null events and missing listeners are ignored without error.
 */
package com.dallevex.cast.device;

import android.app.Application;
import android.content.Intent;

import com.dallevex.cast.OnTransportStateChangeListener;
import com.dallevex.cast.TransportState;
import com.dallevex.cast.action.Action;

/**
 * 设备客户端
 */
public class DeviceClient {

    private static volatile DeviceClient sInstance;
    private ActionReceiveListener mActionReceiveListener;
    private OnTransportStateChangeListener mTransportStateChangeListener;

    public static DeviceClient getInstance(Application appContext) {
        if (sInstance == null) {
            // Double-checked locking with the volatile field means only one instance is built; the
            // lock object is DeviceServer.class, the same one DeviceServer.getInstance uses.
            synchronized (DeviceServer.class) {
                if (sInstance == null) {
                    sInstance = new DeviceClient(appContext);
                }
            }
        }
        return sInstance;
    }

    private DeviceClient(Application appContext) {
        // Starting the server service here brings up DeviceServer, because
        // DeviceServerService.onCreate starts it, as soon as the client is first requested.
        Intent intent = new Intent(appContext, DeviceServerService.class);
        appContext.startService(intent);
    }

    /**
     * 通知播放状态发生变化
     */
    public void notifyTransportStateChange(TransportState transportState) {
        //播放状态发生变化
        if (transportState == null) return;

        if (mTransportStateChangeListener != null) {
            mTransportStateChangeListener.onTransportStateChange(transportState);
        }
    }

    /**
     * 设置点播事件监听
     */
    public void setActionReceiveListener(ActionReceiveListener listener) {
        mActionReceiveListener = listener;
    }

    /**
     * 设置状态改变监听
     */
    void setTransportStateChangeListener(OnTransportStateChangeListener listener) {
        // Package-private: DeviceClientService registers its listener here in onCreate and passes
        // null in onDestroy, so state changes are relayed only while that service exists.
        mTransportStateChangeListener = listener;
    }

    /**
     * 回调点播事件
     */
    void callbackActionReceive(Action action) {
        if (action == null) return;

        if (mActionReceiveListener != null) {
            mActionReceiveListener.onActionReceive(action);
        }
    }
}

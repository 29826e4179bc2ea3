/*
 * Sends Messages to a given service through a Messenger obtained by binding to that service, and
 * queues them while no Messenger is available. A send without a connection, or one that fails with
 * RemoteException, queues the message and starts and rebinds the service. onServiceConnected then
 * sends the queue in order. A disconnect or binder death only clears the Messenger, so the next
 * send rebinds.
 */
package com.dallevex.cast.device;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class MessageSender {

    private static final String TAG = "MessageSender";

    private Application mAppContext;
    private Class<? extends Service> mServiceClass;

    private Messenger mMessenger;
    /**
     * Queue of messages not yet delivered, in send order.
     */
    private List<Message> mCacheMessages = new LinkedList<>();

    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                mMessenger = new Messenger(iBinder);
                // Registers the death recipient so that a dead remote process clears the
                // Messenger.
                iBinder.linkToDeath(mDeathRecipient, 0);

                // The queue is copied and cleared because send re-adds a message on failure. If
                // the queue is A, B, C and B fails, send re-queues B and C is appended after it,
                // which keeps the order B, C.
                List<Message> pending = new LinkedList<>(mCacheMessages);
                mCacheMessages.clear();
                for (int i = 0; i < pending.size(); i++) {
                    Message msg = pending.get(i);
                    Log.e(TAG, "发送缓存消息:" + msg);

                    if (!send(msg)) {
                        mCacheMessages.addAll(pending.subList(i + 1, pending.size()));
                        break;
                    }
                }
            } catch (Exception e) {
                // Any failure while connecting or linking triggers another bind attempt.
                bindService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.e(TAG, mServiceClass.getName() + " onServiceDisconnected");
            mMessenger = null;
        }
    };

    private IBinder.DeathRecipient mDeathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            Log.i(TAG, mServiceClass.getName() + " binderDied");
            mMessenger = null;
        }
    };

    public MessageSender(Application appContext, Class<? extends Service> serviceClass) {
        this.mAppContext = appContext;
        this.mServiceClass = serviceClass;
    }

    private void bindService() {
        // Clearing the Messenger first makes sends during reconnection queue their messages
        // instead of using a stale binder.
        mMessenger = null;
        Intent service = new Intent(mAppContext, mServiceClass);
        mAppContext.startService(service);
        mAppContext.bindService(service, connection, Service.BIND_AUTO_CREATE);
    }

    public boolean send(Message message) {
        // Returns true only when the message was handed to a live Messenger; false means it was
        // queued or was null.
        boolean result = false;
        if (message != null) {
            if (mMessenger == null) {
                mCacheMessages.add(message);
                bindService();
            } else {
                try {
                    mMessenger.send(message);
                    result = true;
                } catch (RemoteException e) {
                    mCacheMessages.add(message);
                    bindService();
                }
            }
        }
        return result;
    }
}

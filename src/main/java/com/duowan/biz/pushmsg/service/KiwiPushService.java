/*
 * Runs as a started Android service that turns intent actions into messages handled one at a time
 * on the shared worker handler thread, where they drive a push connection through reconnect,
 * heartbeat, login, logout, mask update and destroy. Static start helpers build the intents.
 * Login, logout and mask changes first store uid and yyid, or push_mask, in a preference store,
 * then queue their message, so the stored values are written before the worker handles it. The
 * push connection is set from outside through setPushConnection, and handleMessage ignores every
 * message while it is null. Static ...For methods give the callback and listener objects access to
 * private steps.
 */
package com.duowan.biz.pushmsg.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import com.duowan.biz.pushmsg.socket.HandlerThreadPool;

import ryxq.PreferenceStore;
import ryxq.Logger;
import ryxq.NetworkUtils;
import ryxq.ServerUrlProvider;
import ryxq.PushMessageCallback;
import ryxq.PreferenceChangeListener;
import ryxq.ServerConfigFetcher;
import ryxq.MessageQueueMonitor;
import ryxq.PushConnection;

public class KiwiPushService extends Service {
    public final static String ACTION_RETRY_CONNECTION = "com.duowan.biz.pushmsg.action_retry_connection";
    public final static String ACTION_HEART_BEAT = "com.duowan.biz.pushmsg.action_heart_beat";
    public final static String ACTION_INIT = "com.duowan.biz.pushmsg.action_init";
    public final static String ACTION_LOGIN = "com.duowan.biz.pushmsg.action_login";
    public final static String ACTION_LOGOUT = "com.duowan.biz.pushmsg.action_logout";
    public final static String ACTION_SET_MASK = "com.duowan.biz.pushmsg.action_setmask";

    /**
     * Codes run from MSG_INIT 1000 and MSG_RETRY_CONNECTION 1001, then MSG_DESTROY is 1001 + 3 =
     * 1004, followed by MSG_HEART_BEAT through MSG_SET_MASK as 1005 to 1008.
     */
    private final static int MSG_INIT = 1000;
    private final static int MSG_RETRY_CONNECTION = MSG_INIT + 1;

    private final static int MSG_DESTROY = MSG_RETRY_CONNECTION + 3;

    private final static int MSG_HEART_BEAT = MSG_DESTROY + 1;
    private final static int MSG_LOGIN = MSG_HEART_BEAT + 1;
    private final static int MSG_LOGOUT = MSG_LOGIN + 1;
    private final static int MSG_SET_MASK = MSG_LOGOUT + 1;
    private final static String LOG_TAG = "KiwiPush_" + KiwiPushService.class.getSimpleName();
    /**
     * The worker thread belongs to the enum constant and is shared; only the handle is per service
     * instance.
     */
    private final static HandlerThreadPool workerThreadPool = HandlerThreadPool.WORKER;
    private HandlerThreadPool.ThreadHandle workerHandle;
    /**
     * Both objects receive this service and exist before onCreate runs.
     */
    private HandlerThreadPool.MessageCallback messageCallback = new PushMessageCallback(this);
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new PreferenceChangeListener(this);
    private PushConnection pushConnection;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        // The handle must exist before postMessage, which reads workerHandle; Android calls
        // onCreate before onStartCommand.
        workerHandle = workerThreadPool.createHandleWithCallback(messageCallback);
        postMessage(MSG_INIT);

        PreferenceStore.getInstance(this).registerListener(preferenceListener);
        Logger.info(LOG_TAG, "service onCreate");

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Destroy is only queued, so the connection is torn down on the worker thread after
        // onDestroy has returned.
        postMessage(MSG_DESTROY);
        Logger.info(LOG_TAG, "service onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On a sticky restart Android may pass a null intent. The action then stays empty, or is
        // null from getAction, and matches no branch.
        String action = "";
        if (intent != null) {
            action = intent.getAction();
        }

        Logger.info(LOG_TAG, "[onStartCommand] action = " + action);
        if (ACTION_RETRY_CONNECTION.equals(action)) {
            // Without a network the retry request is dropped, not queued.
            if (NetworkUtils.isNetworkAvailable(this)) {
                postMessage(MSG_RETRY_CONNECTION);
            }
        } else if (ACTION_HEART_BEAT.equals(action)) {
            postMessage(MSG_HEART_BEAT);
        } else if (ACTION_LOGIN.equals(action)) {
            handleLogin(intent.getExtras());
        } else if (ACTION_LOGOUT.equals(action)) {
            handleLogout();
        } else if (ACTION_INIT.equals(action)) {
            postMessage(MSG_INIT);
        } else if (ACTION_SET_MASK.equals(action)) {
            // A missing extra gives a mask of 0.
            int mask = intent.getIntExtra("push_mask", 0);
            setPushMask(mask);
        }
        // START_STICKY asks the system to recreate the service after it is killed, which is why
        // the intent may be null above.
        return Service.START_STICKY;
    }

    /**
     * 处理来自外部的login消息，相比内部消息，会多一个存储当前登录信息的操作
     */
    private void handleLogin(Bundle arguments) {
        // The message is obtained first but sent only after saveLoginInfo, so the worker never
        // sees MSG_LOGIN before the uid and yyid are stored.
        Message message = workerHandle.obtainMessage(MSG_LOGIN);
        saveLoginInfo(arguments.getString("uid"), arguments.getString("yyid"));
        sendMessage(message);
    }

    private void handleLogout() {
        // Empty strings overwrite the stored login before MSG_LOGOUT is queued.
        saveLoginInfo("", "");
        postMessage(MSG_LOGOUT);
    }

    private void setPushMask(int mask) {
        // The mask is stored before MSG_SET_MASK is queued.
        savePushMask(mask);
        sendMessage(workerHandle.obtainMessage(MSG_SET_MASK));
    }

    private void postMessage(int what) {
        sendMessage(workerHandle.obtainMessage(what));
    }

    private void sendMessage(Message message) {
        workerHandle.sendMessage(message);
    }

    /**
     * 获取PushServer配置
     */
    private void fetchServerConfig() {
        Logger.info(LOG_TAG, "fetchServerConfig start");
        // Reports a task added to the queue monitor before the fetch starts.
        MessageQueueMonitor.getInstance().onTaskAdded();
        Logger.info(LOG_TAG, String.format("fetch ServerConfig Url = %s ", ServerUrlProvider.getServerUrl(this)));
        new ServerConfigFetcher(this, ServerUrlProvider.getServerUrl(this)).fetch(null, true);
    }

    public static final void startLogin(Context context, String uid, String yyid) {
        Intent intent = new Intent(context, KiwiPushService.class);
        intent.setAction(KiwiPushService.ACTION_LOGIN);
        intent.putExtra("uid", uid);
        intent.putExtra("yyid", yyid);
        context.startService(intent);
    }

    public static final void startLogout(Context context) {
        Intent intent = new Intent(context, KiwiPushService.class);
        intent.setAction(KiwiPushService.ACTION_LOGOUT);
        context.startService(intent);
    }

    /**
     * The intent has no action, so onStartCommand matches no branch; a newly created service still
     * queues MSG_INIT from onCreate.
     */
    public static final void start(Context context) {
        context.startService(new Intent(context, KiwiPushService.class));
    }

    public static final void startSetMask(Context context, int mask) {
        Intent intent = new Intent(context, KiwiPushService.class);
        intent.setAction(KiwiPushService.ACTION_SET_MASK);
        intent.putExtra("push_mask", mask);
        context.startService(intent);
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    private void saveLoginInfo(String uid, String yyid) {
        PreferenceStore store = PreferenceStore.getInstance(this);
        store.putString("uid", uid);
        store.putString("yyid", yyid);
    }

    private void savePushMask(int mask) {
        PreferenceStore store = PreferenceStore.getInstance(this);
        store.putInt("push_mask", mask);
    }

    public static PushConnection setPushConnection(KiwiPushService service, PushConnection connection) {
        // Returns the connection just assigned.
        return service.pushConnection = connection;
    }

    public static void fetchServerConfigFor(KiwiPushService service) {
        service.fetchServerConfig();
    }

    public static void setPushMaskFor(KiwiPushService service, int mask) {
        service.setPushMask(mask);
    }

    /**
     * Entry point through which outside code passes worker messages into the private handler.
     */
    public static void handleMessageFor(KiwiPushService service, Message msg) {
        service.handleMessage(msg);
    }

    /**
     * MSG_INIT has no case here, so it does nothing even when a connection is set.
     */
    private void handleMessage(Message msg) {
        if (pushConnection == null) {
            return;
        }

        switch (msg.what) {
            case MSG_RETRY_CONNECTION:
                pushConnection.reconnect();
                break;
            case MSG_HEART_BEAT:
                pushConnection.sendHeartBeat();
                break;
            case MSG_LOGIN:
                pushConnection.login();
                break;
            case MSG_LOGOUT:
                pushConnection.logout();
                break;
            case MSG_SET_MASK:
                pushConnection.updateMask();
                break;
            case MSG_DESTROY:
                pushConnection.destroy();
                // Clearing the field makes every later message a no-op until a new connection is
                // set.
                pushConnection = null;
                break;
        }
    }

    public static PushConnection getPushConnection(KiwiPushService service) {
        return service.pushConnection;
    }
}

/*
 * Runs app-package downloads as an Android service driven by intents, and reports their progress
 * through notifications, local broadcasts and caller listeners. Static helpers on the calling side
 * build an intent with an action and extras and start the service. For downloads, those helpers
 * first return early when the file is already finished, and otherwise store the caller's listener
 * in a static map keyed by url. onStartCommand dispatches each action to the shared
 * DownloadManager singleton, handing it a DownloadRequest and a DownloadCallBack built from the
 * app info, the notification and install flags and the stored listener. The callback redraws the
 * task's notification, broadcasts the updated AppDownloadInfo locally, forwards every event to the
 * listener, and moves the service into and out of the foreground. A local receiver drops a stored
 * listener once its url is broadcast with status 5, and a system receiver pauses all tasks on some
 * wifi network states.
 */
package com.duowan.kiwi.services.downloadservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.aspsine.multithreaddownload.CallBack;
import com.aspsine.multithreaddownload.DownloadException;
import com.aspsine.multithreaddownload.DownloadManager;
import com.aspsine.multithreaddownload.DownloadRequest;
import com.aspsine.multithreaddownload.speedlimit.SpeedLimitManager;
import com.aspsine.multithreaddownload.util.L;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.kiwi.services.downloadservice.entity.AppDownloadInfo;
import com.duowan.kiwi.services.downloadservice.notification.NotificationID;
import com.duowan.kiwi.services.downloadservice.util.DownloadErrorHelper;
import com.duowan.kiwi.services.downloadservice.util.DownloadUtils;
import com.yao.core.R;

import java.io.File;
import java.util.HashMap;

public class DownloadService extends Service {

    private static final String TAG = "DownloadService";

    /**
     * Each action string selects one branch of onStartCommand; the four download actions differ
     * only in the notification and install flags they give the callback.
     */
    public static final String ACTION_DOWNLOAD_NOTIFICATION_INSTALL = "com.aspsine.multithreaddownload:action_download_notification_install";
    public static final String ACTION_DOWNLOAD_NOTIFICATION_NO_INSTALL = "com.aspsine.multithreaddownload:action_download_notification_no_install";
    public static final String ACTION_DOWNLOAD_NO_NOTIFICATION_INSTALL = "com.aspsine.multithreaddownload:action_download_no_notification_install";
    public static final String ACTION_DOWNLOAD_NO_NOTIFICATION_NO_INSTALL = "com.aspsine.multithreaddownload:action_download_no_notification_no_install";
    public static final String ACTION_PAUSE = "com.aspsine.multithreaddownload:action_pause";
    public static final String ACTION_CANCEL = "com.aspsine.multithreaddownload:action_cancel";
    public static final String ACTION_PAUSE_ALL = "com.aspsine.multithreaddownload:action_pause_all";
    public static final String ACTION_CANCEL_ALL = "com.aspsine.multithreaddownload:action_cancel_all";
    public static final String ACTION_INSTALL_APP = "com.aspsine.multithreaddownload:action_install_app";
    public static final String ACTION_SET_TASK_SPEED_LIMIT = "com.aspsine.multithreaddownload:action_set_task_speed_limit";
    public static final String ACTION_STOP_TASK_SPEED_LIMIT = "com.aspsine.multithreaddownload:action_stop_task_speed_limit";
    public static final String ACTION_SET_GLOBAL_SPEED_LIMIT = "com.aspsine.multithreaddownload:action_set_global_speed_limit";
    public static final String ACTION_STOP_GLOBAL_SPEED_LIMIT = "com.aspsine.multithreaddownload:action_stop_global_speed_limit";

    /**
     * Action of the local broadcast that each DownloadCallBack sends with the current
     * AppDownloadInfo; DownloadInfoReceiver listens for it.
     */
    public static final String ACTION_DOWNLOAD_BROAD_CAST = "com.aspsine.multithreaddownload.demo:action_download_broad_cast";

    /**
     * Carries the serialized AppDownloadInfo; onStartCommand reads it with getSerializableExtra
     * for every action, so the value is null for actions that never set it.
     */
    public static final String EXTRA_APP_INFO = "extra_app_info";
    /**
     * Carries the task key, which is the download url: pause, cancel and the task speed-limit
     * actions read it, and downloads are registered with DownloadManager under appInfo.getUrl().
     */
    public static final String EXTRA_TAG = "extra_tag";

    /**
     * Read back with a default of 0 when the extra is absent.
     */
    public static final String EXTRA_SPEED_LIMIT = "extra_speed_limit";

    /**
     * Listener per url, shared statically between the caller-side helpers, which fill it before
     * starting the service, and onStartCommand, which reads it when building the callback. A
     * second request for the same url replaces the entry, but a callback already built keeps the
     * listener it was given. Entries are removed only by DownloadInfoReceiver.
     */
    private static HashMap<String,CallBack> mListeners = new HashMap<String,CallBack>();

    private DownloadInfoReceiver mDownloadInfoReceiver;

    private WifiChangeReceiver mWifiChangeReceiver;

    /**
     * Returned from onBind, so a bound client can reach this instance through
     * ServiceBinder.getService.
     */
    private final IBinder mIBinder = new ServiceBinder();

    /**
     * Assigned in init from DownloadManager.getInstance(); the command handlers rely on onCreate
     * having run, which Android does before onStartCommand.
     */
    private DownloadManager mDownloadManager;

    /**
     * Asks the service to cap all downloads; the service ignores values of 0 or below.
     */
    public static void setGlobalSpeedLimit(Context context, long speedLimit) {

        try {
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction(ACTION_SET_GLOBAL_SPEED_LIMIT);
            intent.putExtra(EXTRA_SPEED_LIMIT, speedLimit);
            // Any failure from startService is logged and swallowed, so the caller gets no sign
            // that the command was not delivered; every intent helper below follows the same
            // pattern.
            context.startService(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
            KLog.error(TAG, "setGlobalSpeedLimit excpetion");
        }
    }

    public static void stopGlobalSpeedLimit(Context context) {

        try {
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction(ACTION_STOP_GLOBAL_SPEED_LIMIT);
            context.startService(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
            KLog.error(TAG, "stopGlobalSpeedLimit excpetion");
        }
    }

    /**
     * Caps a single task, addressed by its url; the service passes the value to DownloadManager
     * unfiltered, including 0 or negative values.
     */
    public static void setTaskSpeedLimit(Context context, String url, long speedLimit) {

        try {
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction(ACTION_SET_TASK_SPEED_LIMIT);
            intent.putExtra(EXTRA_SPEED_LIMIT, speedLimit);
            intent.putExtra(EXTRA_TAG, url);
            context.startService(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
            KLog.error(TAG, "setTaskSpeedLimit excpetion");
        }
    }

    public static void stopTaskSpeedLimit(Context context, String url) {
        
        try {
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction(ACTION_STOP_TASK_SPEED_LIMIT);
            intent.putExtra(EXTRA_TAG, url);
            context.startService(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
            KLog.error(TAG, "stopTaskSpeedLimit excpetion");
        }
    }

    /**
     * Routes to one of four helpers by the two flags; for example isNotification true with
     * isInstall false takes intentDownloadApkNotificationNoInstall, whose callback shows a
     * notification but never installs.
     */
    public static void intentDownloadApk(Context context, AppDownloadInfo appInfo, boolean isNotification, boolean isInstall, DownloadServiceListener listener) {
        if(isNotification && isInstall) {
            intentDownloadApkNotificationInstall(context, appInfo, listener);
        } else if(isNotification && !isInstall) {
            intentDownloadApkNotificationNoInstall(context, appInfo, listener);
        } else if(!isNotification && isInstall) {
            intentDownloadApkNoNotificationInstall(context, appInfo, listener);
        } else if(!isNotification && !isInstall) {
            intentDownloadApkNoNotificationNoInstall(context, appInfo, listener);
        }
    }

    /**
     * 后台下载 安装 有通知
     * @param context
     * @param appInfo
     * @param listener
     */
    private static void intentDownloadApkNotificationInstall(Context context, AppDownloadInfo appInfo, DownloadServiceListener listener)
    {
        // When the finished file is already present the service is never started: the app is
        // installed and listener.onCompleted runs synchronously on the caller's thread, so
        // listener must be non-null here.
        if (isFinishedDownloadApkFile(context, appInfo)) {
            installApp(context, appInfo);
            listener.onCompleted();
        } else {
            // Otherwise the listener is stored and the download starts through the service.
            realDownloadNotificationInstall(context, appInfo, listener);
        }
    }

    /**
     * 后台下载 不安装 有通知
     * @param context
     * @param appInfo
     * @param listener
     */
    private static void intentDownloadApkNotificationNoInstall(Context context, AppDownloadInfo appInfo, DownloadServiceListener listener) {
        // Same early return without installing; the listener is again called directly and must not
        // be null.
        if (isFinishedDownloadApkFile(context, appInfo)) {
            listener.onCompleted();
        } else {
            realDownloadNotificationNoInstall(context, appInfo, listener);
        }
    }

    /**
     * 后台下载 安装 没有通知
     * @param context
     * @param appInfo
     * @param listener
     */
    private static void intentDownloadApkNoNotificationInstall(Context context, AppDownloadInfo appInfo, DownloadServiceListener listener) {
        if (isFinishedDownloadApkFile(context, appInfo)) {
            installApp(context, appInfo);
            listener.onCompleted();
        } else {
            realDownloadNoNotificationInstall(context, appInfo, listener);
        }
    }

    /**
     * Installs the file at download folder plus name plus file suffix, the same path the callback
     * and the service's install handler use.
     */
    public static void installApp(Context context, AppDownloadInfo appInfo) {
        File downloadFile = new File(appInfo.getDownloadFolderDir(), appInfo.getName() + appInfo.getFileSuffix());
        DownloadUtils.installApp(context, downloadFile);
    }

    /**
     * 后台下载 不安装 没有通知
     * @param context
     * @param appInfo
     * @param listener
     */
    private static void intentDownloadApkNoNotificationNoInstall(Context context, AppDownloadInfo appInfo, DownloadServiceListener listener) {
        if (isFinishedDownloadApkFile(context, appInfo)) {
            listener.onCompleted();
        } else {
            realDownloadNoNotificationNoInstall(context, appInfo, listener);
        }
    }

    /**
     * Stores the listener before startService, so the entry exists by the time onStartCommand
     * looks it up by url.
     */
    private static void realDownloadNotificationInstall(Context context, AppDownloadInfo appInfo, DownloadServiceListener listener)
    {
        try {
            // Replaces any listener already stored for this url.
            mListeners.put(appInfo.getUrl(), listener);
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction(ACTION_DOWNLOAD_NOTIFICATION_INSTALL);
            intent.putExtra(EXTRA_APP_INFO, appInfo);
            context.startService(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
            KLog.error(TAG, "realDownloadNotificationInstall excpetion");
        }
    }

    private static void realDownloadNoNotificationInstall(Context context, AppDownloadInfo appInfo, DownloadServiceListener listener)
    {
        try {
            mListeners.put(appInfo.getUrl(), listener);
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction(ACTION_DOWNLOAD_NO_NOTIFICATION_INSTALL);
            intent.putExtra(EXTRA_APP_INFO, appInfo);
            context.startService(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
            KLog.error(TAG, "realDownloadNoNotificationInstall excpetion");
        }
    }

    private static void realDownloadNotificationNoInstall(Context context, AppDownloadInfo appInfo, DownloadServiceListener listener)
    {
        try {
            mListeners.put(appInfo.getUrl(), listener);
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction(ACTION_DOWNLOAD_NOTIFICATION_NO_INSTALL);
            intent.putExtra(EXTRA_APP_INFO, appInfo);
            context.startService(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
            KLog.error(TAG, "realDownloadNotificationNoInstall excpetion");
        }
    }

    private static void realDownloadNoNotificationNoInstall(Context context, AppDownloadInfo appInfo, DownloadServiceListener listener)
    {
        try {
            mListeners.put(appInfo.getUrl(), listener);
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction(ACTION_DOWNLOAD_NO_NOTIFICATION_NO_INSTALL);
            intent.putExtra(EXTRA_APP_INFO, appInfo);
            context.startService(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
            KLog.error(TAG, "realDownloadNoNotificationNoInstall excpetion");
        }
    }

    /**
     * Pauses the task registered under tag; the service ignores a null or empty tag.
     */
    public static void intentPause(Context context, String tag) {
        try {
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction(ACTION_PAUSE);
            intent.putExtra(EXTRA_TAG, tag);
            context.startService(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
            KLog.error(TAG, "intentPause excpetion");
        }
    }

    /**
     * Pauses every task known to DownloadManager.
     */
    public static void intentPauseAll(Context context) {
        try {
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction(ACTION_PAUSE_ALL);
            context.startService(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
            KLog.error(TAG, "intentPauseAll excpetion");
        }
    }

    /**
     * Cancels the task for this url; the service ignores a null or empty url.
     */
    public static void intentCancel(Context context, String url) {
        try {
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction(ACTION_CANCEL);
            intent.putExtra(EXTRA_TAG, url);
            context.startService(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
            KLog.error(TAG, "intentCancel excpetion");
        }
    }

    public static void intentAllCancel(Context context) {
        try {
            Intent intent = new Intent(context, DownloadService.class);
            intent.setAction(ACTION_CANCEL_ALL);
            context.startService(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
            KLog.error(TAG, "intentAllCancel excpetion");
        }
    }

    /**
     * Passes the folder and the bare name, without getFileSuffix, to DownloadUtils, which decides
     * what counts as a finished file.
     */
    public static boolean isFinishedDownloadApkFile(Context context, AppDownloadInfo appInfo) {
        return DownloadUtils.isFinishedDownloadFile(context, appInfo.getDownloadFolderDir(), appInfo.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i(TAG, "onCreate()");
        init();
    }

    private void init() {
        // DownloadManager is a singleton, so pause, cancel and speed-limit commands reach tasks
        // that earlier commands started.
        mDownloadManager = DownloadManager.getInstance();
        mWifiChangeReceiver = new WifiChangeReceiver();
        mDownloadInfoReceiver = new DownloadInfoReceiver();
        // Both receivers are registered on the application context, so the matching unregister
        // calls in onDestroy must use that same context.
        registeWifiChangeReceiver(mWifiChangeReceiver);
        registeDownloadInfoReceiver(mDownloadInfoReceiver);

        // Download configuration is set up once per service creation, before any command is
        // handled.
        DownloadUtils.initDownloadConfig(BaseApp.gContext);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind");
        return mIBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        L.i(TAG, "onStartCommand");
        // A null intent is ignored and the method still returns START_NOT_STICKY.
        if (intent != null) {
            final String action = intent.getAction();
            AppDownloadInfo appInfo;
            try {
                // Read for every action; the value is null when the extra is absent, and any
                // exception from the cast or deserialization ends the command after reporting
                // through ArkUtils.crashIfDebug.
                appInfo = (AppDownloadInfo) intent.getSerializableExtra(EXTRA_APP_INFO);
            } catch (Exception e) {
                ArkUtils.crashIfDebug("get AppDownloadInfo error:%s",e.getMessage());
                return START_NOT_STICKY;
            }
            final String tag = intent.getStringExtra(EXTRA_TAG);
            // A switch on a String compares with equals; an action that matches no case is
            // ignored.
            switch (action) {
                case ACTION_DOWNLOAD_NOTIFICATION_INSTALL: {
                    Log.i(TAG, "action download notification intall");
                    // The download handlers pass the action on, so the callback can re-send it to
                    // resume or retry with the same flags.
                    downloadNotificationInstall(appInfo, action);
                    break;
                }
                case ACTION_DOWNLOAD_NOTIFICATION_NO_INSTALL: {
                    Log.i(TAG, "action download notification no install");
                    downloadNotificationNoInstall(appInfo, action);
                    break;
                }
                case ACTION_DOWNLOAD_NO_NOTIFICATION_INSTALL: {
                    Log.i(TAG, "action download no notification install");
                    downloadNoNotificationInstall(appInfo, action);
                    break;
                }
                case ACTION_DOWNLOAD_NO_NOTIFICATION_NO_INSTALL: {
                    Log.i(TAG, "action download no notification no install");
                    downloadNoNotificationNoInstall(appInfo, action);
                    break;
                }
                case ACTION_PAUSE: {
                    Log.i(TAG, "action pause");
                    pause(tag);
                    break;
                }
                case ACTION_CANCEL: {
                    Log.i(TAG, "action cancel");
                    cancel(tag);
                    break;
                }
                case ACTION_PAUSE_ALL: {
                    Log.i(TAG, "action pauseAll");
                    pauseAll();
                    break;
                }
                case ACTION_CANCEL_ALL: {
                    Log.i(TAG, "action cancelAll");
                    cancelAll();
                    break;
                }
                // Sent by the completed notification's content intent; install skips a null
                // appInfo.
                case ACTION_INSTALL_APP: {
                    Log.i(TAG, "action INSTALL_APP");
                    install(appInfo);

                    break;
                }
                case ACTION_SET_GLOBAL_SPEED_LIMIT: {
                    // A missing extra yields 0, which setGlobalDownloadSpeedLimit ignores.
                    final long speedLimit = intent.getLongExtra(EXTRA_SPEED_LIMIT, 0);
                    setGlobalDownloadSpeedLimit(speedLimit);
                    break;
                }
                case ACTION_STOP_GLOBAL_SPEED_LIMIT: {
                    stopGlobalDownloadSpeedLimit();
                    break;
                }
                case ACTION_SET_TASK_SPEED_LIMIT: {
                    final long speedLimit = intent.getLongExtra(EXTRA_SPEED_LIMIT, 0);
                    final String url = intent.getStringExtra(EXTRA_TAG);
                    setTaskDownloadSpeedLimit(url, speedLimit);
                    break;
                }
                case ACTION_STOP_TASK_SPEED_LIMIT: {
                    final String url = intent.getStringExtra(EXTRA_TAG);
                    stopTaskDownloadSpeedLimit(url);
                    break;
                }
            }
        }
        // START_NOT_STICKY tells Android not to recreate the service on its own after it is
        // killed, so tasks restart only when a new command arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        Log.i(TAG, "onTaskRemoved");
        // Drops foreground status and its notification when the app's task is removed; downloads
        // are not paused here, unlike in onDestroy.
        stopForeground(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy()");
        // Unregisters both receivers, then asks DownloadManager to pause every task and leaves the
        // foreground.
        unregisteWifiChangeReceiver(mWifiChangeReceiver);
        unregisteDownloadInfoReceiver(mDownloadInfoReceiver);
        mDownloadManager.pauseAll();
        stopForeground(true);
    }

    private void setGlobalDownloadSpeedLimit(long speedLimit) {
        // Only positive limits are applied; 0, the default when the extra is missing, leaves the
        // current limit unchanged.
        if (speedLimit > 0) {
            mDownloadManager.setGlobalSpeedLimit(speedLimit);
        }
    }

    private void stopGlobalDownloadSpeedLimit() {
        mDownloadManager.stopGlobalSpeedLimit();
    }

    private void setTaskDownloadSpeedLimit(String url, long speedLimit) {
        mDownloadManager.setTaskSpeedLimit(url, speedLimit);
    }

    private void stopTaskDownloadSpeedLimit(String url) {
        mDownloadManager.stopTaskSpeedLimit(url);
    }

    /**
     * Uses the same folder, and the same name plus suffix, that the download request gets as its
     * folder and title.
     */
    private void install(AppDownloadInfo appInfo) {
        if (appInfo != null) {
            File downloadFile = new File(appInfo.getDownloadFolderDir(), appInfo.getName() + appInfo.getFileSuffix());
            DownloadUtils.installApp(BaseApp.gContext, downloadFile);
        }
    }

    private void downloadNotificationInstall(AppDownloadInfo appInfo, String action) {
        // Needs both the app info and an action; a command without the app info extra does
        // nothing.
        if (appInfo != null && !TextUtils.isEmpty(action)) {
            // The title is name plus suffix and the folder comes from the app info; the md5 is
            // handed to the request, and the callback handles a failure whose message is "file md5
            // failed" specially.
            DownloadRequest request = new DownloadRequest.Builder()
                    .setTitle(appInfo.getName() + appInfo.getFileSuffix())
                    .setUri(appInfo.getUrl())
                    .setFileMd5(appInfo.getFileMd5())
                    .setFolder(new File(appInfo.getDownloadFolderDir()))
                    .build();
            // The listener is looked up now, so a resume or retry sent later from the callback
            // picks up whatever listener is stored for the url at that moment, or null if there is
            // none.
            CallBack callBack = new DownloadCallBack.Builder()
                    .setAction(action)
                    .setContext(BaseApp.gContext)
                    .setAppInfo(appInfo)
                    .setAction(action)
                    .setNotification(true)
                    .setInstall(true)
                    .setListener(mListeners.get(appInfo.getUrl()))
                    .setDownloadService(this)
                    .build();
            // The url is the task key that the later pause, cancel and speed-limit commands use.
            mDownloadManager.download(request,appInfo.getUrl(),callBack);
        }
    }

    private void downloadNotificationNoInstall(AppDownloadInfo appInfo, String action) {
        if (appInfo != null && !TextUtils.isEmpty(action)) {
            DownloadRequest request = new DownloadRequest.Builder()
                    .setTitle(appInfo.getName() + appInfo.getFileSuffix())
                    .setUri(appInfo.getUrl())
                    .setFileMd5(appInfo.getFileMd5())
                    .setFolder(new File(appInfo.getDownloadFolderDir()))
                    .build();
            // Same as downloadNotificationInstall, but the callback never installs on completion.
            CallBack callBack = new DownloadCallBack.Builder()
                    .setAction(action)
                    .setContext(BaseApp.gContext)
                    .setAppInfo(appInfo)
                    .setAction(action)
                    .setNotification(true)
                    .setInstall(false)
                    .setListener(mListeners.get(appInfo.getUrl()))
                    .setDownloadService(this)
                    .build();
            mDownloadManager.download(request,appInfo.getUrl(),callBack);
        }
    }

    private void downloadNoNotificationInstall(AppDownloadInfo appInfo, String action) {
        if (appInfo != null && !TextUtils.isEmpty(action)) {
            DownloadRequest request = new DownloadRequest.Builder()
                    .setTitle(appInfo.getName() + appInfo.getFileSuffix())
                    .setUri(appInfo.getUrl())
                    .setFileMd5(appInfo.getFileMd5())
                    .setFolder(new File(appInfo.getDownloadFolderDir()))
                    .build();
            // No notification is drawn; the callback still broadcasts, calls the listener, enters
            // the foreground and installs on completion.
            CallBack callBack = new DownloadCallBack.Builder()
                    .setAction(action)
                    .setContext(BaseApp.gContext)
                    .setAppInfo(appInfo)
                    .setAction(action)
                    .setNotification(false)
                    .setInstall(true)
                    .setListener(mListeners.get(appInfo.getUrl()))
                    .setDownloadService(this)
                    .build();
            mDownloadManager.download(request,appInfo.getUrl(),callBack);
        }
    }

    private void downloadNoNotificationNoInstall(AppDownloadInfo appInfo, String action) {
        if (appInfo != null && !TextUtils.isEmpty(action)) {
            DownloadRequest request = new DownloadRequest.Builder()
                    .setTitle(appInfo.getName() + appInfo.getFileSuffix())
                    .setUri(appInfo.getUrl())
                    .setFileMd5(appInfo.getFileMd5())
                    .setFolder(new File(appInfo.getDownloadFolderDir()))
                    .build();
            // Neither notification nor install: the callback only broadcasts, forwards to the
            // listener and manages the foreground state.
            CallBack callBack = new DownloadCallBack.Builder()
                    .setAction(action)
                    .setContext(BaseApp.gContext)
                    .setAppInfo(appInfo)
                    .setAction(action)
                    .setNotification(false)
                    .setInstall(false)
                    .setListener(mListeners.get(appInfo.getUrl()))
                    .setDownloadService(this)
                    .build();
            mDownloadManager.download(request,appInfo.getUrl(),callBack);
        }
    }

    /**
     * Null or empty tags are dropped before they reach DownloadManager.
     */
    private void pause(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            mDownloadManager.pause(tag);
        }
    }

    private void cancel(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            mDownloadManager.cancel(tag);
        }
    }

    private void pauseAll() {
        mDownloadManager.pauseAll();
    }

    private void cancelAll() {
        mDownloadManager.cancelAll();
    }

    /**
     * One instance per started download: it mirrors each DownloadManager event onto the task's
     * AppDownloadInfo, its notification, a local broadcast and the caller's listener.
     */
    private static class DownloadCallBack implements CallBack {

        private Context mContext;
        private NotificationManager mNotificationManager;
        private Notification.Builder mBuilder;
        private AppDownloadInfo mAppInfo;
        private String mAction;
        private boolean mIsNotification;
        private boolean mIsInstall;
        /**
         * Time in ms of the last progress update that changed state; 0 forces the next onProgress
         * past the throttle.
         */
        private long mLastTime;
        private LocalBroadcastManager mLocalBroadcastManager;
        /**
         * Notification id for this task, derived from its url; it is also the request code of the
         * pause, resume and install pending intents, and it stays 0 when notifications are off.
         */
        private int mNotifiId;

        /**
         * Bytes finished at the last throttled update, used as the start of the speed interval.
         */
        private long mLastFinished;

        private DownloadManager mDownloadManager;

        private CallBack mListener;

        private DownloadService mDownloadService;

        public DownloadCallBack(Context context,AppDownloadInfo appInfo,String action,CallBack listener,
                                boolean isNotification,boolean isInstall,DownloadService downloadService) {
            this.mContext = context;
            this.mAppInfo = appInfo;
            this.mLocalBroadcastManager = LocalBroadcastManager.getInstance(context);
            this.mDownloadManager = DownloadManager.getInstance();
            this.mDownloadService = downloadService;

            this.mListener = listener;
            this.mAction = action;
            this.mIsNotification = isNotification;
            this.mIsInstall = isInstall;
            // Notification objects exist only when notifications are on; every use of them below
            // sits behind mIsNotification.
            if (isNotification) {
                this.mNotifiId = NotificationID.getHashId(appInfo.getUrl());
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mBuilder = new Notification.Builder(context);
                mBuilder.setTicker(mAppInfo.getName());
            }
        }

        @Override
        public void onStarted() {
            L.i(TAG, "onStart()");
            // Enters the foreground at the start of each task; stopForegroundIfNeed leaves it once
            // no task is downloading.
            startForeground();
            RemoteViews mRemoteViews = null;
            // The per-size text is cleared until onProgress has real byte counts.
            mAppInfo.setDownloadPerSize("");
            if(mIsNotification) {
                mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.remoteviews_download_notification);
                mRemoteViews.setTextViewText(R.id.tv_name, mAppInfo.getName());
                mRemoteViews.setTextViewText(R.id.tv_detail, mContext.getString(R.string.download_waiting));
                mRemoteViews.setImageViewResource(R.id.ibtn_download, R.drawable.selector_download_notification_pause_btn);
                // The bar has a maximum of 100 and starts at the integer progress last recorded on
                // the app info, so a resumed task starts where it stopped.
                mRemoteViews.setProgressBar(R.id.download_progressbar, 100, mAppInfo.getIntProgress(), false);
                // The button sends ACTION_PAUSE with this url back to the service.
                mRemoteViews.setOnClickPendingIntent(R.id.ibtn_download, getPausePendingIntent());
                mRemoteViews.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
                mBuilder.setOngoing( true );
                sendNotification(mRemoteViews);
            }
            if(mListener != null) {
                mListener.onStarted();
            }
        }

        @Override
        public void onConnecting() {
            L.i(TAG, "onConnecting()");
            RemoteViews mRemoteViews = null;
            mAppInfo.setDownloadPerSize("");
            // Status 1 is set and broadcast here, while onStarted broadcasts nothing.
            mAppInfo.setStatus(1);
            sendBroadCast(mAppInfo);
            if(mIsNotification) {
                mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.remoteviews_download_notification);
                mRemoteViews.setTextViewText(R.id.tv_name, mAppInfo.getName());
                mRemoteViews.setTextViewText(R.id.tv_detail, mContext.getString(R.string.download_waiting));
                mRemoteViews.setProgressBar(R.id.download_progressbar, 100, mAppInfo.getIntProgress(), false);
                mRemoteViews.setImageViewResource(R.id.ibtn_download, R.drawable.selector_download_notification_pause_btn);
                mRemoteViews.setOnClickPendingIntent(R.id.ibtn_download, getPausePendingIntent());
                mRemoteViews.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
                mBuilder.setOngoing( true );
                sendNotification(mRemoteViews);
            }
            if(mListener != null) {
                mListener.onConnecting();
            }
        }

        @Override
        public void onConnected(long total, boolean isRangeSupport) {
            L.i(TAG, "onConnected()");
            RemoteViews mRemoteViews = null;
            // Resetting mLastTime makes the first onProgress after connecting update at once
            // instead of waiting out the one-second throttle.
            mLastTime = 0;
            mAppInfo.setDownloadPerSize("");
            if(mIsNotification) {
                mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.remoteviews_download_notification);
                mRemoteViews.setTextViewText(R.id.tv_name, mAppInfo.getName());
                mRemoteViews.setTextViewText(R.id.tv_detail, mContext.getString(R.string.download_waiting));
                mRemoteViews.setProgressBar(R.id.download_progressbar, 100, mAppInfo.getIntProgress(), false);
                mRemoteViews.setImageViewResource(R.id.ibtn_download, R.drawable.selector_download_notification_pause_btn);
                mRemoteViews.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
                mRemoteViews.setOnClickPendingIntent(R.id.ibtn_download, getPausePendingIntent());
                mBuilder.setOngoing( true );
                sendNotification(mRemoteViews);
            }
            if(mListener != null) {
                mListener.onConnected(total, isRangeSupport);
            }
        }

        /**
         * State is updated at most once per second, but the listener still gets every call.
         */
        @Override
        public void onProgress(long finished, long total, float progress) {
            long currentTime = System.currentTimeMillis();
            // Example: with mLastTime at 0 the first call always passes; if that call ran at
            // t=10000, calls at 10400 and 10900 are skipped and the one at 11200 updates,
            // measuring speed over 1200 ms.
            if(currentTime - mLastTime > 1000) {

                // On the first pass both markers start at the current values, so that pass
                // measures a zero-length interval.
                if(mLastTime == 0) mLastTime = currentTime;
                // mLastFinished is seeded only while it is still 0, and onConnected does not reset
                // it, so the first interval after a reconnect starts from the last recorded byte
                // count.
                if(mLastFinished == 0) mLastFinished = finished;

                // update down speed
                final float oldProgress = mAppInfo.getProgress();

                String downloadSpeedText;
                // A task under a speed limit shows the limiter's task speed instead of the
                // measured rate.
                if (SpeedLimitManager.getInstance().isTaskSpeedLimit(mAppInfo.getUrl())){
                    downloadSpeedText = DownloadUtils.tranformDownloadSpeedUnit(SpeedLimitManager.getInstance().getTaskSpeed(mAppInfo.getUrl()));
                }else{
                    // Otherwise the rate comes from the bytes and milliseconds between the
                    // previous update and now.
                    downloadSpeedText = DownloadUtils.getDownloadSpeed(mLastFinished, finished, mLastTime,currentTime);
                }

                mAppInfo.setStatus(2);
                mAppInfo.setProgress(progress);
                mAppInfo.setDownloadSpeed(downloadSpeedText);
                mAppInfo.setDownloadPerSize(DownloadUtils.getDownloadPerSize(finished, total));
                mAppInfo.setTotal(total);
                // oldProgress was captured before setProgress, so the local broadcast goes out
                // only when the percentage changed, while the notification is still redrawn each
                // second.
                if( oldProgress != progress) {
                    sendBroadCast(mAppInfo);
                }
                if(mIsNotification) {
                    RemoteViews mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.remoteviews_download_notification);
                    mRemoteViews.setTextViewText(R.id.tv_name, mAppInfo.getName());
                    mRemoteViews.setTextViewText(R.id.tv_detail, mAppInfo.getDownloadPerSize() + "  " + mAppInfo.getDownloadSpeed());
                    // Progress is rounded to the nearest whole percent for the 0 to 100 bar.
                    mRemoteViews.setProgressBar(R.id.download_progressbar, 100, Math.round(progress), false);
                    mRemoteViews.setImageViewResource(R.id.ibtn_download, R.drawable.selector_download_notification_pause_btn);
                    mRemoteViews.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
                    mRemoteViews.setOnClickPendingIntent(R.id.ibtn_download, getPausePendingIntent());
                    mBuilder.setOngoing( true );
                    sendNotification(mRemoteViews);
                }
                // The markers advance only on passes that updated, so skipped calls fold into the
                // next interval.
                mLastTime = currentTime;
                mLastFinished = finished;
            }

            if(mListener != null) {
                mListener.onProgress(finished, total, progress);
            }
        }

        @Override
        public void onDownloadPaused() {
            L.i(TAG, "onDownloadPaused()");
            // Drops DownloadErrorHelper's record for this url; onFailed asks the same helper, by
            // url, whether to retry.
            DownloadErrorHelper.removeRecord(mAppInfo.getUrl());
            RemoteViews mRemoteViews = null;
            mAppInfo.setStatus(3);
            sendBroadCast(mAppInfo);
            if(mIsNotification) {
                mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.remoteviews_download_notification);
                mRemoteViews.setTextViewText(R.id.tv_name, mAppInfo.getName());
                mRemoteViews.setTextViewText(R.id.tv_detail, mAppInfo.getDownloadPerSize() +  "  " + mContext.getString(R.string.download_pause));
                mRemoteViews.setProgressBar(R.id.download_progressbar, 100, mAppInfo.getIntProgress(), false);
                mRemoteViews.setImageViewResource(R.id.ibtn_download, R.drawable.selector_download_notification_resume_btn);
                // The button now re-sends the original download action with the app info, which
                // runs the same download branch of onStartCommand again.
                mRemoteViews.setOnClickPendingIntent(R.id.ibtn_download, getResumePendingIntent());
                mRemoteViews.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
                // Not ongoing, so the user can dismiss a paused task's notification.
                mBuilder.setOngoing( false );
                sendNotification(mRemoteViews);
            }
            if(mListener != null) {
                mListener.onDownloadPaused();
            }

            // Leaves the foreground only if DownloadManager reports no running tasks.
            stopForegroundIfNeed();
        }

        @Override
        public void onCompleted() {
            L.i(TAG, "onCompleted()");
            DownloadErrorHelper.removeRecord(mAppInfo.getUrl());
            RemoteViews mRemoteViews = null;
            // The per-size text uses total for both values, so it shows the full size as done.
            mAppInfo.setDownloadPerSize(DownloadUtils.getDownloadPerSize(mAppInfo.getTotal(),mAppInfo.getTotal()));
            // Status 5 makes DownloadInfoReceiver drop this url's stored listener once the
            // broadcast is delivered.
            mAppInfo.setStatus(5);
            mAppInfo.setProgress(100);
            sendBroadCast(mAppInfo);
            if(mIsNotification) {
                mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.remoteviews_download_notification);
                mRemoteViews.setTextViewText(R.id.tv_name, mAppInfo.getName());
                mRemoteViews.setTextViewText(R.id.tv_detail, mAppInfo.getDownloadPerSize() +  "  " + mContext.getString(R.string.download_compeleted));
                mRemoteViews.setProgressBar(R.id.download_progressbar, 100, 100, false);
                mRemoteViews.setViewVisibility(R.id.ibtn_download, View.GONE);
                // Tapping the finished notification sends ACTION_INSTALL_APP with the app info to
                // the service.
                mBuilder.setContentIntent(getInstallPendingIntent());
                mBuilder.setOngoing( false );
                // Auto-cancel removes the notification when it is tapped.
                mBuilder.setOngoing(true).setAutoCancel(true);
                sendNotification(mRemoteViews);
            }
            // Installation starts before the listener hears onCompleted.
            if(mIsInstall){
                installApp();
            }
            if(mListener != null) {
                mListener.onCompleted();
            }

            stopForegroundIfNeed();
        }

        @Override
        public void onDownloadCanceled() {
            L.i(TAG, "onDownloadCanceled()");
            DownloadErrorHelper.removeRecord(mAppInfo.getUrl());
            RemoteViews mRemoteViews = null;
            // Cancelling resets status, progress and size text to their starting values before
            // broadcasting.
            mAppInfo.setStatus(0);
            mAppInfo.setProgress(0);
            mAppInfo.setDownloadPerSize("");
            sendBroadCast(mAppInfo);
            if(mIsNotification) {
                mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.remoteviews_download_notification);
                mRemoteViews.setTextViewText(R.id.tv_name, mAppInfo.getName());
                mRemoteViews.setTextViewText(R.id.tv_detail, mContext.getString(R.string.download_cancel));
                mRemoteViews.setViewVisibility(R.id.ibtn_download, View.GONE);
                sendNotification(mRemoteViews);
                // The cancel view is posted and then removed at once under the same id, so no
                // notification is left for the task.
                mNotificationManager.cancel(mNotifiId);
            }
            if(mListener != null) {
                mListener.onDownloadCanceled();
            }

            stopForegroundIfNeed();
        }

        @Override
        public void onFailed(DownloadException e) {
            L.i(TAG, "onFailed():"+e.getErrorMessage());
            e.printStackTrace();
            if (NetworkUtil.isNetworkAvailable(mContext)) {
                // 当前网络可用时才判断是否retry
                if(NetworkUtil.isWifiActive(mContext) && DownloadErrorHelper.isRetry(mAppInfo.getUrl())){
                    // A retry re-sends the original action with the app info to the service, which
                    // makes a fresh download call with a new callback.
                    download();
                }else{
                    // 如果当前网络可用，下载错误，重试失败，则直接报错
                    downloadFailed(e);
                }
            } else {
                // 如果当前网络不可用，则直接报错
                downloadFailed(e);
            }
        }

        /**
         * Sets status 4 and broadcasts before any notification or file work. The detail text picks
         * the md5 failure first, then network loss, which is shown with the pause string, then a
         * generic failure.
         */
        private void downloadFailed(DownloadException e){
            RemoteViews mRemoteViews = null;
            // 下载失败
            mAppInfo.setStatus(4);
            sendBroadCast(mAppInfo);
            if(mIsNotification) {
                String detailText = "";
                if (e.getErrorMessage().equals("file md5 failed")) {
                    detailText = mContext.getString(R.string.download_md5_failed);
                }else if(!NetworkUtil.isNetworkAvailable(mContext)){
                    detailText = mContext.getString(R.string.download_pause);
                }else {
                    detailText = mContext.getString(R.string.download_fail);
                }
                mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.remoteviews_download_notification);
                mRemoteViews.setTextViewText(R.id.tv_name, mAppInfo.getName());
                mRemoteViews.setTextViewText(R.id.tv_detail, mAppInfo.getDownloadPerSize() + "  " + detailText);
                mRemoteViews.setProgressBar(R.id.download_progressbar, 100, mAppInfo.getIntProgress(), false);
                mRemoteViews.setImageViewResource(R.id.ibtn_download, R.drawable.selector_download_notification_resume_btn);
                mRemoteViews.setOnClickPendingIntent(R.id.ibtn_download, getResumePendingIntent());
                mRemoteViews.setViewVisibility(R.id.ibtn_download, View.VISIBLE);
                mBuilder.setOngoing( false );
                mBuilder.setAutoCancel(true);
                sendNotification(mRemoteViews);
            }
            // After an md5 mismatch the file at folder plus name plus suffix is deleted, so it
            // does not remain at the install path.
            if (e.getErrorMessage().equals("file md5 failed")) {
                File downloadFile = new File(mAppInfo.getDownloadFolderDir(), mAppInfo.getName() + mAppInfo.getFileSuffix());
                if (downloadFile.exists())
                {
                    downloadFile.delete();
                }
            }
            if(mListener != null) {
                mListener.onFailed(e);
            }
        }

        /**
         * Every redraw goes through the one builder and the same id, so it replaces the task's
         * existing notification; the custom RemoteViews is set as the content view after the
         * notification is built.
         */
        private void sendNotification(RemoteViews remoteViews) {
            Notification notification = mBuilder.setSmallIcon(R.drawable.notification_icon).getNotification();
            notification.contentView = remoteViews;
            mNotificationManager.notify(mNotifiId, notification);
        }

        protected void installApp(){
            File downloadFile = new File(mAppInfo.getDownloadFolderDir(), mAppInfo.getName() + mAppInfo.getFileSuffix());
            DownloadUtils.installApp(mContext, downloadFile);
        }

        /**
         * The request code is the task's notification id, and FLAG_UPDATE_CURRENT refreshes the
         * extras. PendingIntent identity includes the action, so the pause, resume and install
         * intents of one task do not overwrite each other.
         */
        private PendingIntent getPausePendingIntent() {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.setAction(ACTION_PAUSE);
            intent.putExtra(EXTRA_TAG, mAppInfo.getUrl());
            return PendingIntent.getService(mContext, mNotifiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * Resume re-sends the action this callback was built with, so the restarted task keeps the
         * same notification and install flags.
         */
        private PendingIntent getResumePendingIntent() {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.setAction(mAction);
            // Carries the app info as it stands now, including its status and progress.
            intent.putExtra(EXTRA_APP_INFO, mAppInfo);
            return PendingIntent.getService(mContext, mNotifiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        private PendingIntent getInstallPendingIntent() {
            Intent intent = new Intent(mContext, DownloadService.class);
            intent.setAction(ACTION_INSTALL_APP);
            intent.putExtra(EXTRA_APP_INFO, mAppInfo);
            return PendingIntent.getService(mContext, mNotifiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        /**
         * Used for retries; it builds the same intent as getResumePendingIntent but starts the
         * service at once.
         */
        private void download() {
            try {
                Intent intent = new Intent(mContext, DownloadService.class);
                intent.setAction(mAction);
                intent.putExtra(EXTRA_APP_INFO, mAppInfo);
                mContext.startService(intent);
            }
            catch (Exception e) {
                e.printStackTrace();
                KLog.error(TAG, "download start service error");
            }
        }

        /**
         * All tasks share foreground id 1, so later calls reuse one foreground notification
         * instead of adding more.
         */
        private void startForeground() {
            Notification note=new Notification(0,null,System.currentTimeMillis());
            // FLAG_NO_CLEAR keeps the user from clearing it while the service is in the
            // foreground.
            note.flags |= Notification.FLAG_NO_CLEAR;
            //方法中的参数一不要设为0
            mDownloadService.startForeground(1, note);
        }

        /**
         * Called at the end of the pause, complete and cancel handlers; it leaves the foreground
         * and removes that notification only when DownloadManager counts zero running tasks.
         */
        private void stopForegroundIfNeed() {
            Log.i(TAG,"stopForegroundIfNeed getDownloadingTaskNumber:"+mDownloadManager.getDownloadingTaskNumber());
            if (mDownloadManager.getDownloadingTaskNumber() == 0){
                mDownloadService.stopForeground(true);
            }
        }

        /**
         * Sent through LocalBroadcastManager, so only receivers registered with it in this process
         * get it.
         */
        private void sendBroadCast(AppDownloadInfo appInfo) {
            Intent intent = new Intent();
            intent.setAction(ACTION_DOWNLOAD_BROAD_CAST);
            intent.putExtra(EXTRA_APP_INFO, appInfo);
            mLocalBroadcastManager.sendBroadcast(intent);
        }

        /**
         * Collects the constructor arguments by name; unset flags stay false and unset references
         * stay null.
         */
        public static class Builder{
            private Context context;
            private AppDownloadInfo appInfo;
            private String action;
            private boolean notification;
            private boolean install;
            private CallBack listener;
            private DownloadService downloadService;

            public Builder setContext(Context context) {
                this.context = context;
                return this;
            }

            public Builder setAppInfo(AppDownloadInfo appInfo) {
                this.appInfo = appInfo;
                return this;
            }

            public Builder setAction(String action) {
                this.action = action;
                return this;
            }

            public Builder setNotification(boolean notification) {
                this.notification = notification;
                return this;
            }

            public Builder setInstall(boolean install) {
                this.install = install;
                return this;
            }

            public Builder setDownloadService(DownloadService downloadService) {
                this.downloadService = downloadService;
                return this;
            }

            public Builder setListener(CallBack listener) {
                this.listener = listener;
                return this;
            }

            public DownloadCallBack build(){
                return new DownloadCallBack(context,appInfo,action,listener,notification,install,downloadService);
            }
        }
    }

    /**
     * Empty defaults for every CallBack method, so callers override only the events they need.
     */
    public static abstract class DownloadServiceListener implements CallBack {
        @Override
        public void onStarted() {
        }

        @Override
        public void onConnecting() {
        }

        @Override
        public void onConnected(long total, boolean isRangeSupport) {
        }

        @Override
        public void onProgress(long finished, long total, float progress) {
        }

        @Override
        public void onDownloadPaused() {
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onDownloadCanceled() {
        }

        @Override
        public void onFailed(DownloadException e) {
        }
    }

    /**
     * Gives bound clients direct access to this service instance.
     */
    public class ServiceBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    /**
     * Listens to this service's own progress broadcasts and forgets the stored listener for a url
     * once that url reports status 5, which onCompleted sets.
     */
    private class DownloadInfoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            AppDownloadInfo appDownloadInfo = (AppDownloadInfo) intent.getSerializableExtra(EXTRA_APP_INFO);
            if (appDownloadInfo != null && appDownloadInfo.getStatus() == 5) {
                if(mListeners.containsKey(appDownloadInfo.getUrl())) {
                    mListeners.remove(appDownloadInfo.getUrl());
                }
            }
        }
    }

    /**
     * Registered with LocalBroadcastManager on the application context;
     * unregisteDownloadInfoReceiver must use the same context.
     */
    protected void registeDownloadInfoReceiver(BroadcastReceiver receiver) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_DOWNLOAD_BROAD_CAST);
        LocalBroadcastManager.getInstance(BaseApp.gContext).registerReceiver(receiver, intentFilter);
    }

    protected void unregisteDownloadInfoReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(BaseApp.gContext).unregisterReceiver(receiver);
    }

    /**
     * Acts only on NETWORK_STATE_CHANGED_ACTION; the WIFI_STATE_CHANGED_ACTION it is also
     * registered for passes through without effect.
     */
    private class WifiChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            L.i(TAG, "wifi change onReceive");
            String action = intent.getAction();
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                Parcelable parcelableExtra = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (parcelableExtra instanceof NetworkInfo) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    // Transitional and unknown states pause every task; CONNECTED and DISCONNECTED
                    // match no case and change nothing.
                    switch (state) {
                        case CONNECTING:
                        case DISCONNECTING:
                        case SUSPENDED:
                        case UNKNOWN:
                            L.i(TAG, "wifi change onReceive pause all");
                            pauseAll();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Registers for both wifi actions on the application context, which onDestroy later
     * unregisters.
     */
    protected void registeWifiChangeReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        BaseApp.gContext.registerReceiver(receiver, filter);
    }

    protected void unregisteWifiChangeReceiver(BroadcastReceiver receiver) {
        BaseApp.gContext.unregisterReceiver(receiver);
    }
}

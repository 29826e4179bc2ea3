// A stand-in for the app-update SDK (its update server cannot be had): set up once; a query is answered "no server" (code -1), a download fails and there is
// nothing to install.
package com.yy.yyappupdate;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.yy.yyappupdate.callback.IApkDownloadCallback;
import com.yy.yyappupdate.callback.IApkInstallCallback;
import com.yy.yyappupdate.callback.IUpdateQueryCallback;

public class AppUpdateService {
    private static final String TAG = "AppUpdateService";
    /** The code of every query and download: there is no update server. */
    public static final int CODE_NO_SERVER = -1;
    private static final AppUpdateService sInstance = new AppUpdateService();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AppUpdateConfiguration mConfiguration;
    private IUpdateQueryCallback mPending;

    public static AppUpdateService getInstance() {
        return sInstance;
    }

    public static TaskController createTaskController() {
        return new TaskController();
    }

    public void init(AppUpdateConfiguration configuration) {
        mConfiguration = configuration;
    }

    public void unInit() {
        mConfiguration = null;
        mPending = null;
    }

    public void appUpdateQuery(int loginType, int uid, IUpdateQueryCallback callback) {
        query(callback);
    }

    public void forceUpdateQuery(IUpdateQueryCallback callback) {
        query(callback);
    }

    private void query(final IUpdateQueryCallback callback) {
        Log.i(TAG, "update query for " + (mConfiguration == null ? null : mConfiguration.productId) + ": no update server");
        mPending = callback;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPending == callback) {
                    mPending = null;
                    callback.onQueryResult(CODE_NO_SERVER, null);
                }
            }
        });
    }

    public void cancelUpdate() {
        mPending = null;
    }

    public void downloadApk(final IApkDownloadCallback callback, final TaskController controller) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!controller.isCancelled()) {
                    callback.onDownloadFailed(CODE_NO_SERVER);
                }
            }
        });
    }

    /** Nothing was downloaded: the install is refused. */
    public boolean installApk(IApkInstallCallback callback) {
        return false;
    }
}

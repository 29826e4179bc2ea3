// A stand-in for the app-update SDK (its update server cannot be had): there is no update server, so every query is refused (no update) and nothing is downloaded or installed.
package com.yy.yyappupdate;

import android.util.Log;

import com.yy.yyappupdate.callback.IDownloadApkCallback;
import com.yy.yyappupdate.callback.IInstallApkCallback;
import com.yy.yyappupdate.callback.IUpdateQueryCallback;

public class AppUpdateService {
    /** The code every query and download ends with: no update server answers. */
    public static final int CODE_NO_SERVER = 503;
    private static final AppUpdateService sInstance = new AppUpdateService();
    private AppUpdateConfiguration mConfig;

    public static AppUpdateService getInstance() {
        return sInstance;
    }

    public static TaskController createTaskController() {
        return new TaskController();
    }

    public void init(AppUpdateConfiguration configuration) {
        mConfig = configuration;
    }

    public void unInit() {
        mConfig = null;
    }

    public void cancelUpdate() {
    }

    public void appUpdateQuery(int loginType, long uid, IUpdateQueryCallback callback) {
        refuse("query for uid " + uid);
        callback.onQueryResult(CODE_NO_SERVER, null);
    }

    public void forceUpdateQuery(IUpdateQueryCallback callback) {
        appUpdateQuery(0, 0, callback);
    }

    public void downloadApk(IDownloadApkCallback callback, TaskController controller) {
        refuse("apk download");
        callback.onDownloadResult(CODE_NO_SERVER);
    }

    public boolean installApk(IInstallApkCallback callback) {
        refuse("install: no apk downloaded");
        return false;
    }

    private void refuse(String what) {
        if (mConfig != null && mConfig.logWriter != null) {
            mConfig.logWriter.log(Log.WARN, "no update server for %s: %s", mConfig.productId, what);
        }
    }
}

/*
 * Drives the app's self-upgrade through the AppUpdateService library, which the constructor
 * configures with a product id, an APK directory, the current version name and a log writer.
 * upgrade() runs once and asks UpgradePolicy to fetch the policy through a PolicyLoadCallback.
 * queryUpdate and forceQuery send update queries whose QueryCallback either stores the update note
 * and dispatches UpgradeArrived, or clears the note and marks a retry as pending. When the network
 * comes back, a pending retry runs upgrade() again at most MAX_RETRIES times. downLoadAndInstall
 * and installApk2 pass the download and install steps to the service, with the downloading flag
 * blocking overlapping downloads.
 */
package com.duowan.sdk.upgrade;

import android.util.Log;

import com.duowan.ark.def.Event;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.model.BizModel;
import com.yy.yyappupdate.AppUpdateConfiguration;
import com.yy.yyappupdate.AppUpdateService;
import com.yy.yyappupdate.TaskController;
import com.yy.yyappupdate.callback.IUpdateQueryCallback;
import com.yy.yyappupdate.callback.response.UpdateQueryResponse;
import com.yy.yyappupdate.log.LogWriter;

import ryxq.AppContextHolder;
import ryxq.AppVersion;
import ryxq.DownloadCallback;
import ryxq.FileUtil;
import ryxq.InstallCallback;
import ryxq.LoginState;
import ryxq.Logger;
import ryxq.PolicyLoadCallback;
import ryxq.ToastUtil;
import ryxq.UpgradeSp;
import ryxq.UpgradeStatus;
import ryxq.VersionUtil;

/**
 * 升级模块：查询、下载并安装新版本.
 */
public class UpgradeModule extends BizModel {

	private static final String TAG = "UpgradeModule";
    private static final String PRODUCT_ID = "kiwi-androidtv";
    /**
     * onNetworkStatusChanged retries only while retryCount is below this, so the policy fetch is
     * repeated at most once per module instance.
     */
    private static final int MAX_RETRIES = 1;
    /**
     * Worked out once when the class loads; if no root dir is available, the bare path is used
     * instead.
     */
    private static final String APK_PATH = null != FileUtil.getRootDir() ? FileUtil.getRootDir() + "/kiwiTv/upgrade" : "/kiwiTv/upgrade";

	private UpgradePolicy policy = null;
	private String patchNote = "";
    public DownloadListener2 listener = null;
    private boolean upgraded = false;
    public boolean downloading = false;
    // 查询更新失败，重试标记
    private boolean retryPending = false;
    private int retryCount = 0;

    /**
     * 下载监听
     */
    public interface DownloadListener2 {
		void onDownloadStart();
		void onDownloadProgress(long read, long total);
		void onDownloadFinish();
        void onDownloadFailed();
	}

    public UpgradeModule() {
		policy = new UpgradePolicy();

        AppUpdateConfiguration.Builder builder = new AppUpdateConfiguration.Builder(AppContextHolder.context)
                .productId(PRODUCT_ID).apkFilePath(APK_PATH)
                .sourceVersion(VersionUtil.getVersionName(AppContextHolder.context))
                .logWriter(new UpdateLogWriter());
        if (AppContextHolder.isDebug())
            builder.setDebug();

        AppUpdateConfiguration configuration = builder.build();
        AppUpdateService.getInstance().init(configuration);
        // Subscribes onNetworkStatusChanged by method name, so that method's name and Boolean
        // parameter must stay as they are.
        Event.NetworkStatusChanged.postWithFlag(this, "onNetworkStatusChanged", true);
	}

    /**
     * 启动自身升级
     */
    public void upgrade() {
        if (!upgraded) {
        	Logger.info(TAG, "upgrade-info upgrading");
            upgraded = true;
            checkPolicy();
        }
    }

    /**
     * 是否已开始升级
     */
    public boolean isUpgraded() {
        return upgraded;
	}

    /**
     * 设置下载进度监听
     * @param listener DownloadListener2
     */
    public void setOnApkDownLoadingListener(DownloadListener2 listener) {
        this.listener = listener;
	}

    /**
     * 获取最新升级版本号
     * @return String recent version
     */
    public String getRecentVersion() {
        AppVersion version = policy.getRecentVersion();
        // A version of 0.0.0 is what reset and parseVersion leave when there is no valid policy,
        // so it is reported as an empty string rather than "0.0.0".
        if (version.major == 0 && version.minor == 0 && version.patch == 0)
            return "";
        else
            return version.toString();
	}

    /**
     * 升级说明
     * @return String patch note
     */
    public String getPatchNote() {
        return patchNote;
	}

    /**
     * 策略升级强度
     * @return Strength
     */
    public UpgradePolicy.Strength getStrength() {
        return policy.getStrength();
	}

	/**
	 * 是否强制升级
	 */
	public boolean needForceUpgrade() {
        Logger.info("UpdatePolicy", "isForce : " + policy.isForce());
        Logger.info("UpdatePolicy", "isUpgradeVersion : " + policy.isUpgradeVersion());
        Logger.info("UpdatePolicy", "needUpgrade : " + needUpgrade());
        Logger.info("UpdatePolicy", "version:" + policy.getRecentVersion().toString());

        // True only when the policy type is "Force" and the installed version is both below the
        // recent version and in the target list (or the list is empty).
        return policy.isForce() && policy.isUpgradeVersion();
	}

    /**
     * 是否需要升级
     * @return boolean
     */
    public boolean needUpgrade() {
        // patchNote is set only by onPatchAvailable and is cleared to "" by every failed query, so
        // this reflects the outcome of the last query.
        return !patchNote.isEmpty();
    }

	/**
	 * 安装包是否正在下载
	 */
	public boolean isDownLoading() {
		return downloading;
	}

    /**
     * 本次升级忽略
     */
    public void ignore() {
        policy.ignoreVersion();
	}

    /**
     * 下载并安装新包
     */
    public void downLoadAndInstall() {
        // Only one download runs at a time; the download callback clears the flag when it ends.
        if (isDownLoading()) {
            Logger.info(TAG, "already downloading");
            return;
        }
        downloading = true;
        // A new controller is created for each download request.
        TaskController controller = AppUpdateService.createTaskController();
        AppUpdateService.getInstance().downloadApk(new DownloadCallback(this), controller);
	}

    /**
     * 网络状态改变，重试查询
     */
    public void onNetworkStatusChanged(Boolean available) {
        // A retry needs the network to be back, a failed query, and an upgrade already started.
        // upgraded is reset so that upgrade() gets past its guard and fetches the policy again.
        // For example, after one failure retryCount goes from 0 to 1, and later network events do
        // nothing because retryPending stays true but the count limit has been reached.
        if (available && retryPending) {
            if (retryCount < MAX_RETRIES && upgraded) {
                // 没有更新完成，但是是查询请求出错， 则重试1次。
                upgraded = false;
                ++retryCount;
                upgrade();
            }
        }
    }

    /**
     * 服务退出，清空资源
     */
    public void unInitService() {
        AppUpdateService.getInstance().unInit();
	}

    private void checkPolicy() {
        policy.fetchPolicy(new PolicyLoadCallback(this));
    }

    public void logApkPathResult() {
        Logger.info(TAG, "upgrade-info makeFileFir result:" + FileUtil.makeDirs(APK_PATH));
    }

    public void queryUpdate() {
        // Each query calls cancelUpdate on the service first.
        AppUpdateService.getInstance().cancelUpdate();
        AppUpdateService.getInstance().appUpdateQuery(
                LoginState.loginType.get(), LoginState.uid.get(), new QueryCallback()
        );
    }

    public void forceQuery() {
        AppUpdateService.getInstance().cancelUpdate();
        AppUpdateService.getInstance().forceUpdateQuery(new QueryCallback());
    }

    private void onPatchAvailable(String note) {
        Logger.info(TAG, "upgrade-info upgrade available patch " + note);
        // The note is stored before the event is dispatched, so listeners that call needUpgrade or
        // getPatchNote see the new value.
        patchNote = note;
        Event_Biz.UpgradeArrived.dispatch();
    }

    public void installApk2() {
        Logger.info(TAG, "upgrade-info Start to install.");
        boolean rv = AppUpdateService.getInstance().installApk(new InstallCallback(this));
        // A false return only means the install request was refused; the outcome of an accepted
        // install is left to InstallCallback.
        if (!rv)
            Logger.error(TAG, "upgrade-info installApk reject! request error!");
    }

    class UpdateLogWriter implements LogWriter {
        private UpdateLogWriter() {}

        @Override
        public void log(int level, String format, Object... args) {
            // Maps Android log levels onto Logger under this module's tag; VERBOSE, ASSERT and any
            // other level are dropped.
            switch (level) {
                case Log.DEBUG:
                    Logger.debug(TAG, format, args);
                    break;
                case Log.INFO:
                    Logger.info(TAG, format, args);
                    break;
                case Log.WARN:
                    Logger.warn(TAG, format, args);
                    break;
                case Log.ERROR:
                    Logger.error(TAG, format, args);
                    break;
                default:
            }
        }
    }

    class QueryCallback implements IUpdateQueryCallback {
        private QueryCallback() {}

        @Override
        public void onQueryResult(int code, UpdateQueryResponse response) {
            // Both a non-200 code and a 200 response without a usable note count as failures. Each
            // one clears patchNote, marks a retry as pending, sets UpgradeStatus.queryFailed, and
            // shows a toast only in upgrade debug mode.
            if (200 != code) {
                retryPending = true;
                patchNote = "";
                if (UpgradeSp.isDebugMode())
                    ToastUtil.show("error " + code);
                Logger.error(TAG, "upgrade-info query update result error:" + code);
                UpgradeStatus.queryFailed.set(true);
            } else {
                if (null != response && null != response.getUpdateNote() && !response.getUpdateNote().isEmpty())
                    onPatchAvailable(response.getUpdateNote());
                else {
                    retryPending = true;
                    patchNote = "";
                    if (UpgradeSp.isDebugMode())
                        ToastUtil.show("error update note null or empty status code " + code);
                    Logger.error(TAG, "upgrade-info query update result success but upgrade note empty " + code);
                    UpgradeStatus.queryFailed.set(true);
                }
            }
        }
    }
}

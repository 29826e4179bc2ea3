/*
 * Drives the app upgrade from server check to install report. After launch it fetches update info
 * and compares it with the installed version. It stores the result in
 * UpgradeProperties.S_UPGRADE_INFO and may start a silent background download. A user-triggered
 * DownloadUpgradeEvent switches to an explicit download that installs on completion.
 * mDownloadStatus is the shared state that decides whether network changes resume or pause a
 * download, whether progress reaches S_UPGRADE_STATUS, and whether a finished package installs or
 * only prompts. Download and install results are reported to the server; the install result is
 * judged on a later resume from values saved in Config just before installing.
 */
package com.duowan.biz.upgrade;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.aspsine.multithreaddownload.DownloadException;
import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.def.Properties;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.FileUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.ark.util.Ver;
import com.duowan.ark.util.VersionUtil;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.report.huya.Util;
import com.duowan.biz.upgrade.api.INewUpgradeModule;
import com.duowan.biz.upgrade.api.UpgradeInterface;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.duowan.kiwi.services.downloadservice.DownloadService;
import com.duowan.kiwi.services.downloadservice.entity.AppDownloadInfo;
import com.duowan.livechannel.api.LiveChannelEvent;
import com.duowan.module.BaseModule;
import com.duowan.util.BindUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;

/**
 * 应用升级：检查、下载、安装与结果上报
 */
public class NewUpgradeModule extends BaseModule implements INewUpgradeModule {

    private static final String TAG = "UpgradeModule";

    /**
     * Passed to DownloadService.setTaskSpeedLimit for the upgrade URL between joining and leaving
     * a live channel.
     */
    private static final long LIMITED_SPEED = 100;

    /**
     * Config keys written by recordInstallBegin before installing, then read and cleared by
     * onAppResumed to judge whether the install took effect.
     */
    private static final String INSTALL_RULE_ID = "install_rule_id";
    private static final String INSTALL_VER = "install_ver";

    /**
     * Implicit means a silent download the server allowed (iIsSilenceDown == 1) that only runs on
     * WiFi. Explicit means the user asked to upgrade, and the WiFi variant is also picked when
     * there was no network at request time.
     */
    private static final int STATUS_INVALID = 0; // 无效
    private static final int STATUS_IMPLICIT = 1; // 隐式下载
    private static final int STATUS_EXPLICIT_NON_WIFI = 2; // 显式下载，无WiFi
    private static final int STATUS_EXPLICIT_WIFI = 3; // 显式下载，有WiFi

    /**
     * Only reset() returns this to STATUS_INVALID, and reset() is only called after a successful
     * download, so a failed download keeps its mode.
     */
    private int mDownloadStatus = STATUS_INVALID;
    /**
     * Set by ignore() and cleared nowhere in this class; while it is set, showUpgradeDialog posts
     * no callback.
     */
    private boolean mUpgradeIgnored = false;

    static {
        // Resolved once at class load; without an external storage path, the fixed path starting
        // at "/huyatv" is used on its own.
        if (FileUtils.getExternalStorageDirectoryAbsolutePath() == null)
            APK_FILE_PATH = "/huyatv" + "/upgrade";
        else
            APK_FILE_PATH = FileUtils.getExternalStorageDirectoryAbsolutePath() + "/huyatv" + "/upgrade";
    }
    private static final String APK_FILE_PATH;

    /**
     * Last user download request, kept so onNetworkChanged can restart an explicit download; once
     * it is null, downloadAppExplicit publishes a failed end instead.
     */
    private UpgradeInterface.DownloadUpgradeEvent mUpgradeEvent;
    /**
     * Limits onAppResumed to one report per recorded install; recordInstallBegin clears it again.
     */
    private boolean mAppResumeChecked = false;

    @Override
    public void init(Application application, boolean debug, boolean mainProcess) {
        super.init(application, debug, mainProcess);
        // Network changes are only watched in the main process, and the binder returns whatever
        // onNetworkChanged decides.
        if (mainProcess) {
            BindUtil.bindingView(this, Properties.networkType, new ViewBinder<NewUpgradeModule, String>() {
                @Override
                public boolean bindView(NewUpgradeModule newUpgradeModule, String netWorkType) {
                    KLog.info(TAG, "netChanged: " + netWorkType);
                    return NewUpgradeModule.this.onNetworkChanged(netWorkType);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void init(LaunchFinishEvent event) {
        // Each launch-finished event runs an explicit check, so a result callback may be posted to
        // the UI.
        checkUpgradeInfo(true);
    }

    /**
     * 网络变化回调<br/>
     * 由{@link Properties#networkType}触发
     * @param netType 网络类型
     * @return 无网络、无升级信息或显式下载因非WiFi暂停时为false，否则为true
     */
    private boolean onNetworkChanged(String netType) {
        boolean ret = true;
        // The do/while(false) lets each early exit break to the single return.
        do {
            if (netType.equals("none")) {
                // 没网
                if (UpgradeProperties.S_UPGRADE_STATUS.get() instanceof UpgradeStatus.UpgradeInProgress) {
                    UpgradeProperties.S_UPGRADE_STATUS.set(new UpgradeStatus.UpgradePaused());
                }
                ret = false;
                break;
            }

            final GetMobileUpdateInfoRsp rsp = UpgradeProperties.S_UPGRADE_INFO.get();
            if (rsp == null) {
                ret = false;
                break;
            }

            // With the network up, the mode decides what happens. An implicit download restarts
            // only on WiFi. An explicit download begun on mobile data restarts on any network. One
            // begun on WiFi or offline restarts on WiFi and shows paused otherwise. STATUS_INVALID
            // does nothing.
            switch (mDownloadStatus) { // 判断当前的下载情况
                case STATUS_IMPLICIT:
                    if (netType.equals("wifi"))
                        downloadAppImplicit(rsp); // 当前隐式下载且当前网络为wifi
                    break;
                case STATUS_EXPLICIT_NON_WIFI:
                    downloadAppExplicit(mUpgradeEvent);
                    break;
                case STATUS_EXPLICIT_WIFI:
                    if (netType.equals("wifi")) {
                        downloadAppExplicit(mUpgradeEvent);
                    } else {
                        UpgradeProperties.S_UPGRADE_STATUS.set(new UpgradeStatus.UpgradePaused());
                        ret = false;
                    }
                    break;
            }
        } while (false);
        return ret;
    }

    @Override
    public void checkUpgradeInfo(final boolean explicit) {
        try {
            // Results arrive on the anonymous subclass's callbacks. An exception while building or
            // executing the request is only logged, so that path sends no CheckUpgradeCallback.
            new MobileUiWupFunction.getMobileUpdateInfo() { // 获取版本更新信息   获取到是否发生更新的信息

                @Override
                public void onResponse(GetMobileUpdateInfoRsp rsp, boolean isCache) {
                    super.onResponse(rsp, isCache);
                    KLog.info(TAG, "upgrade check onResponse");
                    if (rsp == null) { // 获取不到任何更新信息的情况
                        ArkUtils.crashIfDebug("GetMobileUpdateInfoRsp is null!");
                        return;
                    }

                    GetMobileUpdateInfoRsp oldRsp = UpgradeProperties.S_UPGRADE_INFO.get();

                    // Equal info means nothing changed, so the current download and stored info
                    // are left alone.
                    if (rsp.equals(oldRsp)) {   // 获取到的更新信息和现在一样的情况
                        if (explicit) {  // 显式检查时提示升级结果
                            showUpgradeDialog(rsp);
                        }
                        return;
                    }

                    if (oldRsp != null) {     // 升级信息变化，取消旧的下载

                        // The old download is cancelled by its URL, since a newer version replaces
                        // it.
                        DownloadService.intentCancel(BaseApp.gContext, oldRsp.getSAppUrl());
                    }

                    boolean hasUpgrade = (rsp.getIIsUpdate() == 1);

                    KLog.debug(TAG, rsp.toString());

                    // A positive server version code is compared numerically: server 120 against
                    // local 125 clears the upgrade. Equal codes keep the server's iIsUpdate flag,
                    // because only a strictly lower code clears it.
                    if (rsp.getIVersionCode() > 0) {
                        if (rsp.getIVersionCode() < Util.getVersionNo(BaseApp.gContext)) {  // 服务器版本号低于本地版本号则视为无更新
                            hasUpgrade = false;
                        }
                    } else {
                        Ver recentVer = VersionUtil.getVerFromStr(rsp.sNewVersion);  // 未配置iVersionCode时按版本字符串比较
                        Ver curVer = VersionUtil.getLocalVer(BaseApp.gContext);

                        // An unparsable version string, or a local version that bigThan reports as
                        // newer, clears the upgrade.
                        if (recentVer == null || curVer.bigThan(recentVer)) {
                            hasUpgrade = false;
                        }
                    }

                    if (hasUpgrade) {
                        // Stored before the download starts, because limitUpgradeSpeed and
                        // onNetworkChanged read the info from this property.
                        UpgradeProperties.S_UPGRADE_INFO.set(rsp);     // 保存最新的升级信息

                        cleanOldPackages(rsp);

                        downloadAppImplicit(rsp);

                    } else {
                        // With the info cleared, onNetworkChanged and limitUpgradeSpeed do
                        // nothing.
                        UpgradeProperties.S_UPGRADE_INFO.reset();
                    }

                    if (explicit) {  // 显式检查时提示升级结果
                        showUpgradeDialog(rsp);
                    }
                }

                @Override
                public void onError(DataException e, boolean isCache) {
                    super.onError(e, isCache);
                    KLog.info(TAG, "upgrade check onError");
                    if (explicit) { // 显示请求失败下的界面布局更新
                        // A failed check is reported as checkSucceed false, with every other flag
                        // false.
                        ArkUtils.send(new UpgradeInterface.CheckUpgradeCallback(false, false, false, false));
                    }
                }
            }.execute();
        } catch (Throwable throwable) {
            KLog.info(TAG, "upgrade check exception:" + throwable.getMessage());
        }
    }

    private void showUpgradeDialog(GetMobileUpdateInfoRsp rsp) {
        // These flags come from rsp itself, so the dialog uses the server's iIsUpdate flag and not
        // the local version comparison.
        boolean hasUpgradeInfo = rsp.getIIsUpdate() == 1;
        // True when DownloadService finds a completed APK at the path built from this response's
        // version.
        boolean hasUpgradeFile = hasUpgradeDownloaded(rsp);
        boolean allowSilent = rsp.getIIsSilenceDown() == 1;
        UpgradeInterface.CheckUpgradeCallback callback = new UpgradeInterface.CheckUpgradeCallback(hasUpgradeInfo, true, hasUpgradeFile, allowSilent);
        //只有前台才能显示dialog,且忽略状态下不显示dialog
        if (BaseApp.isForeGround() && !isIgnore()) {
            ArkUtils.send(callback);
        }
    }

    /**
     * @param event 进房成功
     */
    @Subscribe
    public void onJoinChannel(LiveChannelEvent.OnJoinChannelSuccess event) {
        // 入房间开始限制升级速度
        KLog.info(TAG, "channel joined, start upgrade limit");
        limitUpgradeSpeed(true);
    }

    @Subscribe
    public void onLeaveChannel(LiveChannelEvent.OnLeaveChannel event) {
        // 出房间取消限制升级速度
        KLog.info(TAG, "channel leaved, end upgrade limit");
        limitUpgradeSpeed(false);
    }

    private void limitUpgradeSpeed(boolean limited) {
        // Both directions need stored info, because the download task is addressed by its URL.
        final GetMobileUpdateInfoRsp rsp = UpgradeProperties.S_UPGRADE_INFO.get();
        if (rsp == null) {
            return;
        }
        if (limited) {
            DownloadService.setTaskSpeedLimit(BaseApp.gContext, rsp.getSAppUrl(), LIMITED_SPEED);
        } else {
            DownloadService.stopTaskSpeedLimit(BaseApp.gContext, rsp.getSAppUrl());
        }
    }

    /**
     * 记录安装前一些信息，用于上报使用<br/>
     * DownloadService 会开始安装逻辑，所以需要提前记录一些重要信息<br/>
     * @param rsp 升级信息
     */
    private void recordInstallBegin(GetMobileUpdateInfoRsp rsp) {
        // Clearing the flag lets the next resume report this install.
        mAppResumeChecked = false;
        Config.getInstance(BaseApp.gContext).setString(INSTALL_VER, rsp.getSNewVersion());
        Config.getInstance(BaseApp.gContext).setInt(INSTALL_RULE_ID, rsp.getIRuleId());
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onAppResumed(UpgradeInterface.OnAppResumeEvent event) {
        if (mAppResumeChecked) {
            return;
        }

        // Example: with INSTALL_VER "5.2.0" recorded and the running app at 5.2.0, success is
        // reported; any other local version reports failure.
        Ver curVersion = VersionUtil.getLocalVer(BaseApp.gContext);
        String version = Config.getInstance(BaseApp.gContext).getString(INSTALL_VER, "");
        // With no recorded install there is nothing to report, and mAppResumeChecked stays false
        // so later resumes check again.
        if (TextUtils.isEmpty(version)) {
            return;
        }
        int ruleId = Config.getInstance(BaseApp.gContext).getInt(INSTALL_RULE_ID, -1);
        // The keys are cleared before reporting, so the same install is not reported twice.
        Config.getInstance(BaseApp.gContext).setString(INSTALL_VER, "");
        Config.getInstance(BaseApp.gContext).setInt(INSTALL_RULE_ID, -1);
        Ver installVersion = VersionUtil.getVerFromStr(version);
        if (curVersion.equals(installVersion)) {
            reportInstallStatus(ruleId, true);
        } else {
            reportInstallStatus(ruleId, false);
        }
        mAppResumeChecked = true;
    }



    /**
     * 下载完成回调<br/>
     * 可能在后台<br/>
     */
    private void onDownloadSucceed(final GetMobileUpdateInfoRsp rsp) {
        // 下载成功
        if (isExplicitDownload()) {
            // Explicit downloads install at once. Implicit ones only post the dialog callback,
            // which also needs the app in the foreground and not ignored.
            installUpgrade(rsp);
        } else if (isImplicitDownload()) {
            showUpgradeDialog(rsp);
        }

        // Success is published for both modes, and reset() runs after the branch above has used
        // the mode.
        UpgradeProperties.S_UPGRADE_STATUS.set(new UpgradeStatus.UpgradeEnded(true));
        reset();
        reportDownloadStatus(rsp.getIRuleId(), true);
    }

    /**
     * 下载失败回调<br/>
     * 可能在后台<br/>
     * @param rsp 下载失败的版本信息
     */
    private void onDownloadFailed(GetMobileUpdateInfoRsp rsp) {
        AppDownloadInfo info = getAppDownloadInfo(rsp);
        // Must match getAppDownloadInfo's layout, folder + "/" + name + suffix, e.g.
        // APK_FILE_PATH/虎牙_5.2.0.apk.
        File file = new File(info.getDownloadFolderDir() + "/" + info.getName() + info.getFileSuffix());
        // Deletes the package that failed; a missing file or a failed delete is logged as an
        // error.
        if (!file.exists() || !file.delete()) {
            KLog.error(TAG, "download failed and clean failed");
        }
        // Only explicit downloads publish the end status; implicit failures are only reported to
        // the server.
        if (isExplicitDownload()) {
            UpgradeProperties.S_UPGRADE_STATUS.set(new UpgradeStatus.UpgradeEnded(false));
        }
        reportDownloadStatus(rsp.getIRuleId(), false);
    }

    private boolean isExplicitDownload() {
        return mDownloadStatus == STATUS_EXPLICIT_NON_WIFI || mDownloadStatus == STATUS_EXPLICIT_WIFI;
    }

    private boolean isImplicitDownload() {
        return mDownloadStatus == STATUS_IMPLICIT;
    }

    /**
     * 下载结果上报
     * @param ruleId 规则id，由升级信息拉取接口返回
     * @param succeed 成功、失败
     */
    private void reportDownloadStatus(int ruleId, boolean succeed) {
        // Debug builds also show a toast with the outcome.
        if (ArkValue.debuggable()) {
            TvToast.text(succeed ? "升级下载成功" : "升级下载失败");
        }

        // 0：下载成功，1：下载失败
        new MobileUiWupFunction.reportMobileUpdateResult(ruleId,
                succeed ? 0 : 1).execute();
    }

    /**
     * 安装结果上报<br/>
     * @param ruleId 规则id，由升级信息拉取接口返回
     * @param succeed 是否安装成功
     */
    private void reportInstallStatus(int ruleId, boolean succeed) {
        if (ArkValue.debuggable()) {
            TvToast.text(succeed ? "升级安装成功" : "升级安装失败");
        }
        // 2：安装成功，3：安装失败
        new MobileUiWupFunction.reportMobileUpdateResult(ruleId,
                succeed ? 2 : 3).execute();
    }

    /**
     * Clears the mode and the stored request, so onNetworkChanged restarts nothing until a new
     * download begins.
     */
    private void reset() {
        mUpgradeEvent = null;
        mDownloadStatus = STATUS_INVALID;
    }

    @Override
    public boolean hasUpgradeDownloaded(GetMobileUpdateInfoRsp rsp) {
        // Null info counts as not downloaded.
        if (rsp == null) {
            return false;
        }
        AppDownloadInfo info = getAppDownloadInfo(rsp);
        return DownloadService.isFinishedDownloadApkFile(BaseApp.gContext, info);
    }

    @Override
    public void ignore() {
        mUpgradeIgnored = true;
    }

    private boolean isIgnore() {
        return mUpgradeIgnored;
    }

    private boolean isForce(GetMobileUpdateInfoRsp rsp) {
        return rsp.iIsUpdateType == 2 ;
    }

    private void downloadAppImplicit(GetMobileUpdateInfoRsp rsp) {
        KLog.info(TAG, "[downloadAppImplicit ] " + (rsp.getIIsSilenceDown() == 1));

        // Without server permission for silent download, nothing starts and mDownloadStatus keeps
        // its value.
        if (rsp.getIIsSilenceDown() == 1) {
            mDownloadStatus = STATUS_IMPLICIT;
            downloadApp(rsp);
        }
    }

    /**
     * @param event 用户触发的升级下载事件
     */
    @Subscribe
    public void onDownloadUpgradeEvent(UpgradeInterface.DownloadUpgradeEvent event) {
        mUpgradeEvent = event;
        // A silent download running for event.mRsp's URL is paused before the explicit request is
        // made.
        if (mDownloadStatus == STATUS_IMPLICIT) { //主动点击升级了 
            DownloadService.intentPause(BaseApp.gContext, event.mRsp.getSAppUrl()); //暂停隐式下载
        }
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(BaseApp.gContext);

        if (networkAvailable) {
            boolean isWifiActive = NetworkUtil.isWifiActive(BaseApp.gContext);
            // With no network, the WiFi mode is chosen, so onNetworkChanged later restarts it only
            // on WiFi and shows paused on mobile data.
            mDownloadStatus = isWifiActive ? STATUS_EXPLICIT_WIFI : STATUS_EXPLICIT_NON_WIFI;
        } else {
            mDownloadStatus = STATUS_EXPLICIT_WIFI;
        }
        // 下载升级的app
        downloadAppExplicit(event);
    }

    /**
     *
     * @param event 某个版本的升级信息封装
     */
    private void downloadAppExplicit(UpgradeInterface.DownloadUpgradeEvent event) {
        // A missing request, as after reset(), ends the upgrade as failed instead of downloading.
        if (event == null) {
            UpgradeProperties.S_UPGRADE_STATUS.set(new UpgradeStatus.UpgradeEnded(false));
            return;
        }
        downloadApp(event.mRsp);
    }

    private boolean md5Check(GetMobileUpdateInfoRsp rsp, AppDownloadInfo info) {
        boolean passed;
        // A file passes with no MD5 from the server; otherwise its computed digest must match,
        // ignoring case.
        if (!FP.empty(rsp.getSFileMd5())) {
            String MD5 = Util.encryptFileMD5(info.getDownloadFolderDir() + "/" + info.getName() + info.getFileSuffix());
            passed = rsp.getSFileMd5().equalsIgnoreCase(MD5);
        } else {
            passed = true;
        }
        return passed;
    }

    /**
     * 下载新版本的升级包
     * @param rsp 获取app升级信息，有升级信息里面能拿到app更新源信息
     */
    private void downloadApp(final GetMobileUpdateInfoRsp rsp) {
        // Implicit downloads only start on WiFi; onNetworkChanged calls back in when WiFi returns.
        if (isImplicitDownload() && !NetworkUtil.isWifiActive(BaseApp.gContext)) {
            KLog.info(TAG, "downloadApp, implicit download, and wifi is not available");
            return;
        }

        final AppDownloadInfo info = getAppDownloadInfo(rsp);
        final boolean install = isExplicitDownload(); // 显式下载完成后自动安装
        // An already complete package is only installed on explicit requests and only when its MD5
        // matches; a mismatch goes through onDownloadFailed, which deletes it.
        if (DownloadService.isFinishedDownloadApkFile(BaseApp.gContext, info)) { // 升级包已下载完成
            if (!install) { // 隐式下载不自动安装
                return;
            }

            if (md5Check(rsp, info)) {
                installUpgrade(rsp);
            } else {
                onDownloadFailed(rsp);
            }
            return;
        }

        DownloadService.DownloadServiceListener callBack = new DownloadService.DownloadServiceListener() {
            @Override
            public void onStarted() {
                super.onStarted();
                KLog.info(TAG, "downloadApp, onStarted, mDownloadStatus = %d", mDownloadStatus);
                // The mode is read when each callback fires, so a download switched from implicit
                // to explicit starts publishing status mid-way.
                if (!isExplicitDownload()) { // 只有显式下载才更新状态
                    return;
                }
                UpgradeProperties.S_UPGRADE_STATUS.set(new UpgradeStatus.UpgradeStarted());
                // A download that starts while offline is shown as paused right away.
                if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
                    UpgradeProperties.S_UPGRADE_STATUS.set(new UpgradeStatus.UpgradePaused());
                }
            }

            @Override
            public void onProgress(long finished, long total, float percent) {
                if (isExplicitDownload()) { // 只有显式下载才更新进度
                    // percent is rounded, e.g. 42.6 becomes 43.
                    UpgradeProperties.S_UPGRADE_STATUS.set(new UpgradeStatus.UpgradeInProgress(finished, total, Math.round(percent)));
                }
            }

            @Override
            public void onCompleted() {
                KLog.info(TAG, "downloadApp, onCompleted, mDownloadStatus = %d", mDownloadStatus);
                // A completed download counts as success only once its MD5 check passes.
                if (md5Check(rsp, info)) {
                    onDownloadSucceed(rsp);
                } else {
                    onDownloadFailed(rsp);
                }
            }

            @Override
            public void onFailed(DownloadException e) {
                KLog.info(TAG, "downloadApp, onFailed, mDownloadStatus = %d", mDownloadStatus);
                // The partial file stays, so a later download resumes it.
                if (isExplicitDownload()) {
                    // The mode is not reset here, so a later network change can start the download
                    // again.
                    UpgradeProperties.S_UPGRADE_STATUS.set(new UpgradeStatus.UpgradeEnded(false));
                }
                reportDownloadStatus(rsp.getIRuleId(), false);
            }

            @Override
            public void onDownloadCanceled() {
                KLog.info(TAG, "downloadApp, onDownloadCanceled, mDownloadStatus = %d", mDownloadStatus);
            }

            @Override
            public void onDownloadPaused() {
                KLog.info(TAG, "downloadApp, onDownloadPaused, mDownloadStatus = %d", mDownloadStatus);
                super.onDownloadPaused();
            }
        };
        KLog.info(TAG, "downloadApp, explicit = %d", mDownloadStatus);
        DownloadService.intentDownloadApk(BaseApp.gContext, info, false, false, callBack);
    }

    /**
     * 安装升级<br/>
     * 涉及到一些信息记录，所以不能直接调用{@link DownloadService#installApp(Context, AppDownloadInfo)}<br/>
     * @param rsp 升级信息
     */
    private void installUpgrade(GetMobileUpdateInfoRsp rsp) {
        AppDownloadInfo info = getAppDownloadInfo(rsp);
        // Recording comes first so onAppResumed has the version and rule id when it next runs.
        recordInstallBegin(rsp);
        DownloadService.installApp(BaseApp.gContext, info);
    }

    /**
     * 升级包路径：APK_FILE_PATH/虎牙_version.apk，version为服务器返回的版本<br/>
     * @param rsp 获取app升级信息
     * @return 打包信息
     */
    @NonNull
    private AppDownloadInfo getAppDownloadInfo(GetMobileUpdateInfoRsp rsp) { //创建下载信息
        // Example: version 5.2.0 gives the name 虎牙_5.2.0 with suffix .apk under APK_FILE_PATH, so
        // one version maps to one file.
        return new AppDownloadInfo("虎牙" + "_" + rsp.getSNewVersion(), ".apk", rsp.getSAppUrl(), APK_FILE_PATH);
    }

    /**
     * 删除下载目录中不属于最新版本的升级包
     * @param rsp 最新版本信息
     */
    private void cleanOldPackages(@NonNull final GetMobileUpdateInfoRsp rsp) {
        // The deletion runs on the startup handler and not in the response callback.
        BaseApp.gStartupHandler.post(new Runnable() { //删下老版本
            @Override
            public void run() {
                AppDownloadInfo info = getAppDownloadInfo(rsp);
                File dir = new File(info.getDownloadFolderDir());
                if (!dir.exists() || !dir.isDirectory()) {
                    return;
                }
                for (File file : dir.listFiles()) {
                    String name = file.getName();
                    // A file is kept when its name contains the version string anywhere, so other
                    // files of that version survive as well.
                    if (!name.contains(rsp.getSNewVersion())) {
                        if (!file.delete())
                            KLog.error(TAG, "delete old package %s failed", name);
                    }
                }
            }
        });
    }
}

/*
 * Finds hot-fix patches and drives their download and install. A patch file at the
 * external-storage root is installed first if its MD5 is not yet installed, and then the server is
 * asked for the current patch rule. The reply is handled on a pool thread, which either marks the
 * installed patch for rollback or downloads, verifies and installs a new one, reporting the
 * outcome by rule id. queryIfNeed repeats the query once thirty minutes have passed since the last
 * successful reply.
 */
package com.duowan.kiwitv.base.module.hotfix;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.StringUtils;
import com.duowan.ark.util.http.downloader.DownLoader;
import com.duowan.HUYA.GetDynamicConfigHotFixUpdateInfoRsp;
import com.duowan.kiwitv.base.module.BaseModule;
import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.kiwitv.base.module.dynamicconfig.DynamicConfigInterface;
import com.duowan.kiwitv.base.module.dynamicconfig.DynamicConfigModule;
import com.duowan.kiwitv.base.proto.ProGetHostFixConfig;
import com.duowan.kiwitv.base.proto.ProReportMobileUpdateResult;
import com.duowan.kiwitv.base.widget.TvToast;
import com.duowan.lang.utils.TaskExecutor;
import com.duowan.lang.wup.CachePolicy;
import com.duowan.lang.wup.ProtoCallback;
import com.duowan.lang.wup.ResponseCode;
import com.duowan.lang.wup.ThreadType;
import com.duowan.lang.wup.WupClient;
import com.duowan.lang.wup.WupResult;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import de.greenrobot.event.Subscribe;

import java.io.File;

public class NewHotFixModule extends BaseModule {

    private static final String TAG = "NewHotFixModule";

    /**
     * 30 minutes in milliseconds: 1000 * 60 * 30 = 1,800,000.
     */
    private static final int QUERY_INTERVAL_TIME = 1000 * 60 * 30;

    private static final String LOCAL_PATCH_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "tinker-patch.apk";

    // 记住最后一次拉取补丁的时间
    private long mLastQuerySuccessTime;

    @Override
    public void init(Application app, boolean debug) {
        // Applies the config DynamicConfigModule already holds, then starts the first query at
        // once.
        DynamicConfigInterface.DynamicConfigResult config = (ModuleManager.get(DynamicConfigModule.class))
                .getConfig();
        dealDynamicConfig(config);
        queryNewHotfix();
    }

    public void queryIfNeed() {
        // mLastQuerySuccessTime starts at 0, so the first call always queries; after a success at
        // time T, a call at T + 29 minutes does nothing and one at T + 31 minutes queries again.
        if (System.currentTimeMillis() - mLastQuerySuccessTime > QUERY_INTERVAL_TIME) {
            queryNewHotfix();
        }
    }

    private void queryNewHotfix() {
        KLog.verbose(TAG, "check new patch");

        // 首先查看是否有本地补丁 优先级最高
        File f = new File(LOCAL_PATCH_FILE_PATH);
        if (f.exists()) {
            KLog.info(TAG, "local patch exists");
            String patchFileMd5 = SharePatchFileUtil.getMD5(f);
            if (HotFixManager.isInstalled(BaseApp.gContext, patchFileMd5)) {
                KLog.info(TAG, "local path has been installed");
            } else {
                SharedPreferences sp = BaseApp.gContext
                        .getSharedPreferences("hotfix_" + ArkValue.versionCode(), Context.MODE_PRIVATE);
                // Marks the patch being installed as coming from the local file; recordPatch
                // clears this mark when a server patch is taken.
                sp.edit().putBoolean("IS_LOCAL_PATH", true).apply();
                KLog.info(TAG, "install hotfix from local");
                HotFixManager.getInstance().install(BaseApp.gContext, LOCAL_PATCH_FILE_PATH);
            }
        }

        // The server query runs whether or not a local patch was found or installed.
        WupClient.newCall(new ProGetHostFixConfig()).enqueue(CachePolicy.ONLY_NET, ThreadType.ASYNC,
                new ProtoCallback() {
                    @Override
                    public void onResponse(WupResult wupResult) {
                        if (wupResult.getResponseCode() != ResponseCode.SUCCESS) {
                            KLog.error(TAG, "[queryNewHotfix] query fail, " + wupResult.getResponseCode());
                        } else {
                            final GetDynamicConfigHotFixUpdateInfoRsp rsp = wupResult
                                    .getResult(ProGetHostFixConfig.class);
                            KLog.debug(TAG, "[queryNewHotfix] rsp=" + rsp);
                            // The timestamp is stored on any successful response, even one with a
                            // null body, so queryIfNeed waits a full interval either way.
                            mLastQuerySuccessTime = System.currentTimeMillis();
                            if (rsp != null) {
                                TaskExecutor.runInPoolThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        OnDynamicConfigHotFixUpdate(rsp);
                                    }
                                });

                            } else {
                                KLog.error(TAG, "[queryNewHotfix] rsp is empty, code is " + wupResult
                                        .getResponseCode());
                            }
                        }
                    }
                });
    }

    private void OnDynamicConfigHotFixUpdate(GetDynamicConfigHotFixUpdateInfoRsp rsp) {
        // An empty MD5 means the reply carries no patch rule, and it is ignored.
        if (!StringUtils.isNullOrEmpty(rsp.getSFileMd5())) {
            // Rollback wins over an update; only the flag is set here, and
            // HotFixManager.rollbackIfMarked performs the rollback itself.
            if (rsp.getIRollBack() == 1) {
                KLog.info(TAG, "cloud cfg request to rollback patch");
                // Acts only when the patch the server names is the one installed; otherwise the
                // rollback request is dropped.
                if (HotFixManager.isInstalled(BaseApp.gContext, rsp.getSFileMd5())) {
                    KLog.info(TAG, "md5 matches:" + rsp.getSFileMd5() + ", ready to rollback!");
                    HotFixManager.markRollback(BaseApp.gContext);
                }
            } else if (rsp.getIIsUpdate() == 1) {
                String strUrl = rsp.getSAppUrl();
                String strMd5 = rsp.getSFileMd5();
                int nRuleId = rsp.getIRuleId();
                if (!StringUtils.isNullOrEmpty(strUrl) && !StringUtils.isNullOrEmpty(strMd5)) {
                    // The rule id and cleared flags are saved before the download starts, so they
                    // stay recorded even if the download fails.
                    HotFixManager.recordPatch(BaseApp.gContext, nRuleId);
                    downloadHotfix(BaseApp.gContext, strUrl, strMd5, nRuleId);
                } else {
                    KLog.info(TAG, "patch url is not available");
                }
            } else {
                KLog.info(TAG, "no new patch available");
            }
        }
    }

    /**
     * Re-applies the save-log setting whenever a new dynamic config result is posted on the event
     * bus.
     */
    @Subscribe
    public void onDynamicConfig(DynamicConfigInterface.DynamicConfigResult result) {
        dealDynamicConfig(result);
    }

    private void downloadHotfix(final Context context, final String url, final String md5, final int ruleId) {
        KLog.info(TAG, "try to download hotfix");
        // Stops early when Tinker rejects the MD5 format, since the MD5 also names the cache file
        // and the patch directory.
        if (!SharePatchFileUtil.checkIfMd5Valid(md5)) {
            KLog.info(TAG, "md5 is invalid:" + md5);
            return;
        }
        KLog.info(TAG, "newest patch, md5=" + md5);
        if (HotFixManager.isInstalled(context, md5)) {
            KLog.info(TAG, "patch has already installed md5=" + md5);
            if (ArkValue.debuggable()) {
                TvToast.text("补丁已安装 当前版本号:" + ArkValue.versionCode());
            }
            return;
        }

        // The cache file is named after the MD5, so an earlier complete download of the same patch
        // is found again.
        final File cacheFile = new File(HotFixManager.downloadPath() + File.separator + md5);

        File parentFile = cacheFile.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        // A cached file that already matches is installed without downloading and without
        // reporting a result for the rule.
        if (checkMd5(md5, cacheFile)) {
            KLog.info(TAG, "temp file already exists");
            HotFixManager.getInstance().install(context, cacheFile.getAbsolutePath());
        } else {
            DownLoader.downLoad(url, cacheFile, new DownLoader.DownLoaderListener() {
                @Override
                public void onSuccess(File file) {
                    // Checks cacheFile, the path the download was asked to write, then reports 0
                    // when it matched and 1 otherwise.
                    boolean valid = checkMd5(md5, cacheFile);
                    if (valid) {
                        HotFixManager.getInstance().install(context, file.getAbsolutePath());
                    } else {
                        KLog.info(TAG, "md5 mismatch expected=%s", md5);
                    }
                    ProReportMobileUpdateResult.report(ruleId, valid ? 0 : 1);
                }

                @Override
                public void onFailed(int i, File file) {
                    KLog.error(TAG, "Download file failed! url = %s md5 = %s", url, md5);
                    // A failed download reports 1, the same code as an MD5 mismatch.
                    ProReportMobileUpdateResult.report(ruleId, 1);
                }

                @Override
                public void onProgress(int progress, int total) {
                }
            });
        }
    }

    /**
     * Compares case-insensitively, so upper- and lower-case hex of the same digest match; returns
     * false when the file is missing or either MD5 is empty.
     */
    private boolean checkMd5(String expendedMd5, File file) {
        if (file.exists()) {
            String realMd5 = SharePatchFileUtil.getMD5(file);
            if (!StringUtils.isNullOrEmpty(expendedMd5) && !StringUtils.isNullOrEmpty(realMd5)) {
                return expendedMd5.equalsIgnoreCase(realMd5);
            }
        }
        return false;
    }

    /**
     * A null result leaves the stored value unchanged. Otherwise only the exact string "true"
     * enables save-log, and any other value or a missing key stores false. The file is named
     * "hotfix", without the version code the other hot-fix flags use.
     */
    private void dealDynamicConfig(DynamicConfigInterface.DynamicConfigResult result) {
        if (result != null) {
            boolean savelogEnable = false;
            SharedPreferences sp = BaseApp.gContext.getSharedPreferences("hotfix", Context.MODE_PRIVATE);
            if ("true".equals(result.get(DynamicConfigInterface.KEY_TINKER_SAVELOG_ENABLE))) {
                savelogEnable = true;
            }
            sp.edit().putBoolean("savelog_enable", savelogEnable).apply();
        }
    }
}

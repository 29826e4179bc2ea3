/*
 * Checks for and applies hot-fix patches. start() copies the current user identity into intent
 * extras, and onStartCommand rebuilds a UserId from them. A patch file at a fixed external-storage
 * path is installed first if its MD5 is not yet installed. After that, a cloud config request
 * always runs. The response asks either for a rollback, which only sets a mark through
 * HotFixManager, or for an update: the rule id is recorded, the file is downloaded or reused from
 * the cache, checked against the MD5, installed, and the result is reported through
 * HotFixReportService.
 */
package com.duowan.biz.hotfix;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.duowan.HUYA.GetDynamicConfigHotFixUpdateInfoRsp;
import com.duowan.HUYA.UserId;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.StringUtils;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.ark.util.http.downloader.DownLoader;
import com.duowan.biz.wup.WupHelper;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HotFixService extends Service {

    private static final String TAG = "NewHotFixModule";

    public final static String EXTRA_TOKEN = "token";
    public final static String EXTRA_TOKENTYPE = "tokentype";
    public final static String EXTRA_HUYAUA = "huyaua";
    public final static String EXTRA_GUID = "guid";
    public final static String EXTRA_COOKIE = "cookie";
    public final static String EXTRA_UID = "uid";
    public final static String EXTRA_TESTENV = "testenv";
    /**
     * Fixed local patch location, checked on every query whether or not the server offers a patch.
     */
    private final static String LOCAL_PATCH_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "tinker-patch.apk";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent does nothing; START_NOT_STICKY keeps the system from recreating the
        // service just to deliver one.
        if (intent != null) {
            // A missing uid or token type becomes 0, and missing string extras stay null inside
            // the UserId.
            long lUid = intent.getLongExtra(EXTRA_UID, 0);
            String sGuid = intent.getStringExtra(EXTRA_GUID);
            String sToken = intent.getStringExtra(EXTRA_TOKEN);
            String sHuyaUA = intent.getStringExtra(EXTRA_HUYAUA);
            String sCookie = intent.getStringExtra(EXTRA_COOKIE);
            int iTokenType = intent.getIntExtra(EXTRA_TOKENTYPE, 0);
            UserId userId = new UserId(lUid, sGuid, sToken, sHuyaUA, sCookie, iTokenType);
            boolean isTestEnv = intent.getBooleanExtra(EXTRA_TESTENV, false);
            queryNewHotfix(userId, isTestEnv);
        }
        return START_NOT_STICKY;
    }

    private void queryNewHotfix(UserId userId, boolean isTestEnv) {
        KLog.verbose(TAG, "check new patch");
        File localPatchFile = new File(LOCAL_PATCH_FILE_PATH);
        if (localPatchFile.exists()) {
            KLog.info(TAG, "local patch exists");
            String md5 = SharePatchFileUtil.getMD5(localPatchFile);
            if (HotFixManager.isInstalled(BaseApp.gContext, md5)) {
                KLog.info(TAG, "local path has been installed");
            } else {
                // Marks the install as coming from the local file in the versioned preferences; a
                // later recordPatch resets this marker to false.
                SharedPreferences preferences = BaseApp.gContext.getSharedPreferences(String.format("hotfix_%s", String.valueOf(ArkValue.versionCode())), Context.MODE_PRIVATE);
                preferences.edit().putBoolean("IS_LOCAL_PATH", true).apply();
                KLog.info(TAG, "install hotfix from local");
                HotFixManager.getInstance().install(BaseApp.gContext, LOCAL_PATCH_FILE_PATH);
            }
        }
        new getDynamicConfigHotFixUpdateInfo(userId, isTestEnv) {
            @Override
            public void onError(DataException error) {
                if (error != null) {
                    KLog.error(TAG, error.getMessage());
                }
            }

            @Override
            public void onResponse(final GetDynamicConfigHotFixUpdateInfoRsp response, Transporter<?, ?> transporter) {
                KLog.info(TAG, "on received response");
                // The response is handled through ThreadUtils.runAsync instead of on the thread
                // that delivered it, because handling can hash files and start a download.
                ThreadUtils.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        OnDynamicConfigHotFixUpdate(response);
                    }
                });
            }

            // Sends no extra HTTP headers with this request.
            @Override
            public Map<String, String> getHeaders() {
                return new HashMap<>();
            }
        }.execute(CacheType.NetFirst);
    }

    private void OnDynamicConfigHotFixUpdate(GetDynamicConfigHotFixUpdateInfoRsp response) {
        // An empty MD5 in the response skips all handling, including a rollback request.
        if (!StringUtils.isNullOrEmpty(response.getSFileMd5())) {
            // Rollback is checked before update, so a response with both flags set only rolls
            // back, and only when the patch with that MD5 is installed locally.
            if (1 == response.getIRollBack()) {
                KLog.info(TAG, "cloud cfg request to rollback patch");
                if (HotFixManager.isInstalled(BaseApp.gContext, response.getSFileMd5())) {
                    KLog.info(TAG, "md5 matches:" + response.getSFileMd5() + ", ready to rollback!");
                    HotFixManager.markRollback(BaseApp.gContext);
                }
            } else if (1 == response.getIIsUpdate()) {
                String url = response.getSAppUrl();
                String md5 = response.getSFileMd5();
                int ruleId = response.getIRuleId();
                if (StringUtils.isNullOrEmpty(url) || StringUtils.isNullOrEmpty(md5)) {
                    KLog.info(TAG, "patch url is not available");
                } else {
                    // The rule id is stored before the download starts, so it is kept even if the
                    // download later fails.
                    HotFixManager.recordPatch(BaseApp.gContext, ruleId);
                    downloadHotfix(BaseApp.gContext, url, md5, ruleId);
                }
            } else {
                KLog.info(TAG, "no new patch available");
            }

        }
    }

    private void downloadHotfix(final Context context, final String url, final String md5, final int ruleId) {
        KLog.info(TAG, "try to download hotfix");
        // An MD5 that Tinker rejects as malformed stops the process before any file work.
        if (!SharePatchFileUtil.checkIfMd5Valid(md5)) {
            KLog.info(TAG, "md5 is invalid:" + md5);
            return;
        } else {
            KLog.info(TAG, "newest patch, md5=" + md5);
        }
        if (HotFixManager.isInstalled(context, md5)) {
            KLog.info(TAG, "patch has already installed md5=" + md5);
            // In debuggable builds, a toast reports the current hot-fix version; it is posted to
            // the main handler because this method runs off the main thread.
            if (ArkValue.debuggable()) {
                BaseApp.gMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(HotFixService.this, "补丁已安装 当前版本号:" + String.valueOf(ArkValue.hotfixVersion()), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return;
        }
        // The cached file is named after its MD5 under downloadPath, so a matching file from an
        // earlier run can be found and reused.
        final File cacheFile = new File(HotFixManager.downloadPath() + File.separator + md5);
        File parent = cacheFile.getParentFile();
        if (!parent.exists()) {
            parent.mkdirs();
        }
        // Reuses an already downloaded file whose MD5 matches; this path installs without sending
        // a report.
        if (checkMd5(md5, cacheFile)) {
            KLog.info(TAG, "temp file already exists");
            HotFixManager.getInstance().install(context, cacheFile.getAbsolutePath());
            return;
        }
        DownLoader.downLoad(url, cacheFile, new DownLoader.DownLoaderListener() {
            @Override
            public void onSuccess(File file) {
                // The downloaded file is hashed again, and the report is sent for both outcomes:
                // true only when the hash matches and the install was started.
                boolean valid = checkMd5(md5, cacheFile);
                if (valid) {
                    HotFixManager.getInstance().install(context, file.getAbsolutePath());
                } else {
                    KLog.info(TAG, "md5 mismatch expected=%s", md5);
                }
                report(HotFixService.this, ruleId, valid);
            }

            @Override
            public void onFailed(int i, File file) {
                KLog.error(TAG, "Download file failed! url = %s md5 = %s", url, md5);
                report(HotFixService.this, ruleId, false);
            }

            @Override
            public void onProgress(int progress, int total) {

            }
        });
    }

    /**
     * Case-insensitive comparison; a missing file, or an empty expected or computed hash, gives
     * false.
     */
    private boolean checkMd5(String expendedMd5, File file) {
        if (file.exists()) {
            String md5 = SharePatchFileUtil.getMD5(file);
            return !StringUtils.isNullOrEmpty(expendedMd5) && !StringUtils.isNullOrEmpty(md5) && expendedMd5.equalsIgnoreCase(md5);
        }
        return false;
    }


    /**
     * Entry point: copies every UserId field and the test-environment flag into the extras that
     * onStartCommand reads back.
     */
    public static void start(Context c) {
        Intent i = new Intent(c, HotFixService.class);
        UserId userId = WupHelper.getUserId();
        i.putExtra(HotFixService.EXTRA_UID, userId.getLUid());
        i.putExtra(HotFixService.EXTRA_GUID, userId.getSGuid());
        i.putExtra(HotFixService.EXTRA_TOKEN, userId.getSToken());
        i.putExtra(HotFixService.EXTRA_HUYAUA, userId.getSHuYaUA());
        i.putExtra(HotFixService.EXTRA_COOKIE, userId.getSCookie());
        i.putExtra(HotFixService.EXTRA_TOKENTYPE, userId.getITokenType());
        i.putExtra(HotFixService.EXTRA_TESTENV, ArkValue.isTestEnv());
        c.startService(i);
    }

    /**
     * Hands the report to HotFixReportService so the network call runs in that service's worker
     * thread.
     */
    private static void report(Context c, int ruleId, boolean success) {
        Intent i = new Intent(c, HotFixReportService.class);
        i.putExtra(HotFixReportService.EXTRA_RULEID, ruleId);
        i.putExtra(HotFixReportService.EXTRA_SUCCESS, success);
        c.startService(i);
    }
}

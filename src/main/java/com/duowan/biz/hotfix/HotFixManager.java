/*
 * Wraps Tinker to install hot-fix patches, checks by MD5 whether a patch is already present on
 * disk, and keeps a rollback flag and rule id in SharedPreferences. The preferences file name
 * contains the current app versionCode, so state written under one app version is not read by
 * another. Rollback takes two steps: markRollback sets the ROLLBACK flag, and rollbackIfMarked
 * later clears it and asks Tinker to roll back. recordPatch resets that flag when a new patch is
 * recorded.
 */
package com.duowan.biz.hotfix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

public class HotFixManager {

    /**
     * Default TAG
     */
    public static final String TAG = "NewHotFix";

    private HotFixManager() {

    }

    /**
     * Singleton instance
     */
    private static volatile HotFixManager msInstance = null;

    /**
     * Double-checked locking; the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static HotFixManager getInstance() {
        if (msInstance == null) {
            synchronized (HotFixManager.class) {
                if (msInstance == null) {
                    msInstance = new HotFixManager();
                }
            }
        }
        return msInstance;
    }

    /**
     * 启动安装
     *
     * @param context  上下文
     * @param filePath 补丁文件路径
     */
    public void install(Context context, String filePath) {
        // Only hands the path to Tinker; the result of the install is not returned here.
        TinkerInstaller.onReceiveUpgradePatch(context, filePath);
    }


    /**
     * Builds <patch dir>/<version dir for md5>/<version file for md5> and treats the patch as
     * installed when that file exists; a null version directory name gives false at once.
     */
    public static boolean isInstalled(Context context, String md5) {
        String patchName = SharePatchFileUtil.getPatchVersionDirectory(md5);
        if (patchName == null) {
            return false;
        }
        File patchDirectoryFile = SharePatchFileUtil.getPatchDirectory(context);
        String patchDirectoryPath = patchDirectoryFile.getAbsolutePath();
        patchDirectoryPath = patchDirectoryPath + "/" + patchName;
        File patchVersionFile = new File(patchDirectoryPath, SharePatchFileUtil.getPatchVersionFile(md5));
        return patchVersionFile.exists();
    }

    public static String downloadPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "huyatv" + File.separator + "hotfix";
    }

    /**
     * The flag is cleared with a synchronous commit before rollbackPatch runs, so one mark causes
     * at most one rollback, even if the process stops during the rollback.
     */
    public static boolean rollbackIfMarked(Context context) {
        if (HotFixManager.markedRollback(context)) {
            KLog.info(TAG, "real rollback patch");
            String lastVersion = String.valueOf(ArkValue.versionCode());
            SharedPreferences preferences = context.getSharedPreferences(String.format("hotfix_%s", lastVersion), Context.MODE_PRIVATE);
            preferences.edit().putBoolean("ROLLBACK", false).commit();
            Tinker.with(context).rollbackPatch();
            return true;
        }
        return false;
    }

    /**
     * Reads the same versionCode-keyed file that markRollback writes; a missing key gives false.
     */
    public static boolean markedRollback(Context context) {
        String lastVersion = String.valueOf(ArkValue.versionCode());
        SharedPreferences preferences = context.getSharedPreferences(String.format("hotfix_%s", lastVersion), Context.MODE_PRIVATE);
        return preferences.getBoolean("ROLLBACK", false);
    }

    public static void markRollback(Context context) {
        KLog.info(TAG, "patch rollback mark");
        String lastVersion = String.valueOf(ArkValue.versionCode());
        SharedPreferences preferences = context.getSharedPreferences(String.format("hotfix_%s", lastVersion), Context.MODE_PRIVATE);
        // apply writes asynchronously, so a markedRollback call right after this one may still see
        // the old value on disk, though the in-memory preferences are updated.
        preferences.edit().putBoolean("ROLLBACK", true).apply();
    }

    /**
     * 记录补丁信息到本地
     *
     * @param context
     * @param ruleId
     */
    public static void recordPatch(Context context, int ruleId) {
        String lastVersion = String.valueOf(ArkValue.versionCode());
        SharedPreferences preferences = context.getSharedPreferences(String.format("hotfix_%s", lastVersion), Context.MODE_PRIVATE);
        // Also clears ROLLBACK and IS_LOCAL_PATH, so recording a new cloud patch cancels a pending
        // rollback mark and the local-patch marker.
        preferences.edit().putInt("RULE_ID", ruleId).putBoolean("ROLLBACK", false).putBoolean("IS_LOCAL_PATH", false).apply();
    }

    /**
     * Loaded means the result intent's return code is exactly ShareConstants.ERROR_LOAD_OK; any
     * other code gives false.
     */
    public static boolean tinkerLoaded(ApplicationLike applicationLike) {
        Intent intent = applicationLike.getTinkerResultIntent();
        int resultCode = ShareIntentUtil.getIntentReturnCode(intent);
        return resultCode == ShareConstants.ERROR_LOAD_OK;
    }

}

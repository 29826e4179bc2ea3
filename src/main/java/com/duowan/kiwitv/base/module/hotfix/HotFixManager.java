/*
 * Wraps the Tinker patch library and the SharedPreferences flags, kept per app version code, that
 * steer patching. isInstalled looks for a patch's version file on disk. Rollback takes two steps:
 * markRollback sets ROLLBACK, and a later rollbackIfMarked clears it and asks Tinker to roll back.
 */
package com.duowan.kiwitv.base.module.hotfix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.base.utils.CommonUtils;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

public class HotFixManager {

    public static final String TAG = "NewHotFix";

    private static HotFixManager msInstance = null;

    private HotFixManager() {
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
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

    public void install(Context context, String patchPath) {
        TinkerInstaller.onReceiveUpgradePatch(context, patchPath);
    }

    /**
     * Returns false when Tinker derives no version directory name from md5; otherwise true only if
     * <patch dir>/<version dir>/<version file> exists, both names derived from md5.
     */
    public static boolean isInstalled(Context context, String md5) {
        String patchName = SharePatchFileUtil.getPatchVersionDirectory(md5);
        if (patchName == null) {
            return false;
        }

        File patchDirectoryFile = SharePatchFileUtil.getPatchDirectory(context);
        String patchDirectoryPath = patchDirectoryFile.getAbsolutePath();
        String patchVersionDirectory = patchDirectoryPath + "/" + patchName;

        File patchVersionFile = new File(patchVersionDirectory, SharePatchFileUtil.getPatchVersionFile(md5));
        return patchVersionFile.exists();
    }

    public static String downloadPath() {
        return (Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "huyatv"
                + File.separator + "hotfix");
    }

    /**
     * Returns true only when a rollback was requested; the flag is cleared with the synchronous
     * commit before rollbackPatch runs.
     */
    public static boolean rollbackIfMarked(Context context) {
        boolean nRet = markedRollback(context);
        if (nRet) {
            KLog.info(TAG, "real rollback patch");
            SharedPreferences sp = context.getSharedPreferences("hotfix_" + CommonUtils.getVersionCode(),
                    Context.MODE_PRIVATE);
            sp.edit().putBoolean("ROLLBACK", false).commit();
            Tinker.with(context).rollbackPatch();
            return true;
        }
        return false;
    }

    /**
     * The preferences file name carries the version code, so a flag set under one app version is
     * not seen under another.
     */
    public static boolean markedRollback(Context context) {
        SharedPreferences sp = context.getSharedPreferences("hotfix_" + ArkValue.versionCode(),
                Context.MODE_PRIVATE);

        return sp.getBoolean("ROLLBACK", false);
    }

    public static void markRollback(Context context) {
        KLog.info(TAG, "patch rollback mark");
        SharedPreferences sp = context.getSharedPreferences("hotfix_" + ArkValue.versionCode(),
                Context.MODE_PRIVATE);
        sp.edit().putBoolean("ROLLBACK", true).apply();
    }

    /**
     * Stores the new patch's rule id and clears both the rollback request and the local-patch
     * marker.
     */
    public static void recordPatch(Context context, int nRuleId) {
        SharedPreferences sp = context.getSharedPreferences("hotfix_" + ArkValue.versionCode(),
                Context.MODE_PRIVATE);
        sp.edit().putInt("RULE_ID", nRuleId).putBoolean("ROLLBACK", false).putBoolean("IS_LOCAL_PATH", false)
                .apply();
    }

    /**
     * Only a Tinker load return code of 0 counts as loaded; any other code gives false.
     */
    public static boolean tinkerLoaded(ApplicationLike applicationLike) {
        Intent intentResult = applicationLike.getTinkerResultIntent();
        int loadCode = ShareIntentUtil.getIntentReturnCode(intentResult);
        return (loadCode == 0);
    }
}

/*
 * Handles the outcome of a Tinker patch attempt. onPatchResult stops the patch process, shows a
 * debug-only toast and reports the outcome under a rule id kept in preferences. On success it
 * deletes the downloaded patch file, sets the static isPatchSuccess flag and kills the app's
 * :loaddex process. When the inherited checkIfNeedKill asks for a restart, the current process is
 * ended at once if the app is in the background; otherwise it is ended when the screen turns off.
 */
package com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.service;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.Toast;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.util.TinkerManager;
import com.duowan.kiwitv.base.module.hotfix.tinker.sample.android.util.Utils;
import com.duowan.kiwitv.base.proto.ProReportMobileUpdateResult;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;
import java.util.List;

public class SampleResultService extends DefaultTinkerResultService {

    private static final String TAG = "Tinker.SampleResultService";

    /**
     * Starts false and is set to true by onPatchResult only when a patch result reports success.
     */
    public static boolean isPatchSuccess = false;

    @Override
    public void onPatchResult(final PatchResult result) {
        if (result == null) {
            KLog.error(TAG, "SampleResultService received null result!!!!");
            return;
        }
        KLog.info(TAG, "SampleResultService receive result: %s", result.toString());

        //first, we want to kill the recover process
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());

        //on success, delete the raw patch file
        showToast(result.isSuccess);
        // The outcome is reported for both success and failure, before any file deletion or
        // process kill happens.
        reportResult(result.isSuccess);
        KLog.error(TAG, result.rawPatchFilePath);
        if (result.isSuccess) {
            deleteRawPatchFile(new File(result.rawPatchFilePath));

            //restart only when the app is in the background or the screen turns off
            isPatchSuccess = true;
            killServiceProc(TinkerManager.getTinkerApplicationLike().getApplication());
            // checkIfNeedKill is inherited from DefaultTinkerResultService; when it returns false,
            // the patched version is already installed and no restart is scheduled.
            if (checkIfNeedKill(result)) {
                if (Utils.isBackground()) {
                    KLog.info(TAG, "it is in background, just restart process");
                    restartProcess();
                } else {
                    //restart when the screen turns off
                    KLog.info(TAG, "tinker wait screen to restart process");
                    // Hands restartProcess to a callback that Utils.ScreenState invokes on screen
                    // off, so the process is not ended while the user is in the foreground.
                    new Utils.ScreenState(getApplicationContext(), new Utils.ScreenState.IOnScreenOff() {
                        @Override
                        public void onScreenOff() {
                            restartProcess();
                        }
                    });
                }
            } else {
                KLog.info(TAG, "I have already install the newly patch version!");
            }
        }
    }

    //restart process
    private void restartProcess() {
        KLog.info(TAG, "app is background now, i can kill quietly");
        // Ends the current process by its own pid; nothing after this call in the process runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    /**
     * Kills this app's ":loaddex" process, if it is running.
     *
     * @param context context used to look up running processes
     */
    private void killServiceProc(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getSystemService may return null, in which case no process is killed.
        if (mActivityManager == null) {
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> infoList = mActivityManager.getRunningAppProcesses();
        // getRunningAppProcesses may return null, in which case the loop is skipped.
        if (infoList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : infoList) {
                // Matches only the exact name formed by the package name plus ":loaddex", for
                // example "com.example.app:loaddex"; the app's other processes are left running.
                if (appProcess.processName.equals(context.getPackageName() + ":loaddex")) {
                    KLog.info(TAG, "kill pid " + appProcess.pid + "proc name " + appProcess.processName + " after patch success");
                    android.os.Process.killProcess(appProcess.pid);
                }
            }
        }
    }


    private void showToast(final boolean isSuccess) {
        if (ArkValue.debuggable()) {
            // Posted to the main handler so the Toast is created and shown on the main thread, not
            // on the thread that delivers the result.
            BaseApp.gMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    KLog.info(TAG, "Patch Result is: " + isSuccess);
                    if (isSuccess) {
                        Toast.makeText(getApplicationContext(), "patch success, please restart process", Toast
                                .LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "patch fail, please check reason", Toast.LENGTH_LONG
                        ).show();
                    }
                }
            });
        }
    }

    private void reportResult(boolean success) {
        // Preferences are kept per app version: versionCode 120 reads the file "hotfix_120". A
        // missing RULE_ID yields -1, and in that case nothing is reported.
        int ruleId = BaseApp.gContext.getSharedPreferences("hotfix_" + ArkValue.versionCode(), Context.MODE_PRIVATE).getInt("RULE_ID", -1);
        if(ruleId != -1) {
            // The same rule id is reported with code 2 on success and code 3 on failure.
            if (success) {
                ProReportMobileUpdateResult.report(ruleId, 2);
            } else {
                ProReportMobileUpdateResult.report(ruleId, 3);
            }
        }

    }

}

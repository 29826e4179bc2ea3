/*
 * Shuts the app process down, either at once or after teardown. leaveApp stores the foreground
 * flag as false, finishes all activities, then clearTask runs execB4KillApp, flushes logs, rolls
 * back a marked hotfix and exits. execB4KillApp uninitialises media on a background thread, waits
 * up to two seconds for it, then closes the log.
 */
package com;

import android.content.Context;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.hotfix.HotFixManager;
import com.dallevex.sdk.live.YCMedia;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Description : 提供释放应用的相关方法.
 */
public class KW {
    private static final String TAG = "KW";

    /**
     * Replaced on each execB4KillApp call and read by that call's background runnable to signal
     * completion.
     */
    private static CountDownLatch sWaiting = null;

    public static void leaveAppImmediately() {
        KLog.info(TAG, "leaveApp leaveAppImmediately");
        System.exit(0);
    }

    public static void leaveApp() {
        KLog.info(TAG, "leaveApp enter");
        Config.getInstance(BaseApp.gContext).setBoolean("foreGround", false);
        BaseApp.gStack.finishAllActivity();
        clearTask(BaseApp.gContext);
        KLog.info(TAG, "leaveApp done");
    }

    /**
     * 退出进程之前的清理动作，比如释放媒体、刷写日志等
     */
    private static void clearTask(Context context) {
        KLog.info(TAG, "[clearTask]");

        execB4KillApp();
        LogProxy.flushToDisk();

        // 退出的时候, 检查是否需要回退热修复
        HotFixManager.rollbackIfMarked(BaseApp.gContext);
        // Runs only after the hotfix rollback, so the rollback completes before the process ends.
        System.exit(0);

    }

    public static void execB4KillApp() {
        sWaiting = new CountDownLatch(1);
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                YCMedia.getInstance().unInit();
                sWaiting.countDown();
            }
        });
        try{
            // Returns after 2000 ms even if unInit has not finished, so slow media teardown cannot
            // block shutdown; the boolean result is ignored.
            sWaiting.await(2000, TimeUnit.MILLISECONDS);
        }catch (Exception e){
            KLog.error(TAG,"leaveApp exception:",e);
        }
        LogProxy.close();
    }
}

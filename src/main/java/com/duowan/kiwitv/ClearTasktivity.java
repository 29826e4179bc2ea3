/*
 * Ends the app process as soon as it is created. It finishes itself, logs the exit, flushes logs
 * to disk, calls HotFixManager.rollbackIfMarked and then calls System.exit.
 */
package com.duowan.kiwitv;

import android.os.Bundle;

import com.KW;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;
import com.duowan.base.app.BaseActivity;
import com.duowan.biz.hotfix.HotFixManager;

public class ClearTasktivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        KW.execB4KillApp();
        finish();
        KLog.info("ClearTasktivity","app real exit");
        LogProxy.flushToDisk();//退出前把log写入磁盘
        HotFixManager.rollbackIfMarked(getApplicationContext()); //补丁升级版本时的回滚逻辑
        // Runs last so the log flush and the rollback complete before the process ends.
        System.exit(0);
    }
}

/*
 * Starts the log-upload check after launch. On LaunchFinishEvent it waits two seconds on a
 * background thread, then builds and runs QueryIsNeedUploadLog.
 */
package com.duowan.biz.startupload;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.startupload.api.IQueryIsNeedUploadLog;
import com.duowan.module.BaseModule;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class QueryIsNeedUploadLogModule extends BaseModule implements IQueryIsNeedUploadLog {

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void init(LaunchFinishEvent event) {

        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                try{
                    new QueryIsNeedUploadLog().putParam().execute();
                }catch (Exception e){
                    ArkUtils.crashIfDebug("queryIsNeedUploadLog",e);
                }
            }
        },2000L);
    }
}

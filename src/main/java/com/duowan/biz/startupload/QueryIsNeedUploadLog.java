/*
 * Asks the log server whether this device must upload logs and, if so, starts the uploads. The
 * query is built with new QueryIsNeedUploadLog().putParam() and then executed, and putParam must
 * run first because the constructor leaves the form empty. The response is handed to a background
 * thread. There each feedback entry either uploads its log window directly, or first registers
 * device details through AddDeviceDetails and uploads only if that succeeds.
 */
package com.duowan.biz.startupload;

import android.content.pm.PackageManager;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.KiwiJsonFunction;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.Response.AddDeviceDetailsRsp;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.Response.IsNeedUploadLogRsp;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.function.UploadLogTask;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.module.ServiceRepository;

import java.util.HashMap;

public class QueryIsNeedUploadLog extends KiwiJsonFunction<IsNeedUploadLogRsp> {

    private static final String TAG = "QueryIsNeedUploadLog";

    public QueryIsNeedUploadLog() {
        super(new HashMap<String, String>());
    }

    /**
     * Fills the form with the user id (logged-in or anonymous), the device id, fixed deviceType
     * and appid values and the installed version name, then returns this for chaining.
     */
    public QueryIsNeedUploadLog putParam() {
        if(ServiceRepository.instance().getService(ILoginModule.class).isLogin()){
            getParams().put("uid", String.valueOf(ServiceRepository.instance().getService(ILoginModule.class).getUid()));
        }else{
            getParams().put("uid", String.valueOf(ServiceRepository.instance().getService(ILoginModule.class).getAnonymousUid()));
        }
        getParams().put("gid", DeviceUtils.getDeviceId(BaseApp.gContext));
        getParams().put("deviceType","10");
        getParams().put("appid","200");
        String version;
        try {
            version = BaseApp.gContext.getPackageManager().getPackageInfo(BaseApp.gContext.getPackageName(), 0).versionName;
            getParams().put("appVersion",version);
        } catch (PackageManager.NameNotFoundException e) {
            KLog.error("AddQuestion","AddQuestion %s",e);
        }
        return this;
    }

    @Override
    protected String getServerUrl() {
        // the setting (Java system property) filelog.url gives the base instead of the platform's
        return System.getProperty("filelog.url", "https://filelog.example") + "/isNeedUploadLog";
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded;";
    }

    @Override
    protected String getFuncPath() {
        return "";
    }

    @Override
    public String getCacheKey() {
        return null;
    }

    // POST
    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public boolean shouldDeliverInBackground() {
        return true;
    }

    @Override
    public void onResponse(final IsNeedUploadLogRsp isNeedUploadLogRsp, boolean fromCache) {
        // The response and the follow-up requests in uploadLogIfNeed are handled on a background
        // thread.
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                uploadLogIfNeed(isNeedUploadLogRsp);
            }
        });
    }

    private void uploadLogIfNeed(final IsNeedUploadLogRsp isNeedUploadLogRsp) {
        // A missing feedback list, or a response that does not ask for logs, ends here with
        // nothing uploaded.
        if (isNeedUploadLogRsp.getFeedback() == null || !isNeedUploadLogRsp.isRequireLog()) {
            return;
        }

        for (final IsNeedUploadLogRsp.FeedbackData feedbackData : isNeedUploadLogRsp.getFeedback()) {
            KLog.debug(TAG, "feedbackData : %s", feedbackData);
            if (feedbackData.isRequireSupplementary()) {//是否要补充日志
                // The upload waits for this request's response. When adding device details fails,
                // the upload is skipped and the server's description is logged.
                new AddDeviceDetails(feedbackData.getFbId()) {
                    @Override
                    public void onResponse(AddDeviceDetailsRsp response, boolean fromCache) {
                        if (response.isAddSucceed()) {
                            // Each upload covers the entry's begin and end times and is capped by
                            // the maximum file size from the whole response.
                            new UploadLogTask(feedbackData.getFbId(), feedbackData.getLogBeginTime(),
                                    feedbackData.getLogEndTime(), isNeedUploadLogRsp.getMaxFileSize()).executeLastTime();
                        } else {
                            KLog.info(TAG, response.getDescription());
                        }
                    }
                }.execute();
            } else {
                new UploadLogTask(feedbackData.getFbId(), feedbackData.getLogBeginTime(),
                        feedbackData.getLogEndTime(), isNeedUploadLogRsp.getMaxFileSize()).executeLastTime();
            }
        }
    }
}

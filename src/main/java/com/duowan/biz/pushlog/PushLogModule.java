/*
 * Handles pushed log-collection requests. After init subscribes the module to HySignalProxy,
 * onTransmit picks out one uri, decodes the JCE payload and the JSON message inside it on the main
 * thread, and checks the request against this device. When every check passes, it registers device
 * details for the feedback id. Only if that succeeds does it start an upload of logs from the
 * requested time window, ending with a success toast.
 */
package com.duowan.biz.pushlog;

import android.app.Application;
import android.text.TextUtils;

import com.duowan.HUYA.HuYaUdbNotify;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.json.JsonUtils;
import com.duowan.base.R;
import com.duowan.base.transmit.api.IDispatcher;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.CollectLogPushMsg;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.Response.AddDeviceDetailsRsp;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.function.UploadLogTask;
import com.duowan.biz.startupload.AddDeviceDetails;
import com.duowan.module.BaseModule;
import com.duowan.taf.jce.JceInputStream;
import com.dallevex.hysignal.biz.HySignalProxy;

public class PushLogModule extends BaseModule implements IDispatcher, IPushLogModule {

    private static final String TAG = "PushLogModule";

    @Override
    public void init(Application application, boolean testMode, boolean mainProcess) {
        super.init(application, testMode, mainProcess);

        // Subscribes this dispatcher so that pushes reach onTransmit.
        HySignalProxy.getInstance().subscribe(this);
    }

    @Override
    public void onTransmit(int iUri, final byte[] data) {
        // 日志收集推送
        if (iUri == 10220051) {
            KLog.info(TAG, "onTransmit arrive");
            // Decoding, the checks and their toasts all run on the main thread; data is final so
            // the Runnable can capture it.
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    HuYaUdbNotify huYaUdbNotify = new HuYaUdbNotify();
                    JceInputStream leftData = new JceInputStream(data);
                    huYaUdbNotify.readFrom(leftData);

                    // The notify's sMsg field holds a JSON string that is parsed into
                    // CollectLogPushMsg; its Detail drives both the checks and the upload.
                    final CollectLogPushMsg collectLogPushMsg = JsonUtils.parseJson(huYaUdbNotify.getsMsg(), CollectLogPushMsg.class);

                    final CollectLogPushMsg.Detail detail = collectLogPushMsg.getDetails();

                    if (isNeedUploadLog(detail)) {
                        KLog.info(TAG, "need upload data");
                        // Device details must be added for the feedback id first. The upload
                        // starts inside this response only when isAddSucceed is true; otherwise
                        // the response description is just logged.
                        new AddDeviceDetails(detail.getFbId()) {
                            @Override
                            public void onResponse(AddDeviceDetailsRsp addDeviceDetailsRsp, boolean fromCache) {
                                KLog.info(TAG, "AddDeviceDetails response");
                                if (addDeviceDetailsRsp.isAddSucceed()) {
                                    KLog.info(TAG, "begin UploadLogTask");
                                    // The upload covers the detail's log begin and end times and
                                    // is capped by the message-level max file size.
                                    new UploadLogTask(detail.getFbId(), detail.getLogBeginTime(), detail.getLogEndTime(),
                                            collectLogPushMsg.getMaxFileSize())
                                            .execute(new UploadLogTask.UploadLogTaskSuccess() {
                                                @Override
                                                public void success() {
                                                    // The toast is posted through the main handler
                                                    // instead of being shown directly inside the
                                                    // callback.
                                                    BaseApp.gMainHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            TvToast.text("反馈成功", 3000);
                                                        }
                                                    });
                                                }
                                            });
                                } else {
                                    KLog.info(TAG, addDeviceDetailsRsp.getDescription());
                                }
                            }
                        }.execute();

                    } else {
                        KLog.info(TAG, "not need upload data");
                    }

                }
            });
        }
    }

    /**
     * Runs the checks in order and stops at the first failure, which shows its own toast. So a
     * request that is both past its deadline and for another device type reports only the
     * deadline.
     */
    private boolean isNeedUploadLog(CollectLogPushMsg.Detail detail) {

        if (detail == null) {
            TvToast.text(R.string.feedback_error);
            return false;
        }

        long nowTime = System.currentTimeMillis();
        boolean isBeforeDeadLine;
        // The bound is inclusive: a request whose deadline equals the current millisecond time
        // still passes.
        isBeforeDeadLine = (nowTime <= detail.getLogDeadlineTime());

        if (!isBeforeDeadLine) {
            TvToast.text(R.string.check_time);
            KLog.info(TAG, "isBeforeDeadLine false");
            return false;
        }

        boolean isMatchDeviceType = detail.isAndroidTVDevice();

        if (!isMatchDeviceType) {
            TvToast.text(R.string.check_details);
            KLog.info(TAG, "isMatchDeviceType false");
            return false;
        }

        boolean isMatchAppVersion;

        // An empty app version in the request matches any build. Otherwise it must equal
        // versionName ignoring case, so '2.1.0' matches '2.1.0' but '2.0' does not.
        if (!TextUtils.isEmpty(detail.getAppVersion()) && !ArkValue.versionName().equalsIgnoreCase(detail.getAppVersion())) {
            isMatchAppVersion = false;
        } else {
            isMatchAppVersion = true;
        }

        if (!isMatchAppVersion) {
            TvToast.text(R.string.check_version);
            KLog.info(TAG, "isMatchAppVersion false");
            return false;
        }

        return true;
    }


}

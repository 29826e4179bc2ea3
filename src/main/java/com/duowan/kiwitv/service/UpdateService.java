/*
 * Fetches an update package on the IntentService worker thread and reports the outcome on EventBus
 * as DownloadEvent objects whose first argument is a status: 4 when a matching file already
 * exists, 2 for progress, 1 for completion and 3 for failure. Callers use startUpdateService,
 * which skips the start while the static running flag is set. The download callbacks set and clear
 * that flag. A failure message is reduced to a short error code carried in the event, and
 * getErrorTip turns that code into text for the user.
 */
package com.duowan.kiwitv.service;

import android.app.IntentService;
import android.content.Intent;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.DownloadUtils;
import com.duowan.biz.report.huya.ReportModule;
import com.duowan.biz.upgrade.api.IUpgradeModule;
import com.duowan.kiwitv.event.DownloadEvent;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.EventBus;

import java.io.File;

public class UpdateService extends IntentService {
    private static final String EXTRA_FILEURL = "fileurl";
    private static final String EXTRA_FILEMD5 = "filemd5";
    /**
     * Static, so it is shared across starts; it is set true by each progress callback and false on
     * a local hit, success or failure.
     */
    private static boolean sIsRunning = false;

    public UpdateService() {
        super(UpdateService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String fileUrl = intent.getStringExtra(EXTRA_FILEURL);
        String fileMD5 = intent.getStringExtra(EXTRA_FILEMD5);
        // A non-null result means a file for this URL and MD5 is already available, so no download
        // is started and its path is posted directly.
        File downFile = DownloadUtils.getUpdateFile(fileUrl, fileMD5);
        if(downFile != null) {
            EventBus.getDefault().post(new DownloadEvent(4, 0, downFile.getAbsolutePath()));
            sIsRunning = false;
        }else {
            DownloadUtils.downloadFile(fileUrl, new DownloadUtils.DownloadCallback() {
                @Override
                public void onSuccess(File file) {
                    EventBus.getDefault().post(new DownloadEvent(1, 100, file.getAbsolutePath()));
                    ServiceRepository.instance().getService(IUpgradeModule.class).reportDownloadStatus(true);
                    sIsRunning = false;
                }

                @Override
                public void onDownloading(float process) {
                    // Progress is scaled by 100 and truncated. For example, 0.457 becomes 45.
                    EventBus.getDefault().post(new DownloadEvent(2, (int)(process * 100), null));
                    sIsRunning = true;
                }

                @Override
                public void onFail(String msg) {
                    KLog.error(this, msg);
                    ServiceRepository.instance().getService(ReportModule.class).onReportValue("State/Update/Download/Fail", msg);
                    String errorCode;
                    // The checks are substring tests in order and the first match wins, so a
                    // message naming both IOException and another type is reported as 01.
                    if(msg.contains("IOException")) {
                        errorCode = "01";
                    }else if(msg .contains("UnknownHostException")) {
                        errorCode = "02";
                    }else if(msg.contains("ProtocolException：unexpected")) {
                        errorCode = "03";
                    }else if(msg.contains("SocketTimeoutException")) {
                        errorCode = "04";
                    }else if(msg.contains("SocketException")) {
                        errorCode = "05";
                    }else if(msg.contains("FileNotFoundException")) {
                        errorCode = "06";
                    }else if(msg.contains("ConnectException")) {
                        errorCode = "07";
                    }else if(msg.contains("url为空") || msg.contains("文件创建失败")) {
                        errorCode = "08";
                    }else {
                        errorCode = "404";
                    }

                    EventBus.getDefault().post(new DownloadEvent(3, 0, errorCode));
                    ServiceRepository.instance().getService(IUpgradeModule.class).reportDownloadStatus(false);
                    sIsRunning = false;
                }
            });
        }
    }

    /**
     * Does nothing while a download is reported as running; otherwise the intent is sent through
     * the application context, so no activity is needed.
     */
    public static void startUpdateService(String fileUrl, String fileMD5) {
        if(!sIsRunning) {
            Intent intent = new Intent(BaseApp.gContext, UpdateService.class);
            intent.putExtra(EXTRA_FILEURL, fileUrl);
            intent.putExtra(EXTRA_FILEMD5, fileMD5);
            BaseApp.gContext.startService(intent);
        }
    }

    /**
     * Null yields an empty string. Codes 01 and 06 share the storage message, and 02 to 05 and 07
     * share the network message. Any other code, such as 08 or 404, is appended to a generic
     * prefix, so "08" gives that prefix followed by 08.
     */
    public static String getErrorTip(String errorCode) {
        if(errorCode == null) {
            return "";
        }

        if(errorCode.equals("01") || errorCode.equals("06")) {
            return "存储空间已满，请清理重试";
        }else if(
                errorCode.equals("02") ||
                        errorCode.equals("03") ||
                        errorCode.equals("04")||
                        errorCode.equals("05") ||
                        errorCode.equals("07")) {
            return "网络错误，请重启路由重试";
        }

        return "错误代码" + errorCode;
    }
}

/*
 * Ties detection to storage and upload. Each ANR the detector reports goes to an optional, weakly
 * held listener, is recorded in a per-app ReportDB, is sent as a report, and is then uploaded with
 * its files. start() first retries every stored ANR, then arms the detector. A stored entry and
 * its files are removed only after an upload answers 200 or 201, so a failed upload is retried on
 * a later start().
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;
import android.content.Context;

import com.yy.sdk.crashreport.Log;
import com.yy.sdk.crashreport.ReportDB;
import com.yy.sdk.crashreport.ReportUploader;
import com.yy.sdk.crashreport.ReportUtils;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;

public class ANRReport {

    private static final String TAG = "ANRReport";

    private final ReportDB<ANRInfo> mANRDB;
    private final ANRDetector mANRDetector;
    /**
     * Held weakly so registering a listener does not keep it alive. Once the listener is
     * collected, it simply stops being called.
     */
    private WeakReference<ANRDetector.ANRListener> mANRListener;

    public ANRReport(Context context, long sampleInterval) {
        String dbName = "ANRDB_" + ReportUtils.getAppId();
        mANRDB = new ReportDB<ANRInfo>(context, dbName);
        mANRDetector = new ANRDetector(context, new ANRDetector.ANRListener() {
            @Override
            public void onANRDetected(ActivityManager.ProcessErrorStateInfo errorStateInfo) {

                /**
                 * 回调给上层ANR发生
                 */
                if (mANRListener != null ) {
                    ANRDetector.ANRListener listener = mANRListener.get();
                    if (listener != null) {
                        listener.onANRDetected(errorStateInfo);
                    }
                }
                // Runs on the detector's Timer thread, after the outer listener has returned.
                reportANR(errorStateInfo);
            }
        }, sampleInterval);
    }

    public void setANRListener(ANRDetector.ANRListener listener) {
        // Passing null clears the listener.
        mANRListener = null == listener ? null : new WeakReference<ANRDetector.ANRListener>(listener);
    }

    public void setANRUploadWithUserLog(boolean upload) {
        ANRInfo.setANRUploadWithUserLog(upload);
    }


    public void start() {
        Log.i(TAG, "upload all ANRs");

        // Stored ANRs are retried before detection is armed.
        for (ANRInfo anrInfo : mANRDB.getAll()) {
            uploadANR(anrInfo);
        }

        mANRDetector.start();
    }

    private void uploadANR(final ANRInfo anrInfo) {
        Log.i(TAG, "uploadANR");
        ReportUploader.uploadANR(anrInfo, new ReportUploader.Callback() {
            @Override
            public void onResult(String url, boolean success, int statusCode, String result) {

                String tmpMsg = String.format("upload anr[id = %s] %s [status code = %s, ret = %s]", anrInfo.crashId, success ? "success" : "failed", statusCode, result);
                Log.i(TAG, tmpMsg);
                // success alone is not enough. The status must also be 200 or 201 before the files
                // and the record are removed.
                if (success && (statusCode == HttpURLConnection.HTTP_CREATED || statusCode == HttpURLConnection.HTTP_OK)) {
                    anrInfo.clearFiles(anrInfo.fileList);
                    mANRDB.delete(anrInfo.crashId);
                }
            }
        });
    }

    private void reportANR(ActivityManager.ProcessErrorStateInfo errorStateInfo) {
        Log.i(TAG, "reportANR");
        final ANRInfo anrInfo = ANRInfo.generateANRInfo(errorStateInfo);
        // Stored before any network call, so the ANR survives a failed upload and is retried by
        // start().
        mANRDB.add(anrInfo);

        ReportUploader.reportANR(anrInfo, new ReportUploader.Callback() {
            @Override
            public void onResult(String url, boolean success, int statusCode, String result) {

                String tmpMsg = String.format("anr report[id = %s] report %s [status code = %s, ret = %s]", anrInfo.crashId, success ? "success" : "failed", statusCode, result);
                Log.i(TAG, tmpMsg);
                // Detection is re-armed only from this callback, whether or not the report
                // succeeded. Until then the detector stays disarmed.
                mANRDetector.start();
            }
        });

        // The upload is issued directly after reportANR is called, not from its callback.
        uploadANR(anrInfo);
    }
}

/*
 * Adds a feedback through AddFeedBack and, once the server accepts it, uploads the last two days
 * of logs, capped at 10 MiB, under the returned feedback id. The overload taking a file type
 * always sends logs, while the other sends them only when withLog is set. Both route answers to
 * onAdded and errors to onAddFailed. Any failure is logged and notifies UploadLogTask.mLock, the
 * monitor an upload also notifies when it ends.
 */
package com.duowan.biz.feedback.uploadLog.logautoanalyze;

import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.util.KLog;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.Response.AddFeedBackRsp;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.function.AddFeedBack;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.function.UploadLogTask;

/**
 * Adds a feedback (AddFeedBack) and then uploads the device's recent logs under its id.
 */
public class AutoAnalyzeLogReport {
    private static final String TAG = "AutoAnalyzeLogReport";
    /**
     * Two days in milliseconds: 172,800,000.
     */
    private static final long LOG_RANGE = 2 * 24 * 3600 * 1000L;
    /**
     * 10 MiB: 10,485,760 bytes.
     */
    private static final long MAX_LOG_SIZE = 10 * 1024 * 1024;

    /** An automatic report, such as a crash dump: its logs always go along. */
    public static void sendFeedback(String fbType, String fbDetails, String fileType) {
        new AddFeedBack(fbType, fbDetails, fileType, null) {
            @Override
            public void onResponse(AddFeedBackRsp rsp, boolean fromCache) {
                onAdded(rsp, true);
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                onAddFailed(e);
            }
        }.execute();
    }

    /** A user's feedback; its logs go along when withLog. */
    public static void sendFeedback(String fbType, String fbDetails, final boolean withLog) {
        new AddFeedBack(fbType, fbDetails, null) {
            @Override
            public void onResponse(AddFeedBackRsp rsp, boolean fromCache) {
                onAdded(rsp, withLog);
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                onAddFailed(e);
            }
        }.execute();
    }

    private static void onAdded(AddFeedBackRsp rsp, boolean withLog) {
        // A null answer or a nonzero code counts as a failure, with no exception to log.
        if (rsp == null || !rsp.isAddSucceed()) {
            onAddFailed(null);
            return;
        }
        KLog.info(TAG, "feedback added: %s", rsp.getFbId());
        if (withLog) {
            long now = System.currentTimeMillis();
            // The range is [now minus two days, now]; executeLastTime passes no callback.
            new UploadLogTask(rsp.getFbId(), now - LOG_RANGE, now, MAX_LOG_SIZE).executeLastTime();
        }
    }

    private static void onAddFailed(DataException e) {
        KLog.error(TAG, "add feedback failed: " + e);
        // Waking every thread waiting on this monitor releases it on a failed add too, as a
        // finished upload does.
        synchronized (UploadLogTask.mLock) {
            UploadLogTask.mLock.notifyAll();
        }
    }
}

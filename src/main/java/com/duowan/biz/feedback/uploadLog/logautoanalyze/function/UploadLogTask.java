/*
 * Uploads the logs of one feedback. execute first asks the server which time range it already
 * holds. On a background thread it zips the log files whose modification time falls in the task's
 * window but outside that range, and posts the zip with the feedback id. Each path through upload
 * ends in finish, which calls the callback only on success and always notifies mLock. The zip is
 * deleted once the post answers, or at once when zipping fails or nothing is included.
 */
package com.duowan.biz.feedback.uploadLog.logautoanalyze.function;

import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.http.v2.BoundaryFunction;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.LogProxy;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.utils.FileUtils;
import com.duowan.biz.feedback.uploadLog.logautoanalyze.Response.LogUploadRangeRsp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Uploads a feedback's logs: the log files written between begin and end that the server does not
 * hold yet (GetUploadLogRange), zipped up to maxFileSize bytes (0 for no cap). mLock is notified
 * when a task ends, whatever the outcome.
 */
public class UploadLogTask {
    private static final String TAG = "UploadLogTask";
    /** Setting (Java system property): the base of the log upload URLs, instead of the platform's. */
    public static final String URL_PROPERTY = "logupload.url";
    /**
     * One day in milliseconds (86,400,000), the slack allowed past the end time.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * Shared monitor notified here by finish and by AutoAnalyzeLogReport on a failed add.
     */
    public static final Object mLock = new Object();

    private final String mFbId;
    private final long mBeginTime;
    private final long mEndTime;
    private final long mMaxFileSize;

    public interface UploadLogTaskSuccess {
        void success();
    }

    public UploadLogTask(String fbId, long beginTime, long endTime, long maxFileSize) {
        mFbId = fbId;
        mBeginTime = beginTime;
        mEndTime = endTime;
        mMaxFileSize = maxFileSize;
    }

    /** Uploads without telling anyone of the outcome. */
    public void executeLastTime() {
        // No callback, so only mLock learns that the task ended.
        execute(null);
    }

    public void execute(final UploadLogTaskSuccess callback) {
        new GetUploadLogRange(mFbId) {
            @Override
            public void onResponse(final LogUploadRangeRsp rsp, boolean fromCache) {
                upload(rsp, callback);
            }

            @Override
            public void onError(DataException e, boolean fromCache) {
                KLog.info(TAG, "no upload range: " + e);
                // Without a known range every file in the task's window is a candidate.
                upload(null, callback);
            }
        }.execute();
    }

    private void upload(final LogUploadRangeRsp range, final UploadLogTaskSuccess callback) {
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                final File zip = zipLogs(range);
                // Even with nothing to send, finish runs so waiters on mLock are released.
                if (zip == null) {
                    finish(false, callback);
                    return;
                }
                BoundaryFunction.RequestParams params = new BoundaryFunction.RequestParams();
                params.put("fbId", mFbId);
                params.put("file", zip);
                // The base comes from the system property when set, else a built-in default;
                // "/uploadLog" is appended.
                new DownloadTask(System.getProperty(URL_PROPERTY, "https://log-upload.example") + "/uploadLog") {
                    @Override
                    protected void onResponse(boolean isSuccess, BoundaryFunction.RequestParams p, String rspStr) {
                        KLog.info(TAG, "upload fbId=%s, success=%b, rsp=%s", mFbId, isSuccess, rspStr);
                        // The zip is removed whether the post succeeded or not.
                        zip.delete();
                        finish(isSuccess, callback);
                    }
                }.runPost(params);
            }
        });
    }

    private static void finish(boolean success, UploadLogTaskSuccess callback) {
        // The callback fires only on success; the notify always runs.
        if (success && callback != null) {
            callback.success();
        }
        synchronized (mLock) {
            mLock.notifyAll();
        }
    }

    /** Null when there is no log file to send or zipping fails. */
    private File zipLogs(LogUploadRangeRsp range) {
        // Flushing first puts buffered lines into the files before their modification times are
        // read.
        LogProxy.flushToDisk();
        File dir = FileUtils.getCacheDir(FileUtils.CacheType.LOG);
        // listFiles gives null when the directory is missing or unreadable.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return null;
        }
        // The zip goes into the log directory's parent and is named by feedback id.
        File zip = new File(dir.getParentFile(), "upload_" + mFbId + ".zip");
        long total = 0;
        byte[] buffer = new byte[8192];
        try {
            ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
            try {
                for (File file : files) {
                    long modified = file.lastModified();
                    // held means the server's range already covers this file's modification time.
                    boolean held = range != null && modified >= range.getBeginTime() && modified <= range.getEndTime();
                    // a file is written until its last line, so one modified a day after the end may still hold the range
                    if (!file.isFile() || held || modified < mBeginTime || (mEndTime > 0 && modified > mEndTime + DAY)) {
                        continue;
                    }
                    // The first file that would pass the cap stops the loop rather than being
                    // skipped, e.g. 9 MiB so far plus a 2 MiB file under a 10 MiB cap ends it; the
                    // listing order is not guaranteed.
                    if (mMaxFileSize > 0 && total + file.length() > mMaxFileSize) {
                        break;
                    }
                    total += file.length();
                    out.putNextEntry(new ZipEntry(file.getName()));
                    FileInputStream in = new FileInputStream(file);
                    try {
                        int len;
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                    } finally {
                        in.close();
                    }
                    out.closeEntry();
                }
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // Any failure while zipping deletes the partial zip.
            KLog.error(TAG, "zip logs failed: " + e);
            zip.delete();
            return null;
        }
        // Zero also covers a zip holding only empty files, which is discarded too.
        if (total == 0) {
            KLog.info(TAG, "no log file to upload for %s", mFbId);
            zip.delete();
            return null;
        }
        return zip;
    }
}
